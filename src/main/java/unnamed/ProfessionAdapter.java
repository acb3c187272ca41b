/*
 * Lists ProfessionData entries in single-text rows. Each row shows the direction name or the
 * profession name, depending on one showDirection flag that governs every row at once.
 * updateProfessions sets the list and the flag together and then notifies, so a mode switch and a
 * data swap arrive in a single redraw. A null list is treated as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.ProfessionData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class ProfessionAdapter extends BaseAdapter {

    /**
     * Read on every bind. Assigning it directly triggers no redraw, unlike going through
     * updateProfessions.
     */
    public boolean showDirection;

    public ProfessionAdapter(Context context,
            ArrayList<ProfessionData> professions) {
        this.context = context;
        this.professions = professions;
    }

    /**
     * Setting both values before notifyDataSetChanged ensures the redraw never pairs the new list
     * with the old mode.
     */
    public void updateProfessions(ArrayList<ProfessionData> professions,
            boolean showDirection) {
        this.professions = professions;
        this.showDirection = showDirection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not asked for any position in
        // that case.
        return professions != null ? professions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return professions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProfessionViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.profession_list_item, null);
            viewHolder = new ProfessionViewHolder();
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProfessionViewHolder) convertView.getTag();
        }

        ProfessionData professionData;
        // The flag picks which field fills the single text view; both branches set the text, so a
        // recycled row never keeps the other mode's name.
        professionData = professions.get(position);
        if (showDirection) {
            viewHolder.nameText.setText(professionData.directionName);
        } else {
            viewHolder.nameText.setText(professionData.professionName);
        }

        return convertView;
    }

    private ArrayList<ProfessionData> professions;
    private Context context;

    static final class ProfessionViewHolder {
        TextView nameText;
    }

}
