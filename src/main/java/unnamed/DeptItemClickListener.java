/*
 * Expands or collapses a department row in place inside the adapter's flat items list, then posts
 * 3030 to the adapter's handler. Children are inserted right after the row, with sub-departments
 * before members. Collapsing removes the rows that follow and whose level is deeper than the
 * row's. Normal mode tracks the expanded flag and inserts the very objects held in departmentMap
 * and memberMap. Search mode tracks the search-expanded flag, inserts clones with level set to
 * parent plus one, and appends placeholder rows for hidden experts or members. Clicks on member
 * rows change nothing.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.DeptUserTreeData;
import com.ralreno.oncon.data.MemberData;

import unnamed.DeptMemberAdapter.DeptViewHolder;

import java.util.ArrayList;

final class DeptItemClickListener implements View.OnClickListener {
	private DeptMemberAdapter adapter;

	DeptItemClickListener(DeptMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The whole row is the clicked view, so the holder is its own tag; its position was
		// refreshed on the last bind.
		DeptViewHolder deptViewHolder = (DeptViewHolder) v.getTag();

		Message message = Message.obtain();
		DeptUserTreeData treeData = adapter.items
				.get(deptViewHolder.position);
		if (!adapter.searchMode) {// 不是在查找专家界面显示
			if (treeData instanceof MemberData) {

			} else if (treeData instanceof DepartmentData) {
				DepartmentData departmentData = (DepartmentData) treeData;
				String deptid = departmentData.getDeptid();

				if (departmentData.isExpanded()) {// 如果已展开
					departmentData.setExpanded(false);
					int level = departmentData.getLevel();
					// Deletes the contiguous block of deeper rows, nested descendants included.
					// Example: a row at 2 with level 1, rows 3 and 4 at level 2, and row 5 at
					// level 1: rows 3 and 4 go and the loop stops at 5. Each removal shifts the
					// next row into s, so s never advances.
					int s = deptViewHolder.position + 1;
					while (s < adapter.items.size()
							&& adapter.items.get(s).getLevel() > level) {
						adapter.items.remove(s);
					}
				} else {// 如果未展开
					departmentData.setExpanded(true);
					ArrayList<MemberData> users = null;
					ArrayList<DepartmentData> departmentDatas = null;
					if ("1".equals(departmentData.getDeptType())) {// 如果是部门
						// Both maps need a list for this deptid here; the lists are read as they
						// are and their objects go straight into items.
						departmentDatas = adapter.departmentMap.get(deptid);
						// Collapsing removes deeper rows but leaves the children's flags set, so
						// they are reset here to show each inserted sub-department collapsed,
						// matching its absent children.
						for (int i = 0; i < departmentDatas.size(); i++) {
							departmentDatas.get(i).setExpanded(false);
						}
						users = adapter.memberMap.get(deptid);
						adapter.items.addAll(deptViewHolder.position + 1,
								departmentDatas);
						// Members go after the sub-departments: at position 4 with 2
						// sub-departments and 3 members, the departments land at 5–6 and the
						// members at 7–9.
						int alen = departmentDatas.size();
						adapter.items.addAll(deptViewHolder.position + 1 + alen,
								users);
					} else {// 如果是分组
						// Groups insert members only; memberMap needs a list for deptid here too.
						users = adapter.memberMap.get(deptid);
						adapter.items.addAll(deptViewHolder.position + 1, users);
					}
				}

				message.what = 3030;
				adapter.handler.sendMessage(message);
			}
		} else {
			if (treeData instanceof MemberData) {

			} else if (treeData instanceof DepartmentData) {
				DepartmentData departmentData = (DepartmentData) treeData;
				String deptid = departmentData.getDeptid();

				if (departmentData.isSearchExpanded()) {// 如果已展开
					departmentData.setSearchExpanded(false);
					int level = departmentData.getLevel();
					int s = deptViewHolder.position + 1;
					while (s < adapter.items.size()
							&& adapter.items.get(s).getLevel() > level) {
						adapter.items.remove(s);
					}
				} else {// 如果未展开
					departmentData.setSearchExpanded(true);
					ArrayList<MemberData> users = null;
					ArrayList<DepartmentData> departmentDatas = null;
					if ("1".equals(departmentData.getDeptType())) {// 如果是部门
						// 获取組
						departmentDatas = new ArrayList<DepartmentData>();
						// Clones keep search-mode flags and levels off the shared objects in
						// departmentMap; a missing entry just yields no sub-departments.
						ArrayList<DepartmentData> temp = adapter.departmentMap.get(deptid);
						if(temp != null){
							for (int i = 0; i < temp.size(); i++) {
								DepartmentData de = (DepartmentData) temp.get(i).clone();
								de.setExpanded(false);
								departmentDatas.add(de);
							}
						}
						
						for (int i = 0; i < departmentDatas.size(); i++) {
							departmentDatas.get(i).setSearchExpanded(false);// 設置為未展開
							// Levels must exceed the parent's so the collapse loop later removes
							// these rows.
							departmentDatas.get(i).setLevel(
									departmentData.getLevel() + 1);// 現在的級別=父級別+1
						}
						// 獲取成員

						users = new ArrayList<MemberData>();
						ArrayList<MemberData> users_temp = adapter.memberMap.get(deptid);
						if(users_temp != null){
							for (int i = 0; i < users_temp.size(); i++) {
								users.add((MemberData) users_temp.get(i).clone());
							}
						}
						
						for (int i = 0; i < users.size(); i++) {
							users.get(i).setLevel(departmentData.getLevel() + 1);// 現在的級別=父級別+1
						}
						adapter.items.addAll(deptViewHolder.position + 1,
								departmentDatas);
						int alen = departmentDatas.size();

						adapter.items.addAll(deptViewHolder.position + 1 + alen,
								users);

						// Placeholders follow the members, with the hidden-expert row first.
						// Example: position 2, one sub-department and two members: the expert
						// placeholder goes to 6 and the member placeholder to 7, or to 6 when
						// there is no expert placeholder.
						int index = 0;// 索引
						if (departmentData.isHidePro()) {// 如果有隱藏的專家
							// A plain DeptUserTreeData with its parent's id and a level one
							// deeper, so getView renders it as an expand row and the collapse loop
							// removes it.
							DeptUserTreeData user = new DeptUserTreeData();
							user.setUpParentId(departmentData.getDeptid());
							user.setLevel(departmentData.getLevel() + 1);// 自己的級別=父級別+1
							user.setHidePro(true);
							adapter.items.add(deptViewHolder.position + 1 + alen
									+ users.size(), user);
							index = 1;
						}
						if (departmentData.isHideMem()) {// 如果有隱藏的成員
							DeptUserTreeData user = new DeptUserTreeData();
							user.setUpParentId(departmentData.getDeptid());
							user.setLevel(departmentData.getLevel() + 1);
							user.setHideMem(true);
							if (index != 0) {// 如果有隱藏專家
								adapter.items.add(deptViewHolder.position + 1
										+ alen + users.size() + 1, user);
							} else {
								adapter.items.add(deptViewHolder.position + 1
										+ alen + users.size(), user);
							}
						}

					} else {// 如果是分组
						// 獲取成員
						users = new ArrayList<MemberData>();
						ArrayList<MemberData> users_temp = adapter.memberMap.get(deptid);
						if(users_temp != null){
							for (int i = 0; i < users_temp.size(); i++) {
								users.add((MemberData) users_temp.get(i).clone());
							}
						}
						
						for (int i = 0; i < users.size(); i++) {
							users.get(i).setLevel(departmentData.getLevel() + 1);// 現在的級別=父級別+1
						}
						adapter.items.addAll(deptViewHolder.position + 1, users);
						// 如果有隱藏成員
						if (departmentData.isHideMem()) {
							DeptUserTreeData user = new DeptUserTreeData();
							user.setUpParentId(departmentData.getDeptid());
							user.setLevel(departmentData.getLevel() + 1);// 自己的級別=父級別+1
							user.setHideMem(true);
							adapter.items.add(
									deptViewHolder.position + 1 + users.size(),
									user);
						}

					}// 如果是分組

				}

				// items has already been changed in place when this is posted.
				message.what = 3030;
				adapter.handler.sendMessage(message);
			}
		}
	}
}
