/*
 * Binds a list of saved message entries into rows, using one of four layouts picked by the entry's
 * content type: text, image, location or voice. getItemViewType and getViewTypeCount tell the list
 * which kind of row each position needs. getView inflates that layout once per row and caches its
 * views in MyCollViewHolder through the view tag. It then fills the sender's avatar and display
 * name, the collection time and the content for that type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.MyCollData;
import com.ralreno.oncon.data.db.MyCollHelper;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class MyCollAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<MyCollData> items;
    /**
     * Set to 4 by the constructor and returned by getViewTypeCount, so it must match the number of
     * row kinds getView can inflate (view types 0 to 3).
     */
    private int viewTypeTotal;
    private ContactNameResolver nameResolver;

    public MyCollAdapter(Context c, ArrayList<MyCollData> items) {
        this.viewTypeTotal = 4;
        inflater = LayoutInflater.from(c);
        MyCollHelper helper = new MyCollHelper(AccountData.getInstance().getUsername());
        this.items = items;
        this.nameResolver = new ContactNameResolver(c);
    }

    public final int getCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        int itemViewType = -1;
        // Content types are stored as the decimal string of a SIXmppMessage.ContentType ordinal,
        // so each known constant is turned into the same string form before comparing. Text maps
        // to 0, image to 1, location to 2 and audio to 3; any other value leaves -1.
        String contentType = items.get(position).getContentType();
        String s0 = String.valueOf(SIXmppMessage.ContentType.TYPE_TEXT.ordinal());
        String s1 = String.valueOf(SIXmppMessage.ContentType.TYPE_IMAGE.ordinal());
        String s2 = String.valueOf(SIXmppMessage.ContentType.TYPE_LOC.ordinal());
        String s3 = String.valueOf(SIXmppMessage.ContentType.TYPE_AUDIO.ordinal());

        if (s0.equals(contentType)) {
            itemViewType = 0;
        } else if (s1.equals(contentType)) {
            itemViewType = 1;
        } else if (s2.equals(contentType)) {
            itemViewType = 2;
        } else if(s3.equals(contentType)){
            itemViewType = 3;
        }

        return itemViewType;
    }

    @Override
    public final int getViewTypeCount() {
        return this.viewTypeTotal;
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View v, ViewGroup parent) {
        MyCollViewHolder holder;
        int itemViewType = getItemViewType(position);

        // A recycled row already carries a holder of the matching kind, because the list only
        // hands back views of the type getItemViewType reported for this position.
        if (v == null) {
            holder = new MyCollViewHolder();

            switch (itemViewType) {
            // default shares the text layout, so a type outside 0 to 3 still inflates a text row.
            default:
            case 0:
                v = this.inflater.inflate(R.layout.mycoll_lv_textitem, parent, false);
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.title = (TextView) v.findViewById(R.id.title);
                holder.content = (TextView) v.findViewById(R.id.content);
                holder.collTime = (TextView) v.findViewById(R.id.coll_time);
                v.setTag(holder);
                break;
            case 1:
            	v = this.inflater.inflate(R.layout.mycoll_lv_picitem, parent, false);
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.title = (TextView) v.findViewById(R.id.title);
                holder.picImage = (ImageView) v.findViewById(R.id.picimage);
                holder.collTime = (TextView) v.findViewById(R.id.coll_time);
                v.setTag(holder);
                break;
            case 2:
            	v = this.inflater.inflate(R.layout.mycoll_lv_locitem, parent, false);
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.title = (TextView) v.findViewById(R.id.title);
                // The location layout reuses the content id, but the view is stored in locContent
                // so that each holder field belongs to one row kind.
                holder.locContent = (TextView) v.findViewById(R.id.content);
                holder.collTime = (TextView) v.findViewById(R.id.coll_time);
                v.setTag(holder);
                break;
            case 3:
                v = this.inflater.inflate(R.layout.mycoll_lv_voiceitem, parent, false);
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.title = (TextView) v.findViewById(R.id.title);
                holder.voiceTime = (TextView) v.findViewById(R.id.voice_time);
                holder.collTime = (TextView) v.findViewById(R.id.coll_time);
                v.setTag(holder);
                break;
            }
        }else{
            holder = (MyCollViewHolder) v.getTag();
        }

        // The sender's avatar comes from HeadBitmapData's cache without an update check; the qmen
        // drawable covers a sender with no avatar.
        Bitmap headIcon = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(items.get(position).getFrom());
        if (headIcon != null) {
            holder.image.setImageBitmap(headIcon);
        } else {
            holder.image.setImageResource(R.drawable.qmen);
        }

        // The title is the display name that ContactNameResolver derives from the sender id, not
        // the raw id.
        String title = nameResolver.getDisplayName(items.get(position).getFrom());
        holder.title.setText(title);
        holder.collTime.setText(items.get(position).getCollTime());
        // Only the holder field for this row's kind is written; the fields for the other kinds are
        // null in this layout.
        if (itemViewType == 0) {
            holder.content.setText(items.get(position).getTextContent());
        } else if (itemViewType == 1) {
            // The thumbnail file is decoded every time the row is bound. BitmapFactory returns
            // null for a missing or unreadable file, which leaves the image view empty.
            Bitmap picImage = BitmapFactory.decodeFile(
                    items.get(position).getThumbnailPath());
            holder.picImage.setImageBitmap(picImage);
        } else if (itemViewType == 2) {
            holder.locContent.setText(items.get(position).getLocInfo());
        } else if (itemViewType == 3) {
            holder.voiceTime.setText(items.get(position).getVoiceTime());
        }

        return v;
    }

    /**
     * Cached views of one row. image, title and collTime are set for all four layouts. Of the
     * rest, only content (text), picImage (image), locContent (location) or voiceTime (voice) is
     * set, according to the layout.
     */
    static final class MyCollViewHolder {
        ImageView image;
        TextView title;
        TextView content;
        TextView collTime;
        ImageView picImage;
        TextView locContent;
        TextView voiceTime;
    }
}
