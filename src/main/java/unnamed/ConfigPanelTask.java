/*
 * Built by MusicTaskQueue.submitRemove; when the queue runs it, it returns the primary client's
 * getSpInfo result for the stored spid.
 */
package unnamed;

final class ConfigPanelTask implements ProgressTaskRunner.BackgroundTask {
   private final String spid;
   private MusicTaskQueue callerScope;
   ConfigPanelTask(MusicTaskQueue queue, String login) {
      callerScope = queue;
      spid = login;
   }

   @Override
   public final ApiResult call() {
      return callerScope.primaryClient.getSpInfo(spid);
   }
}
