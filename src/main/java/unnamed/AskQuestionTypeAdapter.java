/*
 * Binds a list of AskQuestionTypeData entries to rows that show an icon, a name, a total count,
 * and either a notice-count badge or a dot. The list given to the constructor or to setItems is
 * itself the backing store, so getCount and getView read whatever it holds when they are called.
 * getView inflates a row only when it gets no recycled view, and keeps that row's child views in a
 * ViewHolder stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.data.AskQuestionTypeData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * 首页ListView适配器
 */
public final class AskQuestionTypeAdapter extends BaseAdapter {

    private ArrayList<AskQuestionTypeData> items = new ArrayList<AskQuestionTypeData>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * The caller's list replaces the empty list from the field initializer and is kept as is, not
     * copied; it must not be null, since getCount calls size() on it without a check.
     */
    public AskQuestionTypeAdapter(Context context, ArrayList<AskQuestionTypeData> tabList) {
        this.context = context;
        items = tabList;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for a list already on screen
     * to redraw.
     */
    public void setItems(ArrayList<AskQuestionTypeData> items) {
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the row id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            // LayoutInflater.from is called again on each inflation; the result is only used right
            // here.
            inflater = LayoutInflater.from(context);
            // Inflating with a null parent means the row's root layout params are not resolved
            // against the list.
            view = inflater.inflate(R.layout.activity_expert_question_index_item, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_question_wa_distribution);
            viewHolder.noticeCount = (TextView) view.findViewById(R.id.notice_distribution);
            viewHolder.totalCount = (TextView) view.findViewById(R.id.tv_content_distribution);
            viewHolder.noticeDot = (TextView) view.findViewById(R.id.notis);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_content_distribution_label);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set as its tag when it was first inflated.
            viewHolder =  (ViewHolder)view.getTag();
        }

        AskQuestionTypeData data = items.get(position);
        // data.image is used as a drawable resource id.
        viewHolder.icon.setImageDrawable(context.getResources().getDrawable(data.image));
        viewHolder.noticeCount.setVisibility(View.GONE);
        // A positive count shows the number badge and hides the dot, while zero or below shows the
        // dot instead. For example, 5 shows "5" and 150 shows "99+".
        if (data.notice_count > 0) {
            viewHolder.noticeCount.setVisibility(View.VISIBLE);
            viewHolder.noticeDot.setVisibility(View.GONE);

            if (data.notice_count > 99) {
                viewHolder.noticeCount.setText("99+");
                viewHolder.noticeCount.setTextSize(10); // 当显示99+时  字体大小缩小
            } else {
                viewHolder.noticeCount.setText(String.valueOf(data.notice_count));
            }

        } else {
            viewHolder.noticeCount.setVisibility(View.GONE);
            viewHolder.noticeDot.setVisibility(View.VISIBLE);
        }
        viewHolder.totalCount.setText(data.total_count);
        viewHolder.name.setText(data.name);

        return view;
    }

    /**
     * Caches the five child views of one row so getView does not call findViewById again when the
     * row is reused.
     */
    final class ViewHolder {
        public ImageView icon;
        public TextView noticeCount;
        public TextView noticeDot;
        public TextView totalCount;
        public TextView name;
    }

}
