/*
 * Handles the confirm button of CancelReasonDialog: it closes the dialog and passes the typed
 * reason to the callback.
 */
package unnamed;

import android.view.View;

final class CancelReasonConfirmListener
      implements View.OnClickListener {

   private CancelReasonDialog dialog;
   private final CancelReasonDialog.CancelReasonCallback
         callback;
   
   CancelReasonConfirmListener(CancelReasonDialog dlg,
         CancelReasonDialog.CancelReasonCallback cb)
   {
      this.dialog = dlg;
      this.callback = cb;
   }
   
   public final void onClick(View v) {
      // The dismiss comes first, so the dialog closes even when submitReason rejects an empty
      // reason.
      this.dialog.dismiss();

      if (callback != null) {
         String reasonTxt = dialog.reasonInput.getText().toString();
         callback.submitReason(reasonTxt);
      }
   }
}
