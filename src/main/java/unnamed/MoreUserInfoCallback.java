/*
 * On status "0", stores the returned PersonalData in MoreActivity before sending message 5, so the
 * data is already in place when the handler processes 5. Any other status sends 6 and leaves the
 * stored data unchanged.
 */
package unnamed;

import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.data.PersonalData;

public final class MoreUserInfoCallback implements ApiRequest.ResponseListener {
    private MoreActivity activity;

    public MoreUserInfoCallback(MoreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            MoreActivity.setPersonalData(this.activity, (PersonalData)result.getData());
            MoreActivity.getHandler(this.activity).sendEmptyMessage(5);
        } else {
            MoreActivity.getHandler(this.activity).sendEmptyMessage(6);
        }
    }
}
