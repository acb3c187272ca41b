/*
 * Opens MngSelfInfoActivity for one member, passing the mobile given at construction as the
 * "source" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.MngSelfInfoActivity;

final class ProfileOpenListener
      implements View.OnClickListener {
   private final String source;
   private MemberListAdapter adapter;
   
   /**
    * getView creates a new instance on each bind, so the mobile is fixed for that bind rather than
    * read from a view tag.
    */
   ProfileOpenListener(MemberListAdapter target, String sourceMobile)
   {
      this.adapter = target;
      this.source = sourceMobile;
   }
   
   public final void onClick(View v) {
      final Intent profileIntent = new Intent(this.adapter.context, MngSelfInfoActivity.class);
      profileIntent.putExtra("source", this.source);
      
      this.adapter.context.startActivity(profileIntent);
   }
}
