/*
 * Handler that puts the info screen's request results into its views. For 1001 the person's data
 * must already be in the activity's personalData; for 1005 the medal list travels as the message
 * object. The follow state lives in the activity, and every change to it is followed by a button
 * refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.oncon.data.PersonalData;
import com.ralreno.oncon.data.XunZhangDataList;
import com.ralreno.yiwen_expert.R;

/**
 * The info screen's replies: 1001/1002 the person's data loaded or not, 1003/1004 following
 * changed or not, 1005/1006 the medals loaded or not.
 */
public final class SelfInfoHandler extends Handler {
	private MngSelfInfoActivity activity;

	public SelfInfoHandler(MngSelfInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			PersonalData data = activity.personalData;
			activity.nameText.setText(data.name);
			activity.mobileText.setText(data.phoneNo);
			activity.upCompanyText.setText(data.parentDept);
			activity.selfCompanyText.setText(data.department);
			activity.marketingNoText.setText(data.marketNo);
			activity.acceptingNoText.setText(data.busiNo);
			activity.professionalText.setText(data.subject_desc);
			// The expert icon shows when the role list holds "1" or "2", so a list containing "2"
			// shows it; a null list hides it.
			boolean expert = data.rolesList != null && (data.rolesList.contains("1") || data.rolesList.contains("2"));
			activity.expertIcon.setVisibility(expert ? View.VISIBLE : View.GONE);
			// Without a short-flow list the count text keeps what it showed before.
			if (data.shortFlow != null) {
				activity.shortProcessText.setText(String.valueOf(data.shortFlow.size()));
			}
			// isContact: "1" when the person is already followed.
			MngSelfInfoActivity.setCollectionState(activity, "1".equals(data.isContact) ? "1" : "0");
			MngSelfInfoActivity.refreshCollectionButtons(activity);
			break;
		case 1003:
			// Following and unfollowing both answer 1003; the state flips.
			MngSelfInfoActivity.setCollectionState(activity,
					"1".equals(MngSelfInfoActivity.getCollectionState(activity)) ? "0" : "1");
			// Refresh after the state is set so the buttons match the flipped value.
			MngSelfInfoActivity.refreshCollectionButtons(activity);
			break;
		case 1002:
		case 1004:
			// Load and follow failures only show the fail text; the views and follow state stay
			// unchanged.
			activity.showToast(R.string.fail);
			break;
		case 1005:
			MngSelfInfoActivity.showXunZhangs(activity, (XunZhangDataList) msg.obj);
			break;
		}
	}
}
