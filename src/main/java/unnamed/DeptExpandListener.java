/*
 * Toggles a department row in DeptMemberAdapter's flat item list between expanded and collapsed.
 * It edits adapter.items in place and then sends message 3030 to the adapter's handler. Collapsing
 * removes the consecutive rows after it whose s_level is deeper than the row's level. Expanding
 * inserts child departments and members one level deeper, taken from the adapter's maps under "E_"
 * plus the row's up-parent id and passed through the adapter's filter methods.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.DeptUserTreeData;
import com.ralreno.oncon.data.MemberData;

import java.util.ArrayList;

/**
 * 列表点击展开处理类
 */
final class DeptExpandListener implements OnClickListener{
	private DeptMemberAdapter adapter; 
	
	DeptExpandListener(DeptMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	// 展开收起
	@Override
	public final void onClick(View v) {
		DeptMemberAdapter.ExpandViewHolder expand = (DeptMemberAdapter.ExpandViewHolder) v.getTag();
		Message msg = Message.obtain();
		ArrayList<DeptUserTreeData> list;
		
		// The holder's level value is used as the row's position in adapter.items.
		DeptUserTreeData data = adapter.items.get(expand.level);
		String id = data.getUpParentId();
		if (data.isSearchExpanded()) {
			data.setSearchExpanded(false);
			int level = data.getLevel();
			// i is never advanced because each removal shifts the next row into i. For example,
			// row 4 at level 1 followed by s_levels 2, 2, 1 loses rows 5 and 6, and the loop stops
			// at row 7.
			for (int i = expand.level+1; i < adapter.items.size();) {
				if (adapter.items.get(i).getS_level() > level) {
					adapter.items.remove(i);
				} else {
					break;
				}
			}
		} else {
			data.setSearchExpanded(true);
			
			if (data.isHidePro()) {
				list = new ArrayList<DeptUserTreeData>();
				ArrayList<DepartmentData> deptList = adapter.departmentMap.get("E_" + id);
				list = adapter.filterChildList(deptList);
				for (int i = 0; i < list.size(); i++) {
					((DepartmentData)list.get(i)).setSearchExpanded(false);
					((DepartmentData)list.get(i)).setS_level(data.getLevel()+1);
				}
				adapter.items.addAll(expand.level + 1, list);
			}
			if (data.isHideMem()) {
				list = new ArrayList<DeptUserTreeData>();
				ArrayList<MemberData> memberList = adapter.memberMap.get("E_" + id);
				list = adapter.filterChildMemberList(memberList);
				for (int i = 0; i < list.size(); i++) {
					((MemberData)list.get(i)).setS_level(data.getLevel()+1);
				}
				// Members are inserted at the same index as the departments, so they end up above
				// them.
				adapter.items.addAll(expand.level + 1, list);
			}
		}
		
		msg.what = 3030;
		adapter.handler.sendMessage(msg);
	}
	
}
