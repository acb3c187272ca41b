/*
 * Handles a member row's SMS button: it reads the row index from the view's position tag and opens
 * an SMS to that mobile with an empty body through StringUtils2.sendSms.
 */
package unnamed;

import android.view.View;

import com.ralreno.yiwen_expert.R;

final class SmsClickListener
      implements View.OnClickListener {

   private MemberListAdapter adapter;
   
   SmsClickListener (MemberListAdapter innerAdapter)
   {
      this.adapter = innerAdapter;
   }
   
   public final void onClick(View v) {
      
      int idx = (Integer) v.getTag(R.id.tag_position);
      
      String mobile = this.adapter.mobiles.get(idx);
      
      StringUtils2.sendSms(this.adapter.context, mobile, "");
   }
}
