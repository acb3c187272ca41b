/*
 * Built by MusicTaskQueue.submitFour; the four strings stored at construction are passed, in the
 * same order, to primaryClient.handleQuestionWithOwner when the queue runs the task.
 */
package unnamed;

final class QuadTask implements ProgressTaskRunner.BackgroundTask {
   private final String spname;
   private final String spid;
   private final String telephone;
   /**
    * Holds the value that submitFour calls rate.
    */
   private final String server;
   private MusicTaskQueue callerScope;
   QuadTask(MusicTaskQueue queue, String spid_, String spname_, String telephone_, String server_) {
      callerScope = queue;
      spid = spid_;
      spname = spname_;
      telephone = telephone_;
      server = server_;
   }

   @Override
   public final ApiResult call() {
      return callerScope.primaryClient.handleQuestionWithOwner(spid, spname, telephone, server);
   }
}
