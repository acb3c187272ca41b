/*
 * Runs once the activity's files finish sending and then posts the question. On success it builds
 * the beans to send from the scanned items, taking remote paths in order from the activity's
 * getVoicePaths list, and passes them with the image and video lists to postQuestion. On failure
 * it posts with all three lists null, keeping the ids, dispatcher, qno and remark.
 */
package unnamed;

import com.ralreno.oncon.activity.RaiseQuestionAcitvity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.ScanBean;

import java.util.ArrayList;

public final class SendFileFinishListener implements SIXmppMessage.OnSendFileFinishListener {
	private final ArrayList scanBeans;
	private final ArrayList sentBeans;
	private final String busiId;
	private final String dispatcher;
	private final String qno;
	private RaiseQuestionAcitvity activity;
	private final String remark;

	public SendFileFinishListener(RaiseQuestionAcitvity activity, ArrayList scanBeans, ArrayList sentBeans, String busiId, String dispatcher, String qno, String remark) {
		this.activity = activity;
		this.scanBeans = scanBeans;
		this.sentBeans = sentBeans;
		this.busiId = busiId;
		this.dispatcher = dispatcher;
		this.qno = qno;
		this.remark = remark;
	}
	
	@Override
	public final void onSendFileFinish(boolean success){
        if (success) {
            // imageIndex counts the image beans consumed so far and points at the next remote
            // path.
            int imageIndex = 0;
            // Example: scan beans [image A, text "hi", image B] with paths ["r1", "r2"] add a bean
            // with r1, one with "hi", then one with r2. With only ["r1"], image B falls to the
            // text test and is added only if it also has scan_text; null beans and beans with
            // neither field are dropped.
            for (int k = 0; k < this.scanBeans.size(); k++) {
            	ScanBean bean = (ScanBean)this.scanBeans.get(k);
                // Each image bean adds one bean carrying its own remote path, taken in order.
                if ((bean != null)
					&& (!StringUtils2
						.isNullOrEmpty(bean.scan_imagepath))
							&& (RaiseQuestionAcitvity.getVoicePaths(this.activity)
									.size() > imageIndex)) {
                         ScanBean realimage = new ScanBean();
                         realimage.scan_remotepath = ((String) RaiseQuestionAcitvity
									.getVoicePaths(this.activity).get(imageIndex));
                         imageIndex++;
                         // sentBeans is appended to, not cleared, so anything already in it stays
                         // ahead of these beans.
                         this.sentBeans.add(realimage);
                } else if ((bean != null)
					&& (!StringUtils2.isNullOrEmpty(bean.scan_text))) {
                     ScanBean textImage = new ScanBean();
                     textImage.scan_text = bean.scan_text;
                     this.sentBeans.add(textImage);
                }
            }
            this.activity.postQuestion(this.busiId, this.dispatcher, this.qno,
				RaiseQuestionAcitvity.getImageItems(this.activity),
					RaiseQuestionAcitvity.getVideoPaths(this.activity), this.sentBeans,
						this.remark);
		} else {
			this.activity.postQuestion(this.busiId, this.dispatcher, this.qno, 
		        null, null, null, this.remark); 
		}
	}
}
