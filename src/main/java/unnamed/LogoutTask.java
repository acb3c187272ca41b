/*
 * Background logout from MoreActivity. It stops the background connection, sets the login state to
 * "0", clears the user cache, temp data and both the current and last account, and cancels
 * auto-login. If the role list holds "1" or "2", it also requests user info with the app version
 * tag. It then clears FindExpertActivityData.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.FindExpertActivityData;

import java.util.Iterator;

public final class LogoutTask implements Runnable {
    private MoreActivity activity;

    public LogoutTask(MoreActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        try {
            StringUtils2.stopBackgroundConnection();
            MyApplication.getInstance().settings.setLoginState("0");
            StringUtils2.clearUserCache();
            StringUtils2.clearTempData();
            AccountData.getInstance().clearCurrAcc();
            AccountData.getInstance().clearLastAcc();
            AutoLoginScheduler.cancel();
            boolean hasRole = false;
            // The role list is read after clearCurrAcc and clearLastAcc, so the check sees only
            // the roles those calls leave in place.
            Iterator<String> iterator = AccountData.getInstance().getRoleList().iterator();
            while(iterator.hasNext()) {
                String roleId = iterator.next();
                // The loop stops at the first "1" or "2". For ["3","2","1"], it stops at "2".
                if("1".equals(roleId) || "2".equals(roleId)) {
                    hasRole = true;
                    break;
                }
            }

            if(hasRole) {
                MoreActivity.requestUserInfo(this.activity, "1", ChatMessageFormatter.getAppVersionTag());
            }

            FindExpertActivityData.clearData();
        } catch(Exception exception) {
            Log.e("com.ralreno.yiwen_expert", exception.getMessage(), exception);
            return;
        }
        finally {
            this.activity.dismissProgress();
            Intent intent = StringUtils2.getLoginIntent(this.activity);
            this.activity.startActivity(intent);
        }
    }
}
