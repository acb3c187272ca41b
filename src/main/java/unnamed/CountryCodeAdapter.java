/*
 * Lists country-code strings, splitting each at its first '+' into a name and the '+' code shown
 * beside it. Each row's layout carries its position under R.id.tag_position and shares one
 * CountryItemClickListener. That listener reads countryCodes and activity from this adapter to
 * return the chosen code.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.HashMap;
import java.util.List;

public final class CountryCodeAdapter extends BaseAdapter {

    /** LayoutInflater */
    private LayoutInflater inflater;

    /**
     * Package-visible so CountryItemClickListener can look up the tapped entry. Every entry must
     * contain a '+', since both getView and the listener cut the string there.
     */
    List<String> countryCodes;
    
    /**
     * The activity the listener sets a result on and then finishes.
     */
    Activity activity;
    
    private View.OnClickListener clickListener; 
    
    public HashMap<String,Integer> getIndexMap(){
        return null;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must trigger the
     * refresh.
     */
    public void setCountryCodes(List<String> countryCodes) {
        this.countryCodes = countryCodes;
    }

    /**
     * 创建一个国家代码列表
     * 
     * @param activity
     * @param l 数据
     */
    public CountryCodeAdapter(Activity activity, List<String> l) {
        this.inflater = LayoutInflater.from(activity);
        
        this.countryCodes = l;
        this.activity=activity;
        clickListener=new CountryItemClickListener(this);
    }

    public int getCount() {
        return countryCodes == null ? 0 : countryCodes.size();
    }

    public Object getItem(int position) {
        return countryCodes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final String countryCodeStr = countryCodes.get(position);

        CountryViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.countrycode_list_item, null);

            holder = new CountryViewHolder();
            holder.countryLayout=(RelativeLayout)convertView.findViewById(R.id.countryLayout);
            convertView.findViewById(R.id.indexLayout);
            convertView.findViewById(R.id.charactorIndex);
            holder.countryNameText = (TextView)convertView.findViewById(R.id.countryName);
            holder.countryCodeText = (TextView)convertView.findViewById(R.id.countryCode);
            convertView.setTag(holder);
        }
        else {
            holder = (CountryViewHolder)convertView.getTag();
        }
        // For "China+86", pos is 5, giving the name "China" and the code "+86". Without a '+',
        // indexOf returns -1 and substring(0, -1) throws.
        int pos = countryCodeStr.indexOf("+");
        holder.countryNameText.setText(countryCodeStr.substring(0, pos));
        holder.countryCodeText.setText(countryCodeStr.substring(pos, countryCodeStr.length()));
        holder.countryLayout.setTag(R.id.tag_position, position);
        holder.countryLayout.setOnClickListener(clickListener);
        return convertView;
    }

    /**
     * CountryViewHolder
     * 
     */
    public static final class CountryViewHolder {
        RelativeLayout countryLayout;
        TextView countryNameText;
        TextView countryCodeText;
    }
}
