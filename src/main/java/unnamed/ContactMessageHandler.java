/*
 * Applies messages posted to the contact picker's Handler to the activity's views and state,
 * choosing the action by the message's what value. Some codes add entries to or remove them from
 * the chooser list; one of them adds only while the SelectionManager holds fewer contacts than the
 * page size. Other codes set the title's right-hand text, refresh the group list, dismiss the
 * progress dialog, show toasts or act on a recommend result. Codes with no case are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.yiwen_expert.R;

public final class ContactMessageHandler extends Handler
{
    /**
     * Activity whose public fields (adapters, progress dialog, title view, group list and count)
     * and static accessors the cases read or change.
     */
    private ContactMsgCenterActivity activity;
    
    public ContactMessageHandler(ContactMsgCenterActivity contactMsgCenterActivity)
    {
        super();
        this.activity = contactMsgCenterActivity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 3008:
                // 设置好友适配器
                ContactMsgCenterActivity.getFriendListView(activity).setAdapter(activity.friendAdapter);
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                {
                    activity.progressDialog.dismiss();
                }
                break;
            case 3003:
            {
                // The chooser id is the mobile for friends and members and the department id for
                // departments. Any other object keeps both id and name as empty strings and is
                // still added.
                Object obj = msg.obj;
                String id = "";
                String nodeName = "";
                if (obj instanceof FriendData)
                {
                    id = ((FriendData) obj).getMobile();
                    nodeName = ((FriendData) obj).getContactName();
                }
                else if (obj instanceof MemberData)
                {
                    id = ((MemberData) obj).getMobile();
                    nodeName = ((MemberData) obj).getName();
                }
                else if (obj instanceof DepartmentData)
                {
                    id = ((DepartmentData) obj).getDeptid();
                    nodeName = ((DepartmentData) obj).getDeptname();
                }
                
                // Unlike 3009, this adds the item without checking the page-size limit.
                ContactMsgCenterActivity.getChooserListView(activity).addSelectedItem(id, nodeName, obj);
            }
                break;
            case 3004:
            {
                // The payload is the id string to remove. Code 3004 refreshes through the friend
                // adapter and 3010 through the member adapter.
                String obj = (String) msg.obj;
                ContactMsgCenterActivity.getChooserListView(activity)
                        .removeSelectedItem(obj, activity.friendAdapter);
            }
                break;
            case 3010:
            {
                String obj = (String) msg.obj;
                ContactMsgCenterActivity.getChooserListView(activity)
                        .removeSelectedItem(obj, activity.memberAdapter);
            }
                break;
            
            case 3027:
                // Codes 3027 and 3028 switch the right-hand title text between the select-all and
                // cancel labels.
                activity.titleView.setRightTitleText(true, activity.getResources().getString(
                        R.string.all_chooser_contact));
                break;
            
            case 3028:
                activity.titleView.setRightTitleText(true, activity.getResources().getString(
                        R.string.cancal_chooser_contact));
                break;
            
            case 3029:
            {
                // The page size fills the placeholder in message_limit_people.
                String msgStr = activity.getResources().getString(
                        R.string.message_limit_people,
                        ContactMsgCenterActivity.getPageSize());
                
                activity.showToastText(msgStr);
                
            }
                break;
            
            case 3006:
                // Codes 3006 and 3007 both close the progress dialog, clear the chooser selection
                // and refresh whichever adapters exist. Code 3007 also shows a failure toast.
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                {
                    activity.progressDialog.dismiss();
                }
                
                ContactMsgCenterActivity.getChooserListView(activity).clearSelection();
                
                if (activity.friendAdapter != null)
                {
                    activity.friendAdapter.notifyDataSetChanged();
                }
                
                if (activity.memberAdapter != null)
                {
                    activity.memberAdapter.notifyDataSetChanged();
                }
                break;
            case 3009:
            {
                Object obj = msg.obj;
                String id = "";
                String nodeName = "";
                if (obj instanceof FriendData)
                {
                    id = ((FriendData) obj).getMobile();
                    nodeName = ((FriendData) obj).getContactName();
                }
                else if (obj instanceof MemberData)
                {
                    id = ((MemberData) obj).getMobile();
                    nodeName = ((MemberData) obj).getName();
                }
                else if (obj instanceof DepartmentData)
                {
                    id = ((DepartmentData) obj).getDeptid();
                    nodeName = ((DepartmentData) obj).getDeptname();
                }
                
                // 选择联系人个数少于pageSize，能够选
                if (SelectionManager.getInstance().getSelected().size() < ContactMsgCenterActivity.getPageSize())
                {
                    // An item is added only while fewer than pageSize are selected. With a page
                    // size of 5 and 4 already chosen, the fifth is added and a sixth attempt is
                    // refused.
                    ContactMsgCenterActivity.getChooserListView(activity).addSelectedItem(id, nodeName, obj);
                }
                else
                // 选择联系人个数已达到pageSize，提示不能继续选了
                {
                    // The ready flag keeps the limit toast from repeating: the first refused
                    // attempt sets the flag and shows the toast, and later refusals show nothing
                    // while it stays true.
                    if (!ContactMsgCenterActivity.isFlagReady(activity))
                    {
                        ContactMsgCenterActivity.setFlagReady(activity, true);
                        String msgStr = activity.getResources().getString(
                                R.string.message_limit_people,
                                ContactMsgCenterActivity.getPageSize());
                        activity.showToastText(msgStr);
                    }
                }
            }
                break;
            
            case 3013:
                // The group list is replaced in the activity even when there is no adapter. The
                // adapter is refreshed only when the group count changes, so a change that keeps
                // the same size is not shown.
                activity.groupInfos = MessageSessionManager.getInstance()
                        .getContactGroups();
                if (activity.groupListAdapter != null)
                {
                    if (activity.groupCount != activity.groupInfos.size())
                    {
                        activity.groupListAdapter.setGroups(activity.groupInfos);
                        activity.groupListAdapter.notifyDataSetChanged();
                        activity.groupCount = activity.groupInfos.size();
                    }
                }
                
                break;
            
            case 3025:
            {
                ApiResult result = (ApiResult) msg.obj;
                // Status "0" is treated as success, which clears the selection and closes the
                // picker. Any other status only shows the failure toast and keeps the selection.
                if ("0".equals(result.status))
                {
                    activity.showToast(R.string.recommend_success);
                    SelectionManager.getInstance().clearSelection();
                    activity.finish();
                }
                else
                {
                    activity.showToast(R.string.recommend_fail);
                }
            }
                
                break;
            
            case 3026:
                // Shows the activity's managed dialog with id 1.
                activity.showDialog(1);
                break;
            
            case 9999:
                // Only dismisses the progress dialog.
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                {
                    activity.progressDialog.dismiss();
                }
                
                break;
            
            case 3012: // 权限弹出框
                // Shows the no-invite permission toast.
                Toast.makeText(activity,
                        activity.getString(R.string.permission_no_invite),
                        Toast.LENGTH_SHORT).show();
                break;
            case 3007:
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "创建专家讨论组失败", Toast.LENGTH_SHORT)
                        .show();
                
                ContactMsgCenterActivity.getChooserListView(activity).clearSelection();
                if (activity.friendAdapter != null)
                {
                    activity.friendAdapter.notifyDataSetChanged();
                }
                
                if (activity.memberAdapter != null)
                {
                    activity.memberAdapter.notifyDataSetChanged();
                }
                break;
            
        }
        
    }
    
}
