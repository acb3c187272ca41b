/*
 * Submits the trimmed EditText text together with the bar's listKey through requestHandleTask,
 * then dismisses the progress dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;

public final class SendTextClickListener implements View.OnClickListener {
    private IMMessageMoreBtnBar bar;
    private final EditText input;
    private final CenteredProgressDialog dialog;

    public SendTextClickListener(IMMessageMoreBtnBar bar,
            EditText input, CenteredProgressDialog dialog) {
        this.bar = bar;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String fallbackText = this.input.getText().toString().trim();

        // An empty entry is replaced by the same fixed default message the other submit listeners
        // use, so requestHandleTask is never given an empty string.
        if ("".equals(fallbackText)) {
            fallbackText = "\u60a8\u7684\u95ee\u9898\u5df2\u5904\u7406\u5b8c\u6bd5\uff0c\u8bf7\u786e\u8ba4\u5e76\u7ed3\u6848\u3002";
        }

        IMMessageMoreBtnBar.requestHandleTask(this.bar, this.bar.listKey, fallbackText);

        this.dialog.dismiss();
    }
}
