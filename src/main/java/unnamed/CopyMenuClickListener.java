/*
 * Handles a choice in the dialog built by MessageLongClickListener. Index 0 copies the nickname
 * from the listener's activity to the clipboard, and any other index does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

final class CopyMenuClickListener
    implements DialogInterface.OnClickListener
{
  private MessageLongClickListener listener;

  CopyMenuClickListener(MessageLongClickListener listener)
  {
    this.listener = listener;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == 0) { // 复制菜单
        StringUtils2.copyToClipboard(
            listener.activity,
            IMGroupMessageListActivity.getNickName(listener.activity));
    }
  }
}
