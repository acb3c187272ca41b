/*
 * Receives the ranking request's result for RankingListFragment and reports it to the fragment's
 * handler as message 4 on status "0", or message 5 otherwise. On success it first replaces the
 * fragment's rankingList with satList when the type is "2" and with resList for any other type, so
 * the handler reads the new list.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.data.TogerRakingDataList;

final class RankingCallback implements ProgressTaskRunner.ResultCallback {
    
    private RankingListFragment fragment;
    
    RankingCallback(RankingListFragment f) {
        fragment = f;
    }

    @Override
    public final void onResult(ApiResult result) {
        String status = result.status;
        Message msg = Message.obtain();
        if ("0".equals(status)) {
            msg.what = 4;
            TogerRakingDataList datalist = (TogerRakingDataList) result.getData();
            fragment.rankingList.clear();
            if ("2".equals(fragment.type)) {
                fragment.rankingList = datalist.satList;
            } else {
                fragment.rankingList = datalist.resList;
            }
            fragment.handler.sendMessage(msg);
        } else {
            msg.what = 5;
            fragment.handler.sendMessage(msg);
        }
    }

}
