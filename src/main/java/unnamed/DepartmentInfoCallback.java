/*
 * Relays a department info result to its activity: status "0" stores the payload in infoTag and
 * sends 1001 to the activity's handler, and any other status sends 1002.
 */
package unnamed;

import com.ralreno.oncon.activity.DepartmentInfoActivity;

public final class DepartmentInfoCallback implements ProgressTaskRunner.ResultCallback {
    private DepartmentInfoActivity activity;

    public DepartmentInfoCallback(DepartmentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ApiResult result) {
        if ("0".equals(result.status)) {
            // Set before 1001 is sent because the handler reads infoTag when that message arrives.
            this.activity.infoTag = (String) result.getData();
            this.activity.handler.sendEmptyMessage(1001);
        } else {
            this.activity.handler.sendEmptyMessage(1002);
        }
    }
}
