/*
 * Handles the chart statistics screen's messages, switching between the tips and report views and
 * rebuilding the chart. Code 1003 stores the received list, sums totals and matched counts on the
 * activity, collects labels, totals and rates, and asks the activity to render them. It then
 * replaces the chart view, refreshes labels and posts 1000 through the activity's handler to
 * reveal the report. Code 1001 brings the tips back, and 1004 shows a failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralreno.oncon.activity.StatisticsChartActivity;
import com.ralreno.oncon.data.StatisticsChartData;
import com.ralreno.oncon.data.StatisticsChartList;

import java.util.ArrayList;

public final class StatisticsChartHandler extends Handler {
    private StatisticsChartActivity activity;

    public StatisticsChartHandler(final StatisticsChartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        // 1000 hides the tips and shows the report, invalidating the layout so it redraws with the
        // latest chart.
        case 1000:
            // 隐藏tips
            activity.tipsLayout.setVisibility(View.GONE);
            // 显示report
            activity.reportLayout.invalidate();
            activity.reportLayout.setVisibility(View.VISIBLE);
            break;

        case 1001:
            // 显示tips
            activity.tipsLayout.setVisibility(View.VISIBLE);
            // 隐藏report
            activity.reportLayout.setVisibility(View.GONE);
            break;

        case 1003:
            final StatisticsChartList statisticsChartList = (StatisticsChartList) message.obj;
            StatisticsChartActivity.setChartList(activity, statisticsChartList);

            final ArrayList<String> xlabels = new ArrayList<String>();
            final ArrayList<Long> yvalues = new ArrayList<Long>();
            final ArrayList<Double> rates = new ArrayList<Double>();

            // Both sums are reset to 0.0 before the loop, so a repeated 1003 does not add onto
            // earlier totals.
            StatisticsChartActivity.setTotalCount(activity, 0.0);
            StatisticsChartActivity.setMatchedCount(activity, 0.0);

            for (StatisticsChartData item : StatisticsChartActivity.getChartList(activity).getDataList()) {
                xlabels.add(item.getUnitName());
                yvalues.add(item.getTotal());
                // Sums accumulate through the activity's getter and setter: items with totals 5
                // and 7 and counts 3 and 4 leave total at 12.0 and matched at 7.0. getTotal and
                // getCount must not return null, since longValue is called on them.
                StatisticsChartActivity.setTotalCount(activity, StatisticsChartActivity.getTotalCount(activity) + item.getTotal().longValue());
                rates.add(Double.valueOf(item.getRate()));
                StatisticsChartActivity.setMatchedCount(activity, StatisticsChartActivity.getMatchedCount(activity) + item.getCount().longValue());
            }

            activity.renderChart(xlabels, yvalues, rates);

            // The chart view is rebuilt only when the activity holds chart data; old views are
            // removed first so a single chart remains, and without data the previous report view
            // stays.
            if (StatisticsChartActivity.getChartData(activity) != null) {
                activity.reportLayout.removeAllViews();
                ChartDataSet dataset = StatisticsChartActivity.getChartData(activity);
                ChartRenderer renderer = StatisticsChartActivity.getChartRenderer(activity);
                ChartType.ChartTypeItem[] types = StatisticsChartActivity.getChartTypes(activity);
                StringUtils2.checkDatasetRenderer(dataset, renderer);
                activity.reportView = new ChartView(activity, new ChartType(dataset, renderer, types));
                activity.reportView.setOnClickListener(activity.chartClickListener);
                activity.reportLayout.addView(activity.reportView);
            }

            StatisticsChartActivity.refreshLabels(activity);

            // 1000 is posted rather than handled inline, so the report is revealed on a later pass
            // of the message loop, after the labels have been refreshed.
            StatisticsChartActivity.getHandler(activity).sendEmptyMessage(1000);
            break;

        case 1004:
            final String failedTips = (String) message.obj;
            // A failure text for which isNullOrEmpty is true falls back to the default
            // statistics-failure string resource.
            if (StringUtils2.isNullOrEmpty(failedTips)) {
                activity.showToast(com.ralreno.yiwen_expert.R.string.statisticsreport_fail);
            } else {
                activity.showToastText(failedTips);
            }
            break;
        default:
            break;
        }
    }
}
