/*
 * Binds a friend list to chooser rows that show a group header, head image, name and check icon. A
 * row shows a header letter only when the upper-cased first character of its index differs from
 * the row above, so headers mark runs of equal first letters. Check state is read from
 * selectedMap, keyed by mobile. Taps go to a shared ChooserItemClickListener, which reads friends,
 * selectedMap and handler from here and posts selection messages through handler.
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
 * 好友选择器 - 好友列表的adapter 需要分组
 * 
 */
public final class FriendChooserAdapter2 extends BaseAdapter{

    /** LayoutInflater */
    private LayoutInflater inflater;

    List<FriendData> friends;

    /** 所有选中的人 */
    HashMap<String,Object> selectedMap;
    
    /**
     * Maps each index string to the position of its first friend, as built by buildIndexMap and
     * returned by getIndexMap.
     */
    private HashMap<String,Integer> indexMap;
    /**
     * Same length as friends. Only slots where an index first appears are filled; the rest stay
     * null.
     */
    private String[] indexKeys;
    
    Handler handler;
    
    private View.OnClickListener itemClickListener; 
    
    /**
     * Must be set before the first getView, which calls containsKey on this map.
     */
    public void setSelectedMap(HashMap<String,Object> selectedMap){
        this.selectedMap=selectedMap;
    }
    
    public HashMap<String,Integer> getIndexMap(){
        return indexMap;
    }
    
    public List<FriendData> getFriends() {
        return friends;
    }

    /**
     * Does not rebuild indexMap or indexKeys, so they keep describing the list passed to the
     * constructor.
     */
    public void setFriends(List<FriendData> friends) {
        this.friends = friends;
    }
    
    /**
     * 建立字典索引
     */
    private void buildIndexMap(){
        // Indexes A, A, B give indexMap {A=0, B=2} and indexKeys [A, null, B]; a later duplicate
        // never overwrites the first position.
        indexMap=new HashMap<String,Integer>();
        indexKeys=new String[friends.size()];
        for(int i=0;i<friends.size();i++){
            FriendData fd=friends.get(i);
            String index=fd.getIndex();
            if(!indexMap.containsKey(index)){
                indexMap.put(index, i);
                indexKeys[i]=index;
            }
        }
    }

    /**
     * 创建一个选择器
     * 
     * @param context
     * @param l 数据
     * @param handler
     */
    public FriendChooserAdapter2(Context context, List<FriendData> l, Handler handler) {
        this.inflater = LayoutInflater.from(context);

        this.friends = l;
        this.handler = handler;
        
        // The list passed in must be non-null, because buildIndexMap calls size on it.
        buildIndexMap();
        
        this.itemClickListener=new ChooserItemClickListener(this);
    }

    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    public Object getItem(int position) {
        return friends.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final FriendData data = friends.get(position);

        FriendViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_list_item, null);

            holder = new FriendViewHolder();
            holder.indexLayout=(RelativeLayout)convertView.findViewById(R.id.indexLayout);
            holder.firstCharHint = (TextView)convertView.findViewById(R.id.text_first_char_hint);
            holder.contentName = (TextView)convertView.findViewById(R.id.content);
            holder.chooserIcon = (ImageView)convertView.findViewById(R.id.addgroup_chooser);
            holder.headIcon = (ImageView)convertView.findViewById(R.id.addgroup_icon);

            convertView.setTag(holder);
        }
        else {
            holder = (FriendViewHolder)convertView.getTag();
        }
        // Rewritten on each bind so a recycled holder points at its current row, which
        // ChooserItemClickListener uses to find the friend.
        holder.position = position;
        
        // Row 0 compares against a space, so it gets a header unless its own index starts with
        // one. For indexes "b", "B", "c", rows 0 and 2 show B and C, while row 1 hides its header
        // because 'b' and 'B' match after upper-casing. Every index needs at least one character
        // for charAt(0).
        char lastChar = ' ';
        if ((position - 1) >= 0) {
            FriendData lastContact = friends.get(position - 1);
            lastChar = lastContact.getIndex().charAt(0);
        }
        char curChar = data.getIndex().charAt(0);
        lastChar = Character.toUpperCase(lastChar);
        curChar = Character.toUpperCase(curChar);
        if (curChar != lastChar) {
            holder.indexLayout.setVisibility(View.VISIBLE);
            holder.firstCharHint.setText(String.valueOf(curChar));
        }else{
            holder.indexLayout.setVisibility(View.GONE);
        }
        //设置名称
        holder.contentName.setText(data.getContactName());
        
        //设置头像
        String mobile=data.getMobile();
        Bitmap bitmap=HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(mobile);
        if(bitmap!=null){
            holder.headIcon.setImageBitmap(bitmap);
        }else{
            holder.headIcon.setImageResource(R.drawable.qmen);
        }
        
        if (selectedMap.containsKey(data.getMobile())) {
            holder.chooserIcon.setImageResource(R.drawable.btn_check_on_normal);
        }else{
            holder.chooserIcon.setImageResource(R.drawable.btn_check_off_normal);
        }
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * ViewHolder
     *
     */
    public static final class FriendViewHolder {
        RelativeLayout indexLayout;
        public TextView firstCharHint;
        public TextView contentName;
        public ImageView chooserIcon;
        public ImageView headIcon;
        public int position;
    }
}
