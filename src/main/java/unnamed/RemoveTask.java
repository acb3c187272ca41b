/*
 * Built by submitClear, which clears cancelable first; when run, it returns
 * primaryClient.getQuestion for the stored spid.
 */
package unnamed;

final class RemoveTask implements ProgressTaskRunner.BackgroundTask {
   private final String spid;
   private MusicTaskQueue callerScope;
   RemoveTask(MusicTaskQueue queue, String spid) {
      callerScope = queue;
      this.spid = spid;
   }

   @Override
   public final ApiResult call() {
      return callerScope.primaryClient.getQuestion(spid);
   }
}
