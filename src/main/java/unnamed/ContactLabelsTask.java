/*
 * Queries the contact-label service for the shown member's mobile, using the account's session id,
 * and reports to ContactDetailActivity's handler. Status "0" sends message 6 with the labels text,
 * and status "1" sends message 5.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.activity.ContactDetailActivity;
import com.ralreno.oncon.data.AccountData;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactLabelsTask implements Runnable {

    private ContactDetailActivity activity;

    public ContactLabelsTask(ContactDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        ContactApi api = new ContactApi(activity);
        JSONObject result = api.queryContactLabel("1", ContactDetailActivity.getMember(activity).getMobile(), AccountData.getInstance().getSessionId());
        // A null result, status "2" or any other status sends nothing. A missing status field
        // raises JSONException, which is only logged.
        if (result != null) {
            try {
                String status = result.getString("status");
                // isNull is true for both an absent and a JSON-null labels field, so message 6
                // always carries a non-null string, possibly "".
                String labels = (result.isNull("labels")) ? "" : result.getString("labels");
                if ("0".equals(status)) {
                    ContactDetailActivity.getHandler(activity).obtainMessage(6, labels).sendToTarget();
                } else if ("1".equals(status)) {
                    ContactDetailActivity.getHandler(activity).obtainMessage(5).sendToTarget();
                } else if ("2".equals(status)) {
                }
            } catch (JSONException e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
        }
    }
}
