/*
 * Opens DepartmentInfoActivity for the department whose info icon was tapped, passing its id as
 * group_id and its department type as infoType.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.DepartmentInfoActivity;
import com.ralreno.oncon.data.DepartmentData;

import unnamed.DeptMemberAdapter.DeptViewHolder;

final class DeptInfoClickListener implements View.OnClickListener {
	private DeptMemberAdapter adapter;
	
	DeptInfoClickListener(DeptMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {

		// The info icon's parent is the row root tagged in getView, so the holder's position
		// indexes items.
		DeptViewHolder deptViewHolder = (DeptViewHolder) ((View) v.getParent()).getTag();
		DepartmentData departmentData = (DepartmentData) adapter.items
				.get(deptViewHolder.position);
		String groupId = departmentData.getDeptid();
		Intent intent = new Intent(adapter.context,
				DepartmentInfoActivity.class);
		intent.putExtra("group_id", groupId);
		intent.putExtra("infoType",
				departmentData.getDeptType());
		adapter.context.startActivity(intent);
	}
}
