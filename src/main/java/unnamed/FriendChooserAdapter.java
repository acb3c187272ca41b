/*
 * Lists FriendData entries as selectable rows under first-letter headers, each row showing a name,
 * a head image and a check mark. Selection state lives in the SelectionManager singleton, keyed by
 * mobile number; this adapter only reads it. FriendChooserClickListener, attached to every row,
 * flips the check mark and reports the change through the handler passed in. A header is drawn
 * wherever a row's letter differs from the row above, so rows sharing a letter form one group only
 * when they sit next to each other.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.yiwen_expert.R;

import java.util.HashMap;
import java.util.List;

/**
 * 成员列表适配器类
 */
public final class FriendChooserAdapter extends BaseAdapter {
    /**
     * One slot per friend: it holds the index string at the first position where that string
     * appears, and null at every other position.
     */
    private String[] indexes;
    private LayoutInflater inflater;
    /**
     * Maps each distinct index string to the position of its first friend; it is built only in the
     * constructor, so setFriends leaves it describing the original list.
     */
    private HashMap<String, Integer> indexMap;
    /**
     * Package-private so FriendChooserClickListener can read the tapped friend and post to the
     * handler.
     */
    List<FriendData> friends;
    Handler handler;
    //添加成员点击事件
    private View.OnClickListener itemClickListener;

    public final HashMap<String, Integer> getIndexMap() {
        return this.indexMap;
    }

    public final List<FriendData> getFriends() {
        return this.friends;
    }

    public final void setFriends(List<FriendData> paramList) {
        this.friends = paramList;
    }

    /**
     * Example: indexes "A","A","B" give indexMap {A=0, B=2} and indexes [A, null, B]; strings are
     * compared exactly, so "a" and "A" count as different.
     */
    private void buildIndex() {
        this.indexMap = new HashMap();
        this.indexes = new String[this.friends.size()];
        for (int i = 0; i < this.friends.size(); i++) {
            String str = this.friends.get(i).getIndex();
            if (!this.indexMap.containsKey(str)) {
                this.indexMap.put(str, i);
                this.indexes[i] = str;
            }
        }
    }

    /**
     * The list must not be null here, because buildIndex calls size() on it, even though getCount
     * tolerates null afterwards.
     */
    public FriendChooserAdapter(Context paramContext,
                                List<FriendData> list, Handler handler) {
        this.inflater = LayoutInflater.from(paramContext);
        this.friends = list;
        this.handler = handler;

        buildIndex();
        this.itemClickListener = new FriendChooserClickListener(this);
    }

    public final int getCount() {
        if (this.friends == null)
            return 0;
        return this.friends.size();
    }

    public final Object getItem(int position) {
        return this.friends.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Each friend's index must be a non-empty string, since its first character is read with
     * charAt(0).
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        FriendData friendData = this.friends.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(
                    R.layout.choose_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.indexLayout = (RelativeLayout) convertView
                    .findViewById(R.id.indexLayout);
            viewHolder.firstCharHint = (TextView) convertView
                    .findViewById(R.id.text_first_char_hint);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.content);
            viewHolder.chooserView = (ImageView) convertView
                    .findViewById(R.id.addgroup_chooser);
            viewHolder.iconView = (ImageView) convertView.findViewById(
                    R.id.addgroup_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is refreshed on every bind because the shared click listener finds the
        // friend through this holder, and recycled rows move between positions.
        viewHolder.position = position;
        // A space stands in for the row before position 0, so the first row gets a header unless
        // its index starts with a space.
        char beforeStr = ' ';
        if (position - 1 >= 0)
            beforeStr = friends.get(position - 1).getIndex().charAt(0);
        char currentIndex = friendData.getIndex().charAt(0);
        beforeStr = Character.toUpperCase(beforeStr);
        currentIndex = Character.toUpperCase(currentIndex);
        // The comparison ignores case: with first letters "a","A","b", headers appear on rows 0
        // and 2 only, labelled "A" and "B".
        if (currentIndex != beforeStr) {
            viewHolder.indexLayout.setVisibility(View.VISIBLE);
            viewHolder.firstCharHint.setText(String
                    .valueOf(currentIndex));
        } else {
            viewHolder.indexLayout.setVisibility(View.GONE);
        }
        viewHolder.contentView.setText(friendData.getContactName());

        //加载头像
        String userNumber = friendData.getMobile();
        // The head image is looked up by mobile number; when it is missing, the default qmen
        // drawable is set so a recycled row does not keep another friend's image.
        Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(userNumber);
        if (bitmap != null) {
            viewHolder.iconView.setImageBitmap(bitmap);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.qmen);
        }

        // The check mark is set again on every bind from SelectionManager, so a reused row never
        // keeps the previous friend's state.
        if (SelectionManager.getInstance().isSelected(friendData.getMobile()))
            viewHolder.chooserView
                    .setImageResource(R.drawable.btn_check_on_normal);
        else
            viewHolder.chooserView
                    .setImageResource(R.drawable.btn_check_off_normal);

        // One listener instance serves all rows and tells them apart through the ViewHolder tag.
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * Views of one row plus the position it is bound to, set as the row's tag.
     */
    public static final class ViewHolder {
        RelativeLayout indexLayout;
        public TextView firstCharHint;
        public TextView contentView;
        public ImageView chooserView;
        public ImageView iconView;
        public int position;
    }
}
