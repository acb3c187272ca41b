/*
 * Acts on the confirm button of the contact picker. Each click reads the activity's launch type
 * and runs the matching action on the contacts held by the SelectionManager singleton. Depending
 * on the type, it does one of the following: shows a popup of follow-up actions; invites the
 * chosen numbers by a server request, by mail or through an SMS screen; opens a chat or
 * group-creation screen; or returns the chosen contacts as JSON through SelectContacts. Several
 * branches forward exactly one contact and show a toast when more are selected, and most branches
 * that open a screen finish the picker afterwards.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.ralreno.core.util.js.SelectContacts;
import com.ralreno.oncon.activity.CreateGroupActivity;
import com.ralreno.oncon.activity.SMSInviteActivity;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.app.im.contact.ContactMsgCenterActivity;
import com.ralreno.oncon.app.im.ui.IMMessageListActivity;
import com.ralreno.oncon.app.im.ui.IMNewMessageActivity;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "OK" button click listener 确定选择按钮
 * 
 */
public final class ContactActionClickListener implements View.OnClickListener
{
    /**
     * Picker activity that supplies the launch type, the popup slot, the helpers and the toasts
     * used by the branches. It is also passed to the popup and to the invite service.
     */
    final ContactMsgCenterActivity activity;
    
    public ContactActionClickListener(
            ContactMsgCenterActivity contactMsgCenterActivity)
    {
        this.activity = contactMsgCenterActivity;
    }
    
    @Override
    public void onClick(View v)
    {
        // The launch type is read again for each comparison in this chain. Only the first matching
        // branch runs, and a type with no branch does nothing.
        if (ContactMsgCenterActivity.getLaunchType(activity) == 1)
        {
            ContactMsgCenterActivity.showGroupSelection(activity);
        }
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 2)
        {
            // A new popup is built on every click and replaces any popup the activity stored from
            // an earlier click. The first item is always the group-creation entry.
            ContactMsgCenterActivity.setSelectionAdapter(activity, new EvaluationPopup(
                    ContactActionClickListener.this.activity));
            
            ContactMsgCenterActivity.getSelectionAdapter(activity).addItem(
                    R.string.create_group_title,
                    new GroupCreateClickListener(
                            ContactActionClickListener.this));
            
            // When exactly one contact is selected, the second item is dialog_to_oncon with
            // PopupActionClickListener. When zero or several are selected, it is group_send with
            // PopupSecondActionClickListener.
            if (SelectionManager.getInstance().count() == 1)
            {
                ContactMsgCenterActivity.getSelectionAdapter(activity).addItem(
                        R.string.dialog_to_oncon,
                        new PopupActionClickListener(
                                ContactActionClickListener.this));
            }
            else
            {
                ContactMsgCenterActivity.getSelectionAdapter(activity).addItem(
                        R.string.group_send,
                        new PopupSecondActionClickListener(
                                ContactActionClickListener.this));
            }
            
            if (ContactMsgCenterActivity.getSelectionAdapter(activity) != null
                    && !ContactMsgCenterActivity.getSelectionAdapter(activity).isShowing())
            {
                // The popup is anchored to topLayout with bottom and horizontal-centre gravity and
                // no offset.
                ContactMsgCenterActivity.getSelectionAdapter(activity).showAtLocation(
                        (View) activity.findViewById(R.id.topLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
            }
            
        }
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 3
                || ContactMsgCenterActivity.getLaunchType(activity) == 4
                || ContactMsgCenterActivity.getLaunchType(activity) == 5)
        {
        }
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 6)
        {
            // The selection is not put into this intent; only the launch value 6 is passed before
            // the picker closes.
            Intent tintent = new Intent(activity,
                    IMNewMessageActivity.class);
            tintent.putExtra("launch", 6);
            activity.startActivity(tintent);
            activity.finish();
        }// 邀请同事使用
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 7)
        {
            // Without a network connection, a warning toast is shown and no request is made.
            if (!NetworkStatusCheck.isNetworkConnected(activity))
            {
                activity.showToast(R.string.im_warning_network_check2);
            }
            else
            {
                HashMap<String, ?> curr = SelectionManager.getInstance().getSelected();
                if (curr != null && curr.size() > 0)
                {
                    // Selected keys are joined with commas and no trailing separator, so keys a
                    // and b give "a,b" and a single key gives just that key. The order follows the
                    // HashMap's iteration order.
                    ArrayList<String> array = new ArrayList<String>();
                    array.addAll(curr.keySet());
                    StringBuffer mobiles = new StringBuffer();
                    for (int i = 0; i < array.size(); i++)
                    {
                        if (i > 0)
                        {
                            mobiles.append(",");
                        }
                        String number = array.get(i);
                        mobiles.append(number);
                    }
                    // The joined numbers go to updateThreeFields along with the current account's
                    // bound phone number and the fixed value "2". The callback is built around
                    // this listener.
                    ExpertRemoteService service = new ExpertRemoteService(
                            activity, new MessageSendCallback(
                                    ContactActionClickListener.this));
                    service.updateThreeFields(AccountData.getInstance()
                            .getBindphonenumber(), mobiles.toString(), "2");
                }
                else
                {
                    activity.showToast(R.string.please_choose_contacts);
                }
            }
        }// 邮箱邀请
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 8)
        {
            ContactMsgCenterActivity.inviteByMail(activity);
        }// 短信邀请
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 9)
        {
            // Each selected key is passed through StringUtils2.normalizePhoneNumber. A comma is
            // added after every entry except the last, so three keys give three normalized numbers
            // separated by two commas.
            StringBuffer mobiles = new StringBuffer();
            Intent intent = new Intent(activity, SMSInviteActivity.class);
            ArrayList<String> curr = SelectionManager.getInstance().getSelectedKeys();
            if (curr != null && curr.size() > 0)
            {
                for (int i = 0; i < curr.size(); i++)
                {
                    String number = curr.get(i);
                    if ((curr.size() - 1) != i)
                    {
                        mobiles.append(StringUtils2.normalizePhoneNumber(number) + ",");
                    }
                    else
                    {
                        mobiles.append(StringUtils2.normalizePhoneNumber(number));
                    }
                }
                
                String phones = mobiles.toString();
                // The SMS screen opens only when the joined string is non-empty, and the picker
                // stays open afterwards. No selection means no screen is opened.
                if (!StringUtils2.isNullOrEmpty(phones))
                {
                    intent.putExtra("mobile", phones);
                    activity.startActivity(intent);
                }
                
            }
        }// 单独选择一个提取发消息
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 10)
        {
            ArrayList<String> curr = SelectionManager.getInstance().getSelectedKeys();
            
            // Exactly one contact is forwarded. Two or more show the message_transmit toast, and
            // an empty selection does nothing.
            if (curr != null && curr.size() == 1)
            {
                String number = curr.get(0);
                
                if (!StringUtils2.isNullOrEmpty(number))
                {
                    Intent intent = new Intent(activity,
                            IMMessageListActivity.class);
                    intent.putExtra("mLaunchMode", 10);
                    intent.putExtra("data", number);
                    intent.putExtra("contentType",
                            ContactMsgCenterActivity.getContentType(activity));
                    // The parse message goes through StringUtils2.nullToEmpty before being added,
                    // alongside the activity's content type.
                    intent.putExtra("parseMsg", StringUtils2.nullToEmpty(StringUtils2
                            .getParseMessage(activity)));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            else if (curr != null && curr.size() > 1)
            {
                activity.showToast(R.string.message_transmit);
            }
        }
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 20)
        {
            ArrayList<String> curr = SelectionManager.getInstance().getSelectedKeys();
            
            if (curr != null && curr.size() == 1)
            {
                String number = curr.get(0);
                
                if (!StringUtils2.isNullOrEmpty(number))
                {
                    // This is the same single-contact forward as type 10, but with mode 20 and no
                    // contentType extra.
                    Intent intent = new Intent(activity,
                            IMMessageListActivity.class);
                    intent.putExtra("mLaunchMode", 20);
                    intent.putExtra("data", number);
                    intent.putExtra("parseMsg", StringUtils2.nullToEmpty(StringUtils2
                            .getParseMessage(activity)));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            else if (curr != null && curr.size() > 1)
            {
                activity.showToast(R.string.message_transmit);
            }
        }// 创建讨论组
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 12)
        {
            // Creating a group needs at least one selected contact. The new screen receives launch
            // 1 and no selection data in its intent.
            if (SelectionManager.getInstance().count() == 0)
            {
                activity.showToast(R.string.message_minselect_people);
            }
            else
            {
                Intent intent = new Intent(activity, CreateGroupActivity.class);
                intent.putExtra("launch", 1);
                activity.startActivity(intent);
                activity.finish();
            }
        }// 推荐给同事：选一个人
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 13
                || ContactMsgCenterActivity.getLaunchType(activity) == 15
                || ContactMsgCenterActivity.getLaunchType(activity) == 18)
        {
            ArrayList<String> curr = SelectionManager.getInstance().getSelectedKeys();
            if (curr != null && curr.size() == 1)
            {
                String number = curr.get(0);
                if (!StringUtils2.isNullOrEmpty(number))
                {
                    Intent intent = new Intent(activity,
                            IMMessageListActivity.class);
                    // The mode carries the actual type (13, 15 or 18). The title, brief, image,
                    // detail link, public account, author and share text are copied unchanged from
                    // the intent that opened the picker.
                    intent.putExtra("mLaunchMode",
                            ContactMsgCenterActivity.getLaunchType(activity));
                    intent.putExtra("data", number);
                    intent.putExtra("title",
                            activity.getIntent().getStringExtra("title"));
                    intent.putExtra("brief",
                            activity.getIntent().getStringExtra("brief"));
                    intent.putExtra("image_url",
                            activity.getIntent().getStringExtra("image_url"));
                    intent.putExtra("detail_url",
                            activity.getIntent().getStringExtra("detail_url"));
                    intent.putExtra("pub_account",
                            activity.getIntent().getStringExtra("pub_account"));
                    intent.putExtra("author",
                            activity.getIntent().getStringExtra("author"));
                    intent.putExtra("share_text",
                            activity.getIntent().getStringExtra("share_text"));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            else if (curr != null && curr.size() > 1)
            {
                activity.showToast(R.string.message_transmit);
            }
        }// 推荐给好友，图文
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 16)
        {
            ArrayList<String> curr = SelectionManager.getInstance().getSelectedKeys();
            if (curr != null && curr.size() == 1)
            {
                String number = curr.get(0);
                if (!StringUtils2.isNullOrEmpty(number))
                {
                    Intent intent = new Intent(activity,
                            IMMessageListActivity.class);
                    // Only id and name are copied from the picker's intent. Selecting more than
                    // one contact shows message_imagetext_nomulti instead.
                    intent.putExtra("mLaunchMode", 16);
                    intent.putExtra("data", number);
                    intent.putExtra("id",
                            activity.getIntent().getStringExtra("id"));
                    intent.putExtra("name",
                            activity.getIntent().getStringExtra("name"));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            else if (curr != null && curr.size() > 1)
            {
                activity.showToast(R.string.message_imagetext_nomulti);
            }
        }// 选择信息接收者，通讯录
        else if (ContactMsgCenterActivity.getLaunchType(activity) == 17)
        {
            ArrayList<String> curr = SelectionManager.getInstance().getSelectedKeys();
            if (curr != null && curr.size() > 0)
            {
                // 请选择20个以下的接收者
                if (curr.size() > 20)
                {
                    // More than 20 receivers leaves here before progress is shown, and the
                    // selection is kept.
                    activity.showToast(R.string.no_more_than_20_receivers_selected);
                    return;
                }
                
                // Progress appears only after the size check. The finally block dismisses it and
                // finishes the activity even when building the JSON throws.
                activity.showProgress(R.string.wait, false);
                
                try
                {
                    JSONArray array = new JSONArray();
                    JSONObject top = null;
                    for (String mobile : curr)
                    {
                        // A selected mobile becomes a JSON object only when a member with that
                        // mobile is found. Unknown numbers are dropped, so the array can be
                        // shorter than the selection, or empty.
                        MemberData member = ContactMsgCenterActivity.getMemberHelper(activity).getMemberByMobile(
                                mobile);
                        DepartmentData dept = null;
                        
                        if (member != null)
                        {
                            top = new JSONObject();
                            top.put("mobile", mobile);
                            top.put("name", StringUtils2.nullToEmpty(member.getName()));
                            top.put("enterid",
                                    StringUtils2.nullToEmpty(member.getEnterid()));
                            // The department is looked up by the member's enterprise code and
                            // department id. When none is found, deptname is an empty string.
                            dept = ContactMsgCenterActivity.getDepartmentHelper(activity).findDetail(
                                    member.getEnter_code(), member.getDeptid());
                            if (dept != null)
                            {
                                top.put("deptname",
                                        StringUtils2.nullToEmpty(dept.getDeptname()));
                            }
                            else
                            {
                                top.put("deptname", "");
                            }
                            top.put("position",
                                    StringUtils2.nullToEmpty(member.getPosition()));
                            top.put("email", StringUtils2.nullToEmpty(member.getEmail()));
                            
                            array.put(top);
                        }
                        
                    }
                    
                    // The array is handed back even when it is empty. Any exception in the loop or
                    // in this call is logged, and then the result is not returned.
                    SelectContacts.getInstance(activity, null)
                            .returnSelectContacts(array);
                }
                
                catch (Exception e)
                {
                    Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
                }
                finally
                {
                    activity.dismissProgress();
                    // After this block finishes the activity, the selection is reset, whether or
                    // not the JSON was returned.
                    activity.finish();
                }
                
                // reset contacts
                SelectionManager.getInstance().reset();
            }
            else
            {
                activity.showToast(R.string.please_choose_contacts);
            }
        }
    }
}
