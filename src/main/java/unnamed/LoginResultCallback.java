/*
 * Reacts to a login attempt's server result and reports a final status to the owner's listener.
 * Status "0" runs the owner's success steps, stores the result, starts a background refresh and
 * finishes login. Status "-1" falls back to checking recently logged-in accounts: a match updates
 * stored login times, makes the matching saved account current, starts a local login and a
 * refresh, and reports "-1"; no match reports "1". Any other status clears the current account.
 * Nothing runs without a listener, and any exception is only logged.
 */
package unnamed;

import android.util.Log;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AccountDataStruct;

import java.util.List;

final class LoginResultCallback implements ProgressTaskRunner.ResultCallback {
    private AccountSyncManager owner;
    private final AccountData account;

    LoginResultCallback(AccountSyncManager owner, AccountData account) {
        this.owner = owner;
        this.account = account;
    }

    public final void onResult(ApiResult result) {
        try {
            // Without a listener no work is done at all, not even the success steps or saving the
            // result.
            if (this.owner.getListener() != null) {
                if ("0".equals(result.status)) {
                    // These steps run on the calling thread; only the background refresh moves to
                    // a new thread.
                    AccountSyncManager.handleLoginSuccess(this.owner);
                    AccountSyncManager.saveLoginResult(this.owner, result,
                            this.account);
                    new Thread(this.owner.new BackgroundRefresher()).start();
                    AccountSyncManager.finishLogin(this.owner);
                } else if ("-1".equals(result.status)) {
                    boolean flag = false;
                    // In this branch finishLogin runs first, before the recent-login check.
                    AccountSyncManager.finishLogin(this.owner);
                    // 与最近登录的账号比对
                    List<AccountDataStruct> recentList = this.owner.accountHelper
                            .findRecentLogin();
                    // With no saved recent logins the fallback cannot apply, so the status is
                    // rewritten to "1" and reported as that.
                    if (recentList == null || recentList.size() <= 0) {
                        result.status = "1";
                    } else {
                        for (AccountDataStruct tmpData : recentList) {
                            // A match needs the username equal ignoring case and the password
                            // equal exactly; the first match ends the search.
                            if (this.account.getUsername().equalsIgnoreCase(
                                    tmpData.getUsername())
                                    && this.account.getPassword()
                                            .equals(
                                                    tmpData.getPassword())) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            // The attempt time is stamped in seconds and written to the
                            // recent-login record keyed by this username, along with the password
                            // and national number.
                            this.account.setLastLoginTime(StringUtils2.getTimestampSeconds());
                            this.owner.accountHelper.modifyLastLogin(
                                    this.account.getLastLoginTime(),
                                    this.account.getPassword(),
                                    this.account.getNationalNumber(),
                                    this.account.getUsername());
                            List<AccountDataStruct> allList = this.owner.accountHelper
                                    .findAll();
                            if (allList != null && allList.size() > 0) {
                                for (AccountDataStruct tmpData2 : allList) {
                                    // A saved account matches if its username equals the typed
                                    // username, or its bound phone number equals the typed
                                    // username with or without the national number in front, all
                                    // ignoring case; for example, national number 1 and username
                                    // 5550100 also match a bound number of 15550100.
                                    if (this.account
                                            .getUsername()
                                            .equalsIgnoreCase(
                                                    tmpData2.getUsername())
                                            || this.account
                                                    .getUsername()
                                                    .equalsIgnoreCase(
                                                            tmpData2.getBindphonenumber())
                                            || (new StringBuilder(
                                                    String.valueOf(this.account
                                                            .getNationalNumber()))
                                                    .append(this.account
                                                            .getUsername())
                                                    .toString())
                                                    .equalsIgnoreCase(tmpData2
                                                            .getBindphonenumber())) {
                                        tmpData2.setLastLoginTime(this.account
                                                .getLastLoginTime());
                                        tmpData2.setPassword(this.account
                                                .getPassword());
                                        tmpData2.setNationalNumber(this.account
                                                .getNationalNumber());
                                        // The saved record, updated with this attempt's time,
                                        // password and national number, becomes the current
                                        // account.
                                        AccountData.getInstance()
                                                .copy(tmpData2);
                                        this.owner.accountHelper
                                                .modifyLastLoginAcc(
                                                        this.account
                                                                .getLastLoginTime(),
                                                        this.account
                                                                .getPassword(),
                                                        this.account
                                                                .getUsername());
                                        // Only the first matching saved account is updated and
                                        // made current.
                                        break;
                                    }
                                }
                            }
                            // The status is set back to "-1" so the listener can tell this login
                            // went through the local fallback.
                            result.status = "-1";
                            new Thread(this.owner.new LocalLoginTask()).start();
                            new Thread(this.owner.new BackgroundRefresher())
                                    .start();
                        } else {
                            result.status = "1";
                        }
                    }
                } else {
                    AccountData.getInstance().clearCurrAcc();
                }
                // Every branch reports the possibly rewritten status together with the server's
                // description.
                this.owner.getListener().onSyncStatus(result.status,
                        result.desc);
                return;
            }
            return;
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
    }
}
