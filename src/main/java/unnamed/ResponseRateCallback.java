/*
 * Takes the result of the response-rate request for QuestionListFragment. On status "0" it swaps
 * in the returned rows, posts message 2 so the handler shows them, and reports count, rate and
 * time with the day type. Any other status posts 3, an error toast.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.data.QuestionChartDataList;

final class ResponseRateCallback implements ApiRequest.ResultCallback {
    private QuestionListFragment owner;

    ResponseRateCallback(QuestionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        String result = apiResult.status;
        Message msg = Message.obtain();
        if ("0".equals(result)) {
            msg.what = 2;
            QuestionChartDataList questionChartData = (QuestionChartDataList) apiResult.getData();
            owner.questions.clear();
            // The reference is replaced before sending, so the handler reads the new rows.
            owner.questions = questionChartData.list;
            owner.handler.sendMessage(msg);
            owner.callback.onStatsReady(String.valueOf(questionChartData.count), String.valueOf(questionChartData.rate), String.valueOf(questionChartData.time), owner.dayType);
        } else {
            msg.what = 3;
            owner.handler.sendMessage(msg);
        }
    }
}
