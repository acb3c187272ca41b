/*
 * Backs a list of people to choose from, whose rows are MemberData, FriendData or
 * PublicAccountData. Each row shows a name, a head picture and a check mark taken from the
 * selected map. The map is keyed by mobile number, or by id for a public account. All rows share
 * one ContactItemClickListener, which finds the row's item through the position in the holder and
 * posts a message to the handler. setSelectedMap must be called before rows are drawn, because
 * getView reads the map without a null check.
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
import android.widget.TextView;

import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PublicAccountData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactChooseAdapter extends BaseAdapter {

    private Context context;

    /**
     * Mixed, untyped list of entries; the click listener reads it directly by position.
     */
    ArrayList members;

    /**
     * Keys are the ids that getView and the click listener test to decide whether an entry is
     * checked.
     */
    HashMap<String, Object> selectedMap;

    /**
     * Receives the 3009 and 3010 messages that the click listener sends.
     */
    Handler handler;

    public ContactChooseAdapter(Context context, ArrayList resultList, Handler handler) {
        this.context = context;
        this.members = resultList;
        this.handler = handler;
    }

    public final void setSelectedMap(HashMap<String, Object> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public final ArrayList getMembers() {
        return this.members;
    }

    public final void setMembers(ArrayList members) {
        this.members = members;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return (this.members == null) ? 0 : this.members.size();
    }

    @Override
    public final Object getItem(int position) {
        if (this.members == null) {
            return null;
        }
        return this.members.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        // Inflates the row and caches its child views only for a fresh row; a recycled row brings
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.g_search_lv_item, null);
            viewHolder = new ContactViewHolder();
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.addgroup_chooser);
            viewHolder.headIcon = (ImageView) convertView.findViewById(R.id.search_head);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.search_name);
            viewHolder.positionText = (TextView) convertView.findViewById(R.id.search_position);
            viewHolder.deptText = (TextView) convertView.findViewById(R.id.search_dep);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        // The position is rewritten on every bind because a recycled row moves to a new item, and
        // the click listener relies on it.
        viewHolder.position = position;
        String account = "";
        String onconid = "";
        // Clears both texts first so a row recycled from a member does not show that member's
        // department on a friend or public-account row.
        viewHolder.deptText.setText("");
        viewHolder.positionText.setText("");
        if (this.members.get(position) instanceof MemberData) {
            MemberData member = (MemberData) this.members.get(position);
            account = member.getName();
            onconid = member.getMobile();
            if (StringUtils2.isNullOrEmpty(member.getDeptname())) {
                viewHolder.deptText.setText("");
            } else {
                viewHolder.deptText.setText(member.getDeptname());
            }
            // Only the member branch sets this visibility; the other branches leave it as it is.
            viewHolder.positionText.setVisibility(View.VISIBLE);
            if (StringUtils2.isNullOrEmpty(member.getPosition())) {
                viewHolder.positionText.setText("");
            } else {
                viewHolder.positionText.setText(member.getPosition());
            }
        } else if (this.members.get(position) instanceof FriendData) {
            FriendData friend = (FriendData) this.members.get(position);
            account = friend.getContactName();
            onconid = friend.getMobile();
        } else if (this.members.get(position) instanceof PublicAccountData) {
            // A public account is keyed by its id, as the click listener and the handler key it.
            PublicAccountData account2 = (PublicAccountData) this.members.get(position);
            account = account2.name;
            onconid = account2.id;
        }
        // An item of another type keeps the id "" and is tested under that key. Both branches set
        // the icon so that recycled rows stay correct.
        if (this.selectedMap.containsKey(onconid)) {
            viewHolder.checkIcon.setImageResource(R.drawable.btn_check_on_normal);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.btn_check_off_normal);
        }
        viewHolder.nameText.setText(account);
        // Looks up the head picture by the same id used for selection, and falls back to the
        // default drawable when none is found.
        Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(onconid);
        if (bitmap != null) {
            viewHolder.headIcon.setImageBitmap(bitmap);
        } else {
            viewHolder.headIcon.setImageResource(R.drawable.qmen);
        }
        convertView.setOnClickListener(this.itemClickListener);
        return convertView;
    }

    /**
     * One listener instance for all rows; it holds this adapter so it can reach the members, the
     * map and the handler.
     */
    private View.OnClickListener itemClickListener = new ContactItemClickListener(this);

    /**
     * Row views cached in each row's tag. The position says which item the row is showing now.
     */
    final static class ContactViewHolder {
        ImageView checkIcon;

        ImageView headIcon;

        TextView nameText;

        TextView positionText;

        TextView deptText;

        int position;
    }
}
