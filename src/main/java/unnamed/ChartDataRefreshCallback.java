/*
 * Turns a statistics-chart API response into a message on the chart activity's handler. Status "0"
 * with a non-null StatisticsChartList sends what=1003 carrying the list. Any other status sends
 * 1004 with the result's desc text.
 */
package unnamed;

import android.os.Message;

import com.ralreno.oncon.activity.StatisticsChartActivity;
import com.ralreno.oncon.data.StatisticsChartList;

public final class ChartDataRefreshCallback implements ApiRequest.ResponseListener {
	
	private StatisticsChartActivity activity;
	
	public ChartDataRefreshCallback(StatisticsChartActivity handler) {
		activity = handler;
	}

	@Override
	public final void onResult(ApiResult result) {
		StatisticsChartList list = null;
		if (("0").equals(result.status)) {
			list = (StatisticsChartList)result.getData();
			if (list != null) {
				Message msg = Message.obtain();
				msg.what = 1003;
				msg.obj = list;
				StatisticsChartActivity.getHandler(activity).sendMessage(msg);
			} else {
				// Status was "0" but there was no data, so 1004 goes out with a null obj; the
				// handler can get 1004 with or without text.
				StatisticsChartActivity.getHandler(activity).obtainMessage(1004).sendToTarget();
			}
		} else {
			Message msg = new Message();
			msg.what = 1004;
			msg.obj = result.desc;
			StatisticsChartActivity.getHandler(activity).sendMessage(msg);
		}
	}

}
