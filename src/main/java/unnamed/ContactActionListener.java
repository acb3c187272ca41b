/*
 * Click handler for a contact-detail popup with three actions. One toggles whether the shown
 * member is followed in the local attention store. One opens the system insert-contact screen,
 * prefilled with the member's mobile and name. One opens an SMS composer holding a business-card
 * text. The follow toggle reports its outcome to the activity's ContactHandler as message codes;
 * the other two actions hand off to other activities through intents.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.ralreno.oncon.activity.ContactDetailActivity;
import com.ralreno.oncon.activity.ContactDetailActivity.ContactHandler;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AttentionData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.db.AttentionHelper;
import com.ralreno.yiwen_expert.R;

public final class ContactActionListener implements View.OnClickListener {

    private ContactDetailActivity activity;

    public ContactActionListener(ContactDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before any action runs.
        activity.favoritePopup.dismiss();
        switch (v.getId()) {
            case R.id.favoriteLayout: {
                // Follows the contact, or unfollows one already followed; the screen's handler
                // shows the result.
                MemberData member = ContactDetailActivity.getMember(activity);
                ContactHandler handler = ContactDetailActivity.getHandler(activity);
                AttentionHelper attentionHelper = new AttentionHelper(AccountData.getInstance().getUsername());
                // findOne sets the direction of the toggle: true removes the follow and false adds
                // it. The same flag chooses the failure code in the catch. findOne is outside the
                // try, so an exception from it is not caught here.
                boolean followed = attentionHelper.findOne(member.getEnter_code(), member.getEmpid());
                try {
                    if (followed) {
                        attentionHelper.del(member.getEnter_code(), member.getEmpid());
                        handler.sendEmptyMessage(ContactHandler.MSG_DELSPECIALFOLLOW);
                    } else {
                        AttentionData data = new AttentionData();
                        data.setEnter_code(member.getEnter_code());
                        data.setEmpid(member.getEmpid());
                        attentionHelper.add(data);
                        handler.sendEmptyMessage(ContactHandler.MSG_ADDSPECIALFOLLOW);
                    }
                } catch (Exception e) {
                    // An exception from del, add or the success send reports the failure code for
                    // the direction tried. For example, a failing add sends
                    // MSG_ADDSPECIALFOLLOW_FAIL.
                    handler.sendEmptyMessage(followed ? ContactHandler.MSG_DELSPECIALFOLLOW_FAIL
                            : ContactHandler.MSG_ADDSPECIALFOLLOW_FAIL);
                }
                break;
            }
            case R.id.saveToLoacalContact:
                try {
                    Intent intent1 = new Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI);
                    // A null mobile or name is left off the intent rather than put in as a null
                    // extra.
                    if (ContactDetailActivity.getMember(activity).getMobile() != null) {
                        intent1.putExtra("phone", ContactDetailActivity.getMember(activity).getMobile());
                    }
                    if (ContactDetailActivity.getMember(activity).getName() != null) {
                        intent1.putExtra("name", ContactDetailActivity.getMember(activity).getName());
                    }
                    // Request code 1234 identifies this launch when its result returns to the
                    // activity. Any exception, such as no activity able to handle the insert, is
                    // swallowed with no feedback.
                    activity.startActivityForResult(intent1, 1234);
                } catch (Exception e) {
                }
                break;
            case R.id.sendBusinessCard:
                try {
                    // Concatenation writes "null" for any missing field. For example, a member
                    // with no email gives a card that ends with the email label followed by null.
                    String msg = activity.getString(R.string.detail_name) + ContactDetailActivity.getMember(activity).getName() + "\t\t" + ContactDetailActivity.getMember(activity).getPosition() + "\n" + activity.getString(R.string.detail_phone_number)
                            + ContactDetailActivity.getMember(activity).getMobile() + "\n" + activity.getString(R.string.detail_email)
                            + ContactDetailActivity.getMember(activity).getEmail();
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.SENDTO");
                    // The bare smsto: URI leaves the recipient empty; the card text goes in the
                    // sms_body extra.
                    intent2.setData(Uri.parse("smsto:"));
                    intent2.putExtra("sms_body", msg);
                    activity.startActivity(intent2);
                } catch (Exception e) {
                    // Any exception while building or starting the SMS intent shows the
                    // no_right_sendsms toast instead.
                    activity.showToast(R.string.no_right_sendsms);
                }
                break;
            default:
        }
    }
}
