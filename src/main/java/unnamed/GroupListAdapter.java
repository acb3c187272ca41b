/*
 * Lists group search results from a list of SIXmppGroupInfo. Each row's avatar, name, member count
 * and introduction are bound through a ChatItemHolder kept as the row's tag. The list is held by
 * reference, and a null list gives zero rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.oncon.widget.MsgRoundAngleImageView;
import com.ralreno.yiwen_expert.R;

import java.util.List;

public final class GroupListAdapter extends BaseAdapter
{
    private List<SIXmppGroupInfo> groups;
    
    private Context               context;
    
    public GroupListAdapter(Context context, List<SIXmppGroupInfo> newgroups)
    {
        this.groups = newgroups;
        this.context = context;
        
    }
    
    @Override
    public int getCount()
    {
        return (groups == null) ? 0 : groups.size();
    }
    
    @Override
    public Object getItem(int pos)
    {
        return groups.get(pos);
    }
    
    @Override
    public long getItemId(int pos)
    {
        // Row ids are simply positions.
        return pos;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        SIXmppGroupInfo info = groups.get(position);
        
        ChatItemHolder holder;
        
        if (view == null)
        {
            // A newly inflated row looks up its four views once. A recycled row reuses the holder
            // stored by the setTag call at the end of this method.
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.search_group_item, null);
            
            holder = new ChatItemHolder();
            
            holder.avatarView = (MsgRoundAngleImageView) view
                    .findViewById(R.id.search_group_icon);
            
            holder.timeView = (TextView) view
                    .findViewById(R.id.search_group_item_groudDes);
            
            holder.nameView = (TextView) view
                    .findViewById(R.id.search_group_item_name);
            
            holder.messageView = (TextView) view
                    .findViewById(R.id.search_group_item_groudCount);
        }
        else
        {
            holder = (ChatItemHolder) view.getTag();
        }
        
        // 设置头像
        Bitmap bmp = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(
                info.getGroupid());
        
        // The avatar falls back in three steps: first the cached head bitmap for the group id,
        // then one saved from the group's image data, then the default head_mygroup drawable.
        if (bmp == null)
        {
            bmp = HeadBitmapData.getInstance().saveBitmapToLocal(info.getGroupid(),
                    info.groupImage);
        }
        
        if (bmp == null)
        {
            holder.avatarView.setImageResource(R.drawable.head_mygroup);
        }
        else
        {
            holder.avatarView.setImageBitmap(bmp);
        }
        
        // The holder's fields carry other data than their names suggest: messageView shows the
        // member count formatted with mem_number, and timeView shows the introduction.
        holder.messageView.setText(context.getString(R.string.mem_number, info.count));
        holder.timeView.setText(info.introduct);
        
        // When StringUtils2.isNullOrEmpty reports the name as empty, the group id is shown
        // instead.
        holder.nameView.setText(StringUtils2.isNullOrEmpty(info.getName()) ? info
                .getGroupid() : info.getName());
        
        // The tag is set on every call, for recycled rows too, so the holder stays attached to the
        // view.
        view.setTag(holder);
        return view;
    }
    
}
