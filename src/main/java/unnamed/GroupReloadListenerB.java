/*
 * Sends empty message 300 to IMGroupMessageListActivity's handler51 whenever FaceAdapter signals a
 * face change.
 */
package unnamed;

import com.ralreno.oncon.app.im.ui.IMGroupMessageListActivity;

public final class GroupReloadListenerB
    implements FaceAdapter.FaceChangeListener
{
  private IMGroupMessageListActivity activity;

  public GroupReloadListenerB(IMGroupMessageListActivity activity)
  {
    this.activity = activity;
  }

  public final void onChanged()
  {
    activity.handler51.sendEmptyMessage(300);
  }
}
