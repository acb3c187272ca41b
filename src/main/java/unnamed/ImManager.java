/*
 * A lazily created singleton that owns the IM connection and account. Its constructor registers a
 * connection listener that writes loginStatus back into this object, plus a roster head listener.
 * It also fills the account from AccountData and prepares an AlarmManager and a heartbeat
 * broadcast PendingIntent. logout clears notifications, sessions and cached strings, and cancels
 * the heartbeat alarm. It then logs out of the connection only when loginStatus is 0.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnection;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;

public final class ImManager
{
  private static ImManager instance;
  PendingIntent heartbeatIntent;
  /**
   * Built during field initialization, so the connection exists before the constructor adds
   * listeners to it.
   */
  public SIXmppConnection connection = new SIXmppConnection(MyApplication.getInstance().getApplicationContext());

  public SIXmppAccout account;
  /**
   * Starts at 0 and is overwritten by ConnectionStateListener on each status change.
   */
  int loginStatus;
  AlarmManager alarmManager;

  public static boolean hasInstance()
  {
    return instance != null;
  }

  /**
   * synchronized so that concurrent first calls create only one instance. hasInstance reads the
   * field without locking.
   */
  public static synchronized ImManager getInstance()
  {
    if (instance == null) {
      instance = new ImManager();
    }

    return instance;
  }

  /**
   * After this call the next getInstance builds a new manager with a new connection. Nothing is
   * logged out here.
   */
  public static synchronized ImManager releaseInstance()
  {
    if (hasInstance())
    {
      instance = null;
      return null;
    }
    return instance;
  }

  private ImManager()
  {
    this.connection.addConnectionListener(new ConnectionStateListener(this));
    this.connection.addRosterHeadUpdateListener(new RosterHeadListener(this));

    this.account = new SIXmppAccout();
    initAccount();

    this.alarmManager = (AlarmManager)MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
    // logout cancels any alarm registered with this PendingIntent.
    this.heartbeatIntent = PendingIntent.getBroadcast(MyApplication.getInstance(), 0, new Intent("ONCON_IM_HEARTBEAT"), 0);
  }

  public void initAccount()
  {
    updateAccount();
    // auth is set only here, so calling updateAccount alone refreshes the credentials without
    // touching the flag.
    this.account.auth = true;
  }

  public final void updateAccount()
  {
    this.account.setAccoutInfo(
            AccountData.getInstance().getIMUsername(),
            AccountData.getInstance().getIMPassword(),
            ChatMessageFormatter.getAppVersionTag()
    );
  }

  public final void logout()
  {
    ImNotificationManager.getInstance().clearAll();
    MessageSessionManager.getInstance().release();
    StringCache.getInstance().values.clear();

    if (this.alarmManager != null) {
      this.alarmManager.cancel(this.heartbeatIntent);
    }
    try
    {
      Log.d("com.ralreno.yiwen_expert", "com.ralreno.oncon.app.im.data.ImCore.canLayout() try to exit and wait...");
      // A nonzero status returns before the connection logout, although the cleanup above has
      // already run.
      if (this.loginStatus != 0) {
        return;
      }
      if (this.connection != null)
      {
        this.connection.logout(true);
        Log.d("com.ralreno.yiwen_expert", "com.ralreno.oncon.app.im.data.ImCore.canLayout() exit successful !");
      }
      return;
    }
    catch (Exception e)
    {
      Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
    }
  }
}
