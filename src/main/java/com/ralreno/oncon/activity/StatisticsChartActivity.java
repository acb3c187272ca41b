/*
 * Shows one statistic, chosen by the intent's type extra, as a headline rate, an order count and a
 * cut-off time, plus a chart for the period chosen by offDays. Types 0 to 2 share a tab bar and
 * get their titles in updateLabels, while types 3 to 5 hide the bar and set a fixed title.
 * dismissPopup posts message 1001 to the handler and then submits the request for the current type
 * to a MusicTaskQueue with a type-specific callback. renderChart turns returned labels, counts and
 * rates into a fresh chart data set and renderer. Static accessors expose private fields to code
 * holding the activity.
 */
package com.ralreno.oncon.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.data.StatisticsChartList;
import com.ralreno.yiwen_expert.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ChartDataLoadCallback;
import unnamed.ChartDataRefreshCallback;
import unnamed.ChartDataReloadCallback;
import unnamed.ChartDataSeries;
import unnamed.ChartDataSet;
import unnamed.ChartDataUpdateCallback;
import unnamed.ChartItemClickListener;
import unnamed.ChartRenderer;
import unnamed.ChartType;
import unnamed.ChartTypeClickListener;
import unnamed.MusicTaskQueue;
import unnamed.PointShape;
import unnamed.SeriesRenderer;
import unnamed.StatisticsChartCallback;
import unnamed.StatisticsChartHandler;
import unnamed.StringUtils2;
import unnamed.TotalRangeClickListener;

public class StatisticsChartActivity extends BaseActivity {
    public FrameLayout reportLayout;
    public LinearLayout tipsLayout;
    public View reportView;
    private LinearLayout stateBar;
    private TextView titleText;
    private TextView rateText;
    private TextView countText;
    private TextView timeText;
    private String fmRate;
    private String sRate;
    private String thRate;
    private String rateValue;
    private String statType;
    private String queryDate;
    private View satisfactionTab;
    private View solveTab;
    private View responseTab;
    private View todayTab;
    private View yesterdayTab;
    private View sevenDaysTab;
    /**
     * Period selector: 0 is today, 1 yesterday and 2 the last seven days, matching the period
     * tabs; getPeriodParam maps it to the request value.
     */
    private int offDays = 0;
    /**
     * Order total and the matching part of it; updateLabels divides them for the rate once
     * chartList is set.
     */
    private double totalCount = 0;
    private double matchedCount = 0;
    private ChartDataSet chartData;
    private ChartRenderer chartRenderer;
    private StatisticsChartList chartList;
    /**
     * Cleared on the first onResume so the automatic request runs once per activity instance;
     * later loads go through reloadData.
     */
    private boolean firstLoad = true;
    /**
     * Set to the number of labels in renderChart and used to size the chart's maximum value.
     */
    private double barCount = 1;
    /**
     * Sorted count-axis thresholds. renderChart takes the first entry above the largest count as
     * scaleUnit and the label at the same index as scaleLabel; a largest count of 75, for example,
     * gives 100 and 120. The two arrays must keep the same length and stay in step.
     */
    private double[] scaleValues = new double[] {
            10, 20, 30, 50, 100,
            200, 300, 500, 1000,
            2000, 3000, 5000, 10000,
            20000, 30000, 50000,
            100000, 200000, 300000,
            500000, 1000000
    };
    private double[] scaleLabels = new double[] {
            12, 24, 35, 60, 120,
            240, 350, 600, 1200,
            2400, 3500, 6000, 12000,
            24000, 35000, 60000,
            120000, 240000, 350000,
            600000, 1200000
    };
    /**
     * Kept when no threshold exceeds the largest count, as with a count of 1000000 or more. The
     * values from the previous call then stay, or these defaults on the first call.
     */
    private double scaleUnit = 10;
    private double scaleLabel = 12;
    private Handler handler = new StatisticsChartHandler(this);
    private View.OnClickListener tabClickListener = new ChartTypeClickListener(this);
    private View.OnClickListener periodClickListener = new TotalRangeClickListener(this);
    public View.OnClickListener chartClickListener = new ChartItemClickListener(this);

    /**
     * Binds the views and tab listeners, then reads the type, period, count and three rate strings
     * from the intent. A missing count extra becomes 0, while a count that is not a number makes
     * Double.valueOf throw NumberFormatException.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_chart);
        titleText = (TextView) findViewById(R.id.common_title_TV_center);

        reportLayout = (FrameLayout) findViewById(R.id.ll_report);

        stateBar = (LinearLayout) findViewById(R.id.chart_state_bar);

        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        countText = (TextView) findViewById(R.id.tv_statistics_count);
        rateText = (TextView) findViewById(R.id.tv_statistics_rate);
        timeText = (TextView) findViewById(R.id.tv_statistics_time);

        satisfactionTab = (TextView) findViewById(R.id.tv_statistic_chart_satisfaction);
        satisfactionTab.setOnClickListener(tabClickListener);

        solveTab = (TextView) findViewById(R.id.tv_statistic_chart_solve);
        solveTab.setOnClickListener(tabClickListener);

        responseTab = (TextView) findViewById(R.id.tv_statistic_chart_response);
        responseTab.setOnClickListener(tabClickListener);

        todayTab = (TextView) findViewById(R.id.tv_statistic_total_today);
        todayTab.setOnClickListener(periodClickListener);
        todayTab.setSelected(true);

        yesterdayTab = (TextView) findViewById(R.id.tv_statistic_total_yesterday);
        yesterdayTab.setOnClickListener(periodClickListener);

        sevenDaysTab = (TextView) findViewById(R.id.tv_statistic_total_sevendays);
        sevenDaysTab.setOnClickListener(periodClickListener);

        chartData = new ChartDataSet();
        chartRenderer = new ChartRenderer();

        statType = getIntent().getStringExtra("type");
        offDays = getIntent().getIntExtra("offDays", 0);
        totalCount = Double.valueOf(getIntent().getStringExtra("count") == null ? "0" : getIntent().getStringExtra("count"));
        sRate = getIntent().getStringExtra("s_rate");
        fmRate = getIntent().getStringExtra("fm_rate");
        thRate = getIntent().getStringExtra("th_rate");
        // Types 0 to 2 clear all three type tabs so that updateLabels can select just the one for
        // the type. A type outside 0 to 5 leaves the bar and title as the layout has them.
        if ("0".equals(statType) || "1".equals(statType) || "2".equals(statType)) {
            stateBar.setVisibility(View.VISIBLE);
            solveTab.setSelected(false);
            responseTab.setSelected(false);
            satisfactionTab.setSelected(false);
        } else if ("3".equals(statType)) {
            stateBar.setVisibility(View.GONE);
            titleText.setText("找专家解决率");
        } else if ("4".equals(statType)) {
            stateBar.setVisibility(View.GONE);
            titleText.setText("提问题解决率");
        } else if ("5".equals(statType)) {
            stateBar.setVisibility(View.GONE);
            titleText.setText("短流程解决率");
        }
        // Every period tab is cleared, including today's selected above, so exactly one ends up
        // selected from offDays; any value other than 1 or 2 selects today.
        sevenDaysTab.setSelected(false);
        yesterdayTab.setSelected(false);
        todayTab.setSelected(false);
        updateLabels();
        if (offDays == 2) {
            sevenDaysTab.setSelected(true);
        } else if (offDays == 1) {
            yesterdayTab.setSelected(true);
        } else {
            todayTab.setSelected(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            dismissPopup();
        }
    }

    /**
     * Repeats the request for the current type and period. A new offDays or statType given through
     * the setters reaches the server only when this runs.
     */
    public static void reloadData(final StatisticsChartActivity activity) {
        activity.dismissPopup();
    }

    /**
     * Posts 1001 before submitting, then picks the queue call by type. Types 1 and 4 share
     * requestStatistics, while 0, 2, 3 and 5 each use their own submit method and callback; every
     * call passes an empty first argument and the period value. An unknown type posts 1001 and
     * submits nothing. Exceptions thrown while submitting are caught here.
     */
    private void dismissPopup() {
        handler.sendEmptyMessage(1001);
        if ("1".equals(statType)) {
            // 解决率
            requestStatistics("", getPeriodParam());
        } else if ("0".equals(statType)) {
            // 服务台5分钟响应率
            try {
                new MusicTaskQueue(this, new ChartDataRefreshCallback(this)).submitUnpinPair("", getPeriodParam());
            } catch (Exception e) {
                e.getStackTrace();
            }

        } else if ("2".equals(statType)) {
            // 满意率
            try {
                new MusicTaskQueue(this, new ChartDataLoadCallback(this)).submitRemovePair("", getPeriodParam());
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if ("3".equals(statType)) {
            // 找专家解决率
            try {
                new MusicTaskQueue(this, new ChartDataReloadCallback(this)).submitSetPair("", getPeriodParam());
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if ("4".equals(statType)) {
            // 提问题解决率
            requestStatistics("", getPeriodParam());

        } else if ("5".equals(statType)) {
            // 短流程解决率
            try {
                new MusicTaskQueue(this, new StatisticsChartCallback(this)).submitClearPair("", getPeriodParam());
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Maps offDays 0, 1 and 2 to "0", "1" and "7"; any other value, such as 5, falls through to
     * "3".
     */
    private String getPeriodParam() {
        String periodParam = "3";
        if (offDays == 0) {
            periodParam = "0";
        } else if (offDays == 1) {
            periodParam = "1";
        } else if (offDays == 2) {
            periodParam = "7";
        }
        return periodParam;
    }

    public static Handler getHandler(StatisticsChartActivity activity) {
        return activity.handler;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.common_title_TV_left:// 返回
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Rebuilds chartData and chartRenderer on every call, so series from an earlier response never
     * pile up, and the getters return the new objects. The three lists are read by index in
     * parallel, with x positions starting at 1 so the labels added at the end line up with the
     * points.
     */
    public final void renderChart(ArrayList<String> labelList, ArrayList<Long> countsList, ArrayList<Double> ratesList) {
        chartData = new ChartDataSet();
        chartRenderer = new ChartRenderer();

        double maxCount = 0;
        ChartDataSeries dataSeries = new ChartDataSeries("");
        // Each count is added twice at the same x, once plain and once labelled with its value,
        // while maxCount tracks the largest for choosing the scale.
        for (int i = 0; i < countsList.size(); i++) {
            Long count = countsList.get(i);
            maxCount = count > maxCount ? count : maxCount;
            dataSeries.addPoint(i + 1, count);
            dataSeries.addLabelledPoint("" + count, i + 1, count);
        }
        chartData.addSeries(dataSeries);
        // With counts 3, 42 and 18, the first threshold above 42 is 50, so scaleUnit becomes 50
        // and scaleLabel 60.
        for (int j = 0; j < scaleValues.length; j++) {
            if (scaleValues[j] > maxCount) {
                scaleUnit = scaleValues[j];
                scaleLabel = scaleLabels[j];
                break;
            }
        }
        // 系列2：占比
        ChartDataSeries dataSeries2 = new ChartDataSeries("");
        // Rates are fractions drawn on the count scale: a rate of 0.8 with scaleUnit 50 is plotted
        // at 40. Its label comes from rate * 100 passed to formatPercent with one decimal.
        for (int i = 0; i < ratesList.size(); i++) {
            Double rate = ratesList.get(i);
            dataSeries2.addPoint(i + 1, rate * scaleUnit);
            dataSeries2.addLabelledPoint(StringUtils2.formatPercent(rate * 100 + "%", 1), i + 1, rate * scaleUnit);
        }
        barCount = labelList.size();
        chartData.addSeries(dataSeries2);
        chartRenderer.setShowGrid(true);
        chartRenderer.setShowXAxis(false);
        chartRenderer.setShowYAxis(true);
        chartRenderer.setTextSize((float) StringUtils2.dpToPx(this, 8));
        chartRenderer.setTextColor(Color.rgb(51, 51, 51));
        // 左
        chartRenderer.setAxisColor(0, Color.rgb(51, 51, 51));
        chartRenderer.setLabelAlign(Paint.Align.LEFT, 0);

        chartRenderer.setBarSpacing(0.25);
        // Up to six bars, the max value is the bar count plus 0.75, so 4 labels give 4.75; beyond
        // six it stays at 6.75.
        if (barCount > 6) {
            chartRenderer.setMaxValue(6.75);
        } else {
            chartRenderer.setMaxValue(barCount + 0.75);
        }
        chartRenderer.setShowTitle(true);
        chartRenderer.setMinValue(0.0);
        chartRenderer.setStepValue(scaleLabel);
        chartRenderer.setShowYLabels(false);
        chartRenderer.setShowValuesText(false);
        chartRenderer.setShowBorders(false, false);

        chartRenderer.setAnimated(false);
        chartRenderer.setShowLegend(true);
        chartRenderer.setHorizontal(true);
        chartRenderer.setBackgroundColor(Color.WHITE);
        // The first renderer pairs with the count series and the second with the rate series,
        // because they are added in the same order as the series. Types other than 0 and 2 use the
        // same blue as type 1.
        SeriesRenderer seriesRenderer1 = new SeriesRenderer();
        if ("1".equals(statType)) {
            seriesRenderer1.setColor(Color.rgb(93, 155, 236));
            seriesRenderer1.setFillColor(Color.rgb(93, 155, 236));
        } else if ("0".equals(statType)) {
            seriesRenderer1.setColor(Color.rgb(246, 207, 65));
            seriesRenderer1.setFillColor(Color.rgb(246, 207, 65));
        } else if ("2".equals(statType)) {
            seriesRenderer1.setColor(Color.rgb(48, 196, 144));
            seriesRenderer1.setFillColor(Color.rgb(48, 196, 144));
        } else {
            seriesRenderer1.setColor(Color.rgb(93, 155, 236));
            seriesRenderer1.setFillColor(Color.rgb(93, 155, 236));
        }
        seriesRenderer1.setDisplayValues(false);
        seriesRenderer1.setValueTextSize(StringUtils2.dpToPx(this, 12));
        chartRenderer.addSeriesRenderer(seriesRenderer1);

        SeriesRenderer seriesRenderer2 = new SeriesRenderer();
        seriesRenderer2.setColor(Color.RED);
        seriesRenderer2.setPointShape(PointShape.CIRCLE);
        seriesRenderer2.setPointSize(5f);
        seriesRenderer2.setFillPoints(true);
        seriesRenderer2.setLineWidth(3f);
        seriesRenderer2.setFillColor(Color.RED);

        seriesRenderer2.setValueTextSize(StringUtils2.dpToPx(this, 12));
        seriesRenderer2.setDisplayValues(false);
        chartRenderer.addSeriesRenderer(seriesRenderer2);

        chartRenderer.setXLabelsPadding(0);
        chartRenderer.setYLabelsPadding(6);
        chartRenderer.setXLabelsAlign(Paint.Align.CENTER);
        chartRenderer.setYLabelsAlign(Paint.Align.LEFT);
        chartRenderer.setShowXLabelsBox(false);
        chartRenderer.setPanEnabled(true, false);
        chartRenderer.setBarWidth(0.5);
        chartRenderer.setClickable(true);
        chartRenderer.setMaxBars(30);

        // Label i goes at x = i + 1, the same positions used for the points above.
        for (int i = 0; i < labelList.size(); i++) {
            chartRenderer.addLabel(i + 1, labelList.get(i));
        }
    }

    /**
     * Static entry to updateLabels, which reads the current chartList, counts and type.
     */
    public static void refreshLabels(final StatisticsChartActivity activity) {
        activity.updateLabels();
    }

    /**
     * Types 0 to 2 select their tab, take the matching rate extra (fm_rate, th_rate or s_rate) and
     * set the title. Before any server data, chartList is null and the texts come from the intent
     * values, with a cut-off of today's date at 00:00:00 that is also stored in queryDate. Once
     * chartList is set, the texts come from it.
     */
    private void updateLabels() {
        if ("0".equals(statType)) {
            responseTab.setSelected(true);
            rateValue = fmRate;
            titleText.setText("服务台5分钟响应率");
        } else if ("1".equals(statType)) {
            solveTab.setSelected(true);
            rateValue = thRate;
            titleText.setText("解决率");
        } else if ("2".equals(statType)) {
            satisfactionTab.setSelected(true);
            rateValue = sRate;
            titleText.setText("满意率");
        }
        // When the server's totals are known the rate is recomputed from matched over total, e.g.
        // 45 of 60 gives "75.0"; otherwise (a count from the intent extra alone) the rate from the
        // intent extra is kept.
        if (chartList != null && totalCount > 0) {
            DecimalFormat df = new DecimalFormat("#0.0");
            rateValue = df.format(matchedCount / totalCount * 100);
        }
        if (chartList != null) {
            rateText.setText(StringUtils2.formatPercent(chartList.getParentRateString(), 1));
            countText.setText("当前共计" + chartList.getParentTotal() + "单");
            timeText.setText("数据截止到：" + chartList.getQueryTime());
        } else {
            rateText.setText(rateValue + "%");
            countText.setText("当前共计" + totalCount + "单");
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日  00:00:00");
            queryDate = df.format(cal.getTime());
            timeText.setText("数据截止到：" + queryDate);
        }
    }

    /**
     * Used by types 1 and 4. The tag value is passed through unchanged, and an exception while
     * submitting is caught.
     */
    private void requestStatistics(final String tagValue, final String period) {
        try {
            new MusicTaskQueue(this, new ChartDataUpdateCallback(this)).submitTagPair(tagValue, period);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The static getters and setters from here on each touch a single field. A setter only
     * assigns, so the request or the texts change once reloadData or refreshLabels runs.
     */
    public static View getTodayTab(StatisticsChartActivity activity) {
        return activity.todayTab;
    }

    public static View getYesterdayTab(StatisticsChartActivity activity) {
        return activity.yesterdayTab;
    }

    public static View getSevenDaysTab(StatisticsChartActivity activity) {
        return activity.sevenDaysTab;
    }

    public static View getSatisfactionTab(StatisticsChartActivity activity) {
        return activity.satisfactionTab;
    }

    public static View getResponseTab(StatisticsChartActivity activity) {
        return activity.responseTab;
    }

    public static View getSolveTab(StatisticsChartActivity activity) {
        return activity.solveTab;
    }

    public static void setOffDays(StatisticsChartActivity activity, int offDays) {
        activity.offDays = offDays;
    }

    public static int getOffDays(StatisticsChartActivity activity) {
        return activity.offDays;
    }

    public static void setTotalCount(StatisticsChartActivity activity, double totalCount) {
        activity.totalCount = totalCount;
    }

    public static double getTotalCount(StatisticsChartActivity activity) {
        return activity.totalCount;
    }

    public static void setMatchedCount(StatisticsChartActivity activity, double matchedCount) {
        activity.matchedCount = matchedCount;
    }

    public static double getMatchedCount(StatisticsChartActivity activity) {
        return activity.matchedCount;
    }

    /**
     * Builds a new two-entry array on each call: Line with 1 and Bar with 0.
     */
    public static ChartType.ChartTypeItem[] getChartTypes(StatisticsChartActivity activity) {
        return new ChartType.ChartTypeItem[] {
                new ChartType.ChartTypeItem("Line", 1),
                new ChartType.ChartTypeItem("Bar", 0),
        };
    }

    public static void setStatType(StatisticsChartActivity activity, String statType) {
        activity.statType = statType;
    }

    public static String getStatType(StatisticsChartActivity activity) {
        return activity.statType;
    }

    public static String getQueryDate(StatisticsChartActivity activity) {
        return activity.queryDate;
    }

    public static ChartDataSet getChartData(StatisticsChartActivity activity) {
        return activity.chartData;
    }

    public static ChartRenderer getChartRenderer(StatisticsChartActivity activity) {
        return activity.chartRenderer;
    }

    public static StatisticsChartList getChartList(StatisticsChartActivity activity) {
        return activity.chartList;
    }

    public static void setChartList(StatisticsChartActivity activity, StatisticsChartList chartList) {
        activity.chartList = chartList;
    }
}
