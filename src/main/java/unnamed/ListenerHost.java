/*
 * Shows a three-item list dialog and routes the tap. Item 0 starts the camera and item 1 the
 * gallery picker, each with its own request code so the activity can tell the two results apart.
 * Item 2 goes only to the listener. The three static path getters all return the camera helper's
 * photo path.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralreno.yiwen_expert.R;

/**
 * 头像来源: asks for the camera (result 1001), the album (result 1002) or the default head; the
 * default is handed to the listener as state 2, the pictures come back to the activity.
 */
public final class ListenerHost implements DialogInterface.OnClickListener {

	/** Told the choice made; 2 is the default head. */
	public interface PickListener {
		void onStateChanged(int state);
	}

	private Activity activity;
	/**
	 * May stay null, in which case choosing the default does nothing.
	 */
	private PickListener listener;

	public ListenerHost(Activity activity) {
		this.activity = activity;
	}

	public final void setListener(PickListener listener) {
		this.listener = listener;
	}

	public final void show() {
		// The item order must match the indexes tested in onClick.
		new AlertDialog.Builder(activity).setItems(new String[] { activity.getString(R.string.camera),
				activity.getString(R.string.head_from_album), activity.getString(R.string.head_default) }, this)
				.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissed first, so the dialog is gone before another screen opens.
		dialog.dismiss();
		if (which == 0) {
			CameraLauncher.launch(activity, 1001);
		} else if (which == 1) {
			CameraLauncher.pickFromGallery(activity, 1002);
		} else if (listener != null) {
			listener.onStateChanged(2);
		}
	}

	/** Where the camera wrote the last picture. */
	public static String getTempPath() {
		return CameraLauncher.getPhotoPath();
	}

	public static String getCameraPath() {
		return getTempPath();
	}

	public static String getPhotoPath() {
		return getTempPath();
	}
}
