/*
 * Opens MngSelfInfoActivity for the member whose head image was tapped, passing the member's
 * mobile as the source extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.oncon.data.MemberData;

import unnamed.DeptMemberAdapter.MemberViewHolder;

final class MemberInfoClickListener implements View.OnClickListener {
	private DeptMemberAdapter adapter;
	
	MemberInfoClickListener(DeptMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {

		// The head image sits two levels below the row root, whose tag is the MemberViewHolder;
		// changing that nesting in the layout breaks this lookup.
		MemberViewHolder memberViewHolder = (MemberViewHolder) ((View) v.getParent()
				.getParent()).getTag();
		MemberData memberData = (MemberData) adapter.items
				.get(memberViewHolder.position);
		String userId = memberData.getMobile();
		Intent intent = new Intent(adapter.context,
				MngSelfInfoActivity.class);
		intent.putExtra("source", userId);
		adapter.context.startActivity(intent);
	}
}
