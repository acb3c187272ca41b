/*
 * Switches the input bar between text and voice-record modes. Leaving text mode hides the face
 * layout, edit box, panels and buttons, and shows the record area with a text icon. Returning
 * restores the text controls and picks the send or more button by whether the box holds text. The
 * keyboard is hidden after either switch.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.ralreno.oncon.app.im.ui.common.IMMessageInputBar;
import com.ralreno.yiwen_expert.R;

/**
 * 输入模式切换监听
 */
public final class InputModeToggleListener implements View.OnClickListener {

    private IMMessageInputBar inputBar;

    public InputModeToggleListener(final IMMessageInputBar inputBar) {

        this.inputBar = inputBar;
    }

    @Override
    public final void onClick(final View v) {

        if (IMMessageInputBar.getMode(inputBar) == IMMessageInputBar.InputMode.TEXT_MODE) {
            IMMessageInputBar.getFaceLayout(inputBar).setVisibility(View.GONE);

            inputBar.recordLayout.setVisibility(View.VISIBLE);
            inputBar.editText.setVisibility(View.GONE);
            inputBar.sendButton.setVisibility(View.GONE);

            IMMessageInputBar.setMode(inputBar, IMMessageInputBar.InputMode.RECORD_MODE);

            inputBar.voiceToggle.setImageResource(R.drawable.btn_im_text);

            inputBar.moreBar.setVisibility(View.GONE);
            inputBar.faceBar.setVisibility(View.GONE);
            // In record mode both panels and both buttons are hidden, so no text-entry control
            // stays on screen.
            inputBar.moreButton.setVisibility(View.GONE);
            inputBar.sendButton.setVisibility(View.GONE);
        } else {
            IMMessageInputBar.getFaceLayout(inputBar).setVisibility(View.VISIBLE);

            inputBar.recordLayout.setVisibility(View.GONE);
            inputBar.editText.setVisibility(View.VISIBLE);
            // Send is made visible here, but the empty-text check below may hide it again.
            inputBar.sendButton.setVisibility(View.VISIBLE);

            IMMessageInputBar.setMode(inputBar, IMMessageInputBar.InputMode.TEXT_MODE);

            inputBar.voiceToggle.setImageResource(R.drawable.btn_im_speaker);

            // Example: with "hi" already typed, send shows and more is hidden; with an empty box
            // it is the reverse.
            if (TextUtils.isEmpty(inputBar.editText.getText().toString())) {
                inputBar.moreButton.setVisibility(View.VISIBLE);

                inputBar.sendButton.setVisibility(View.GONE);
            } else {
                inputBar.moreButton.setVisibility(View.GONE);

                inputBar.sendButton.setVisibility(View.VISIBLE);
            }
        }

        inputBar.hideKeyboard();

    }
}
