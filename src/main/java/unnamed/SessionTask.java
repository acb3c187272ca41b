/*
 * Runnable that logs in with the stored username, password and formatted timestamp and keeps only
 * the returned session id.
 */
package unnamed;

import com.ralreno.oncon.data.AccountData;

import org.json.JSONObject;

/**
 * Logs the current account in again in the background to get a fresh session id from the
 * server; the account's other data stays as it is.
 */
final class SessionTask implements Runnable {
	private AccountSyncManager manager;

	SessionTask(AccountSyncManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		AccountData account = AccountData.getInstance();
		JSONObject json = new ContactAccountApi(manager.context2).loginWithPassword(account.getUsername(),
				account.getPassword(), StringUtils2.formatTimestamp(account.getTimestamp()), 30000);
		// The id is stored only when a reply exists, its status is "0" and sessionId is not JSON
		// null; otherwise the old id stays.
		if (json != null && "0".equals(json.optString("status")) && !json.isNull("sessionId")) {
			account.setSessionId(json.optString("sessionId"));
		}
	}
}
