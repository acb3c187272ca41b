/*
 * Backs a file-picker list in which each item is a map holding "name", "type" (a FileType) and
 * "path". getView reuses row views through ViewHolder, sets the name, and picks a static icon from
 * the file extension. For files whose icon is R.drawable.file_img, or whose extension is apk, it
 * also starts an ImageLoader2 load. That load's listener later replaces the icon in the same
 * holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class FileSelectAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private ArrayList<HashMap<String, Object>> items;
  
  public FileSelectAdapter(Context context, ArrayList<HashMap<String, Object>> items)
  {
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }
  
  public final int getCount()
  {
    if (this.items == null)
      return 0;
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    if (this.items == null)
      return null;
    // A position outside the list throws IndexOutOfBoundsException. The method returns null only
    // when there is no list at all.
    return (HashMap)this.items.get(position);
  }
  
  public final long getItemId(int position)
  {
    // The position is used as the id, so an item's id changes if items before it are added or
    // removed.
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            // The holder is kept as the view's tag, so a reused row skips both findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.app_im_file_select_listitem, null);
            holder.nameView = ((TextView)convertView.findViewById(R.id.app_im_file_select_listitem_name));
            holder.iconView = ((ImageView)convertView.findViewById(R.id.app_im_file_select_listitem_img));
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        HashMap item = (HashMap)this.items.get(position);
        holder.nameView.setText((String)item.get("name"));
        // The type is compared by identity, which works for enum constants. An item of neither
        // type keeps whatever icon the reused row last showed.
        if (FileType.DIR == item.get("type"))
        {
            // Directories use the icon returned for the bare "." extension.
            holder.iconView.setImageResource(ChatMessageFormatter.getFileIconRes("."));
        }
        else if (FileType.FILE == item.get("type"))
        {
            // Lowercasing maps a name like "Setup.APK" to "apk", so both the icon lookup and the
            // apk test ignore case.
            String extension = FileUtils.getExtension((String)item.get("name")).toLowerCase();
            int iconRes = ChatMessageFormatter.getFileIconRes(extension);
            holder.iconView.setImageResource(iconRes);

            ImageLoader2 imageLoader = ImageLoader2.getInstance();
            // Only these two cases start an asynchronous load, each with its own request code.
            // Every other file keeps the static icon.
            if (R.drawable.file_img == iconRes)
            {
              imageLoader.loadDrawable((String)item.get("path"), new ThumbLoadedListener(this, holder), 3015);
            }
            else if ("apk".equals(extension))
            {
              imageLoader.loadDrawable((String) item.get("path"), new ApkIconLoadedListener(this, holder), 3024);
            }
        }
        return convertView;
    }
    
    public static enum FileType
    {
        DIR, FILE;
    }
  
  /**
   * Caches the name and icon views of one row.
   */
  static final class ViewHolder
  {
    public TextView nameView;
    public ImageView iconView;
  }
}
