/*
 * Switches the statistics chart between three stat types when one of the three type tabs is
 * clicked. The response tab sets "0", solve sets "1" and satisfaction sets "2". The clicked tab is
 * marked selected and the other two are cleared.
 */
package unnamed;

import android.view.View;

import com.ralreno.oncon.activity.StatisticsChartActivity;
import com.ralreno.yiwen_expert.R;

public final class ChartTypeClickListener implements View.OnClickListener {

	private StatisticsChartActivity activity;
	
	public ChartTypeClickListener(StatisticsChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A view ID outside these three cases does nothing.
		switch (v.getId()) {
			case R.id.tv_statistic_chart_response:
				StatisticsChartActivity.setStatType(activity, "0");
				StatisticsChartActivity.getSatisfactionTab(activity).setSelected(false);
				StatisticsChartActivity.getResponseTab(activity).setSelected(true);
				StatisticsChartActivity.getSolveTab(activity).setSelected(false);
				// setStatType runs before refreshLabels and reloadData, so both run after the
				// activity holds the new type.
				StatisticsChartActivity.refreshLabels(activity);
				StatisticsChartActivity.reloadData(activity);
				break;
			case R.id.tv_statistic_chart_solve:
				StatisticsChartActivity.setStatType(activity, "1");
				StatisticsChartActivity.getSatisfactionTab(activity).setSelected(false);
				StatisticsChartActivity.getResponseTab(activity).setSelected(false);
				StatisticsChartActivity.getSolveTab(activity).setSelected(true);
				StatisticsChartActivity.refreshLabels(activity);
				StatisticsChartActivity.reloadData(activity);
				break;
			case R.id.tv_statistic_chart_satisfaction:
				StatisticsChartActivity.setStatType(activity, "2");
				StatisticsChartActivity.getSatisfactionTab(activity).setSelected(true);
				StatisticsChartActivity.getResponseTab(activity).setSelected(false);
				StatisticsChartActivity.getSolveTab(activity).setSelected(false);
				StatisticsChartActivity.refreshLabels(activity);
				StatisticsChartActivity.reloadData(activity);
				break;
		}
	}
	
}
