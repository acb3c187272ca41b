/*
 * Takes the result of the special-rate request. On status "0" the result data itself is the row
 * list: it replaces the fragment's questions, and message 10 makes the handler show it. No totals
 * are reported. Any other status posts 11, an error toast.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.data.QuestionResData;

import java.util.ArrayList;

final class SpecialRateCallback implements ApiRequest.ResultCallback {
    private QuestionListFragment owner;

    SpecialRateCallback(QuestionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        String result = apiResult.status;
        Message msg = Message.obtain();
        if ("0".equals(result)) {
            msg.what = 10;
            owner.questions.clear();
            owner.questions = (ArrayList<QuestionResData>) apiResult.getData();
            owner.handler.sendMessage(msg);
        } else {
            msg.what = 11;
            owner.handler.sendMessage(msg);
        }
    }
}
