/*
 * Copies every login status change into the ImManager that created it. When the status is 1 and
 * the connection reports a nonzero login error code, it sends a broadcast carrying the app's
 * package name and that error code.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.ralreno.oncon.api.SIXmppConnection;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.application.MyApplication;

final class ConnectionStateListener
    implements SIXmppConnectionListener
{
  private ImManager manager;

  ConnectionStateListener(ImManager manager)
  {
    this.manager = manager;
  }

  public final void loginStatusChanged(int status)
  {
    this.manager.loginStatus = status;
    if (status == 1)
    {
      SIXmppConnection con = ImManager.getInstance().connection;
      int errCode = con.getLoginErrorCode();
      if (errCode != 0)
      {
        Intent intent = new Intent("com.ralreno.rhtx.action.ONCON_IM_CONN_ERR");
        intent.putExtra("packagename", MyApplication.getInstance().getPackageName());
        intent.putExtra("errCode", ImManager.getInstance().connection.getLoginErrorCode());

        // Sending the PendingIntent is what delivers the broadcast. Any failure to send is
        // swallowed, so the status update above still stands.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            MyApplication.getInstance().getApplicationContext(), 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (Exception e) {
        }
      }
    }
  }
}
