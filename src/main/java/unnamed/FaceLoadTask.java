/*
 * Fetches an expression list for a key and uses FaceHelper, with the database of the current
 * account's user, to pick out the face named faceName. A null or empty list makes call return
 * null; otherwise the result carries status "0" and the GifFaceData as data.
 */
package unnamed;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.GifFaceData;
import com.ralreno.oncon.data.db.FaceHelper;

final class FaceLoadTask implements ProgressTaskRunner.BackgroundTask {
    private ExpertRemoteService owner;
    private final String key;
    private final String faceName;

    FaceLoadTask(ExpertRemoteService owner, String key, String faceName) {
        this.owner = owner;
        this.key = key;
        this.faceName = faceName;
    }

    @Override
    public final ApiResult call() {
        ApiResult callResult = null;
        String expressionList = owner.service.getExpressionList(key);
        if (!StringUtils2.isNullOrEmpty(expressionList)) {
            callResult = new ApiResult();
            GifFaceData gifFace = FaceHelper.
                    parseFaceJsonFromNetToimage_name(expressionList,
                            FaceHelper.getInstance(AccountData.getInstance()
                                    .getUsername()).
                                    db, faceName);
            // Status "0" is set once a list came back, whatever the parse produced.
            callResult.status = "0";
            callResult.setData(gifFace);
        }
        return callResult;
    }
}
