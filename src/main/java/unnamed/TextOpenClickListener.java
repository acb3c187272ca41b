/*
 * Dialog button listener that copies the given text through the scan activity's clipboard service
 * and then finishes that activity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.ralreno.oncon.barcode.core.CaptureActivity;

/**
 * Confirm on scanned plain text copies it to the clipboard and closes the scan screen.
 */
public final class TextOpenClickListener implements DialogInterface.OnClickListener {

  private CaptureActivity activity;
  private final String text;

  public TextOpenClickListener(CaptureActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    cmb.setText(text);
    // The activity finishes right after the copy, so the user leaves scanning.
    activity.finish();
  }
}
