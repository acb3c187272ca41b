/*
 * Asks the more-bar to reopen the thread under its list key with operation "6" and the anchor
 * view. It then dismisses the dialog without waiting for the request.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class SendQuickReplyClickListener implements
	View.OnClickListener {
	
	private IMMessageMoreBtnBar moreBar;
	private final View anchorView;
	private final CenteredProgressDialog dialog;

	public SendQuickReplyClickListener(IMMessageMoreBtnBar moreBtnBar, View view, CenteredProgressDialog dialog) {
		this.moreBar = moreBtnBar;
		this.anchorView = view;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramView) {
		IMMessageMoreBtnBar.requestReopenThread(moreBar, moreBar.listKey, "6", anchorView);
		dialog.dismiss();
	}
}
