/*
 * Forwards a chart statistics request result to the chart activity's handler. Status "0" with a
 * non-null StatisticsChartList posts code 1003 carrying the list. A null list or a non-zero status
 * posts code 1004, which the handler reports as a failure toast.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.StatisticsChartActivity;
import com.ralreno.oncon.data.StatisticsChartList;

public final class StatisticsChartCallback implements ProgressTaskRunner.ResultCallback {
    private StatisticsChartActivity activity;

    public StatisticsChartCallback(final StatisticsChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ApiResult paramResult) {
        if ("0".equals(paramResult.status)) {
            StatisticsChartList statisticsChartList = (StatisticsChartList) paramResult.getData();
            if (statisticsChartList != null) {
                // 更新界面
                Message okMessage = Message.obtain();
                okMessage.what = 1003;
                okMessage.obj = statisticsChartList;
                StatisticsChartActivity.getHandler(activity).sendMessage(okMessage);
            } else {
                // A null list on success sends 1004 with no object, so the handler falls back to
                // its default failure text.
                StatisticsChartActivity.getHandler(activity).obtainMessage(1004).sendToTarget();
            }
        } else {
            // Here 1004 carries the server's desc, which the handler shows in place of the default
            // text when it is not empty.
            Message failedMessage = new Message();
            failedMessage.what = 1004;
            failedMessage.obj = paramResult.desc;
            StatisticsChartActivity.getHandler(activity).sendMessage(failedMessage);
        }
    }
}
