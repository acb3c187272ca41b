/*
 * Toggles a member's selection under the same cap and message codes as DeptCheckListener. The
 * member's mobile is the key, and arg1 is 0 where the department listener uses 1.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.data.MemberData;
import com.ralreno.yiwen_expert.R;

import unnamed.DeptMemberAdapter.MemberViewHolder;

final class MemberCheckListener implements View.OnClickListener {
	private DeptMemberAdapter adapter;
	
	MemberCheckListener(DeptMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The listener is on the whole row, so the holder is the clicked view's own tag.
		MemberViewHolder memberViewHolder = (MemberViewHolder) v.getTag();
		Message message = Message.obtain();
		MemberData memberData = (MemberData) adapter.items.get(memberViewHolder.position);
		String userId = memberData.getMobile();
		if (SelectionManager.getInstance().getSelectedKeys().size() < adapter.maxSelect) {// 如果已添加的没超过上限
			if (!SelectionManager.getInstance().isSelected(userId)) {// 如果未添加过
				message.what = 3009;
				memberViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_on_normal);
				message.arg1 = 0;
				// Adding sends the MemberData itself; removing sends only the mobile.
				message.obj = memberData;
			} else {
				message.what = 3010;
				memberViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_off_normal);
				message.arg1 = 0;
				message.obj = userId;
			}
		} else {// 如果添加的超过上限
			if (SelectionManager.getInstance().isSelected(userId)) {
				// 如果添加过，则移除
				message.what = 3010;
				memberViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_off_normal);
				message.arg1 = 0;
				message.obj = userId;
			} else {
				// At the cap an unselected member is refused: 3029 is sent with no object and the
				// icon is left unchanged.
				message.what = 3029;
			}
		}
		adapter.handler.sendMessage(message);
	}
}
