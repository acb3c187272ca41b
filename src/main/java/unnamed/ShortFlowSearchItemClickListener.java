/*
 * Handles taps in the short-flow search result list using the same flattened-tree scheme as the
 * main list. It uses the search-only fields isSearchExpand and rel_s_Level and the search adapter.
 * Each tap passes node_id to onSearchText. Type "0" then opens a ShortFlowActivity for the node,
 * "9" opens ShortFlowEditAcitvity for a result with code 200103, and types "1" and "11" open or
 * close the node in place. Those two toggles differ only in how children are fetched:
 * buildExpandedChildren for "1" and getChildNodes for "11". Rows of any other type only reach
 * onSearchText.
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
 * 短流程搜索列表条目点击监听类
 */
public final class ShortFlowSearchItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 短流程Activity
     */
    private ShortFlowActivity activity;
    
    /**
     * @param activity 短流程Activity
     */
    public ShortFlowSearchItemClickListener(ShortFlowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // A null or empty search list makes the tap a no-op.
        if (ShortFlowActivity.getSearchResultList(activity) != null
                && ShortFlowActivity.getSearchResultList(activity).size() > 0) {
            ShortFlowNodeListData shortFlowNodeListData = (ShortFlowNodeListData) ShortFlowActivity
                    .getSearchResultList(activity).get(position);
            if (shortFlowNodeListData != null) {
                ShortFlowActivity.onSearchText(activity,
                        shortFlowNodeListData.node_id);
                // Extras "shortflow" and "noteid" carry the node's name and id, the same keys the
                // main list uses for this screen.
                if ("0".equals(shortFlowNodeListData.node_type)) {
                    Intent intent = new Intent(activity, ShortFlowActivity.class);
                    intent.putExtra("shortflow", shortFlowNodeListData.node_name);
                    intent.putExtra("noteid", shortFlowNodeListData.node_id);
                    activity.startActivity(intent);
                } else if ("1".equals(shortFlowNodeListData.node_type)) {
                    if (shortFlowNodeListData.isSearchExpand) {
                        // 当用户点击展开状态的分类，列表自动收缩
                        shortFlowNodeListData.isSearchExpand = false;
                        // Example: tapping an open node at position 0 with rel_s_Level 0, followed
                        // by rows at levels 1, 1 and 0, removes both level-1 rows. The loop stops
                        // at the level-0 row, which moves to position 1.
                        int relSLevel = shortFlowNodeListData.rel_s_Level;
                        for (int i = position + 1; i < ShortFlowActivity.getSearchResultList(activity)
                                .size(); i++) {
                            ShortFlowNodeListData data = (ShortFlowNodeListData) ShortFlowActivity.getSearchResultList(
                                    activity).get(i);
                            if (data.rel_s_Level > relSLevel) {
                                data.isSearchExpand = false;
                                // remove(i--) cancels the loop's i++, so the row that shifted into
                                // index i is checked next rather than skipped.
                                ShortFlowActivity.getSearchResultList(activity)
                                        .remove(i--);
                            } else {
                                break;
                            }
                        }
                        
                        // The search adapter is given the edited list again and redrawn, so the
                        // visible rows match the list that was just spliced.
                        ShortFlowActivity.getSearchAdapter(activity).setData(
                                ShortFlowActivity.getSearchResultList(activity));
                        ShortFlowActivity.getSearchAdapter(activity)
                                .notifyDataSetChanged();
                    } else {
                        // 展开当前节点的子节点
                        shortFlowNodeListData.isSearchExpand = true;
                        // The level passed is one deeper than the tapped node's rel_s_Level. The
                        // collapse loop finds children only if their rel_s_Level is greater than
                        // the node's.
                        ArrayList<ShortFlowNodeListData> list = ShortFlowActivity
                                .buildExpandedChildren(
                                        activity,
                                        shortFlowNodeListData.node_id,
                                        shortFlowNodeListData.rel_s_Level + 1);
                        // Inserting at position + 1 keeps the children directly under their parent
                        // and pushes later rows down.
                        ShortFlowActivity.getSearchResultList(activity).addAll(
                                position + 1, list);
                        ShortFlowActivity.getSearchAdapter(activity).setData(
                                ShortFlowActivity.getSearchResultList(activity));
                        ShortFlowActivity.getSearchAdapter(activity)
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
                    // This uses the same request code as the main list, so edit replies from both
                    // lists arrive under 200103.
                    activity.startActivityForResult(intent, 200103);
                } else if ("11".equals(shortFlowNodeListData.node_type)) {
                    if (shortFlowNodeListData.isSearchExpand) {
                        // 当用户点击展开状态的分类，列表自动收缩
                        shortFlowNodeListData.isSearchExpand = false;
                        // As above, descendants are the consecutive following rows with a greater
                        // rel_s_Level, and the first row at the same or a shallower level ends the
                        // collapse.
                        int relSLevel = shortFlowNodeListData.rel_s_Level;
                        for (int i = position + 1; i < ShortFlowActivity.getSearchResultList(activity)
                                .size(); i++) {
                            ShortFlowNodeListData data = (ShortFlowNodeListData) ShortFlowActivity.getSearchResultList(
                                    activity).get(i);
                            if (data.rel_s_Level > relSLevel) {
                                data.isSearchExpand = false;
                                ShortFlowActivity.getSearchResultList(activity)
                                        .remove(i--);
                            } else {
                                break;
                            }
                        }
                        
                        ShortFlowActivity.getSearchAdapter(activity).setData(
                                ShortFlowActivity.getSearchResultList(activity));
                        ShortFlowActivity.getSearchAdapter(activity)
                                .notifyDataSetChanged();
                    } else {
                        // 展开当前节点的子节点
                        shortFlowNodeListData.isSearchExpand = true;
                        // getChildNodes receives the same level argument as the "1" branch,
                        // rel_s_Level + 1.
                        ArrayList<ShortFlowNodeListData> list = ShortFlowActivity
                                .getChildNodes(
                                        activity, shortFlowNodeListData.node_id,
                                        shortFlowNodeListData.rel_s_Level + 1);
                        ShortFlowActivity.getSearchResultList(activity).addAll(
                                position + 1, list);
                        ShortFlowActivity.getSearchAdapter(activity).setData(
                                ShortFlowActivity.getSearchResultList(activity));
                        ShortFlowActivity.getSearchAdapter(activity)
                                .notifyDataSetChanged();
                    }
                    
                }
                
            }
        }
    }
}
