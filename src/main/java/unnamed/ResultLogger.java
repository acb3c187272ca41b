package unnamed;

import com.ralreno.oncon.service.HeartBeatService;

/** Result callback whose status check has no effect. */
public final class ResultLogger implements ProgressTaskRunner.ResultCallback {
    public ResultLogger(HeartBeatService heartBeatService) {}

    /**
     * The comparison result is thrown away, so this callback does nothing with the reply.
     */
    @Override public void onResult(ApiResult result) {
        "0".equals(result.status);
    }
}
