/*
 * Renders a flat list holding a department tree as three kinds of rows, chosen by runtime type:
 * departments, members, and plain DeptUserTreeData placeholders for hidden entries. The click
 * listeners share this adapter's package-private state. They find rows in items through each view
 * holder's position, then either edit items or post messages to handler. The check listeners test
 * maxSelect against SelectionManager's selected keys. setMemberMap and setDepartmentMap must be
 * called before any department is expanded, since both maps start null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.DeptUserTreeData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeptMemberAdapter extends BaseAdapter {
	Context context;
	/**
	 * Rows in tree order, each child right after its parent; DeptItemClickListener edits this very
	 * list on expand and collapse.
	 */
	ArrayList<DeptUserTreeData> items;
	/**
	 * Receives the listeners' messages: 3009, 3010 and 3029 from the check listeners, and 3030
	 * after each expand or collapse.
	 */
	Handler handler;
	/**
	 * When true, rows use the search-expanded flag and search stars, and expanding clones the
	 * children and adds placeholder rows.
	 */
	boolean searchMode = false;
	/**
	 * Only department rows read it; member rows always set their check icon.
	 */
	private int selectMode;// 1、2 时显示选择框
	/**
	 * Cap on SelectionManager's selected keys, which counts department ids and member mobiles
	 * alike; the constructor replaces the default.
	 */
	int maxSelect = 1;
	/**
	 * Member lists keyed by department id, read on expand.
	 */
	HashMap<String, ArrayList<MemberData>> memberMap = null;
	/**
	 * Child-department lists keyed by parent department id, read on expand.
	 */
	HashMap<String, ArrayList<DepartmentData>> departmentMap = null;

	private LayoutInflater inflater;
	/**
	 * Keys are member mobiles; a key's presence marks the member online, and its value is not read
	 * here.
	 */
	private HashMap<String, String> onlineMap;
	/**
	 * Indent per member level in pixels: 20dp rounded. For example, density 1.5 gives 30, and a
	 * level-2 member gets a 60px indent.
	 */
	private int indentPx;

	/**
	 * One instance serves every department row, since it finds the row through the clicked view's
	 * tag.
	 */
	private View.OnClickListener itemClickListener = new DeptItemClickListener(
			this);

	public DeptMemberAdapter(Context context,
			ArrayList<DeptUserTreeData> items, HashMap<String, String> onlineMap,
			Boolean searchMode, int selectMode, int maxSelect, Handler handler) {
		super();
		this.context = context;
		this.items = items;
		// A null map becomes empty, so getView can call containsKey without a check; setOnlineMap
		// does the same.
		if (onlineMap == null)
			onlineMap = new HashMap<String, String>();
		this.onlineMap = onlineMap;

		// searchMode is a Boolean unboxed here, so it must not be null.
		this.searchMode = searchMode;
		this.selectMode = selectMode;
		this.handler = handler;
		this.maxSelect = maxSelect;
		this.inflater = LayoutInflater.from(context);
		indentPx = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public final void setItems(ArrayList<DeptUserTreeData> items) {
		this.items = items;
	}

	public final void setMemberMap(
			HashMap<String, ArrayList<MemberData>> memberMap) {
		this.memberMap = memberMap;
	}

	public final void setDepartmentMap(
			HashMap<String, ArrayList<DepartmentData>> departmentMap) {
		this.departmentMap = departmentMap;
	}

	/**
	 * Clones of the hidden child departments shown on expand, so the inserted rows leave the
	 * objects in departmentMap unchanged; none when there is no list.
	 */
	final ArrayList<DeptUserTreeData> filterChildList(ArrayList<DepartmentData> children) {
		ArrayList<DeptUserTreeData> list = new ArrayList<DeptUserTreeData>();
		if (children != null) {
			for (DepartmentData child : children) {
				list.add((DepartmentData) child.clone());
			}
		}
		return list;
	}

	/**
	 * Clones of the hidden members shown on expand, as filterChildList does for departments.
	 */
	final ArrayList<DeptUserTreeData> filterChildMemberList(ArrayList<MemberData> children) {
		ArrayList<DeptUserTreeData> list = new ArrayList<DeptUserTreeData>();
		if (children != null) {
			for (MemberData child : children) {
				list.add((MemberData) child.clone());
			}
		}
		return list;
	}

	public final void setOnlineMap(HashMap<String, String> onlineMap) {
		if (onlineMap == null)
			onlineMap = new HashMap<String, String>();
		this.onlineMap = onlineMap;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		DeptUserTreeData data = items.get(position);
		// DepartmentData and MemberData are added to items and so are DeptUserTreeData subtypes;
		// they must be tested before the plain DeptUserTreeData branch, which would catch them
		// too.
		if (data instanceof DepartmentData) {
			DeptViewHolder deptViewHolder;
			// A recycled view is reused only when its tag holds this row kind's holder; otherwise
			// a department layout is inflated.
			if (view == null || !(view.getTag() instanceof DeptViewHolder)) {
				view = inflater.inflate(R.layout.y_activity_department_item,
						null);
				deptViewHolder = new DeptViewHolder();
				deptViewHolder.nameText = (TextView) view
						.findViewById(R.id.dep_name);
				deptViewHolder.headImage = (ImageView) view
						.findViewById(R.id.image);
				deptViewHolder.infoImage = (ImageView) view
						.findViewById(R.id.info_image);
				deptViewHolder.indentImage = (ImageView) view
						.findViewById(R.id.blank_image);
				deptViewHolder.levelImage = (ImageView) view
						.findViewById(R.id.dep_search_level_image);
				deptViewHolder.checkImage = (ImageView) view
						.findViewById(R.id.addgroup_chooser);
				view.setTag(deptViewHolder);
			} else {
				deptViewHolder = (DeptViewHolder) view.getTag();
			}
			DepartmentData departmentData = (DepartmentData) data;
			String groupName = departmentData.getDeptname();
			// The department name "zs" is shown as the string department_directly_person instead.
			if ("zs".equals(groupName)) {
				deptViewHolder.nameText
						.setText(R.string.department_directly_person);
			} else {
				deptViewHolder.nameText.setText(groupName);
			}
			// Department rows indent only by showing a fixed blank image at level 1, unlike the
			// width-scaled member indent.
			if (departmentData.getLevel() == 1) {
				deptViewHolder.indentImage.setVisibility(View.VISIBLE);
			} else {
				deptViewHolder.indentImage.setVisibility(View.GONE);
			}

			if ((selectMode == 1) || (selectMode == 2)) {
				deptViewHolder.checkImage.setVisibility(View.VISIBLE);
				if (SelectionManager.getInstance().isSelected(
						departmentData.getDeptid())) {
					deptViewHolder.checkImage
							.setImageResource(R.drawable.btn_check_on_normal);
				} else {
					deptViewHolder.checkImage
							.setImageResource(R.drawable.btn_check_off_normal);
				}
				// A fresh DeptCheckListener is attached on each bind; otherwise the check image is
				// hidden and needs none.
				deptViewHolder.checkImage
						.setOnClickListener(new DeptCheckListener(this));
			} else {
				deptViewHolder.checkImage.setVisibility(View.GONE);
			}
			// Stored on every bind so listeners on recycled views index the current row.
			deptViewHolder.position = position;
			if (searchMode) {

				// Reads the search-expanded flag set by DeptItemClickListener's search branch,
				// leaving the normal expanded flag alone.
				if (data.isSearchExpanded()) {
					deptViewHolder.headImage
							.setImageResource(R.drawable.ic_collapse);
					deptViewHolder.nameText
							.setTextColor(context.getResources().getColor(
									R.color.system_blue));
				} else {
					deptViewHolder.nameText
							.setTextColor(context.getResources().getColor(
									R.color.black));
					deptViewHolder.headImage
							.setImageResource(R.drawable.ic_expand);
				}
				// Any searchLevel other than "3" or "2", null included, falls back to ic_star_0.
				if ("3".equals(departmentData.getSearchLevel())) {
					deptViewHolder.levelImage
							.setImageResource(R.drawable.ic_star_2);
				} else if ("2".equals(departmentData.getSearchLevel())) {
					deptViewHolder.levelImage
							.setImageResource(R.drawable.ic_star_1);
				} else {
					deptViewHolder.levelImage
							.setImageResource(R.drawable.ic_star_0);
				}
				if ("1".equals(departmentData.getDeptType())) {// 如果是部门
					if (departmentData.isSearchExpanded()) {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_dep_on);
					} else {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_dep);
					}
				} else if ("2".equals(departmentData.getDeptType())) { // 如果是分组
					if (departmentData.isSearchExpanded()) {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_pro_on);
					} else {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_pro);
					}
				}
			} else {
				if (data.isExpanded()) {
					deptViewHolder.nameText
							.setTextColor(context.getResources().getColor(
									R.color.system_blue));
					deptViewHolder.headImage
							.setImageResource(R.drawable.ic_collapse);
				} else {
					deptViewHolder.nameText.setTextColor(context.getResources()
							.getColor(R.color.black));
					deptViewHolder.headImage
							.setImageResource(R.drawable.ic_expand);
				}
				deptViewHolder.levelImage
						.setImageResource(R.drawable.ic_star_0);

				if ("1".equals(departmentData.getDeptType())) {// 如果是部门
					if (departmentData.isExpanded()) {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_dep_on);
					} else {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_dep);
					}
				} else if ("2".equals(departmentData.getDeptType())) { // 如果是分组
					if (departmentData.isExpanded()) {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_pro_on);
					} else {
						deptViewHolder.infoImage
								.setImageResource(R.drawable.ic_find_expert_pro);
					}
				}
			}

			// Row clicks expand or collapse; taps on infoImage open the department info screen.
			view.setOnClickListener(itemClickListener);
			deptViewHolder.infoImage
					.setOnClickListener(new DeptInfoClickListener(this));

		} else if (data instanceof MemberData) {
			MemberViewHolder memberViewHolder;
			if (view == null || !(view.getTag() instanceof MemberViewHolder)) {
				view = inflater.inflate(R.layout.y_search_lv_item, null);
				memberViewHolder = new MemberViewHolder();
				memberViewHolder.checkImage = (ImageView) view
						.findViewById(R.id.addgroup_chooser);
				memberViewHolder.headImage = (ImageView) view
						.findViewById(R.id.search_head);
				memberViewHolder.onlineImage = (ImageView) view
						.findViewById(R.id.search_head_online);
				memberViewHolder.nameText = (TextView) view
						.findViewById(R.id.search_name);
				memberViewHolder.positionText = (TextView) view
						.findViewById(R.id.search_position);
				memberViewHolder.deptText = (TextView) view
						.findViewById(R.id.search_dep);
				memberViewHolder.indentImage = (ImageView) view
						.findViewById(R.id.search_blank_image);
				memberViewHolder.levelImage = (ImageView) view
						.findViewById(R.id.pro_search_level_image);
				memberViewHolder.icrImage = (ImageView) view
						.findViewById(R.id.iv_expert_icr);
				memberViewHolder.deptInfoImage = (ImageView) view
						.findViewById(R.id.iv_dept_inf);
				// Set once at inflation: MemberInfoClickListener finds the holder through the head
				// image's grandparent, so the listener stays valid when the view is recycled.
				memberViewHolder.headImage
						.setOnClickListener(new MemberInfoClickListener(this));
				view.setTag(memberViewHolder);
			} else {
				memberViewHolder = (MemberViewHolder) view.getTag();
			}
			memberViewHolder.position = position;
			MemberData memberData = (MemberData) data;
			String userName = memberData.getName();
			// The mobile is the member's key for selection, for the head bitmap and for the online
			// lookup.
			String userId = memberData.getMobile();
			// Rows without a mobile show only the name, department and default head image, then
			// return early.
			if (StringUtils2.isNullOrEmpty(userId)) {
				memberViewHolder.nameText.setText(userName);
				memberViewHolder.deptText.setText(memberData.getDeptname());
				memberViewHolder.positionText.setText("");
				memberViewHolder.headImage.setImageResource(R.drawable.qmen);
				memberViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_off_normal);
				return view;
			}

			// Empty department names and positions are written as empty text so that no earlier
			// row's text remains.
			if (StringUtils2.isNullOrEmpty(memberData.getDeptname())) {
				memberViewHolder.deptText.setText("");
			} else {
				memberViewHolder.deptText.setText(memberData.getDeptname());
			}
			memberViewHolder.positionText.setVisibility(View.VISIBLE);
			if (StringUtils2.isNullOrEmpty(memberData.getPosition())) {
				memberViewHolder.positionText.setText("");
			} else {
				memberViewHolder.positionText.setText(memberData.getPosition());
			}
			if (SelectionManager.getInstance().isSelected(userId)) {
				memberViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_on_normal);
			} else {
				memberViewHolder.checkImage
						.setImageResource(R.drawable.btn_check_off_normal);
			}
			// Members indent by widening the blank image to indentPx per level, so level 0 gives
			// width 0.
			if (memberData.getLevel() >= 0 && indentPx > 0) {
				memberViewHolder.indentImage.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) memberViewHolder.indentImage
						.getLayoutParams();
				layoutParams.width = indentPx * memberData.getLevel();
				memberViewHolder.indentImage.setLayoutParams(layoutParams);
			}
			memberViewHolder.nameText.setText(userName);
			// Falls back to the default head image when no bitmap is available for this mobile.
			Bitmap bitmap = HeadBitmapData.getInstance()
					.loadHeadBitmapWithoutCheckUpdate(userId);
			if (bitmap != null) {
				memberViewHolder.headImage.setImageBitmap(bitmap);
			} else {
				memberViewHolder.headImage.setImageResource(R.drawable.qmen);
			}
			if (onlineMap.containsKey(((MemberData) data).getMobile())) {
				memberViewHolder.onlineImage.setVisibility(View.VISIBLE);
			} else {
				memberViewHolder.onlineImage.setVisibility(View.GONE);
			}

			if ("1".equals(memberData.getIsDeptInterface())) {
				memberViewHolder.deptInfoImage.setVisibility(View.VISIBLE);
			} else {
				memberViewHolder.deptInfoImage.setVisibility(View.GONE);
			}

			// Icr "0"–"5" map to ic_icr_0, 2, 4, 6, 8, 10; any other value, empty included, hides
			// the badge.
			if (!StringUtils2.isNullOrEmpty(memberData.getIcr())) {

				memberViewHolder.icrImage.setVisibility(View.VISIBLE);
				if ("0".equals(memberData.getIcr())) {
					memberViewHolder.icrImage
							.setImageResource(R.drawable.ic_icr_0);
				} else if ("1".equals(memberData.getIcr())) {
					memberViewHolder.icrImage
							.setImageResource(R.drawable.ic_icr_2);
				} else if ("2".equals(memberData.getIcr())) {
					memberViewHolder.icrImage
							.setImageResource(R.drawable.ic_icr_4);
				} else if ("3".equals(memberData.getIcr())) {
					memberViewHolder.icrImage
							.setImageResource(R.drawable.ic_icr_6);
				} else if ("4".equals(memberData.getIcr())) {
					memberViewHolder.icrImage
							.setImageResource(R.drawable.ic_icr_8);
				} else if ("5".equals(memberData.getIcr())) {
					memberViewHolder.icrImage
							.setImageResource(R.drawable.ic_icr_10);
				} else {
					memberViewHolder.icrImage.setVisibility(View.GONE);
				}
			} else {
				memberViewHolder.icrImage.setVisibility(View.GONE);
			}
			// Stars show search rank only in search mode; the other mode always shows ic_star_0.
			if (searchMode) {// 如果是在查找专家界面显示

				if ("3".equals(memberData.getSearchLevel())) {
					memberViewHolder.levelImage
							.setImageResource(R.drawable.ic_star_2);
				} else if ("2".equals(memberData.getSearchLevel())) {
					memberViewHolder.levelImage
							.setImageResource(R.drawable.ic_star_1);
				} else {
					memberViewHolder.levelImage
							.setImageResource(R.drawable.ic_star_0);
				}
			} else {// 如果是在选人界面显示
				memberViewHolder.levelImage
						.setImageResource(R.drawable.ic_star_0);
			}

			// Tapping a member row that has a mobile toggles its selection through a new
			// MemberCheckListener set on each bind.
			view.setOnClickListener(new MemberCheckListener(this));
		} else if (data instanceof DeptUserTreeData) {
			ExpandViewHolder expandViewHolder;
			if (view == null || !(view.getTag() instanceof ExpandViewHolder)) {
				view = inflater.inflate(
						R.layout.y_activity_department_expand_item,
						null);
				expandViewHolder = new ExpandViewHolder();
				expandViewHolder.nameText = (TextView) view
						.findViewById(R.id.expand_name);
				expandViewHolder.iconImage = (ImageView) view
						.findViewById(R.id.expand_image);
				// Set once when the view is inflated; rebinds keep it.
				view.setOnClickListener(new DeptExpandListener(this));
				view.setTag(expandViewHolder);
			} else {
				expandViewHolder = (ExpandViewHolder) view.getTag();
			}
			// The label and icon are set on every bind, so a recycled placeholder row shows
			// its current row.
			if (data.isHidePro()) {// 如果隐藏了分组
				if (data.isSearchExpanded()) {
					expandViewHolder.nameText
							.setText(R.string.find_expert_collapse_pro);
					expandViewHolder.iconImage.setImageResource(R.drawable.ic_collapse);
				} else {
					expandViewHolder.nameText
							.setText(R.string.find_expert_expand_pro);
					expandViewHolder.iconImage.setImageResource(R.drawable.ic_expand);
				}
			} else if (data.isHideMem()) {
				if (data.isSearchExpanded()) {
					expandViewHolder.nameText
							.setText(R.string.find_expert_collapse_mem);
					expandViewHolder.iconImage.setImageResource(R.drawable.ic_collapse);
				} else {
					expandViewHolder.nameText
							.setText(R.string.find_expert_expand_mem);
					expandViewHolder.iconImage.setImageResource(R.drawable.ic_expand);
				}
			}

			// Refreshed on every bind, so a recycled row holds its current position.
			expandViewHolder.level = position;

		} else {
			// Reached only for a null element, since every non-null element of items is a
			// DeptUserTreeData.
			view = null;
		}

		return view;
	}

	/**
	 * Kept in a department row's tag; position points into items and is rewritten on each bind.
	 */
	final class DeptViewHolder {
		int position;
		TextView nameText;
		ImageView headImage;
		ImageView infoImage;
		ImageView indentImage;
		ImageView levelImage;
		ImageView checkImage;
	}

	/**
	 * Found by MemberCheckListener through the row tag and by MemberInfoClickListener through the
	 * head image's grandparent.
	 */
	final class MemberViewHolder {
		int position;
		ImageView checkImage;
		ImageView headImage;
		ImageView onlineImage;
		ImageView indentImage;
		ImageView levelImage;
		ImageView icrImage;
		ImageView deptInfoImage;
		TextView nameText;
		TextView positionText;
		TextView deptText;
	}

	final class ExpandViewHolder {
		ImageView iconImage;
		TextView nameText;
		int level;
	}
}
