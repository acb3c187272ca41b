/*
 * Builds its message, reason field and confirm button in code. Confirm trims the reason; an empty
 * one shows a toast and keeps the dialog open, otherwise the dialog closes and ConfirmListener
 * sends the reason. Closing the dialog any other way sends nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.yiwen_expert.R;

/**
 * Asks for the reason of a short-flow cancellation; confirming sends it with action "9".
 */
final class CancellationDialog extends Dialog {

	static final class ConfirmListener {
		private final MoreBarItemClickListener owner;
		private final View view;

		ConfirmListener(MoreBarItemClickListener owner, View view) {
			this.owner = owner;
			this.view = view;
		}

		final void onConfirm(String reason) {
			// Takes the bar from the owning listener and sends its group id, action "9", the
			// reason and the clicked view in one request.
			IMMessageMoreBtnBar bar = MoreBarItemClickListener.getMoreBar(owner);
			IMMessageMoreBtnBar.requestGetBackThread(bar, IMMessageMoreBtnBar.getGroupId(bar), "9", reason, view);
		}
	}

	CancellationDialog(final Context context, final ConfirmListener listener) {
		super(context);
		setTitle(R.string.im_cancellation);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setText(R.string.cancellation_message);
		layout.addView(message);
		final EditText reason = new EditText(context);
		reason.setHint(R.string.need_cancellation_reason);
		layout.addView(reason);
		Button confirm = new Button(context);
		confirm.setText(R.string.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = reason.getText().toString().trim();
				// Checked after trimming, so a reason made only of spaces is refused.
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(context, R.string.need_cancellation_reason, Toast.LENGTH_SHORT).show();
					return;
				}
				dismiss();
				listener.onConfirm(text);
			}
		});
		layout.addView(confirm);
		setContentView(layout);
	}
}
