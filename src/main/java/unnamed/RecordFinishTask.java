/*
 * Runs on the UI thread after a record is returned; it hides the progress indicator and closes the
 * activity.
 */
package unnamed;

final class RecordFinishTask implements Runnable{
	private RecordReturnTask task;
	
	RecordFinishTask(RecordReturnTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		task.activity.dismissProgress();
		task.activity.finish();
	}

}
