/*
 * Toggles a department row's check box under a shared selection cap. It reads the row's holder,
 * chooses to add, remove or refuse, flips the check icon and posts the outcome to the adapter's
 * handler. It does not change the selection itself. The message carries the department object when
 * adding or its id when removing, with arg1 set to 1.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.yiwen_expert.R;

import unnamed.DeptMemberAdapter.DeptViewHolder;

final class DeptCheckListener implements View.OnClickListener {
	private DeptMemberAdapter adapter;
	
	DeptCheckListener(DeptMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The check image sits directly in the row root, whose tag is the DeptViewHolder bound in
		// getView; holder.position locates the row in items.
		DeptViewHolder deptViewHolder = (DeptViewHolder) ((View) v.getParent()).getTag();

		Message message = Message.obtain();
		DepartmentData departmentData = (DepartmentData) adapter.items.get(deptViewHolder.position);
		String deptid = departmentData.getDeptid();
		// Example with maxSelect 1 and one key selected: clicking that department still removes it
		// (3010), while clicking any other sends 3029 and leaves the icon unchanged.
		if (SelectionManager.getInstance().getSelectedKeys().size() < adapter.maxSelect) {// 如果已添加的没超过上限
			if (!SelectionManager.getInstance().isSelected(deptid)) {// 如果未添加过
				message.what = 3009;
				deptViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_on_normal);
				message.arg1 = 1;
				message.obj = departmentData;
			} else {
				message.what = 3010;
				deptViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_off_normal);
				message.arg1 = 1;
				message.obj = deptid;
			}
		} else {// 如果添加的超过上限
			if (SelectionManager.getInstance().isSelected(deptid)) {
				// 如果添加过，则移除
				message.what = 3010;
				deptViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_off_normal);
				message.arg1 = 1;
				message.obj = deptid;
			} else {
				message.what = 3029;
			}
		}
		adapter.handler.sendMessage(message);
	}
}
