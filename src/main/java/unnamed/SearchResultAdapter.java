/*
 * Shows mixed search results in one list. Each item may be a MemberData, FriendData,
 * SIXmppGroupInfo or PublicAccountData, and getView branches on the runtime type. Person-like
 * items show a single head image and hide the group head area. Group items hide the single head
 * and show up to four member heads in a fixed four-slot layout. Each branch resets the visibility
 * and text of the views it uses, because one recycled row can move between item types. An item of
 * any other type leaves the row's previous content in place.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.data.FriendData;
import com.ralreno.oncon.data.MemberData;
import com.ralreno.oncon.data.PublicAccountData;
import com.ralreno.oncon.widget.HeadImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class SearchResultAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is untyped so that different result classes can share one adapter; only the four
     * classes tested in getView are bound.
     */
    private ArrayList items;

    public SearchResultAdapter(Context context, ArrayList items) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchResultViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.search_lv_item, null);
            viewHolder = new SearchResultViewHolder();

            viewHolder.head = (HeadImageView) convertView
                    .findViewById(R.id.search_head);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.search_name);
            viewHolder.departmentText = (TextView) convertView
                    .findViewById(R.id.search_dep);
            viewHolder.positionText = (TextView) convertView
                    .findViewById(R.id.search_position);
            viewHolder.groupHeadLayout = (LinearLayout) convertView
                    .findViewById(R.id.search_group_head_ll);
            // Four fixed slots, matching item_head1 to item_head4, so the group branch can fill
            // them in a loop by index.
            viewHolder.memberHeads = new HeadImageView[4];
            viewHolder.memberHeads[0] = (HeadImageView) convertView
                    .findViewById(R.id.item_head1);
            viewHolder.memberHeads[1] = (HeadImageView) convertView
                    .findViewById(R.id.item_head2);
            viewHolder.memberHeads[2] = (HeadImageView) convertView
                    .findViewById(R.id.item_head3);
            viewHolder.memberHeads[3] = (HeadImageView) convertView
                    .findViewById(R.id.item_head4);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchResultViewHolder) convertView.getTag();
        }

        // Member Data
        if (items.get(position) instanceof MemberData) {
            // Member rows show the single head and hide the group area. An empty department or
            // position is shown as "", and the head is loaded through setMobile with the member's
            // mobile.
            viewHolder.head.setVisibility(View.VISIBLE);
            viewHolder.groupHeadLayout.setVisibility(View.GONE);

            MemberData memberData = (MemberData) items.get(position);
            viewHolder.nameText.setText(memberData.getName());

            if (StringUtils2.isNullOrEmpty(memberData.getDeptname())) {
                viewHolder.departmentText.setText("");
            } else {
                viewHolder.departmentText.setText(memberData.getDeptname());
            }

            // Visibility is restored here because a group or public-account row may have hidden
            // the position line before this row was recycled.
            viewHolder.positionText.setVisibility(View.VISIBLE);
            if (StringUtils2.isNullOrEmpty(memberData.getPosition())) {
                viewHolder.positionText.setText("");
            } else {
                viewHolder.positionText.setText(memberData.getPosition());
            }

            // set the head of each friend
            viewHolder.head.setMobile(memberData.getMobile());
        }
        // Friend Data
        else if (items.get(position) instanceof FriendData) {
            viewHolder.head.setVisibility(View.VISIBLE);
            viewHolder.groupHeadLayout.setVisibility(View.GONE);

            FriendData friendData = (FriendData) items.get(position);
            viewHolder.nameText.setText(friendData.getContactName());
            // Friends have no department, so that text is cleared, and the position line is reused
            // to show the mobile number.
            viewHolder.departmentText.setText("");

            viewHolder.positionText.setVisibility(View.VISIBLE);
            viewHolder.positionText.setText(friendData.getMobile());

            // set the head of each friend
            viewHolder.head.setMobile(friendData.getMobile());
        }
        // SIXmppGroupInfo
        else if (items.get(position) instanceof SIXmppGroupInfo) {
            // Group rows swap the single head for the four-slot layout. They also hide and clear
            // the position line, since groups have none.
            viewHolder.head.setVisibility(View.GONE);
            viewHolder.groupHeadLayout.setVisibility(View.VISIBLE);

            SIXmppGroupInfo sixmppGroupInfo = (SIXmppGroupInfo) items
                    .get(position);
            viewHolder.nameText.setText(sixmppGroupInfo.getName());
            viewHolder.departmentText.setText("");
            viewHolder.positionText.setVisibility(View.GONE);
            viewHolder.positionText.setText("");

            ArrayList<String> members = sixmppGroupInfo.getMembers();
            // An empty member list gets the groupren background, and any other gets grouprenbg.
            // getMembers must not return null, because size is called on it.
            if (members.size() == 0) {
                viewHolder.groupHeadLayout
                        .setBackgroundResource(R.drawable.groupren);
            } else {
                viewHolder.groupHeadLayout
                        .setBackgroundResource(R.drawable.grouprenbg);
            }
            // Fills the first min(4, size) slots by member mobile and clears the rest. For
            // example, with two members, slots 0 and 1 are loaded and slots 2 and 3 get a null
            // bitmap, so no faces from an earlier group remain. Members beyond the fourth are not
            // shown.
            for (int i = 0; i < 4; i++) {
                if (i < members.size()) {
                    viewHolder.memberHeads[i].setMobile(members.get(i));
                } else {
                    viewHolder.memberHeads[i].setImageBitmap(null);
                }
            }
        }
        // PublicAccountData
        else if (items.get(position) instanceof PublicAccountData) {
            // Public accounts show the single head keyed by the account id through setMobile, and
            // hide the position line.
            viewHolder.head.setVisibility(View.VISIBLE);
            viewHolder.groupHeadLayout.setVisibility(View.GONE);

            PublicAccountData publicAccountData = (PublicAccountData) items
                    .get(position);
            viewHolder.nameText.setText(publicAccountData.name);
            viewHolder.departmentText.setText("");
            viewHolder.positionText.setVisibility(View.GONE);
            viewHolder.positionText.setText("");

            viewHolder.head.setMobile(publicAccountData.id);
        }

        return convertView;
    }

    /**
     * Caches the views found once per inflated row, including the four member-head slots, for
     * reuse through setTag.
     */
    static final class SearchResultViewHolder {
        HeadImageView head;
        TextView nameText;
        TextView departmentText;
        TextView positionText;
        LinearLayout groupHeadLayout;
        HeadImageView[] memberHeads;
    }
}
