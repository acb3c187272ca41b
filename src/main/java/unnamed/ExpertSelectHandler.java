/*
 * Message dispatcher for SelectExpertActivity. Loaders, adapters and listeners post message codes
 * here, and each case updates the activity's views, adapters or selection state. 1000 and 1001
 * bind the department tree or the expert list into the pull-to-refresh list, or only refresh the
 * search adapter while search is visible. 1018, 1020 and 1021 mark loading done and start the next
 * load. 1023 and 1024 set the shared expertAbsent flag and re-post 1009 or 1010 to swap the list
 * and tips views. 3009 and 3010 add to and remove from the selected-items strip.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralreno.oncon.activity.SelectExpertActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;

/**
 * Built with the no-argument Handler constructor, so it runs messages on the Looper of the thread
 * that creates it.
 */
public final class ExpertSelectHandler extends Handler{
	private SelectExpertActivity activity;
	public ExpertSelectHandler(SelectExpertActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
    public final void handleMessage(Message msg) { 
        switch (msg.what) {
	        // Closes the screen with result code 0, the value of Activity.RESULT_CANCELED.
	        case 1022:
	        	activity.setResult(0);
	        	activity.finish();
	        	break;
	        // 1009 and 1010 are opposites: one shows the list and hides the tips, the other does
	        // the reverse.
	        case 1009:
	        	SelectExpertActivity.getTipsLayout(activity).setVisibility(View.GONE);
	        	SelectExpertActivity.getPullRefreshList(activity).setVisibility(View.VISIBLE);
	        	break;
	        case 1010:
	        	SelectExpertActivity.getTipsLayout(activity).setVisibility(View.VISIBLE);
	        	SelectExpertActivity.getPullRefreshList(activity).setVisibility(View.GONE);
	        	break;
			// Posted after an expert list is stored: mark the data loaded, reload from local
			// storage, then fetch the department tree.
			case 1018:
				SelectExpertActivity.setLoaded(activity, true);
				SelectExpertActivity.startLoadLocalData(activity);
				SelectExpertActivity.startFetchDeptTree(activity);
				break;
			// Department-tree data is ready. While the search layout is hidden, DeptMemberAdapter
			// is built on the first message and only has its items and maps swapped later. While
			// search is shown, only the search adapter's selected-id map is refreshed.
			case 1000:
				if(SelectExpertActivity.getSearchLayout(activity).getVisibility()==View.GONE){
					SelectExpertActivity.onLoadFinished(activity);
					// With null tree items nothing is bound and onRefreshComplete is not called.
					if (SelectExpertActivity.getTreeItems(activity) != null) {
						if (SelectExpertActivity.getDepartmentAdapter(activity) == null) {
							SelectExpertActivity.setDepartmentAdapter(activity, new DeptMemberAdapter(activity, SelectExpertActivity.getTreeItems(activity),
									SelectExpertActivity.getSelectedIds(activity), false, activity.selectMode,SelectExpertActivity.getSelectNum(activity),SelectExpertActivity.getHandler(activity)));
							SelectExpertActivity.getDepartmentAdapter(activity).setDepartmentMap(SelectExpertActivity.getSubDepartments(activity));
							SelectExpertActivity.getDepartmentAdapter(activity).setMemberMap(SelectExpertActivity.getDepartmentMembers(activity));
							SelectExpertActivity.getPullRefreshList(activity).setAdapter(SelectExpertActivity.getDepartmentAdapter(activity));
						} else {
							SelectExpertActivity.getDepartmentAdapter(activity).setItems(SelectExpertActivity.getTreeItems(activity));
							SelectExpertActivity.getDepartmentAdapter(activity).setDepartmentMap(SelectExpertActivity.getSubDepartments(activity));
							SelectExpertActivity.getDepartmentAdapter(activity).setMemberMap(SelectExpertActivity.getDepartmentMembers(activity));
							SelectExpertActivity.getDepartmentAdapter(activity).notifyDataSetChanged();
						}
						if (SelectExpertActivity.getPullRefreshList(activity).getVisibility() == View.GONE) {
							SelectExpertActivity.getPullRefreshList(activity).setVisibility(View.VISIBLE);
						}
						// Ends the pull-to-refresh spinner once data is bound.
						SelectExpertActivity.getPullRefreshList(activity).onRefreshComplete();
					}
				}else{
					if(SelectExpertActivity.getSearchDepartmentAdapter(activity)!=null && SelectExpertActivity.getSelectedIds(activity)!=null){
						SelectExpertActivity.getSearchDepartmentAdapter(activity).setOnlineMap(SelectExpertActivity.getSelectedIds(activity));
						SelectExpertActivity.getSearchDepartmentAdapter(activity).notifyDataSetChanged();
					}
				}
				break;
		    // Dismisses only when the dialog exists and is showing, so repeated 9999 messages do
		    // nothing extra.
		    case 9999:
				if(activity.progressDialog != null && activity.progressDialog.isShowing()){
					activity.progressDialog.dismiss();
				}
				break;
			// Sets the application-wide flag, then queues 1010, which runs later in the queue
			// rather than inline.
			case 1024:
				MyApplication.expertAbsent = true;
				SelectExpertActivity.getHandler(activity).sendEmptyMessage(1010);
				break;
			// Clears the flag and queues 1009, then reloads right away, so the reload starts
			// before 1009 is handled.
			case 1023:
				MyApplication.expertAbsent = false;
				SelectExpertActivity.getHandler(activity).sendEmptyMessage(1009);
				SelectExpertActivity.reloadData(activity);
				break;
		    // Marks loading done and uses isForwardDepart to choose between fetching the default
		    // group and loading local data.
		    case 1020:
		    	SelectExpertActivity.setLoaded(activity, true);
				if(SelectExpertActivity.isForwardDepart(activity)){//如果直接转发到部门
					SelectExpertActivity.startFetchDepartmentData(activity,SelectExpertActivity.getDefaultDepgroupId(activity));
		    	}else{
		    		SelectExpertActivity.startLoadLocalData(activity);
		    	}
		    	break;
		    case 1019:
		    	activity.showToastText("获取专家列表失败");
		    	break;
		    // An online-status failure still shows a toast and falls back to loading local data.
		    case 1021:
		    	activity.showToastText("获取专家在线状态失败");
		    	SelectExpertActivity.setLoaded(activity, true);
		    	SelectExpertActivity.startLoadLocalData(activity);
		    	break;
			// Posted when a department group is picked from the popup, to reset the title's right
			// icon.
			case 1014:
				SelectExpertActivity.getTitleView(activity).setRightIcon(com.ralreno.yiwen_expert.R.drawable.findexpert_right);
				break;
		    // Opens the activity's managed dialog with id 1.
		    case 3026:
		    	activity.showDialog(1);
		    	break;
			// Fills the limit string with getSelectNum, e.g. a limit of 5 puts 5 into its
			// placeholder.
			case 3029:
				String str=activity.getResources().getString(com.ralreno.yiwen_expert.R.string.message_limit_people, SelectExpertActivity.getSelectNum(activity));
				activity.showToastText(str);
				break;
			// Adds one picked item to the selected strip. msg.obj may be a FriendData, MemberData
			// or DepartmentData; any other type leaves id and name empty. msg.arg1 carries the
			// select type and is stored on the activity.
			case 3009:
				SelectExpertActivity.getSelectedListView(activity).setVisibility(View.VISIBLE);
				Object ocj = msg.obj;
		 		String id = "", name = "";
		 		if (ocj instanceof FriendData) {
		 			id = ((FriendData)ocj).getMobile();
		 			name = ((FriendData)ocj).getContactName();
		 		}
		 		else if (ocj instanceof MemberData) {
		 			id = ((MemberData)ocj).getMobile();
		 			name = ((MemberData)ocj).getName();
		 		}
		 		else if (ocj instanceof DepartmentData) {
		 			id = ((DepartmentData)ocj).getDeptid();
		 			name = ((DepartmentData)ocj).getDeptname();
		 		}
		 		
		 		activity.selectType = msg.arg1;
		 		// For select types other than 1, the name is replaced with ContactNameResolver's
		 		// display name for the id.
		 		if (activity.selectType != 1)
		 			name = new ContactNameResolver(activity).getDisplayName(id);
				// Adds only while under the limit: with limit 5 and 4 selected the item is added,
				// with 5 selected it is not.
				if(SelectionManager.getInstance().getSelected().size()<SelectExpertActivity.getSelectNum(activity)){
					// An empty name falls back to the account's bound phone number.
					SelectExpertActivity.getSelectedListView(activity).addSelectedItem(id, StringUtils2.isNullOrEmpty(name)?AccountData.getInstance().getBindphonenumber():name, ocj);
					SelectExpertActivity.getSelectedListView(activity).setListener(SelectExpertActivity.getMemberAdapter(activity));
					SelectExpertActivity.getSelectedListView(activity).setAdapter(SelectExpertActivity.getDepartmentAdapter(activity));
				}else if(!SelectExpertActivity.isInitialized(activity)) {
					SelectExpertActivity.setInitialized(activity, true);
					String str1=activity.getResources().getString(com.ralreno.yiwen_expert.R.string.message_limit_people, SelectExpertActivity.getSelectNum(activity));
					activity.showToastText(str1);
				}
				break;
			case 3010:
				// msg.obj must be a String holding the item's mobile, or this cast throws.
				String mobile = (String) msg.obj;
				SelectExpertActivity.getSelectedListView(activity).removeSelectedItem(mobile,SelectExpertActivity.getSearchDepartmentAdapter(activity));
				SelectExpertActivity.getSelectedListView(activity).setListener(SelectExpertActivity.getMemberAdapter(activity));
				SelectExpertActivity.getSelectedListView(activity).setAdapter(SelectExpertActivity.getDepartmentAdapter(activity));
				// Hides the strip once the shared selection is empty.
				if(SelectionManager.getInstance().count()==0 ){
					SelectExpertActivity.getSelectedListView(activity).setVisibility(View.GONE);
				}
					break;
			// Refreshes whichever of the two adapters already exist.
			case 3030:
				if (SelectExpertActivity.getDepartmentAdapter(activity) != null)
					SelectExpertActivity.getDepartmentAdapter(activity).notifyDataSetChanged();
				if (SelectExpertActivity.getSearchDepartmentAdapter(activity) != null)
					SelectExpertActivity.getSearchDepartmentAdapter(activity).notifyDataSetChanged();
				break;
			// All three codes show the same no-data toast.
			case 1004:
			case 1005:
			case 1006:
				activity.showToastText("暂无数据");
				break;
			// Mirrors 1000 for the flat expert list: ContactListAdapter is built once and has its
			// items swapped on later messages. While searching, only the search adapter's selected
			// map is updated.
			case 1001:
				if(SelectExpertActivity.getSearchLayout(activity).getVisibility()==View.GONE){
					SelectExpertActivity.onLoadFinished(activity);
					if (SelectExpertActivity.getExpertMembers(activity) != null) {
						if (SelectExpertActivity.getMemberAdapter(activity) == null) {
							SelectExpertActivity.setMemberAdapter(activity, new ContactListAdapter(activity, SelectExpertActivity.getExpertMembers(activity),
									SelectExpertActivity.getSelectedIds(activity),SelectExpertActivity.getHandler(activity),SelectExpertActivity.getSelectNum(activity),true));
							SelectExpertActivity.getPullRefreshList(activity).setAdapter(SelectExpertActivity.getMemberAdapter(activity));
						} else {
							SelectExpertActivity.getMemberAdapter(activity).setItems(SelectExpertActivity.getExpertMembers(activity));
							SelectExpertActivity.getMemberAdapter(activity).notifyDataSetChanged();
						}
						if (SelectExpertActivity.getPullRefreshList(activity).getVisibility() == View.GONE) {
							SelectExpertActivity.getPullRefreshList(activity).setVisibility(View.VISIBLE);
						}
						SelectExpertActivity.getPullRefreshList(activity).onRefreshComplete();
					}
				}else{
					if(SelectExpertActivity.getSearchDepartmentAdapter(activity)!=null && SelectExpertActivity.getSelectedIds(activity)!=null){
						SelectExpertActivity.getSearchDepartmentAdapter(activity).setOnlineMap(SelectExpertActivity.getSelectedIds(activity));
						SelectExpertActivity.getSearchDepartmentAdapter(activity).notifyDataSetChanged();
					}
				}
				break;
		}
	}
}
