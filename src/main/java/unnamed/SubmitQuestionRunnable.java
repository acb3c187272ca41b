/*
 * Submits a new question through QuestionApi when the activity's network helper reports a
 * connection, then reports to the activity's handler: status "0" sends code 100 with the returned
 * data, and any other status sends 101. With no network the run ends without sending any message.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;

import java.util.ArrayList;

public final class SubmitQuestionRunnable implements Runnable {
	private RaiseQuestionAcitvity activity;
	private final String busiId;
	private final String dispatcher;
	private final String qno;
	private final ArrayList imageList;
	private final ArrayList textList;
	private final ArrayList sentBeans;
	private final String remark;

	public SubmitQuestionRunnable(RaiseQuestionAcitvity activity, String busiId, String dispatcher, String qno, ArrayList imageList, ArrayList textList, ArrayList sentBeans, String remark) {
		this.activity = activity;
		this.busiId = busiId;
		this.dispatcher = dispatcher;
		this.qno = qno;
		this.imageList = imageList;
		this.textList = textList;
		this.sentBeans = sentBeans;
		this.remark = remark;
	}

	@Override
	public final void run() {
		// With no network the handler's 100 and 101 cases never run, so the pending media lists
		// keep their contents.
		if (RaiseQuestionAcitvity.getNetworkHelper(this.activity).isAvailable()) {
			QuestionApi api = new QuestionApi(this.activity);
			// The result is used as soon as the call returns, and the handler message hands the
			// outcome over to the handler's thread.
			ApiResult result = api.submitNewQuestion(this.busiId, this.dispatcher, this.qno, this.imageList, this.textList, this.sentBeans);
			
			if ("0".equals(result.status)) {
				Message msg = new Message();
				msg.what = 100;
				msg.obj = result.getData();
				RaiseQuestionAcitvity.getHandler(this.activity).sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 101;
				RaiseQuestionAcitvity.getHandler(this.activity).sendMessage(msg);
			}
		}
	}
}
