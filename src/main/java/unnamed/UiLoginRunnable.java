/*
 * Posted to the UI thread by BindCheckRunnable; it starts login on the shared controller with the
 * filled account, the auto-login flag and 30000 as the last argument.
 */
package unnamed;

import com.ralreno.oncon.data.AccountData;

final class UiLoginRunnable implements Runnable {
    private BindCheckRunnable parent;
    private final AccountData accountData;
    private final boolean autoLogin;
    
    UiLoginRunnable(BindCheckRunnable parent, AccountData data, boolean autoLogin) {
    	this.parent = parent;
        accountData = data;
        this.autoLogin = autoLogin;
    }

    public final void run() {
        parent.controller.startLogin(accountData, autoLogin,30000);
    }
}
