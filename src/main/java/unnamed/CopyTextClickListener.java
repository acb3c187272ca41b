/*
 * Dialog item handler that closes the dialog and then puts the text given at construction on the
 * system clipboard, through the activity's clipboard service.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import com.ralreno.oncon.activity.ShortFlowEditAcitvity;

public final class CopyTextClickListener implements DialogInterface.OnClickListener {
   private final String text;
   private ShortFlowEditAcitvity activity;
   
   public CopyTextClickListener(ShortFlowEditAcitvity activity, String text) {
      this.activity = activity;
      this.text = text;
   }
   
   @Override
   public final void onClick(DialogInterface arg0, int item) {
      arg0.dismiss();
      // This is the older text-only clipboard class, so only plain text is copied.
      ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText(text);
   }
}
