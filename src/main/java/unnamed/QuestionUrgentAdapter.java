/*
 * Lists urgent-question entries, each row showing a login name and an operation time. Views are
 * kept in a QuestionViewHolder tag for reuse. Items come from the list given to the constructor,
 * which is kept by reference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.QuestionyurgentinfoData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class QuestionUrgentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QuestionyurgentinfoData> items;

    public QuestionUrgentAdapter(final Context context, final ArrayList<QuestionyurgentinfoData> mItems) {
        this.context = context;
        this.items = mItems;
    }

    /**
     * The list must be non-null; size is called on it directly.
     */
    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, View convertView, final ViewGroup parent) {
        QuestionViewHolder holder = null;
        if (convertView == null) {
            convertView = (LayoutInflater.from(this.context)).inflate(R.layout.y_questionpersion_item, null);
            holder = new QuestionViewHolder();
            holder.userIdText = (TextView)convertView.findViewById(R.id.y_question_userid_item_tv);
            holder.oprTimeText = (TextView)convertView.findViewById(R.id.y_question_oper_item_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (QuestionViewHolder)convertView.getTag();
        }
        final QuestionyurgentinfoData theCurrent = this.items.get(position);
        // A null entry skips binding entirely, so a recycled row keeps whatever text it last held.
        if (theCurrent != null) {
            holder.userIdText.setText(StringUtils2.nullToEmpty(theCurrent.LOGIN_NAME));
            // The time is cleared first, so an empty time leaves the view blank.
            holder.oprTimeText.setText("");
            // The time is written only when StringUtils2.isNullOrEmpty returns false, and the
            // stored string is shown without formatting.
            if(!StringUtils2.isNullOrEmpty(theCurrent.OPR_TIME)){
            	try{
            		holder.oprTimeText.setText(theCurrent.OPR_TIME);
            	}catch (Exception ex) {
				}
            	
            }
            		
        }
        return convertView;
    }

    /**
     * Holds the two text views found once per inflated row.
     */
    final static class QuestionViewHolder {
        TextView userIdText;
        TextView oprTimeText;
    }
}
