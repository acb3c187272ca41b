/*
 * Handles a member row's call button: it looks up the mobile from the position tag and shows a
 * dialog with the number. The dialog's positive button dials through CallConfirmListener, and its
 * negative button closes it through DialogCancelListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralreno.yiwen_expert.R;

final class TelClickListener
      implements View.OnClickListener {

   private MemberListAdapter adapter;
   
   TelClickListener (MemberListAdapter innerAdapter)
   {
      this.adapter = innerAdapter;
   }
   
   public final void onClick(View v) {
      int idx = (Integer) v.getTag(R.id.tag_position);
      String mobile = this.adapter.mobiles.get(idx);

      idx = (Integer) v.getTag(R.id.tag_position);
      mobile = this.adapter.mobiles.get(idx);

      // The dialog is stored in the adapter, replacing any earlier one, so that
      // DialogCancelListener can dismiss it.
      this.adapter.dialog = new AlertDialog.Builder(adapter.context)
               .setMessage(mobile)
               .setPositiveButton(R.string.dial, new CallConfirmListener(adapter, mobile))
               .setNegativeButton(R.string.cancel, new DialogCancelListener(adapter))
               .create();

      this.adapter.dialog.show();
   }
}
