/*
 * Toggles the emoji face panel of the input bar. Any open more panel is closed first. The face
 * panel is then hidden, or shown and refreshed, and the keyboard is hidden in both cases.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.yiwen_expert.R;

/**
 * FaceBar切换监听
 */
public final class FacePanelToggleListener implements View.OnClickListener {

    private IMMessageInputBar inputBar;

    public FacePanelToggleListener(final IMMessageInputBar inputBar) {

        this.inputBar = inputBar;
    }

    @Override
    public final void onClick(final View v) {

        // Closing the more panel first keeps both panels from showing at once, and the more button
        // image is reset.
        if (inputBar.moreBar.getVisibility() == View.VISIBLE) {
            inputBar.moreBar.setVisibility(View.GONE);

            inputBar.moreButton.setImageDrawable(inputBar.getResources().getDrawable(R.drawable.btn_im_more));
        }

        if (inputBar.faceBar.getVisibility() == View.VISIBLE) {
            inputBar.faceBar.setVisibility(View.GONE);

            inputBar.moreButton.setImageDrawable(inputBar.getResources().getDrawable(R.drawable.btn_im_more));
            inputBar.hideKeyboard();
        } else {
            inputBar.faceBar.setVisibility(View.VISIBLE);
            inputBar.faceBar.refresh();

            inputBar.hideKeyboard();
        }
    }
}
