/*
 * Turns the result of a list request into a message for the short-flow detail activity's
 * handler44. A "0" status with a non-empty list posts code 1014 carrying that list. A non-zero
 * status, a null list or an empty list each post code 1015 with no payload.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.ShortFlowTabDetailActivity;

import java.util.ArrayList;

public final class ShortFlowListCallback implements ProgressTaskRunner.ResultCallback {
    private ShortFlowTabDetailActivity activity;

    public ShortFlowListCallback(final ShortFlowTabDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiResult paramResult) {
        if ("0".equals(paramResult.status)) {
            // getData must return an ArrayList or null here; any other type would fail this cast.
            ArrayList<?> sp_approval_step2_dom_temp = (ArrayList<?>) paramResult.getData();
            // A null payload and an empty list both end as 1015 without an object, so the handler
            // cannot tell them apart.
            if (sp_approval_step2_dom_temp == null) {
                activity.handler44.obtainMessage(1015)
                        .sendToTarget();
            } else if (sp_approval_step2_dom_temp.size() > 0) {
                Message okMessage = Message.obtain();
                okMessage.what = 1014;
                okMessage.obj = sp_approval_step2_dom_temp;
                activity.handler44.sendMessage(okMessage);
            } else {
                Message failedMessage = Message.obtain();
                failedMessage.what = 1015;
                activity.handler44.sendMessage(failedMessage);
            }
        } else {
            // A failed status also maps to 1015, the same code as an empty result.
            activity.handler44.obtainMessage(1015).sendToTarget();
        }
    }
}
