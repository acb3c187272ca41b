/*
 * Clears the current and last account data, then sends the user to the login screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralreno.oncon.app.im.data.IMConnErrReceiver;
import com.ralreno.oncon.data.AccountData;

/**
 * 退出登录，清除账号数据
 */
public final class LogoutRunnable implements Runnable
{
    private final LoadingDialog dialog;
    private final Context context;

    public LogoutRunnable(IMConnErrReceiver.ExitHandler handler, LoadingDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    public final void run()
    {
        try
        {
            AccountData.getInstance().clearCurrAcc();
            AccountData.getInstance().clearLastAcc();
        } catch (Exception e)
        {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        } finally
        {
            // This runs even if clearing fails. The dialog dismissal and login navigation happen
            // only when a dialog was supplied; with a null dialog the runnable only clears data.
            if (this.dialog != null)
            {
                this.dialog.dismiss();
                Intent intent = StringUtils2.getLoginIntent(this.context);
                this.context.startActivity(intent);
            }
        }
    }
}
