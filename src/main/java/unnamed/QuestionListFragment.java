/*
 * Shows a ranking list of departments for one of six rate charts, chosen by the type_title
 * argument, over a time span chosen by the type argument. onCreateView and reloadChart map the
 * chart and span to one of five load methods. Each load method submits a request through
 * MusicTaskQueue, and its callback stores the returned rows in questions and posts a message to
 * UpdateHandler. Even message codes copy the rows into the adapter and reveal the list, and odd
 * codes show an error toast. Tapping a non-subject row opens a drill-down activity for that
 * department.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.activity.TheThirdTableAcitvity;
import com.ralreno.oncon.data.QuestionResData;
import com.ralreno.oncon.widget.MarqueeText;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class QuestionListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * 当前的上下文对象
     */
    private static Context appContext;
    /**
     * ListView
     */
    private ListView listView;
    /**
     * Created in onCreateView, so it is null before that; this is why reloadChart checks it.
     */
    private QuestionRateAdapter adapter;
    private RelativeLayout titleLayout;
    /**
     * Header column label; onCreateView sets its text from titleType.
     */
    private TextView rateLabel;
    private View headerView;
    private LinearLayout tipsLayout;
    /**
     * Chart type code "0" to "5". It picks the header label, the load method and which fields of
     * each row the adapter shows. The default is overwritten from the arguments in onCreate.
     */
    private String titleType = "1";
    /**
     * Span code "0", "1" or "2". The result callbacks read it when reporting totals, and
     * onItemClick parses it as an integer, so it must be numeric.
     */
    String dayType = "0";
    private String departId = "";
    /**
     * Latest rows from the server. The callbacks replace this reference with the response list,
     * and the handler copies it into the adapter.
     */
    ArrayList<QuestionResData> questions;
    /**
     * Built together with the fragment, so it uses the Looper of the thread that constructed the
     * fragment.
     */
    UpdateHandler handler = new UpdateHandler(this);
    /**
     * Receives count, rate and time after every successful load except the special-rate load,
     * which never calls it.
     */
    ChartStatsCallback callback;

    /**
     * Totals for the selected chart. All values are passed as strings together with the span code
     * that produced them.
     */
    public interface ChartStatsCallback {
        void onStatsReady(String count, String rate, String time, String dayType);
    }

    /**
     * Used when the caller supplies the totals receiver directly.
     */
    public QuestionListFragment(ChartStatsCallback callback) {
        this.callback = callback;
    }

    public QuestionListFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity();
        // A fragment the system restored was made without its callback; its host is the callback.
        if (callback == null) {
            callback = (ChartStatsCallback) getActivity();
        }
        // Arguments must be set before onCreate; all three keys are read as strings.
        titleType = getArguments().getString("type_title");
        dayType = getArguments().getString("type");
        departId = getArguments().getString("departid");
        // Starts empty, so the handler's size check works before any result arrives.
        questions = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.questiontarelistview, container, false);
        listView = (ListView) v.findViewById(R.id.lv_list);
        tipsLayout = (LinearLayout) v.findViewById(R.id.tips_layout);
        headerView = inflater.inflate(R.layout.question_raise_item_header, null);

        headerView.findViewById(R.id.tv_line_ranking_view);
        headerView.findViewById(R.id.tv_depart_view);
        headerView.findViewById(R.id.tv_count_view);
        rateLabel = (TextView) headerView
                .findViewById(R.id.tv_rate_view);
        titleLayout = (RelativeLayout) headerView
                .findViewById(R.id.rl_t_item_title);

        // titleType "0" labels the column with the response-rate text, "2" with the
        // satisfaction-rate text, and "1", "3", "4" and "5" with the solve-rate text. The title
        // row shows only for 1, 4 and 5. Any other value keeps the layout's defaults.
        if ("0".equals(titleType)) {
            rateLabel.setText("响应率");
            titleLayout.setVisibility(View.GONE);
        } else if ("1".equals(titleType)) {
            rateLabel.setText("解决率");
            titleLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(titleType)) {
            titleLayout.setVisibility(View.GONE);
            rateLabel.setText("满意率");
        } else if ("3".equals(titleType)) {
            titleLayout.setVisibility(View.GONE);
            rateLabel.setText("解决率");
        } else if ("4".equals(titleType)) {
            titleLayout.setVisibility(View.VISIBLE);
            rateLabel.setText("解决率");
        } else if ("5".equals(titleType)) {
            titleLayout.setVisibility(View.VISIBLE);
            rateLabel.setText("解决率");
        }

        // The header is added before setAdapter, which older Android versions require. Because of
        // the header, list positions are offset by one.
        listView.addHeaderView(headerView);
        adapter = new QuestionRateAdapter(appContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Picks the load method and the span sent to the server. dayType "0" sends "0" and "2"
        // sends "7". For "1", the response-rate load sends "3" and the others send "1". Example:
        // dayType "2" with titleType "3" calls loadFirstEvalRate("7", departId). Types 1 and 4
        // both use loadSolveRate. An unknown code sends no request.
        if ("0".equals(dayType)) {
            if ("0".equals(titleType)) {
                loadResponseRate("0", departId);
            } else if ("1".equals(titleType)) {
                loadSolveRate("0", departId);
            } else if ("2".equals(titleType)) {
                loadSatisfactionRate("0", departId);
            } else if ("3".equals(titleType)) {
                loadFirstEvalRate("0", departId);
            } else if ("4".equals(titleType)) {
                loadSolveRate("0", departId);
            } else if ("5".equals(titleType)) {
                loadSpecialRate("0", departId);
            }
        } else if ("1".equals(dayType)) {
            if ("0".equals(titleType)) {
                loadResponseRate("3", departId);
            } else if ("1".equals(titleType)) {
                loadSolveRate("1", departId);
            } else if ("2".equals(titleType)) {
                loadSatisfactionRate("1", departId);
            } else if ("3".equals(titleType)) {
                loadFirstEvalRate("1", departId);
            } else if ("4".equals(titleType)) {
                loadSolveRate("1", departId);
            } else if ("5".equals(titleType)) {
                loadSpecialRate("1", departId);
            }
        } else if ("2".equals(dayType)) {
            if ("0".equals(titleType)) {
                loadResponseRate("7", departId);
            } else if ("1".equals(titleType)) {
                loadSolveRate("7", departId);
            } else if ("2".equals(titleType)) {
                loadSatisfactionRate("7", departId);
            } else if ("3".equals(titleType)) {
                loadFirstEvalRate("7", departId);
            } else if ("4".equals(titleType)) {
                loadSolveRate("7", departId);
            } else if ("5".equals(titleType)) {
                loadSpecialRate("7", departId);
            }
        }
        return v;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        // The AdapterView holds a header-wrapping adapter, so getItem(0) is the header and returns
        // null. The null check keeps header taps from opening anything.
        QuestionResData question = (QuestionResData) ((Adapter) adapterView.getAdapter()).getItem(position);
        // Only rows whose is_subject is "N" open the drill-down.
        if (question != null && "N".equals(question.is_subject)) {
            Intent intent = new Intent(appContext, TheThirdTableAcitvity.class);
            intent.putExtra("departId", question.unitID);
            intent.putExtra("departName", question.unitName);
            intent.putExtra("chartType", titleType);
            // Integer.valueOf throws NumberFormatException if dayType is not numeric. Count, rate
            // and time start as "0" for the next screen.
            intent.putExtra("offDays", Integer.valueOf(dayType));
            intent.putExtra("count", "0");
            intent.putExtra("rate", "0");
            intent.putExtra("time", "0");
            // appContext is the host activity, so the start needs no new-task flag.
            appContext.startActivity(intent);
        }
    }

    /**
     * 加载解决率数据
     */
    private void loadSolveRate(String spanType, String departId) {
        // A new queue and callback are built for each request. Any exception while building or
        // submitting is caught, so no message is posted and the views stay as they were.
        try {
            MusicTaskQueue runner = new MusicTaskQueue(appContext, new SolveRateCallback(this));
            runner.submitPinPair(spanType, departId);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * 加载响应率数据
     */
    private void loadResponseRate(String spanType, String departId) {
        try {
            // Response rate (titleType 0) goes through submitUnlockPair; its callback posts 2 on
            // success or 3 on failure.
            MusicTaskQueue runner = new MusicTaskQueue(appContext, new ResponseRateCallback(this));
            runner.submitUnlockPair(spanType, departId);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * 加载满意率数据
     */
    private void loadSatisfactionRate(String spanType, String departId) {
        try {
            // Satisfaction rate (titleType 2) goes through submitLockPair; its callback posts 0 on
            // success or 1 on failure.
            MusicTaskQueue runner = new MusicTaskQueue(appContext, new SatisfactionRateCallback(this));
            runner.submitLockPair(spanType, departId);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Loads the first-evaluation rate (titleType 3) through submitClearPair. Its callback posts 6
     * on success or 7 on failure.
     */
    private void loadFirstEvalRate(String spanType, String departId) {
        try {
            MusicTaskQueue runner = new MusicTaskQueue(appContext, new FirstEvalRateCallback(this));
            runner.submitClearPair(spanType, departId);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Loads the special rate (titleType 5) through submitResetPair. Its callback posts 10 or 11
     * and does not report totals.
     */
    private void loadSpecialRate(String spanType, String departId) {
        try {
            MusicTaskQueue runner = new MusicTaskQueue(appContext, new SpecialRateCallback(this));
            runner.submitResetPair(spanType, departId);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * 根据参数条件查询排行榜数据
     */
    public final void reloadChart(String spanType, String departId, String titleType) {
        // The fields are updated first, so getView and onItemClick use the new chart type and span
        // for every later row.
        this.titleType = titleType;
        this.dayType = spanType;
        this.departId = departId;
        // The views may still be null if this runs before onCreateView. In that case only the
        // fields change, and a request is still sent.
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        // Shows the tips view and hides the list until a success message arrives. A failure
        // message only shows a toast, so the list stays hidden.
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        // Unlike onCreateView, span "1" sends "1" for every chart type here. Span "2" sends "7".
        // Example: reloadChart("1", id, "0") calls loadResponseRate("1", id).
        if ("0".equals(spanType)) {
            if ("0".equals(titleType)) {
                loadResponseRate("0", departId);
            } else if ("1".equals(titleType)) {
                loadSolveRate("0", departId);
            } else if ("2".equals(titleType)) {
                loadSatisfactionRate("0", departId);
            } else if ("3".equals(titleType)) {
                loadFirstEvalRate("0", departId);
            } else if ("4".equals(titleType)) {
                loadSolveRate("0", departId);
            } else if ("5".equals(titleType)) {
                loadSpecialRate("0", departId);
            }
        } else if ("1".equals(spanType)) {
            if ("0".equals(titleType)) {
                loadResponseRate("1", departId);
            } else if ("1".equals(titleType)) {
                loadSolveRate("1", departId);
            } else if ("2".equals(titleType)) {
                loadSatisfactionRate("1", departId);
            } else if ("3".equals(titleType)) {
                loadFirstEvalRate("1", departId);
            } else if ("4".equals(titleType)) {
                loadSolveRate("1", departId);
            } else if ("5".equals(titleType)) {
                loadSpecialRate("1", departId);
            }
        } else if ("2".equals(spanType)) {
            if ("0".equals(titleType)) {
                loadResponseRate("7", departId);
            } else if ("1".equals(titleType)) {
                loadSolveRate("7", departId);
            } else if ("2".equals(titleType)) {
                loadSatisfactionRate("7", departId);
            } else if ("3".equals(titleType)) {
                loadFirstEvalRate("7", departId);
            } else if ("4".equals(titleType)) {
                loadSolveRate("7", departId);
            } else if ("5".equals(titleType)) {
                loadSpecialRate("7", departId);
            }
        }
    }

    /**
     * Moves result handling onto its Looper's thread before the views are touched, and holds the
     * fragment only weakly.
     */
    final class UpdateHandler extends Handler {
        private WeakReference<QuestionListFragment> ref;

        UpdateHandler(QuestionListFragment fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuestionListFragment fragment = ref.get();
            switch (msg.what) {
                // Message pairs per chart: 0/1 satisfaction, 2/3 response, 4/5 solve, 6/7 first
                // evaluation, 10/11 special. Every even code refreshes the list the same way.
                case 0:
                    fragment.tipsLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    // An empty result leaves the list as it is; only the tips view is
                    // hidden.
                    if (fragment.questions.size() > 0) {
                        // Copying into the adapter's own list means that a later swap of questions
                        // by a callback leaves the visible rows alone until the next success
                        // message.
                        fragment.adapter.clear();
                        fragment.adapter.items.addAll(fragment.questions);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // appContext is static, which lets the handler show the toast without using
                    // the fragment.
                    Toast.makeText(appContext, "获取数据错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    fragment.tipsLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    if (fragment.questions.size() > 0) {
                        fragment.adapter.clear();
                        fragment.adapter.items.addAll(fragment.questions);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    Toast.makeText(appContext, "获取数据错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    fragment.tipsLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    if (fragment.questions.size() > 0) {
                        fragment.adapter.clear();
                        fragment.adapter.items.addAll(fragment.questions);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case 5:
                    Toast.makeText(appContext, "获取数据错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    fragment.tipsLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    if (fragment.questions.size() > 0) {
                        fragment.adapter.clear();
                        fragment.adapter.items.addAll(fragment.questions);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case 7:
                    Toast.makeText(appContext, "获取数据错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    fragment.tipsLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    if (fragment.questions.size() > 0) {
                        fragment.adapter.clear();
                        fragment.adapter.items.addAll(fragment.questions);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case 9:
                    Toast.makeText(appContext, "获取数据错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case 10:
                    fragment.tipsLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    if (fragment.questions.size() > 0) {
                        fragment.adapter.clear();
                        fragment.adapter.items.addAll(fragment.questions);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                case 11:
                    Toast.makeText(appContext, "获取数据错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Keeps its own row copy in items, which only the handler fills. Each bind reads the
     * fragment's current titleType.
     */
    public final class QuestionRateAdapter extends BaseAdapter {
        private QuestionListFragment outer;
        private ArrayList<QuestionResData> items = new ArrayList<>();
        private LayoutInflater inflater;

        public QuestionRateAdapter(Context ctx) {
            outer = QuestionListFragment.this;
            // ctx must be an Activity; the fragment passes appContext, which is its host.
            inflater = ((Activity) ctx).getLayoutInflater();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * 清空列表数据
         */
        public final void clear() {
            items.clear();
        }

        @Override
        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            RateViewHolder holder;
            // A row view is inflated once and then recycled. The holder stored as the tag avoids
            // repeated findViewById lookups.
            if (convertView == null) {
                holder = outer.new RateViewHolder();
                convertView = inflater.inflate(
                        R.layout.qtwohourresolutionrate_item_new, null);
                holder.rateText = (TextView) convertView
                        .findViewById(R.id.tv_rate);
                holder.countText = (TextView) convertView
                        .findViewById(R.id.tv_count);
                holder.departName = (MarqueeText) convertView
                        .findViewById(R.id.tv_depart);
                holder.lineRanking = (TextView) convertView
                        .findViewById(R.id.tv_line_ranking);
                holder.headerLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_header);
                holder.tRateText = (TextView) convertView
                        .findViewById(R.id.tv_t_rate);
                holder.rateLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_t_rate);
                convertView.setTag(holder);
            } else {
                holder = (RateViewHolder) convertView.getTag();
            }
            QuestionResData good = items
                    .get(position);
            String rate = "0.0%";
            // Rows alternate backgrounds. For example, positions 0, 2 and 4 use rate_bg, and 1, 3
            // and 5 use the other colour.
            if (position % 2 == 1) {
                holder.headerLayout.setBackgroundColor(appContext
                        .getResources().getColor(
                                R.color.affiche_context_background));
            } else {
                holder.headerLayout.setBackgroundColor(appContext
                        .getResources().getColor(R.color.rate_bg));
            }
            // Each chart type reads its own rate and count fields, formatted by
            // StringUtils2.formatPercent with precision 1. If the field for the current type is
            // null, only the rate text is set to "0.0%", and the count and extra-rate views keep
            // what the recycled view held.
            if (titleType.equals("2") && good.q_sat_str != null) {
                holder.rateText.setText(StringUtils2.formatPercent(
                        good.q_sat_str, 1));
                holder.countText.setText(good.q_num);
                holder.rateLayout.setVisibility(View.GONE);
                rate = StringUtils2.formatPercent(good.q_sat_str, 1);
            } else if (titleType.equals("0") && good.q_res_str != null) {
                holder.rateText.setText(StringUtils2.formatPercent(
                        good.q_res_str, 1));
                holder.countText.setText(good.q_num);
                holder.rateLayout.setVisibility(View.GONE);
                rate = StringUtils2.formatPercent(good.q_res_str, 1);
            } else if (titleType.equals("1") && good.q_sol_str != null) {
                holder.rateText.setText(StringUtils2.formatPercent(
                        good.rq_sol_str, 1));
                holder.countText.setText(good.q_num);
                rate = StringUtils2.formatPercent(good.q_sol_str, 1);
                holder.rateLayout.setVisibility(View.VISIBLE);
                holder.tRateText.setText(StringUtils2.formatPercent(
                        good.q_sol_str, 1));
            } else if (titleType.equals("3") && good.fe_sol_str != null) {
                holder.rateText.setText(StringUtils2.formatPercent(
                        good.fe_sol_str, 1));
                holder.countText.setText(good.fe_num);
                holder.rateLayout.setVisibility(View.GONE);
                rate = StringUtils2.formatPercent(good.fe_sol_str, 1);
            } else if (titleType.equals("4") && good.q_sol_str != null) {
                holder.rateText.setText(StringUtils2.formatPercent(
                        good.rq_sol_str, 1));
                holder.countText.setText(good.q_num);
                rate = StringUtils2.formatPercent(good.q_sol_str, 1);
                holder.rateLayout.setVisibility(View.VISIBLE);
                holder.tRateText.setText(StringUtils2.formatPercent(
                        good.q_sol_str, 1));
            } else if (titleType.equals("5") && good.sf_sol_str != null) {
                holder.rateText.setText(StringUtils2.formatPercent(
                        good.sf_sol_str, 1));
                holder.countText.setText(good.sf_num);
                holder.rateLayout.setVisibility(View.VISIBLE);
                rate = StringUtils2.formatPercent(good.sf_sol_str, 1);
            } else {
                holder.rateText.setText("0.0%");
            }
            // A new touch listener is set on every bind. It changes the marquee name's focus and
            // clickable state while it is pressed.
            holder.departName.setOnTouchListener(new TouchFocusDisabler(this));
            rate.replace("%", "");
            holder.departName.setText(good.unitName);
            // The ranking comes from the row data, not from the list position.
            holder.lineRanking.setText(good.ranking);
            return convertView;
        }

    }

    /**
     * Cached per-row view references stored as the row's tag. It is created through the outer
     * fragment because it is an inner class.
     */
    final class RateViewHolder {
        /**
         * 排名
         */
        TextView lineRanking;
        /**
         * 部门名称
         */
        MarqueeText departName;
        LinearLayout headerLayout;
        /**
         * 率
         */
        TextView rateText;
        /**
         * 数量
         */
        TextView countText;
        /**
         * Extra rate text, filled only for chart types 1 and 4.
         */
        TextView tRateText;
        /**
         * Container for tRateText: visible for types 1, 4 and 5, hidden for 0, 2 and 3.
         */
        RelativeLayout rateLayout;
    }
}
