/*
 * Shows a dialog that asks for a cancellation reason. The confirm button hands the EditText
 * contents to a CancelReasonCallback, which rejects empty text with a toast and otherwise asks
 * IMMessageMoreBtnBar to close the question. The cancel button is wired to CancelClickListener.
 * reasonInput is package-visible so the confirm listener can read it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.app.im.ui.common.IMMessageMoreBtnBar;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

public final class CancelReasonDialog
   extends Dialog {

   /**
    * Carries the more-bar click listener and the anchor view that the close request needs.
    */
   public static class CancelReasonCallback {
      
      public final MoreBarItemClickListener message;
      public final View anchorView;
      
      public CancelReasonCallback(MoreBarItemClickListener aMessage, View anchor)
      {
         this.message = aMessage;
         this.anchorView = anchor;
      }
      
      public void submitReason(String reasonTxt) {
         
         // Null or empty reasons stop here with a toast shown through the application context, so
         // no close request is sent.
         if (StringUtils2.isNullOrEmpty(reasonTxt)) {
            Toast.makeText(MyApplication.getInstance(), MyApplication.getInstance().getResources()
                  .getString(R.string.need_cancellation_reason), Toast.LENGTH_LONG).show();
            return;
         }
         
         // The more bar is fetched from the same listener twice: once as the request target and
         // once for its listKey.
         IMMessageMoreBtnBar.requestCloseQuestion(
            MoreBarItemClickListener.getMoreBar(this.message),
            MoreBarItemClickListener.getMoreBar(this.message).listKey,
            StringUtils2.nullToEmpty(reasonTxt), this.anchorView);
      }
   }
   
   EditText reasonInput;
   
   private TextView cancelButton, confirmButton;

   /**
    * The callback may be null; CancelReasonConfirmListener checks for null before calling it.
    */
   public CancelReasonDialog(Context context, CancelReasonCallback callback)
   {
      super(context, R.style.InfoDialog);

      setContentView(R.layout.widget_shortflow_dialog);

      findViewById(R.id.title);

      this.cancelButton =
            (TextView)findViewById(R.id.cancel);
      this.confirmButton =
            (TextView)findViewById(R.id.confirm);

      findViewById(R.id.tv_view);

      reasonInput =
            (EditText) findViewById(R.id.content);

      this.cancelButton.setOnClickListener(new CancelClickListener(this));
      this.confirmButton.setOnClickListener(new CancelReasonConfirmListener(this, callback));

   }
}
