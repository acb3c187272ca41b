/*
 * Handles long clicks on the popup's scan text. When there is text, it shows a dialog offering to
 * copy it, with CopyTextConfirmListener and CopyDialogCancelListener as the buttons.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralreno.yiwen_expert.R;

final class ScanLongClickListener
      implements View.OnLongClickListener
{
  /**
   * Package-visible so the copy listener can reach the popup's context and text.
   */
  ScanResultPopup popup;
  
  ScanLongClickListener(ScanResultPopup target)
  {
    popup = target;
  }

  public final boolean onLongClick(View v)
  {
    if (!StringUtils2.isNullOrEmpty(popup.text))
    {
      new AlertDialog.Builder(popup.context)
            .setTitle(popup.context.getString(R.string.memo))
            .setMessage(String.format(popup.context.getString(R.string.barcode_one_dimen_success2),
                  StringUtils2.nullToEmpty(popup.text)))
            
            .setPositiveButton(popup.context.getString(R.string.confirm), new CopyTextConfirmListener(this))
            .setNegativeButton(popup.context.getString(R.string.cancel), new CopyDialogCancelListener(this))
            .show();
    }
    // Returning false leaves the long click unconsumed, including when no dialog was shown.
    return false;
  }
}
