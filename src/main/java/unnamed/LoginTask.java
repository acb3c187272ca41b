/*
 * Logs the IM account in on a background thread and schedules a repeating heartbeat alarm. The
 * progress and post-execute hooks do nothing, and the result is always an empty string.
 */
package unnamed;

import android.app.AlarmManager;
import android.os.AsyncTask;
import android.util.Log;

import com.ralreno.oncon.data.AccountData;

public final class LoginTask extends AsyncTask<Object, Object, Object> {

    @Override
    protected final Object doInBackground(Object... params) {
        return login();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    private static String login() {
        try {
            // Nothing happens unless a bound phone number is stored. initAccount runs before the
            // login call that reads imManager.account.
            if (!StringUtils2.isNullOrEmpty(AccountData.getInstance()
                    .getBindphonenumber())) {
                ImManager imManager = ImManager.getInstance();
                imManager.initAccount();
                imManager.connection.login(imManager.account);
                // The pending heartbeat alarm is cancelled before a new one is set. The new alarm
                // fires now and then every 300000 ms, which is five minutes, waking the device if
                // needed.
                imManager.alarmManager.cancel(imManager.heartbeatIntent);
                imManager.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis(), 300000L,
                        imManager.heartbeatIntent);
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        return "";
    }
}
