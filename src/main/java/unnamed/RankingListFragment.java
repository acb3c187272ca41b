/*
 * Shows a ranked list of departments loaded when the view is created. onCreateView sets up the
 * list and submits a MusicTaskQueue request with a RankingCallback. The callback stores the chosen
 * list in rankingList and posts to RankingHandler, which hides the tips layout and, on message 4,
 * appends rankingList to the adapter's rows. The type argument, "1" or "2", picks which list the
 * callback keeps and which label each row shows.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.TogerRakingData;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RankingListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * 提示布局，收到结果后隐藏
     */
    private LinearLayout        tipsLayout;
    /**
     * 排名列表
     */
    private ListView            listView;

    private RankingAdapter      adapter;

    /**
     * Read from the arguments in onCreate; RankingCallback and the adapter read it directly, which
     * needs it to be package-private.
     */
    String                      type = "1";

    /**
     * Filled by RankingCallback from the response; the handler copies its items into the adapter
     * rather than sharing the list.
     */
    ArrayList<TogerRakingData> rankingList;

    /**
     * Set in onCreate; being static, it is shared by every instance and holds the activity of the
     * fragment created last.
     */
    private static Context      activityContext;

    /**
     * Created with the fragment; the no-argument Handler constructor binds it to the looper of the
     * creating thread, so messages from RankingCallback are handled there.
     */
    RankingHandler              handler = new RankingHandler(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = getActivity();
        // The fragment needs an arguments bundle; a missing "type" leaves type null.
        type = getArguments().getString("type");
        rankingList = new ArrayList<TogerRakingData>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.questiontarelistview, container, false);
        listView = (ListView) view.findViewById(R.id.lv_list);
        tipsLayout = (LinearLayout) view.findViewById(R.id.tips_layout);
        // The adapter starts with no rows, and rows appear only after the handler gets message 4.
        adapter = new RankingAdapter(activityContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        try {
            // Exceptions from building or submitting the request are caught here, so the view is
            // still returned and the tips layout stays visible.
            new MusicTaskQueue(activityContext, new RankingCallback(this)).submitReset();
        } catch (Exception e) {
            e.getStackTrace();
        }
        return view;
    }

    /**
     * 排名列表适配器
     */
    public final class RankingAdapter extends BaseAdapter {

        /**
         * Rows shown by the list; only RankingHandler adds to it, by appending.
         */
        private ArrayList<TogerRakingData> items;

        private LayoutInflater             inflater;
        
        private RankingListFragment        owner;

        public RankingAdapter(Context cx) {
            super();
           // owner is the enclosing fragment, used to create holders and to read type.
           owner = RankingListFragment.this;
            items = new ArrayList<TogerRakingData>();
            inflater = ((Activity) cx).getLayoutInflater();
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
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            RankingItemHolder holder;
            // New rows inflate the item layout and cache their four text views in a holder on the
            // tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = owner.new RankingItemHolder();
                convertView = inflater.inflate(R.layout.qtwohourresolutionrate_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_code_middle);
                holder.orderView = (TextView) convertView.findViewById(R.id.tv_label);
                holder.deptView = (TextView) convertView.findViewById(R.id.tv_pro);
                holder.resTimeView = (TextView) convertView.findViewById(R.id.tv_res_time);
                convertView.setTag(holder);
            } else {
                holder = (RankingItemHolder) convertView.getTag();
            }
            TogerRakingData item = items.get(position);
            // Positions 0 to 2, the top three, get the orange badge, and later rows get grey.
            if (position <= 2) {
                holder.orderView.setBackgroundDrawable(activityContext.getResources().getDrawable(R.drawable.qrate_item_orange));
            } else {
                holder.orderView.setBackgroundDrawable(activityContext.getResources().getDrawable(R.drawable.qrate_item_grey));
            }
            // Any type other than "1" or "2" leaves the title text unchanged.
            if (owner.type.equals("1")) {
                holder.titleView.setText("平均响应时间");
            } else if (owner.type.equals("2")) {
                holder.titleView.setText("平均满意分数");
            }
            holder.orderView.setText(item.order);
            holder.deptView.setText(item.DEPT_NAME_C4);
            // Shows RES_TIME with 分钟 when it is non-empty, else SAT with 分, else nothing; e.g.
            // RES_TIME "12" shows 12分钟.
            if (item.RES_TIME != null && !"".equals(item.RES_TIME)) {
                holder.resTimeView.setText(item.RES_TIME + "分钟");
            } else {
                if (item.SAT != null && !"".equals(item.SAT)) {
                    holder.resTimeView.setText(item.SAT + "分");
                } else {
                    holder.resTimeView.setText("");
                }
            }
            return convertView;
        }
    }

    /**
     * Holds one row's text views so getView skips findViewById on recycled rows.
     */
    final class RankingItemHolder {

        TextView resTimeView;

        TextView titleView;

        TextView orderView;

        TextView deptView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    final class RankingHandler extends Handler {

        /**
         * Holds the fragment weakly so pending messages do not keep it alive.
         */
        private WeakReference<RankingListFragment> fragmentRef;

        RankingHandler(RankingListFragment f) {
            fragmentRef = new WeakReference<RankingListFragment>(f);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            RankingListFragment owner = fragmentRef.get();
            // Every message, success or failure, hides the tips layout.
            owner.tipsLayout.setVisibility(View.GONE);
            switch (msg.what) {

                case 4:
                    if (owner.rankingList.size() > 0) {
                        // Appends rather than replaces, so each success message adds the stored
                        // list to the rows already shown; an empty list adds nothing and skips the
                        // refresh.
                        owner.adapter.items.addAll(owner.rankingList);
                         owner.adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
