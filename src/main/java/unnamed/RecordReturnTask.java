/*
 * Hands the recorded data to the GetRecord singleton for return. It then posts RecordFinishTask to
 * the UI thread to dismiss progress and finish the activity.
 */
package unnamed;

import com.ralreno.core.util.js.GetRecord;
import com.ralreno.oncon.activity.RecordByJSActivity;

public final class RecordReturnTask implements Runnable{
	/**
	 * Package-visible so RecordFinishTask can reach the activity.
	 */
	final RecordByJSActivity activity;
	private final String recordData;
	
	public RecordReturnTask(RecordByJSActivity activity, String record) {
		this.activity = activity;
		this.recordData = record;
	}
	@Override
	public final void run() {
		GetRecord.getInstance(activity, null).returnRecord(recordData);
		activity.runOnUiThread(new RecordFinishTask(this));
	}
}
