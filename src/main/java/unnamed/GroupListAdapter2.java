/*
 * Binds a list of group records to rows showing the group name and a mosaic of up to four member
 * head pictures. Each row looks up the full group in the MessageSessionManager singleton by group
 * id. The name and member list come from that lookup, not from the stored record.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.app.im.ui.IMGroupListActivity;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.widget.RoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

/**
 * 我的群组列表 群组列表展示
 */
public final class GroupListAdapter2 extends BaseAdapter
{

    private Context context;
    /**
     * May be null, in which case getCount reports zero rows; getItem requires it to be non-null.
     */
    private ArrayList<SIXmppGroupInfo> groups;

    public GroupListAdapter2(Context context, ArrayList<SIXmppGroupInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Swaps the backing list without notifying observers, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setGroups(ArrayList<SIXmppGroupInfo> groups)
    {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        GroupViewHolder holder = null;

        if (view == null) {
            // Rows are inflated only when nothing is recycled. The group head container is made
            // visible once here, and the four head views are cached in layout order.
            view = LayoutInflater.from(context).inflate(R.layout.activity_group_item, null);
            holder = new GroupViewHolder();
            holder.name = (TextView) view.findViewById(R.id.org_name);

            holder.headContainer = (LinearLayout) view.findViewById(R.id.im_thread_listitem_grouphead);
            holder.headContainer.setVisibility(View.VISIBLE);
            holder.heads = new ImageView[4];
            holder.heads[0] = (ImageView) view.findViewById(R.id.im_thread_listitem_head1);
            holder.heads[1] = (ImageView) view.findViewById(R.id.im_thread_listitem_head2);
            holder.heads[2] = (ImageView) view.findViewById(R.id.im_thread_listitem_head3);
            holder.heads[3] = (ImageView) view.findViewById(R.id.im_thread_listitem_head4);

            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        ArrayList<String> members;
        SIXmppGroupInfo info = groups.get(position);
        ExtendedGroupInfo group = MessageSessionManager.getInstance().getGroup(info.getGroupid());

        // When the session manager does not know the group yet, a refresh is requested and the row
        // is returned without a name.
        if (group == null) {
            // The cast requires the adapter's context to be an IMGroupListActivity. With any other
            // context the ClassCastException is caught and logged, and the row still renders
            // blank.
            try {
                ((IMGroupListActivity) this.context).refreshGroups();
            } catch (Exception e) {
                Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
            }
            holder.name.setText("");
            return view;
        }

        holder.name.setText(group.getName());

        if (group != null) {
            members = group.getAllMembers();
            int i;
            // Groups with zero or one member get the plain groupren background and all four heads
            // cleared, since a recycled row may still hold pictures.
            if (members.size() <= 1) {
                holder.headContainer.setBackgroundResource(R.drawable.groupren);
                for (i = 0; i < 4; i++) {
                    holder.heads[i].setImageBitmap(null);
                }
            } else {
                holder.headContainer.setBackgroundResource(R.drawable.grouprenbg);
                // Slots beyond the member count are cleared. For example, three members fill heads
                // 0 to 2 from the head cache and blank head 3, while six members fill all four
                // from the first four members.
                for (i = 0; i < 4; i++) {
                    if (i < members.size()) {
                        // A missing head bitmap falls back to the qmen drawable. The radius
                        // setters below need every head view in the layout to be a
                        // RoundAngleImageView.
                        Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(
                                members.get(i));
                        if (bitmap != null) {
                            holder.heads[i].setImageBitmap(bitmap);
                        } else {
                            holder.heads[i].setImageResource(R.drawable.qmen);
                        }
                        ((RoundAngleImageView) holder.heads[i]).setRadiusX(2);
                        ((RoundAngleImageView) holder.heads[i]).setRadiusY(2);
                    } else {
                        holder.heads[i].setImageBitmap(null);
                    }
                }
            }
        }

        return view;
    }

    /**
     * Cached row views, kept as the row's tag; heads holds head1 to head4 in that order.
     */
    final static class GroupViewHolder
    {
        TextView name;
        LinearLayout headContainer;
        ImageView heads[];
    }
}
