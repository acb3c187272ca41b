/*
 * Turns integer message codes into UI work for the expert finder. 1001 to 1003 fill the three list
 * pages from data the activity has already loaded. 1004 to 1006, 1019 and 1021 show toasts, and
 * 1009 to 1014 switch panels, tab colours and the title icon. 1018, 1020 and 1021 drive the expert
 * tree and status refresh. The 3000-range codes keep the selected-contact bar and its size limit.
 * The handler holds only a reference to the activity and reads and changes it through the
 * activity's accessors, so data must be stored there before its code is posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralreno.oncon.activity.FindExpertActivity;
import com.ralreno.oncon.app.im.contact.ChooserSelectedListView;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.yiwen_expert.R;

public final class FindExpertHandler extends Handler {
    /**
     * The one activity whose views and data every case works on; set once in the constructor.
     */
    private FindExpertActivity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on the UI thread for the view changes below to be legal.
     */
    public FindExpertHandler(FindExpertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // First page: the list is filled and shown only when the member list is non-null and
            // tips are shown; with tips shown and no data it toasts, and with tips hidden it does
            // neither.
            case 1001:
                if (FindExpertActivity.getDepartmentMembers(this.activity) != null && FindExpertActivity.isTipsShown(this.activity)) {
                    if (FindExpertActivity.getPlaceholder(this.activity) != null) {
                        FindExpertActivity.getPlaceholder(this.activity).setItems(FindExpertActivity.getDepartmentMembers(this.activity));
                        FindExpertActivity.getPlaceholder(this.activity).notifyDataSetChanged();
                    }
                    // Only a GONE list is switched to VISIBLE; any other visibility is left as it
                    // is.
                    if (FindExpertActivity.getListViewOne(this.activity).getVisibility() == View.GONE) {
                        FindExpertActivity.getListViewOne(this.activity).setVisibility(View.VISIBLE);
                    }
                } else if (FindExpertActivity.isTipsShown(this.activity)) {
                    Toast.makeText(this.activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // Reached from every branch of this case, whether or not data came back.
                FindExpertActivity.handleRefreshStart(this.activity);
                return;
            case 1002:
                // Second page: same pattern as 1001 but without the tips condition, so missing
                // data always gives the toast.
                if (FindExpertActivity.getDepartments(this.activity) != null) {
                    if (FindExpertActivity.getPlaceholderTwo(this.activity) != null) {
                        FindExpertActivity.getPlaceholderTwo(this.activity).setItems(FindExpertActivity.getExpertMembers(this.activity));
                        FindExpertActivity.getPlaceholderTwo(this.activity).notifyDataSetChanged();
                    }
                    if (FindExpertActivity.getListViewTwo(this.activity).getVisibility() == View.GONE) {
                        FindExpertActivity.getListViewTwo(this.activity).setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this.activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                FindExpertActivity.handleRefreshStart(this.activity);
                return;
            case 1003:
                if (FindExpertActivity.getExpertDepartments(this.activity) != null) {
                    // The department tree adapter is built on the first 1003 with data present and
                    // reused after that. Both paths give it the tree data plus the
                    // id-to-child-department and id-to-member maps. Only the creating path
                    // attaches it to the third list; the reuse path just refreshes it.
                    if (FindExpertActivity.getDeptAdapter(this.activity) == null) {
                        FindExpertActivity.setDeptAdapter(this.activity, new DeptMemberAdapter(this.activity, FindExpertActivity.getTreeData(this.activity), null, Boolean.valueOf(false), 0, 5, FindExpertActivity.getUiHandler(this.activity)));
                        FindExpertActivity.getDeptAdapter(this.activity).setDepartmentMap(FindExpertActivity.getDeptIdToChildDepts(this.activity));
                        FindExpertActivity.getDeptAdapter(this.activity).setMemberMap(FindExpertActivity.getDeptIdToMembers(this.activity));
                        FindExpertActivity.getListViewThree(this.activity).setAdapter(FindExpertActivity.getDeptAdapter(this.activity));
                    } else {
                        FindExpertActivity.getDeptAdapter(this.activity).setItems(FindExpertActivity.getTreeData(this.activity));
                        FindExpertActivity.getDeptAdapter(this.activity).setDepartmentMap(FindExpertActivity.getDeptIdToChildDepts(this.activity));
                        FindExpertActivity.getDeptAdapter(this.activity).setMemberMap(FindExpertActivity.getDeptIdToMembers(this.activity));
                        FindExpertActivity.getDeptAdapter(this.activity).notifyDataSetChanged();
                    }
                    if (FindExpertActivity.getListViewThree(this.activity).getVisibility() == View.GONE) {
                        FindExpertActivity.getListViewThree(this.activity).setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this.activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                FindExpertActivity.handleRefreshStart(this.activity);
                return;
            // Codes 1004, 1005 and 1006 all show the same fixed toast text through the activity's
            // helper.
            case 1004:
                this.activity.showToastText("暂无数据");
                return;
            case 1005:
                this.activity.showToastText("暂无数据");
                return;
            case 1006:
                this.activity.showToastText("暂无数据");
                return;
            case 1007:
                // Refreshes the second and third pages by queuing 1002 and then 1003, which run in
                // that order after this message returns.
                FindExpertActivity.getUiHandler(this.activity).sendEmptyMessage(1002);
                FindExpertActivity.getUiHandler(this.activity).sendEmptyMessage(1003);
                return;
            case 1008:
                // The progress dialog is closed before the result is checked, so it also goes away
                // on failure.
                this.activity.dismissProgress();
                String result = (String) msg.obj;
                // An empty or null result string shows the create-group failure toast; a non-empty
                // one is passed on to syncGroupMembers.
                if ("".equals(result) || result == null) {
                    StringUtils2.makeResultToast(this.activity, this.activity.getString(R.string.y_create_group_fail), 49, 0, 15, 0).show();
                    return;
                } else {
                    FindExpertActivity.syncGroupMembers(this.activity, result);
                    return;
                }
            case 1009:
                // 1009 hides the tips layout and shows the pager, and 1010 does the reverse, so
                // after either code only one of the two is visible.
                FindExpertActivity.getTipsLayout(this.activity).setVisibility(View.GONE);
                FindExpertActivity.getViewPager(this.activity).setVisibility(View.VISIBLE);
                return;
            case 1010:
                FindExpertActivity.getTipsLayout(this.activity).setVisibility(View.VISIBLE);
                FindExpertActivity.getViewPager(this.activity).setVisibility(View.GONE);
                return;
            case 1011:
                // 1011, 1012 and 1013 each highlight one tab: the chosen tab gets the
                // findexpert_pager colour and the other two turn black.
                FindExpertActivity.getTabTextOne(this.activity).setTextColor(this.activity.getResources().getColor(R.color.findexpert_pager));
                FindExpertActivity.getTabTextTwo(this.activity).setTextColor(this.activity.getResources().getColor(R.color.black));
                FindExpertActivity.getTabTextThree(this.activity).setTextColor(this.activity.getResources().getColor(R.color.black));
                return;
            case 1012:
                FindExpertActivity.getTabTextTwo(this.activity).setTextColor(this.activity.getResources().getColor(R.color.findexpert_pager));
                FindExpertActivity.getTabTextOne(this.activity).setTextColor(this.activity.getResources().getColor(R.color.black));
                FindExpertActivity.getTabTextThree(this.activity).setTextColor(this.activity.getResources().getColor(R.color.black));
                return;
            case 1013:
                FindExpertActivity.getTabTextThree(this.activity).setTextColor(this.activity.getResources().getColor(R.color.findexpert_pager));
                FindExpertActivity.getTabTextOne(this.activity).setTextColor(this.activity.getResources().getColor(R.color.black));
                FindExpertActivity.getTabTextTwo(this.activity).setTextColor(this.activity.getResources().getColor(R.color.black));
                return;
            case 1014:
                // Sets the title's right icon; the group pick listener posts this code after a
                // group is chosen.
                FindExpertActivity.getTitleView(this.activity).setRightIcon(R.drawable.findexpert_right);
                return;
            case 1018:
                FindExpertActivity.requestExpertTree(this.activity, false);
                return;
            case 1019:
                this.activity.showToastText("获取专家列表失败");
                return;
            case 1020:
                // An arg1 of 1 also fetches members for the account's bound phone number, and any
                // other value skips that. Either way a refresh is marked pending and the sync
                // thread is started.
                if (msg.arg1 == 1) {
                    FindExpertActivity.fetchMembersFor(this.activity, AccountData.getInstance().getBindphonenumber(), Boolean.valueOf(false));
                }
                FindExpertActivity.setPendingRefresh(this.activity, true);
                FindExpertActivity.startSyncThread(this.activity);
                return;
            case 1021:
                // After the failure toast it takes the same follow-up as 1020, so the sync thread
                // starts even when the online status request failed.
                this.activity.showToastText("获取专家在线状态失败");
                FindExpertActivity.setPendingRefresh(this.activity, true);
                FindExpertActivity.startSyncThread(this.activity);
                return;
            case 3009:
                // Adds a tapped contact to the selected bar: pid is the mobile number of a
                // FriendData or MemberData item and stays empty for any other object.
                FindExpertActivity.getSelectedContactList(this.activity).setVisibility(View.VISIBLE);
                Object item = msg.obj;
                String pid = "";
                if (item instanceof FriendData) {
                    pid = ((FriendData) item).getMobile();
                } else if (item instanceof MemberData) {
                    pid = ((MemberData) item).getMobile();
                }
                // At or above defaultPageSize selections nothing is added. The limit toast appears
                // only while the data-loaded flag is false, and setting that flag stops repeats.
                // With a limit of 10 and 10 selected, an eleventh tap is refused and toasts at
                // most once.
                if (SelectionManager.getInstance().getSelected().size() >= FindExpertActivity.defaultPageSize) {
                    if (!FindExpertActivity.isDataLoaded(this.activity)) {
                        String msgstr = this.activity.getResources().getString(R.string.message_limit_people, new Object[]{Integer.valueOf(FindExpertActivity.defaultPageSize)});
                        FindExpertActivity.markDataLoaded(this.activity, true);
                        this.activity.showToastText(msgstr);
                        return;
                    }
                    return;
                }
                String pname = new ContactNameResolver(this.activity).getDisplayName(pid);
                ChooserSelectedListView selectedContactList = FindExpertActivity.getSelectedContactList(this.activity);
                // Falls back to the selected item's phone number when no display name is found.
                if (StringUtils2.isNullOrEmpty(pname)) {
                    pname = pid;
                }
                FindExpertActivity.getSearchAdapter(this.activity);
                selectedContactList.addSelectedItem(pid, pname, item);
                // Sets the list adapter as the listener, then the department adapter.
                FindExpertActivity.getSelectedContactList(this.activity).setListener(FindExpertActivity.getPlaceholderTwo(this.activity));
                FindExpertActivity.getSelectedContactList(this.activity).setAdapter(FindExpertActivity.getDeptAdapter(this.activity));
                return;
            case 3010:
                // Removes the entry whose id is msg.obj, giving the search adapter to the removal,
                // then attaches the same listener and adapter as 3009 does.
                FindExpertActivity.getSelectedContactList(this.activity).removeSelectedItem((String) msg.obj, FindExpertActivity.getSearchAdapter(this.activity));
                FindExpertActivity.getSelectedContactList(this.activity).setListener(FindExpertActivity.getPlaceholderTwo(this.activity));
                FindExpertActivity.getSelectedContactList(this.activity).setAdapter(FindExpertActivity.getDeptAdapter(this.activity));
                // The bar is hidden once the shared selection count reaches zero and stays visible
                // otherwise.
                if (SelectionManager.getInstance().count() == 0) {
                    FindExpertActivity.getSelectedContactList(this.activity).setVisibility(View.GONE);
                    return;
                }
                return;
            case 3026:
                // Opens the activity's managed dialog with id 1.
                this.activity.showDialog(1);
                return;
            case 3029:
                // Same limit message as 3009 but without the once-only flag, so it shows on every
                // 3029.
                String msgstr2 = this.activity.getResources().getString(R.string.message_limit_people, new Object[]{Integer.valueOf(FindExpertActivity.defaultPageSize)});
                this.activity.showToastText(msgstr2);
                return;
            case 3030:
                // Redraws the department and search lists; either adapter may not exist yet and is
                // then skipped.
                if (FindExpertActivity.getDeptAdapter(this.activity) != null) {
                    FindExpertActivity.getDeptAdapter(this.activity).notifyDataSetChanged();
                }
                if (FindExpertActivity.getSearchAdapter(this.activity) != null) {
                    FindExpertActivity.getSearchAdapter(this.activity).notifyDataSetChanged();
                    return;
                }
                return;
            case 9999:
                // Closes the progress dialog only when it exists and is showing; the invite task
                // posts this code after opening the group chat.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                    return;
                }
                return;
            // Codes with no case, such as 1015 to 1017, are ignored.
            default:
                return;
        }
    }
}
