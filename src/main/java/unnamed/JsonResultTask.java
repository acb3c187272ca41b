/*
 * Calls uploadContactPhoto on the owning service's ContactApi with the three stored strings and
 * turns the JSON reply into an ApiResult, with the reply's status as the status and the whole
 * reply as data.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public final class JsonResultTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String first;
    private final String second;
    private final String third;

    public JsonResultTask(final ExpertRemoteService owner,
                          final String first,
                          final String second,
                          final String third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final ApiResult call() {
        JSONObject uploadContactPhoto = owner.service.uploadContactPhoto(first, second, third);
        ApiResult callResult = new ApiResult();
        try {
            // A null reply, or one whose status is missing or JSON null, gives status "1" with no
            // data; any exception while reading it also ends in "1".
            if (uploadContactPhoto == null || uploadContactPhoto.isNull("status")) {
                callResult.status = "1";
            } else {
                callResult.status = uploadContactPhoto.getString("status");
                callResult.setData(uploadContactPhoto);
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            callResult.status = "1";
        }
        return callResult;
    }
}
