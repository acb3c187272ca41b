/*
 * Lists LocInfoData entries by location name, one TextView per row from loc_offline_page_listitem.
 * updateData swaps in a new list and calls notifyDataSetChanged, so the list redraws from it
 * straight away.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.LocInfoData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public class OfflineLocAdapter extends BaseAdapter {

    private ArrayList<LocInfoData> items;
    private Context context;

    public OfflineLocAdapter(Context c, ArrayList<LocInfoData> list) {
        items = list;
        context = c;
    }
    
    public final void updateData(ArrayList<LocInfoData> data){
        this.items = data;
        notifyDataSetChanged();
    }

    public int getCount() {
        // Writes the current size to the debug log each time the list asks for the count.
        Log.d(OfflineLocAdapter.class.getName(), "count " + items.size());
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LocInfoData i = items.get(position);
        // Each call inflates a new row with no parent and writes the entry's location name into
        // it; convertView is not read.
        View v = LayoutInflater.from(context).inflate(
                R.layout.loc_offline_page_listitem, null);
        TextView tv = (TextView) v.findViewById(R.id.loc_offline_page_item_loc);
        tv.setText(i.getLocName());
        return v;
    }

}
