/*
 * Built by MusicTaskQueue.submitUpdateThree; it holds spid, spname and telephone and, when run,
 * returns primaryClient.endSpInfo called with them in that order.
 */
package unnamed;

final class TripleTask implements ProgressTaskRunner.BackgroundTask {
   private final String telephone;
   private final String spid;
   private final String spname;
   private MusicTaskQueue callerScope;
   TripleTask(MusicTaskQueue queue, String spid_, String spname_, String telephone_) {
      callerScope = queue;
      spid = spid_;
      spname = spname_;
      telephone = telephone_;
   }

   @Override
   public final ApiResult call() {
      return callerScope.primaryClient.endSpInfo(spid,spname,telephone);
   }
}
