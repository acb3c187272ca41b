/*
 * Selects the statistics time range from three tabs and reloads the chart. Today sets offDays 0,
 * yesterday sets 1 and seven days sets 2.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.StatisticsChartActivity;
import com.ralreno.yiwen_expert.R;

public final class TotalRangeClickListener implements View.OnClickListener{

	private StatisticsChartActivity activity;
	
	public TotalRangeClickListener(StatisticsChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_statistic_total_today:
			// offDays is a range code, not a day count: seven days is stored as 2.
			// ChartItemClickListener passes the same code on as the "offDays" extra.
			StatisticsChartActivity.setOffDays(activity, 0);
			StatisticsChartActivity.getTodayTab(activity).setSelected(true);
			StatisticsChartActivity.getYesterdayTab(activity).setSelected(false);
			StatisticsChartActivity.getSevenDaysTab(activity).setSelected(false);
			// reloadData runs after offDays and the tab states are set. A view ID outside these
			// cases does nothing.
			StatisticsChartActivity.reloadData(activity);
			break;
		case R.id.tv_statistic_total_yesterday:
			StatisticsChartActivity.setOffDays(activity, 1);
			StatisticsChartActivity.getTodayTab(activity).setSelected(false);
			StatisticsChartActivity.getYesterdayTab(activity).setSelected(true);
			StatisticsChartActivity.getSevenDaysTab(activity).setSelected(false);
			StatisticsChartActivity.reloadData(activity);
			break;
		case R.id.tv_statistic_total_sevendays:
			StatisticsChartActivity.setOffDays(activity, 2);
			StatisticsChartActivity.getTodayTab(activity).setSelected(false);
			StatisticsChartActivity.getYesterdayTab(activity).setSelected(false);
			StatisticsChartActivity.getSevenDaysTab(activity).setSelected(true);
			StatisticsChartActivity.reloadData(activity);
			break;
		}
	}

}
