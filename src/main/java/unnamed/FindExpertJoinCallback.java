/*
 * Reacts to the result of a server call for one expert group. When the status is "0", it loads the
 * cached find-expert tab list stored under the class prefix plus "_0". It then finds the entry for
 * the group id given at construction, sets its isInGroup to 1 and writes the cache back. A
 * non-zero status, a group not in the list or a negative index leaves the cache untouched.
 */
package unnamed;

import com.ralreno.oncon.activity.IMListFindExpertTabActivity;
import com.ralreno.oncon.activity.connections.IMListFindExpertCommonRefreshListActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.ImlistFindExpertTabCacheListData;

public final class FindExpertJoinCallback implements ProgressTaskRunner.ResultCallback {
    private final String expertGroupId;

    public FindExpertJoinCallback(final IMListFindExpertCommonRefreshListActivity activity, final String expertGroupId) {
        this.expertGroupId = expertGroupId;
    }

    @Override
    public void onResult(final ApiResult paramResult) {
        if ("0".equals(paramResult.status)) {
            // 更新ImlistFindExpertTabCacheListData (设置isInGroup)
            String keyString = IMListFindExpertTabActivity.cacheKeyPrefix + "_0";

            ImlistFindExpertTabCacheListData mCompleteConnectionsListData = (ImlistFindExpertTabCacheListData) StringUtils2.readObject(keyString, MyApplication.getInstance());

            // A missing cache becomes a fresh list object, so the lookups below run on it rather
            // than failing on null.
            if (null == mCompleteConnectionsListData) {
                mCompleteConnectionsListData = new ImlistFindExpertTabCacheListData();
            }

            if (mCompleteConnectionsListData.isExistsConnectionsList(expertGroupId)) {
                int index = mCompleteConnectionsListData.getConnectionsList(expertGroupId);

                if (index >= 0) {
                    // The old file is deleted before the changed object is saved under the same
                    // key, so the saved copy replaces the previous one.
                    StringUtils2.deleteFile(keyString, MyApplication.getInstance());
                    mCompleteConnectionsListData.getConnectionsList().get(index).isInGroup = 1;
                    StringUtils2.saveObject(mCompleteConnectionsListData, keyString, MyApplication.getInstance());
                }
            }
        }
    }

}
