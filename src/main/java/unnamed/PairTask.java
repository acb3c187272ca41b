/*
 * Built by MusicTaskQueue.submitPair; when run, it returns the primary client's retreatSpInfo
 * result for the stored spid and spname.
 */
package unnamed;

final class PairTask implements ProgressTaskRunner.BackgroundTask {
   private final String spname;
   private final String spid;
   private MusicTaskQueue callerScope;
   PairTask(MusicTaskQueue queue, String spid_, String spname_) {
      callerScope = queue;
      spid = spid_;
      spname = spname_;
   }

   @Override
   public final ApiResult call() {
      return callerScope.primaryClient.retreatSpInfo(spid,spname);
   }
}
