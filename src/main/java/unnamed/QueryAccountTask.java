/*
 * Binds an official account through the owning service's ContactApi with the stored id and type,
 * and maps the JSON reply onto an ApiResult with the reply's status and the whole reply as data.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

final class QueryAccountTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String id;
    private final String type;

    QueryAccountTask(ExpertRemoteService owner, final String id, final String type) {
        this.owner = owner;
        this.id = id;
        this.type = type;
    }

    @Override
    public final ApiResult call() {
        ApiResult result = new ApiResult();
        try {
            JSONObject jfo = owner.service.
                    bindOfficialAccount(id, null, ExpertRemoteService.getUserInfoByType(null), type);
            // Failure here is "-1", where other tasks use "1": a null reply, a missing or
            // JSON-null status, or any exception gives "-1".
            if (jfo == null || jfo.isNull("status")) {
                result.status = "-1";
            } else {
                result.status = jfo.getString("status");
                result.setData(jfo);
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            result.status = "-1";
        }
        return result;
    }
}
