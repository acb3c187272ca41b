/*
 * Feeds search hits to a list view, one row per SongItem, reusing row views through a ViewHolder
 * attached as each view's tag. Each row shows the title in one text view and the nickname with the
 * tag in a second.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * listview 适配器
 */
public final class SongListAdapter extends BaseAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SongItem> items;
    
    public SongListAdapter(final Context context, final ArrayList<SongItem> list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index it directly, so they depend
        // on being called only for positions below this count.
        return (this.items == null) ? 0 : this.items.size();
    }
    
    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }
    
    @Override
    public long getItemId(final int position) {
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder is created only with a new view; on reuse it is recovered through getTag,
            // which avoids repeated findViewById lookups.
            convertView = this.inflater.inflate(R.layout.activity_music_choose_item, null);
            holder = new ViewHolder();
            holder.songName = (TextView) convertView.findViewById(R.id.music_choose_item_songname);
            holder.singer = (TextView) convertView.findViewById(R.id.music_choose_item_singer_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final String sname = this.items.get(position).title;
        final String singer = this.items.get(position).nickName;
        final String tag = this.items.get(position).tag;
        holder.songName.setText(sname);
        
        // When nickName is missing or empty, only the tag is shown; otherwise the text is the
        // nickname, a space and the tag, as singer X with tag pop gives "X pop".
        if (StringUtils2.isNullOrEmpty(singer)) {
            holder.singer.setText(tag);
        } else {
            holder.singer.setText(new StringBuilder(String.valueOf(singer)).append(" ").append(tag).toString());
        }
        return convertView;
    }
    
    final static class ViewHolder {
        TextView songName;
        TextView singer;
    }
}
