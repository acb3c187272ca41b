/*
 * Renders a progress log as a timeline. Each ProgressLogData row shows a day, a time, a handler
 * line describing the step, and an optional opinion text. The flowType string given at
 * construction picks one of three code-to-label maps filled in the constructor: "question",
 * "shortflow" or "findexpert". getActionLabel and buildActionDescription both look codes up in the
 * map for that flow. flowType must not be null because equals is called on it during every bind.
 * getView highlights position 0 with a red dot and an arrow, and shows all other rows in grey.
 * setLogs only swaps the list reference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.ProgressLogData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ProgressLogAdapter extends BaseAdapter {

    // The three types of flow
    private String flowType = "";

    public ProgressLogAdapter(Context context, ArrayList<ProgressLogData> logs,
            String flowType) {
        this.context = context;
        this.logs = logs;
        this.flowType = flowType;
        // Separate maps are kept because one code maps to different labels per flow. For example,
        // "2" is 标记 in the question map but 办结 in the shortflow map.
        this.questionActions = new HashMap<String, String>();
        this.shortflowActions = new HashMap<String, String>();
        this.findexpertActions = new HashMap<String, String>();

        questionActions.put("0", "创建");
        questionActions.put("1", "转派");
        questionActions.put("2", "标记");
        questionActions.put("3", "取单");
        questionActions.put("4", "转单");
        questionActions.put("5", "催单");
        questionActions.put("6", "办结");
        questionActions.put("7", "结案");
        questionActions.put("8", "重开");
        questionActions.put("9", "撤单");
        questionActions.put("10", "退单");
        questionActions.put("11", "传阅");
        questionActions.put("12", "交接取单");
        questionActions.put("13", "交接转单");
        questionActions.put("14", "取回");

        shortflowActions.put("0", "创建");
        shortflowActions.put("1", "转派");
        shortflowActions.put("2", "办结");
        shortflowActions.put("3", "结案");
        shortflowActions.put("4", "撤单");
        shortflowActions.put("5", "催单");
        shortflowActions.put("6", "退单");
        shortflowActions.put("7", "传阅");
        shortflowActions.put("8", "重开");
        shortflowActions.put("9", "取回");

        // The findexpert map holds only codes 0 to 2, so any other code yields an empty label
        // there.
        findexpertActions.put("0", "创建讨论组");
        findexpertActions.put("1", "专家进入讨论组");
        findexpertActions.put("2", "结束讨论组");
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; this is what keeps getView, which indexes logs
        // directly, from being called when there is no list.
        return this.logs == null ? 0 : logs.size();
    }

    @Override
    public Object getItem(int i) {
        return this.logs == null ? null : logs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ProgressLogViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_progress_log_item, null);
            viewHolder = new ProgressLogViewHolder();

            viewHolder.dayText = (TextView) convertView
                    .findViewById(R.id.progress_log_day);
            viewHolder.timeText = (TextView) convertView
                    .findViewById(R.id.progress_log_time);
            viewHolder.handlerText = (TextView) convertView
                    .findViewById(R.id.progress_log_handler);
            viewHolder.actionText = (TextView) convertView
                    .findViewById(R.id.progress_log_action);
            viewHolder.dealContextText = (TextView) convertView
                    .findViewById(R.id.progress_log_deal_context);
            viewHolder.arrowIcon = (ImageView) convertView
                    .findViewById(R.id.iv_progress_log_arrow_sign);
            viewHolder.locusIcon = (ImageView) convertView
                    .findViewById(R.id.iv_progress_log_locus_sign);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProgressLogViewHolder) convertView.getTag();
        }
        // Get the log entry at this position
        ProgressLogData logData = logs.get(position);

        viewHolder.dayText.setText(logData.getDeal_day());
        viewHolder.timeText.setText(logData.getDeal_time());
        // handler and action default to empty. They take the log's values only when those are
        // neither null, empty nor the literal text "null", which is treated the same as a missing
        // value.
        String handler = "";

        String action = "";
        if (!StringUtils2.isNullOrEmpty(logData.getHandler())
                && !"null".equals(logData.getHandler()))
            handler = logData.getHandler();
        if (!StringUtils2.isNullOrEmpty(logData.getHandle_action())
                && !"null".equals(logData.getHandle_action()))
            action = logData.getHandle_action();

        // The opinion text is built from the reason and the action label. With the question flow,
        // action "1" and reason "ok", it reads "转派意见: ok". An unknown code gives just "ok". A
        // null, empty or "null" reason leaves the text empty.
        String dealContext = "";
        String handleReason = logData.getHandle_reason();
        if (handleReason != null && !"".equals(handleReason)
                && !"null".equals(handleReason)) {
            if (StringUtils2.isNullOrEmpty(getActionLabel(action))) {
                dealContext = logData.getHandle_reason();
            } else
                dealContext = getActionLabel(action) + "意见: "
                        + logData.getHandle_reason();
        }
        // Both branches set every colour, the arrow visibility and the dot drawable, so a recycled
        // row that was once position 0 loses its highlight.
        if (position == 0) {
            viewHolder.dayText.setTextColor(context.getResources().getColor(
                    R.color.progress_font_black));
            viewHolder.timeText.setTextColor(context.getResources().getColor(
                    R.color.progress_font_black));
            viewHolder.actionText.setTextColor(context.getResources().getColor(
                    R.color.progress_font_red));
            viewHolder.handlerText.setTextColor(context.getResources()
                    .getColor(R.color.progress_font_red));
            viewHolder.arrowIcon.setVisibility(View.VISIBLE);
            viewHolder.locusIcon.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_log_red_dot));
            viewHolder.locusIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dayText.setTextColor(context.getResources().getColor(
                    R.color.progress_font_light_gray));
            viewHolder.timeText.setTextColor(context.getResources().getColor(
                    R.color.progress_font_light_gray));
            viewHolder.actionText.setTextColor(context.getResources().getColor(
                    R.color.question_progress_action));
            viewHolder.handlerText.setTextColor(context.getResources()
                    .getColor(R.color.question_progress_operate));
            viewHolder.arrowIcon.setVisibility(View.INVISIBLE);
            viewHolder.locusIcon.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_log_grey_dot));
            viewHolder.locusIcon.setVisibility(View.VISIBLE);
        }

        // A question-flow creation (code "0") describes the creator from the log's own handler and
        // deptname. Every other case prefixes the filtered handler and describes the next handler
        // and their department. action is the filtered value here, so a "null" code becomes "" and
        // takes the else branch.
        if (flowType.equals("question") && action.equals("0")) {
            viewHolder.handlerText.setText(buildActionDescription(action,
                    logData.getHandler(), logData.getDeptname()));
        } else {
            viewHolder.handlerText.setText(handler
                    + buildActionDescription(action,
                            logData.getNext_handler(),
                            logData.getNext_handler_dep()));
        }

        viewHolder.dealContextText.setText(dealContext);

        return convertView;
    }

    /**
     * Only the reference is replaced, with no notifyDataSetChanged. The caller must notify for the
     * list to redraw.
     */
    public void setLogs(ArrayList<ProgressLogData> logs) {
        this.logs = logs;
        return;
    }

    /**
     * Returns the label for a code from the current flow's map. It returns "" when the code is
     * absent or when flowType matches none of the three names.
     */
    private String getActionLabel(String actionNum) {
        String label = "";

        if (flowType.equals("question")) {
            label = this.questionActions.get(actionNum) == null ? "" : this.questionActions
                    .get(actionNum);
        } else if (flowType.equals("shortflow")) {
            label = this.shortflowActions.get(actionNum) == null ? ""
                    : this.shortflowActions.get(actionNum);
        } else if (flowType.equals("findexpert")) {
            label = this.findexpertActions.get(actionNum) == null ? ""
                    : this.findexpertActions.get(actionNum);
        }
        return label;
    }

    /**
     * @param action
     *            编号
     * @param cuid
     * @param deptname
     * @return 例如：转派到XX下的XX
     */
    private String buildActionDescription(String action, String cuid,
            String deptname) {

        // The buffer is used only by the branches that compose a sentence; all other cases return
        // the bare label.
        StringBuffer descriBuffer = new StringBuffer();

        String label = "";

        if (flowType.equals("question")) {

            label = this.questionActions.get(action) == null ? ""
                    : this.questionActions.get(action);

            // With an empty cuid, the description is just the label.
            if (!StringUtils2.isNullOrEmpty(cuid)) {
                // These codes produce "label到dept下的cuid". For example, code "1" with dept "A" and
                // cuid "B" gives "转派到A下的B". An empty dept drops the "A下的" part, giving "转派到B".
                if ("1".equals(action) || "4".equals(action)
                        || "8".equals(action) || "10".equals(action)
                        || "11".equals(action) || "13".equals(action)) {
                    descriBuffer = descriBuffer.append(label).append("到");
                    if (!StringUtils2.isNullOrEmpty(deptname))
                        descriBuffer.append(deptname).append("下的");
                    descriBuffer.append(cuid);
                    label = descriBuffer.toString();
                } else if ("12".equals(action)) {
                    // Code 12 uses the opposite shape, "从dept下的cuid处label", naming where the item
                    // was taken from.
                    descriBuffer.append("从");
                    if (!StringUtils2.isNullOrEmpty(deptname))
                        descriBuffer.append(deptname).append("下的");
                    descriBuffer.append(cuid);
                    descriBuffer.append("处").append(label);
                    label = descriBuffer.toString();
                } else if ("0".equals(action)) {
                    // Unlike the other branches, deptname is appended without an emptiness check.
                    // The result replaces the label entirely, with 创建 appended at the end.
                    descriBuffer
                            .append(deptname).append("部门下的").append(cuid).append("创建");
                    label = descriBuffer.toString();
                }
            }

        } else if (flowType.equals("shortflow")) {
            label = this.shortflowActions.get(action) == null ? ""
                    : this.shortflowActions.get(action);

            if (!StringUtils2.isNullOrEmpty(cuid)) {
                // The short flow reuses the two sentence shapes: codes 1 and 6 take the "…到…"
                // form, and 9 takes the "从…处…" form.
                if ("1".equals(action) || "6".equals(action)) {
                    descriBuffer = descriBuffer.append(label).append("到");
                    if (!StringUtils2.isNullOrEmpty(deptname))
                        descriBuffer.append(deptname).append("下的");
                    descriBuffer = descriBuffer.append(cuid);
                    label = descriBuffer.toString();
                } else if ("9".equals(action)) {
                    descriBuffer.append("从");
                    if (!StringUtils2.isNullOrEmpty(deptname))
                        descriBuffer.append(deptname).append("下的");
                    descriBuffer.append(cuid).append("处").append(label);
                    label = descriBuffer.toString();
                }
            }

        } else if (flowType.equals("findexpert")) {
            // The findexpert flow ignores cuid and deptname and returns only the mapped label.
            label = this.findexpertActions.get(action) == null ? ""
                    : this.findexpertActions.get(action);
        }
        return label;
    }

    /**
     * Filled once in the constructor and only read afterwards.
     */
    private Map<String, String> questionActions;
    private Map<String, String> shortflowActions;
    private Map<String, String> findexpertActions;
    private ArrayList<ProgressLogData> logs;
    private Context context;

    /**
     * Holds the views found once per inflated row, attached through setTag for reuse.
     */
    static final class ProgressLogViewHolder {
        TextView dayText;
        TextView timeText;
        TextView handlerText;
        TextView actionText;
        TextView dealContextText;
        ImageView arrowIcon;
        ImageView locusIcon;
    }
}
