/*
 * On a long press, shows an AlertDialog with two items and handles the choice in
 * CopyMenuClickListener. That listener reads the activity field, and only index 0 does anything.
 * Returning true consumes the long press.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class MessageLongClickListener
    implements View.OnLongClickListener
{
  IMGroupMessageListActivity activity;
  private String[] items;

  public MessageLongClickListener(IMGroupMessageListActivity activity)
  {
    String[] arrayOfString = new String[2];
    arrayOfString[0] = "复制";
    arrayOfString[1] = "取消";
    this.items = arrayOfString;
    this.activity = activity;
  }

  public final boolean onLongClick(View v)
  {
    new AlertDialog.Builder(activity).
        setItems(this.items,
            new CopyMenuClickListener(this)).
        show();
    return true;
  }
}
