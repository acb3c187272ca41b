/*
 * Reads the text typed into the dialog's EditText, sends it as a thread request through
 * IMMessageMoreBtnBar, then closes the progress dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class ResolveSubmitListener implements View.OnClickListener {
    private IMMessageMoreBtnBar bar;
    private final EditText input;
    private final String extraText;
    private final View anchorView;
    private final CenteredProgressDialog dialog;

    public ResolveSubmitListener(IMMessageMoreBtnBar bar,
            EditText input, String extraText, View anchorView, CenteredProgressDialog dialog) {
        this.bar = bar;
        this.input = input;
        this.extraText = extraText;
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String suggestion = this.input.getText().toString().trim();
        // Empty or whitespace-only input is replaced by a fixed default message, so the request is
        // never given an empty suggestion.
        if ("".equals(suggestion)) {
            suggestion = "\u60a8\u7684\u95ee\u9898\u5df2\u5904\u7406\u5b8c\u6bd5\uff0c\u8bf7\u786e\u8ba4\u5e76\u7ed3\u6848\u3002";
        }

        // A non-empty extraText selects the forward request, which also carries that text, and an
        // empty one selects the fallback request. Both pass the bar's group id, the code "6" and
        // the question data's create_phone_no.
        if (!"".equals(this.extraText)) {
            IMMessageMoreBtnBar.requestForwardThread(this.bar, IMMessageMoreBtnBar.getGroupId(this.bar),
                    "6", IMMessageMoreBtnBar.getQuestionData(this.bar).create_phone_no,
                    suggestion, this.extraText, this.anchorView);
        } else {
            IMMessageMoreBtnBar.requestFallbackThread(this.bar, IMMessageMoreBtnBar.getGroupId(this.bar),
                    "6", IMMessageMoreBtnBar.getQuestionData(this.bar).create_phone_no,
                    suggestion, this.anchorView);
        }

        // The dialog is dismissed only after the request call returns, so an exception from either
        // request leaves it open.
        this.dialog.dismiss();
    }
}
