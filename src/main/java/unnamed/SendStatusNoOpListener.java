/*
 * Accepts a MsgSendStatusView but keeps nothing, and clicks do nothing.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.widget.MsgSendStatusView;

public final class SendStatusNoOpListener implements View.OnClickListener {

	public SendStatusNoOpListener(MsgSendStatusView sendStatusView) {
	}

	@Override
	public void onClick(View v) {
	}

}
