/*
 * After a successful group request, marks the matching group as joined in the cached expert tab
 * list. The cache is read from the object file named by the tab cache prefix plus "_0". If no
 * object comes back, a fresh empty cache object is used instead. Statuses other than "0" change
 * nothing.
 */
package unnamed;

import com.ralreno.oncon.activity.FindExpertListActivity;
import com.ralreno.oncon.activity.IMListFindExpertTabActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.ImlistFindExpertTabCacheListData;
import com.ralreno.oncon.data.ImlistFindExpertTabListData;

public final class ExpertGroupCacheCallback implements ProgressTaskRunner.ResultCallback {

    /**
     * Id of the group connection to flag, fixed at construction.
     */
    private final String connectionId;

    public ExpertGroupCacheCallback(FindExpertListActivity activity, String connectionsId) {
        connectionId = connectionsId;
    }

    @Override
    public final void onResult(ApiResult result) {
        if ("0".equals(result.status)) {
            String key = IMListFindExpertTabActivity.cacheKeyPrefix + "_0";
            ImlistFindExpertTabCacheListData cacheDataList = (ImlistFindExpertTabCacheListData) StringUtils2
                    .readObject(key, MyApplication.getInstance());
            if (cacheDataList == null) {
                cacheDataList = new ImlistFindExpertTabCacheListData();
            }
            if (cacheDataList
                    .isExistsConnectionsList(connectionId)) {
                int position = cacheDataList
                        .getConnectionsList(connectionId);
                // Only a found connection with a non-negative position is updated; its isInGroup
                // flag becomes 1.
                if (position >= 0) {
                    // The old file is removed first, then the same cache object, now updated, is
                    // saved under that key.
                    StringUtils2.deleteFile(key, MyApplication.getInstance());
                    ImlistFindExpertTabListData groupData = cacheDataList.getConnectionsList()
                            .get(position);
                    groupData.isInGroup = 1;
                    StringUtils2.saveObject(cacheDataList, key, MyApplication.getInstance());
                }
            }
        }
    }
}
