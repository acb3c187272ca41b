/*
 * Hands a save result to the education detail activity's handler as message code 0, carrying the
 * ApiResult in obj and the saved record in the message bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.ralreno.oncon.activity.EduExperienceDetailActivity;
import com.ralreno.oncon.data.EduExperienceData;

public final class EduSaveCallback implements ProgressTaskRunner.ResultCallback {
    private EduExperienceDetailActivity activity;
    /**
     * The record given at construction, sent with the result so the handler receives both in one
     * message.
     */
    private final EduExperienceData data;

    public EduSaveCallback(EduExperienceDetailActivity activity, EduExperienceData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onResult(ApiResult result) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = result;
        Bundle bundle = new Bundle();
        // Stored as a Serializable under "eduExperienceData"; the handler must read it back with
        // that key.
        bundle.putSerializable("eduExperienceData", this.data);
        msg.setData(bundle);
        EduExperienceDetailActivity.getHandler(this.activity).sendMessage(msg);
    }
}
