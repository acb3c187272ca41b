/*
 * Opens the read list of the MsgSendStatusView given at construction, whichever view is clicked.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.MsgSendStatusView;

public final class SendStatusClickListener implements View.OnClickListener {

	private MsgSendStatusView statusView;

	public SendStatusClickListener(MsgSendStatusView sendStatusView) {
		statusView = sendStatusView;
	}

	@Override
	public void onClick(View v) {
		MsgSendStatusView.openReadList(statusView);
	}

}
