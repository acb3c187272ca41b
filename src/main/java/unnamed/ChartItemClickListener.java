/*
 * Handles a tap on a chart item view by opening TheThirdTableAcitvity for that item's row of the
 * activity's chart list. The row's unit ID, total, rate text and name are passed as extras, along
 * with the activity's query date, stat type and offDays.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.StatisticsChartActivity;
import com.ralreno.oncon.activity.TheThirdTableAcitvity;

public final class ChartItemClickListener implements View.OnClickListener{
	
	private StatisticsChartActivity activity;
	
	public ChartItemClickListener(StatisticsChartActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public final void onClick(View v) {
		ChartItem item = ((ChartItemView)v).getItem();
		if (item != null) {
			// The item's index is 1-based against the data list: index 1 reads
			// getDataList().get(0). An index of 0 would go out of range.
			double[] loc =  {item.index,item.column};
			// A detail page opens only for rows whose is_subject is "N", and only when the stat
			// type is not "0" (the response tab set by ChartTypeClickListener).
			if ("N".equals(StatisticsChartActivity.getChartList(activity).getDataList()
					.get((int) loc[0] - 1).getIs_subject())
					&& (!"0".equals(StatisticsChartActivity.getStatType(activity)))) {
				Intent intent = new Intent(activity, TheThirdTableAcitvity.class);
				intent.putExtra("departId", StatisticsChartActivity.getChartList(activity).getDataList()
						.get((int) loc[0] - 1).getUnitID());
				intent.putExtra("count", StatisticsChartActivity.getChartList(activity).getDataList()
						.get((int) loc[0] - 1).getTotal() + "");
				// rate
				intent.putExtra("rate", StatisticsChartActivity.getChartList(activity).getDataList()
						.get((int) loc[0] - 1).getRateString());
				// 标题
				intent.putExtra("departName", StatisticsChartActivity.getChartList(activity).getDataList()
						.get((int) loc[0] - 1).getUnitName());
				// 日期
				intent.putExtra("time", StatisticsChartActivity.getQueryDate(activity));
				intent.putExtra("chartType", StatisticsChartActivity.getStatType(activity));
				intent.putExtra("offDays", StatisticsChartActivity.getOffDays(activity));
				activity.startActivity(intent);
			}
		}
	}

}
