/*
 * Opens the chat screen for one member row. It reads the row index from the clicked view's tag,
 * looks up that mobile in the adapter's list, and passes the mobile and its resolved display name
 * to IMMessageListActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.yiwen_expert.R;

final class ChatOpenListener
      implements View.OnClickListener {

   private MemberListAdapter adapter;
   
   ChatOpenListener (MemberListAdapter innerAdapter)
   {
      this.adapter = innerAdapter;
   }
   
   public final void onClick(View v) {
      // MemberListAdapter.getView sets this tag on every bind, so one shared listener serves all
      // rows; a view without the tag would fail on unboxing.
      int idx = (Integer) v.getTag(R.id.tag_position);
      final String mobile = this.adapter.mobiles.get(idx);

      String displayName = this.adapter.contactNames.getDisplayName(mobile);

      Intent intent = new Intent(this.adapter.context, IMMessageListActivity.class);

      intent.putExtra("data", mobile);

      intent.putExtra("key_contactinfo_name", displayName);

      this.adapter.context.startActivity(intent);
   }
}
