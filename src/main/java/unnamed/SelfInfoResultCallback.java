/*
 * On status "0", stores the returned PersonalData in MngSelfInfoActivity's personalData field
 * before sending 1001, so the field is set by the time the handler processes that code. Any other
 * status sends 1002 and leaves the field untouched.
 */
package unnamed;

import com.ralreno.oncon.activity.MngSelfInfoActivity;
import com.ralreno.oncon.data.PersonalData;

public final class SelfInfoResultCallback implements ApiRequest.ResponseListener {
    private MngSelfInfoActivity activity;

    public SelfInfoResultCallback(MngSelfInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResult(ApiResult result) {
        if("0".equals(result.status)) {
            this.activity.personalData = (PersonalData)result.getData();
            this.activity.handler.sendEmptyMessage(1001);
        } else {
            this.activity.handler.sendEmptyMessage(1002);
        }
    }
}
