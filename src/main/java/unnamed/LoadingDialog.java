/*
 * Progress dialog with a custom layout whose title TextView holds the message. The window is sized
 * to half the display width and wraps its content height. The three setMessage overloads accept a
 * String, a CharSequence or a string resource.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

@SuppressWarnings("deprecation")
public final class LoadingDialog extends Dialog {
    private Context context;
	private RelativeLayout dialogView;
	private TextView titleView;

	public LoadingDialog(Context context) {
		this(context, R.style.NormalProgressDialog);
	}

	public LoadingDialog(Context context, int theme) {
		// The theme argument is not passed on; both constructors end up with NormalProgressDialog.
		super(context, R.style.NormalProgressDialog);

        this.context = context;

		this.dialogView = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				com.ralreno.yiwen_expert.R.layout.normalprogressdialog, null);
		this.titleView = (TextView) this.dialogView.findViewById(R.id.pdtitle);
		setContentView(this.dialogView);

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		// -2 is WRAP_CONTENT for the height. A display 1080 px wide gives a dialog 540 px wide.
		getWindow().setLayout((int) (0.5D * display.getWidth()), -2);
	}

	public final void setMessage(String message) {
		this.titleView.setText(message);
	}

	public final void setMessage(CharSequence text) {
		// toString is called on the argument, so a null CharSequence throws here.
		this.titleView.setText(text.toString());
	}

	public final void setMessage(int resId) {
		this.titleView.setText(resId);
	}
}
