/*
 * Receives the result of a department room lookup. On status "0" with at least one relation, it
 * stores the list under roomId through the activity's relation helper and sends message 0 with the
 * first entry's roomid. A null or empty list, or any other status, sends message 1 instead.
 */
package unnamed;

import com.ralreno.oncon.activity.DepartmentActivity;
import com.ralreno.oncon.data.DepRoomRelationData;

import java.util.ArrayList;

public final class DepartmentRoomCallback implements ProgressTaskRunner.ResultCallback {

    private DepartmentActivity context;
    private final String roomId;

    public DepartmentRoomCallback(DepartmentActivity activity, String roomId) {
        context = activity;
        this.roomId  = roomId;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        String status = apiResult.status;
        // Unchecked cast: the data is assumed to be a list of DepRoomRelationData, and any other
        // element type only fails when an element is read.
        ArrayList<DepRoomRelationData> datas = (ArrayList<DepRoomRelationData>) apiResult
                .getData();
        if ("0".equals(status)) {
            if (datas != null && datas.size() > 0) {
                DepartmentActivity.getRoomRelationHelper(context).add(datas,
                        roomId, false);

                String roomId1 = "";
                // Already guaranteed by the outer check, so roomId1 always takes the first entry's
                // roomid here.
                if (datas.size() > 0) {
                    roomId1 = datas.get(0).roomid;
                }
                DepartmentActivity.getHandler(context).obtainMessage(0, roomId1).sendToTarget();
            } else {
                DepartmentActivity.getHandler(context).obtainMessage(1).sendToTarget();
            }
        } else {
            DepartmentActivity.getHandler(context).obtainMessage(1).sendToTarget();
        }
    }

}
