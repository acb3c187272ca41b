/*
 * Shows one page of recent contacts in a grid, each cell with a head image, a name and a delete
 * icon. The constructor copies only the slice of the given list that belongs to the page. The
 * three listeners it builds share this adapter's package-visible state: long press and plain taps
 * toggle editMode, which decides whether delete icons show. store and handler carry out deletion
 * and opening a contact, and the handler's message 1 asks the CurrentActivity to dismiss its
 * popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.oncon.activity.CurrentActivity;
import com.ralreno.oncon.data.CurrentData;
import com.ralreno.oncon.data.HeadBitmapData;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CurrentContactAdapter extends BaseAdapter{

    ArrayList<CurrentData> items;
    Context context;
    
    // 一页有多少列
    private int columns = 3;
    // 一页有多少行
    private int rows = 4;
    /**
     * While true, getView shows every delete icon, and a tap on a head leaves edit mode instead of
     * opening the contact.
     */
    public boolean editMode = false;
    /**
     * Reset to the item count on each getCount call and decremented by DeleteClickListener, which
     * leaves edit mode when it reaches zero.
     */
    public int selectedCount = 0;
    RecentContactManager store;
    
    /**
     * Holds the adapter only weakly, so queued messages do not keep it alive.
     */
    CurrentHandler handler = new CurrentHandler(this);

    private View.OnClickListener itemClickListener;
    private View.OnClickListener deleteClickListener;
    private View.OnLongClickListener longClickListener;

    public CurrentContactAdapter(Context context, ArrayList<CurrentData> items, int pageNo, int columns, int rows) {
        this.context = context;
        this.items = new ArrayList<CurrentData>();
        store = new RecentContactManager(context);

        this.columns = columns;
        this.rows = rows;

        // With 3 columns, 4 rows and pageNo 2, start is 24 and end 36, so items 24 to 35 are
        // copied. The loop also stops at the list end, so a last page may be short and a page past
        // the end is empty.
        int start = pageNo * (this.columns * this.rows);
        int end = start + (this.columns * this.rows);
        for (int i = start; i < items.size(); i++) {
            if (i >= end) break;
            this.items.add(items.get(i));
        }

        itemClickListener = new ItemClickListener(this);
        deleteClickListener = new DeleteClickListener(this);
        longClickListener = new LongClickListener2(this);
    }

    public int getCount() {
        this.selectedCount = (this.items == null) ? 0 : this.items.size();
        return (this.items != null) ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        return (this.items == null) ? null : this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        CurrentViewHolder holder = null;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_current_item, null);
            holder = new CurrentViewHolder();
            holder.headIcon = (ImageView) view.findViewById(R.id.item_current_iv);
            holder.nameText = (TextView) view.findViewById(R.id.item_current_tv);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.item_current_iv_del);
            view.setTag(holder);
        }
        else {
            holder = (CurrentViewHolder) view.getTag();
        }
        CurrentData dap = this.items.get(position);
        holder.nameText.setText(dap.getName());
        // The cached head image is looked up by mobile number; when none exists, the default
        // drawable is shown.
        Bitmap bitmap = HeadBitmapData.getInstance().loadHeadBitmapWithoutCheckUpdate(dap.getMobile());
        if (bitmap != null)
            holder.headIcon.setImageBitmap(bitmap);
        else {
            holder.headIcon.setImageResource(R.drawable.qmen);
        }

        if (this.editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // Both icons carry the position so the shared listeners can find the item without per-row
        // listener objects.
        holder.headIcon.setTag(R.id.tag_position, position);
        holder.deleteIcon.setTag(R.id.tag_position, position);
        holder.headIcon.setOnLongClickListener(this.longClickListener);
        holder.headIcon.setOnClickListener(this.itemClickListener);
        holder.deleteIcon.setOnClickListener(this.deleteClickListener);
        return view;
    }

    static final class CurrentViewHolder {
        ImageView headIcon;
        TextView nameText;
        ImageView deleteIcon;
    }

    static final class CurrentHandler extends Handler {

        private WeakReference<CurrentContactAdapter> owner;

        CurrentHandler(CurrentContactAdapter con) {
            owner = new WeakReference<CurrentContactAdapter>(con);
        }

        @Override
        public void handleMessage(Message msg) {
            CurrentContactAdapter adapter = owner.get();
            // Only what 1 has an effect; other codes are ignored.
            switch (msg.what) {
                case 1:
                    ((CurrentActivity) adapter.context).dismissPopup();
                break;
                default:
                break;
            }
        }

    }
}
