/*
 * List adapter that inflates its rows from work_list_item. It uses a view holder: a new row is
 * inflated once and its two text views are cached in its tag. A recycled row takes the holder from
 * that tag, so findViewById runs once per row view. setItems replaces the whole list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.WorkExperienceData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * Shows company and time from WorkExperienceData in rows of the work_list_item layout.
 */
public final class WorkExperienceAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<WorkExperienceData> items;

    public WorkExperienceAdapter(Context context, ArrayList<WorkExperienceData> items) {
        this.context = context;
        this.items = items;
    }
    
    /**
     * Replacing the list refreshes the view at once.
     */
    public void setItems(ArrayList<WorkExperienceData> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Throws if items is null, although getCount allows null.
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        WorkViewHolder holder = null;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied.
            view = inflater.inflate(R.layout.work_list_item, null);
            holder = new WorkViewHolder();
            holder.companyText = (TextView)view.findViewById(R.id.company);
            holder.timeText = (TextView)view.findViewById(R.id.time);
            view.setTag(holder);
        }
        else {
            // Every row given back for recycling was created above, so its tag is always a
            // WorkViewHolder.
            holder = (WorkViewHolder)view.getTag();
        }
        // setText of a null field shows empty text.
        holder.companyText.setText(items.get(position).company);
        holder.timeText.setText(items.get(position).time);
        return view;
    }

    /**
     * Caches the two text views of one row.
     */
    static final class WorkViewHolder {
        TextView companyText;
        TextView timeText;
    }
}
