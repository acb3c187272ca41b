/*
 * Every write goes through commit, so it blocks the calling thread until the file is written.
 * Getters fall back to fixed defaults when a key is missing. Some values are kept per account or
 * per contact by prefixing the key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralreno.oncon.data.AccountData;

/**
 * 程序设置: the app-wide switches and values, all kept in one preferences file. prefs and
 * preferences are the same file under the two names the code reads it by.
 */
public final class AppSettings {

	public SharedPreferences prefs;

	public SharedPreferences preferences;

	public AppSettings(Context context) {
		prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
		preferences = prefs;
	}

	/**
	 * Opens a new editor per value, so several puts in a row make several separate disk writes.
	 */
	private void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	private void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean isFlagSet(String key) {
		return prefs.getBoolean(key, false);
	}

	/** 绑定的手机号, the key of the per-account values. */
	public String getQueryCount() {
		// Returns an empty string when no number has been bound.
		return prefs.getString("key_bind_phonenumber", "");
	}

	// 手势锁
	public boolean isLockEnabled() {
		return prefs.getBoolean("isOpenHandLockModel", false);
	}

	public void setHandLockType(int type) {
		prefs.edit().putInt("handLockType", type).commit();
	}

	public void setLockShowing(boolean showing) {
		put("lockShowing", showing);
	}

	/** The lock is due when it is on and not already showing. */
	public boolean isLockRequired() {
		// While lockShowing is true, this returns false even when the lock is on.
		return isLockEnabled() && !prefs.getBoolean("lockShowing", false);
	}

	public boolean isGestureLockOn() {
		return isLockRequired();
	}

	// 免打扰
	public boolean isOpenDisturbModel() {
		return prefs.getBoolean("isOpenDisturbModel", false);
	}

	public String getDisturbStartTime() {
		// The default quiet period runs from 22:00 to 08:00 and so crosses midnight.
		return prefs.getString("disturbStartTime", "22:00");
	}

	public String getDisturbEndTime() {
		return prefs.getString("disturbEndTime", "08:00");
	}

	// 登录
	public void setLoginState(String state) {
		put("loginState", state);
	}

	public void setLoginStatus(String state) {
		setLoginState(state);
	}

	public void setAutoLogin(boolean autoLogin) {
		put("autoLogin", autoLogin);
	}

	public void setNeedRelogin(boolean needRelogin) {
		put("needRelogin", needRelogin);
	}

	/** True while the account still has the password the server gave it and none of its own. */
	public boolean hasStoredPassword() {
		// Reads the same key that setNeedRelogin writes.
		return prefs.getBoolean("needRelogin", false);
	}

	public void setFreshAppTime(String time) {
		// The key starts with the bound number, e.g. "123:freshAppTime"; a null number gives
		// "null:freshAppTime".
		put(AccountData.getInstance().getBindphonenumber() + ":freshAppTime", time);
	}

	// 通讯录同步
	public String getUserId() {
		// userId and syncKey default to "0" when nothing has been stored.
		return prefs.getString("userId", "0");
	}

	public String getSyncKey() {
		return prefs.getString("syncKey", "0");
	}

	public void setSyncKey(String key) {
		put("syncKey", key);
	}

	public void setNowTime(String time) {
		put("nowTime", time);
	}

	public String getEnterCode() {
		return prefs.getString("enterCode", "");
	}

	public String getAppKey() {
		return prefs.getString("appKey", "");
	}

	// 联系人签名, kept for when the network is down
	public void putSignature(String mobile, String signature) {
		// One key per contact, e.g. "signature:123", so the signatures of different contacts never
		// overwrite each other.
		put("signature:" + mobile, signature);
	}

	public String getSignature(String mobile) {
		return prefs.getString("signature:" + mobile, "");
	}

	public String getLabel(String mobile) {
		// Reads the same stored signature value as getSignature.
		return getSignature(mobile);
	}

	// 微博绑定
	public String getBindToken() {
		return prefs.getString("bindToken", "");
	}

	public String getBindSecret() {
		return prefs.getString("bindSecret", "");
	}

	public String getBindUserId() {
		return prefs.getString("bindUserId", "");
	}
}
