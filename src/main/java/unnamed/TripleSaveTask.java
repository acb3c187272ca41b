/*
 * Built by MusicTaskQueue.submitSaveThree; it holds spid, spname and telephone and, when run,
 * returns primaryClient.handleQuestion called with them in that order.
 */
package unnamed;

final class TripleSaveTask implements ProgressTaskRunner.BackgroundTask {
   private final String spid;
   private final String telephone;
   private final String spname;
   private MusicTaskQueue callerScope;
   TripleSaveTask(MusicTaskQueue queue, String spid_, String spname_, String telephone_) {
      callerScope = queue;
      spid = spid_;
      spname = spname_;
      telephone = telephone_;
   }

   @Override
   public final ApiResult call() {
      return callerScope.primaryClient.handleQuestion(spid, spname, telephone);
   }
}
