/*
 * Toggles the input bar's extra-actions panel. A visible face panel is closed first. The more
 * panel then flips between shown, with enabled cleared and the keyboard hidden, and hidden, with
 * the keyboard shown.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.yiwen_expert.R;

/**
 * 更多面板切换监听
 */
public final class AttachPanelToggleListener implements View.OnClickListener {

    private IMMessageInputBar inputBar;

    public AttachPanelToggleListener(final IMMessageInputBar inputBar) {

        this.inputBar = inputBar;
    }

    @Override
    public final void onClick(final View v) {

        // Closing the face panel first keeps at most one panel open; it also asks for the
        // keyboard, which the else branch below hides again.
        if (inputBar.faceBar.getVisibility() == View.VISIBLE) {
            inputBar.faceBar.setVisibility(View.GONE);

            inputBar.moreButton.setImageDrawable(inputBar.getResources().getDrawable(R.drawable.btn_im_more));
            inputBar.showKeyboard();
        }

        if (inputBar.moreBar.getVisibility() == View.VISIBLE) {
            inputBar.moreBar.setVisibility(View.GONE);

            inputBar.moreButton.setImageDrawable(inputBar.getResources().getDrawable(R.drawable.btn_im_more));
            inputBar.showKeyboard();
        } else {
            inputBar.moreBar.setVisibility(View.VISIBLE);

            inputBar.enabled = false;

            inputBar.moreButton.setImageDrawable(inputBar.getResources().getDrawable(R.drawable.btn_im_more));
            inputBar.hideKeyboard();
        }
    }
}
