/*
 * Argument-free task from submitRefresh; when run, it returns the primary client's getUrgentInfo
 * result.
 */
package unnamed;

final class RefreshTask2 implements ProgressTaskRunner.BackgroundTask {
   private MusicTaskQueue callerScope;
   RefreshTask2(MusicTaskQueue queue) {
      callerScope = queue;
   }

   @Override
   public final ApiResult call() {
      return callerScope.primaryClient.getUrgentInfo();
   }
}
