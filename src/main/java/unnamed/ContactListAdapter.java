/*
 * Adapter for a selectable contact list whose items may be MemberData, FriendData or
 * PublicAccountData objects. Each item is bound to a recycled row showing name, head picture and
 * check state, plus department, position and badge icons for members. Check state is read from the
 * SelectionManager singleton. Changes go through ContactCheckClickListener, which posts messages
 * to the handler given here, and ContactHeadClickListener, which opens a contact's detail screen.
 * Both listeners read the package-visible context, items, handler and maxSelect fields directly,
 * so these fields are state shared with them.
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

public final class ContactListAdapter extends BaseAdapter {
    /**
     * Ids of contacts to mark as online. Only the last constructor assigns it, and it substitutes
     * an empty map for null.
     */
    private HashMap<String, String> onlineMap;
    private boolean showOnline;
    /**
     * One instance serves every row, since it finds its row through the clicked view's tag instead
     * of holding a position.
     */
    private View.OnClickListener itemClickListener = new ContactCheckClickListener(this);
    Context context;
    /**
     * Raw list of mixed item types that getView tests with instanceof; items of any other type get
     * no name or id.
     */
    ArrayList items;
    Handler handler;

    /**
     * Upper bound on selected keys that ContactCheckClickListener checks before letting another
     * contact be checked.
     */
    int maxSelect = 5;

    public ContactListAdapter(Context context, ArrayList items, Handler handler, int maxSelect) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.maxSelect = maxSelect;
    }

    public ContactListAdapter(Context context, ArrayList items, Handler handler, int maxSelect,
            boolean showOnline) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.maxSelect = maxSelect;
        this.showOnline = true;
    }

    public ContactListAdapter(Context context, ArrayList items, HashMap<String, String> onlineMap, Handler handler,
            int maxSelect, boolean showOnline) {
        this.context = context;
        this.items = items;
        this.onlineMap = onlineMap == null ? new HashMap<String, String>() : onlineMap;
        this.handler = handler;
        this.maxSelect = maxSelect;
        this.showOnline = true;
    }

    public final ArrayList getItems() {
        return this.items;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must notify
     * the list view itself.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * A null list counts as empty, so no rows are shown instead of failing.
     */
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View container, ViewGroup parent) {
        ContactViewHolder viewHolder = null;

        if (container == null) {
            // A row is inflated only when no recycled view is passed in. The holder caches its
            // child views so later binds skip findViewById.
            container = LayoutInflater.from(this.context).inflate(R.layout.g_search_lv_item, null);
            viewHolder = new ContactViewHolder();

            viewHolder.checkBox = (ImageView) container.findViewById(R.id.addgroup_chooser);
            viewHolder.headImage = (ImageView) container.findViewById(R.id.search_head);
            viewHolder.onlineIcon = (ImageView) container.findViewById(R.id.search_head_online);
            viewHolder.deptIcon = (ImageView) container.findViewById(R.id.iv_expert_icr);
            viewHolder.interfaceIcon = (ImageView) container.findViewById(R.id.iv_dept_inf);
            viewHolder.nameText = (TextView) container.findViewById(R.id.search_name);
            viewHolder.positionText = (TextView) container.findViewById(R.id.search_position);
            viewHolder.deptText = (TextView) container.findViewById(R.id.search_dep);
            container.setTag(viewHolder);

        } else {
            viewHolder = (ContactViewHolder) container.getTag();
        }

        // Recycled rows move between positions, so the position is rewritten on every bind; both
        // click listeners rely on it to find the item.
        viewHolder.position = position;
        String userName = "";
        String userId = "";
        if (this.items.get(position) instanceof MemberData) {
            MemberData data2 = (MemberData) this.items.get(position);
            userName = data2.getName();
            userId = data2.getMobile();

            // Each member field is written on every bind, empty text and GONE included, because a
            // recycled row still shows the previous contact's values.
            if (StringUtils2.isNullOrEmpty(data2.getDeptname())) {
                viewHolder.deptText.setText("");
            } else {
                viewHolder.deptText.setText(data2.getDeptname());
            }

            viewHolder.positionText.setVisibility(View.VISIBLE);
            if(StringUtils2.isNullOrEmpty(data2.getPosition())){
            	viewHolder.positionText.setText("");
            }else {
            	viewHolder.positionText.setText(data2.getPosition());
			}
            // A getIsDeptInterface value of "1" shows the interface icon; any other value, null
            // included, hides it.
            if("1".equals(data2.getIsDeptInterface())){//部门接口人
            	viewHolder.interfaceIcon.setVisibility(View.VISIBLE);
            }else {//非部门接口人
				viewHolder.interfaceIcon.setVisibility(View.GONE);
			}

            // Any non-empty icr value shows the icon. "0" to "5" map to ic_icr_0, _2, _4, _6, _8
            // and _10, so "3" shows ic_icr_6.
            if(!StringUtils2.isNullOrEmpty(data2.getIcr())){//专家
            	viewHolder.deptIcon.setVisibility(View.VISIBLE);
            	if("0".equals(data2.getIcr())){
            		viewHolder.deptIcon.setImageResource(R.drawable.ic_icr_0);
            	}else if("1".equals(data2.getIcr())){
            		viewHolder.deptIcon.setImageResource(R.drawable.ic_icr_2);
            	}else if("2".equals(data2.getIcr())){
            		viewHolder.deptIcon.setImageResource(R.drawable.ic_icr_4);
            	}else if("3".equals(data2.getIcr())){
            		viewHolder.deptIcon.setImageResource(R.drawable.ic_icr_6);
            	}else if("4".equals(data2.getIcr())){
            		viewHolder.deptIcon.setImageResource(R.drawable.ic_icr_8);
            	}else if("5".equals(data2.getIcr())){
            		viewHolder.deptIcon.setImageResource(R.drawable.ic_icr_10);
            	}
            	
            }else {
            	viewHolder.deptIcon.setVisibility(View.GONE);
            }

        } else if (this.items.get(position) instanceof FriendData) {
            FriendData data = (FriendData) this.items.get(position);
            userName = data.getContactName();
            userId = data.getMobile();
        } else if (this.items.get(position) instanceof PublicAccountData) {
            userName = ((PublicAccountData) this.items.get(position)).name;
            userId = "";
        }

        // The check image comes from the shared selection, keyed by the same id
        // ContactCheckClickListener uses, so rows stay checked after scrolling or rebinding.
        if (SelectionManager.getInstance().isSelected(userId)) {
            viewHolder.checkBox.setImageResource(R.drawable.btn_check_on_normal);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.btn_check_off_normal);
        }

        viewHolder.nameText.setText(userName);
        // Falls back to the qmen drawable when no cached head bitmap is returned for this id.
        Bitmap head = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(userId);
        if (head != null) {
            viewHolder.headImage.setImageBitmap(head);
        } else {
            viewHolder.headImage.setImageResource(R.drawable.qmen);
        }

        // The online icon changes only when online display is on and a map exists; otherwise it
        // keeps whatever visibility the layout or an earlier bind left.
        if (this.showOnline && this.onlineMap != null) {
            if (this.onlineMap.containsKey(userId)) {
                viewHolder.onlineIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.onlineIcon.setVisibility(View.GONE);
            }
        }

        container.setOnClickListener(this.itemClickListener);
        // A new head listener is created on every bind; it also finds its item through the holder
        // position.
        viewHolder.headImage.setOnClickListener(new ContactHeadClickListener(this));

        return container;
    }

    /**
     * Per-row cache of child views and the bound position, stored as the row container's tag.
     */
    final static class ContactViewHolder {
        int position;
        ImageView checkBox;
        ImageView headImage;
        ImageView onlineIcon;
        TextView nameText;
        TextView positionText;
        TextView deptText;
        ImageView deptIcon;
        ImageView interfaceIcon;//部门接口人
    }

}
