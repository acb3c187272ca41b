/*
 * Handles the positive button of the dial confirmation built by TelClickListener, placing a call
 * to the chosen number with the adapter's context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ralreno.yiwen_expert.R;

final class CallConfirmListener
      implements DialogInterface.OnClickListener {

   private final String phone;
   
   CallConfirmListener(MemberListAdapter target, String toPhone)
   {
      this.adapter = target;
      this.phone = toPhone;
   }

   public final void onClick(DialogInterface dialog, int which) {
      Context ctx = this.adapter.context;
      
      // ACTION_CALL dials at once and needs the call permission. A SecurityException (no
      // permission) shows a long toast instead; any other failure is only logged.
      try {
         ctx.startActivity(new Intent("android.intent.action.CALL",
               Uri.parse("tel:" + this.phone)));
         
      } catch (SecurityException e) {
         Toast.makeText(ctx,
                ctx.getResources().getString(R.string.no_right_tel),
                Toast.LENGTH_LONG).show();
      } catch (Exception e) {
         Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
      }
   }

   /**
    * Supplies the context used to start the call and build the toast.
    */
   private MemberListAdapter adapter;
}
