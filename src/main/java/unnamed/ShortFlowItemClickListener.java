/*
 * Handles taps in the short-flow tree, which is the activity's first-level list shown through its
 * flow adapter. Each tap first passes the row's node_id to onSearchText, then acts on node_type.
 * Type "0" opens another ShortFlowActivity for that node, "1" opens or closes the node in place,
 * and "9" opens ShortFlowEditAcitvity for a result with request code 200103. Expanding splices
 * child rows directly after the tapped row, and collapsing removes the following rows with a
 * deeper relLevel, so the list stays a flattened tree in display order.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralreno.oncon.activity.ShortFlowActivity;
import com.ralreno.oncon.activity.ShortFlowEditAcitvity;
import com.ralreno.oncon.data.ShortFlowNodeListData;

import java.util.ArrayList;

/**
 * 短流程条目点击监听类
 */
public final class ShortFlowItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 短流程Activity
     */
    private ShortFlowActivity activity;
    
    /**
     * @param activity 短流程Activity
     */
    public ShortFlowItemClickListener(ShortFlowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // A null or empty list makes the tap a no-op.
        if (ShortFlowActivity.getFirstLevelList(activity) != null
                && ShortFlowActivity.getFirstLevelList(activity).size() > 0) {
            ShortFlowNodeListData shortFlowNodeListData = (ShortFlowNodeListData) ShortFlowActivity
                    .getFirstLevelList(activity).get(position);
            if (shortFlowNodeListData != null) {
                ShortFlowActivity.onSearchText(activity,
                        shortFlowNodeListData.node_id);
                if ("0".equals(shortFlowNodeListData.node_type)) {
                    Intent intent = new Intent(activity, ShortFlowActivity.class);
                    intent.putExtra("shortflow", shortFlowNodeListData.node_name);
                    intent.putExtra("noteid", shortFlowNodeListData.node_id);
                    activity.startActivity(intent);
                } else if ("1".equals(shortFlowNodeListData.node_type)) {
                    if (shortFlowNodeListData.isExpand) {
                        // 当用户点击展开状态的分类，列表自动收缩
                        shortFlowNodeListData.isExpand = false;
                        // Example: collapsing the node at position 2 with relLevel 1, followed by
                        // rows at levels 2, 3 and 1, removes the level-2 and level-3 rows. The
                        // loop stops at the level-1 row, which moves up to position 3.
                        int relLevel = shortFlowNodeListData.relLevel;
                        for (int i = position + 1; i < ShortFlowActivity
                                .getFirstLevelList(activity)
                                .size(); i++) {
                            ShortFlowNodeListData data = (ShortFlowNodeListData) ShortFlowActivity
                                    .getFirstLevelList(activity).get(i);
                            if (data.relLevel > relLevel) {
                                data.isExpand = false;
                                // remove(i--) cancels the loop's i++, so the row that shifted into
                                // index i is checked next. Each removed descendant is also marked
                                // collapsed.
                                ShortFlowActivity.getFirstLevelList(activity)
                                        .remove(i--);
                            } else {
                                break;
                            }
                        }
                        
                        // After each change the adapter is given the edited list again and told to
                        // redraw.
                        ShortFlowActivity.getFlowAdapter(activity).setData(
                                ShortFlowActivity.getFirstLevelList(activity));
                        ShortFlowActivity.getFlowAdapter(activity)
                                .notifyDataSetChanged();
                    } else {
                        // 展开当前节点的子节点
                        shortFlowNodeListData.isExpand = true;
                        // Children are requested with relLevel one deeper than the tapped node.
                        // The collapse loop later finds them only because their level is greater
                        // than the node's.
                        ArrayList<ShortFlowNodeListData> list = ShortFlowActivity
                                .getChildNodesWithLevel(activity,
                                        shortFlowNodeListData.node_id,
                                        shortFlowNodeListData.relLevel + 1);
                        // addAll at position + 1 places the children directly under the tapped row
                        // and pushes the later rows down.
                        ShortFlowActivity.getFirstLevelList(activity).addAll(
                                position + 1, list);
                        ShortFlowActivity.getFlowAdapter(activity).setData(
                                ShortFlowActivity.getFirstLevelList(activity));
                        ShortFlowActivity.getFlowAdapter(activity)
                                .notifyDataSetChanged();
                    }
                    
                } else if ("9".equals(shortFlowNodeListData.node_type)) {
                    // 跳转到设置时限界面
                    Intent intent = new Intent(activity,
                            ShortFlowEditAcitvity.class);
                    intent.putExtra("shortflow", shortFlowNodeListData.node_name);
                    intent.putExtra("noteid", shortFlowNodeListData.node_id);
                    intent.putExtra("timelimit",
                            shortFlowNodeListData.defaultTimeLine);
                    // Request code 200103 marks the edit screen's reply when it comes back to this
                    // activity.
                    activity.startActivityForResult(intent, 200103);
                }
            }
        }
        
    }
}
