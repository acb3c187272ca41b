/*
 * Sends the trimmed EditText text as the suggestion of a receive-question request for the bar's
 * thread, then dismisses the progress dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class SendSuggestionClickListener implements View.OnClickListener {
    private IMMessageMoreBtnBar bar;
    private final EditText input;
    private final View anchorView;
    private final CenteredProgressDialog dialog;

    public SendSuggestionClickListener(IMMessageMoreBtnBar bar, EditText input,
            View anchorView, CenteredProgressDialog dialog) {
        this.bar = bar;
        this.input = input;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String suggestion = this.input.getText().toString().trim();
        // Input that is empty after trimming falls back to a fixed default message.
        if ("".equals(suggestion)) {
            suggestion = "\u60a8\u7684\u95ee\u9898\u5df2\u5904\u7406\u5b8c\u6bd5\uff0c\u8bf7\u786e\u8ba4\u5e76\u7ed3\u6848\u3002";
        }
        // Apart from the threadId, the code "2", the anchor view and the suggestion, every other
        // argument is passed as an empty string.
        IMMessageMoreBtnBar.requestReceiveQuestion(this.bar, this.bar.threadId, "2", "", "", "", "", "",
                this.anchorView, suggestion);
        this.dialog.dismiss();
    }
}
