package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.AfficheData;
import com.ralreno.oncon.data.EduExperienceData;
import com.ralreno.oncon.data.UserBaseInfoData;
import com.ralreno.oncon.data.WorkExperienceData;
import com.ralreno.oncon.widget.lockpattern.LockPatternView;
import com.ralreno.yiwen_expert.R;

import java.util.List;

import backend.BackendServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiResult;
import unnamed.ContactAccountApi;
import unnamed.ContactApi;
import unnamed.HttpHelper;
import unnamed.QuestionApi;

/**
 * The account jobs against the replacement back end: register, log out, log in to the main tabs;
 * the login's own messages; the own profile, nickname, password, settings, the gesture lock; the
 * announcements.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static int mobileSeq = 0;

	@Before
	public void startBackend() throws Exception {
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
	}

	/** The lock type and the account are kept in static fields, which outlive the test's application. */
	@After
	public void logOffAndLockOff() {
		MyApplication.handLockType = -1;
		AccountData.getInstance().clearCurrAcc();
		AccountData.getInstance().clearLastAcc();
	}

	private static String newMobile() {
		return "1391000" + String.format("%04d", (System.nanoTime() / 1000 + mobileSeq++) % 10000);
	}

	private static Intent waitForStarted(Activity activity) throws InterruptedException {
		final Intent[] next = new Intent[1];
		AppStart.waitFor("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The latest toast's text; the screens' toasts show it in their own view. */
	private static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.group_op_result_text)).getText().toString();
	}

	private static void waitForToast(String text) throws InterruptedException {
		AppStart.waitFor("toast " + text, () -> text.equals(toastText()));
	}

	/** An account registered with the app's own calls; returns the password the server gave it. */
	private static String account(String mobile) {
		ContactAccountApi api = new ContactAccountApi(RuntimeEnvironment.getApplication());
		api.sendVerifyCode(mobile);
		ApiResult registered = api.registerByMobile(mobile, BackendServer.sms(mobile));
		assertEquals("0", registered.status);
		return ((JSONObject) registered.getData()).optString("password");
	}

	private static LoginActivity loginWith(String username, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameSpinner.setText(username);
		login.passwordInput.setText(password);
		AppStart.tap(login.loginButton);
		return login;
	}

	/** Logs a new account in; returns its password. */
	private static String loggedIn(String mobile) throws InterruptedException {
		String password = account(mobile);
		waitForStarted(loginWith(mobile, password));
		return password;
	}

	@Test
	public void registerLogOutAndLogInReachesMainTabs() throws Exception {
		String mobile = newMobile();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent toLogin0 = waitForStarted(loading);
		assertEquals(LoginActivity.class.getName(), toLogin0.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin0).setup().get();
		AppStart.tap(login.findViewById(R.id.login_Btn_register));
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity1.class.getName(), toRegister.getComponent().getClassName());

		RegisterActivity1 step1 = Robolectric.buildActivity(RegisterActivity1.class, toRegister).setup().get();
		step1.mobileEdit.setText(mobile);
		AppStart.tap(step1.findViewById(R.id.common_title_TV_right));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent toStep2 = waitForStarted(step1);
		assertEquals(RegisterActivity2.class.getName(), toStep2.getComponent().getClassName());

		RegisterActivity2 step2 = Robolectric.buildActivity(RegisterActivity2.class, toStep2).setup().get();
		((EditText) step2.findViewById(R.id.register2_ET_code)).setText(BackendServer.sms(mobile));
		AppStart.tap(step2.findViewById(R.id.register2_TV_submit));
		RegisterActivity3 step3 = AppStart.next(step2, RegisterActivity3.class);
		assertEquals(mobile, AccountData.getInstance().getUsername());
		((EditText) step3.findViewById(R.id.nickname_ET)).setText("小李");
		((EditText) step3.findViewById(R.id.password_ET)).setText("secret1");
		AppStart.tap(step3.findViewById(R.id.common_title_TV_right));
		RegisterActivity4 step4 = AppStart.next(step3, RegisterActivity4.class);
		AppStart.tap(step4.findViewById(R.id.common_title_TV_right));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), waitForStarted(step4).getComponent().getClassName());

		Intent toTabs = waitForStarted(loginWith(mobile, "secret1"));
		assertEquals(TabMainActivity.class.getName(), toTabs.getComponent().getClassName());
		Activity more = AppStart.tab(Robolectric.buildActivity(TabMainActivity.class, toTabs).setup().get(), "AE");
		AppStart.tap(more.findViewById(R.id.setting));
		SettingActivity setting = AppStart.next(more, SettingActivity.class);
		AppStart.tap(setting.findViewById(R.id.settingExitBtn));
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(0);
		setting.exitAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent toLogin = waitForStarted(setting);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertEquals("", AccountData.getInstance().getUsername());

		LoginActivity again = loginWith(mobile, "secret1");
		Intent toMain = waitForStarted(again);
		assertEquals(TabMainActivity.class.getName(), toMain.getComponent().getClassName());
		assertEquals(mobile, AccountData.getInstance().getUsername());
		TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, toMain).setup().get();
		assertEquals("AA", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void loginWithEmptyPasswordAsksForIt() throws Exception {
		LoginActivity login = loginWith(newMobile(), "  ");
		assertEquals(login.getString(R.string.please_enter) + login.getString(R.string.password),
				toastText());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginWithWrongPasswordShowsTheServersMessage() throws Exception {
		String mobile = newMobile();
		account(mobile);
		LoginActivity login = loginWith(mobile, "wrong" + mobile);
		waitForToast("password error");
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void findPasswordSendsAPasswordThatLogsIn() throws Exception {
		String mobile = newMobile();
		account(mobile);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameSpinner.setText(mobile);
		AppStart.tap(login.findPwdButton);
		waitForToast(login.getString(R.string.sms_already_send));
		String sent = BackendServer.sms(mobile);
		assertEquals("0", new ContactAccountApi(login).loginWithPassword(mobile, sent, "", 30000).optString("status"));
	}

	/** Nothing in the app starts the nickname screen (its one caller, SelfInfoActivity, has no starter). */
	@Test
	public void nicknameChangeReachesTheServer() throws Exception {
		String mobile = newMobile();
		AppStart.loggedIn(mobile);
		ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class).setup().get();
		((EditText) nick.findViewById(R.id.modifynick_ET_nick)).setText("老王");
		AppStart.tap(nick.findViewById(R.id.common_title_TV_right));
		AppStart.waitFor("nickname saved", () -> nick.isFinishing());
		assertEquals("老王", new ContactApi(nick).queryNickname(mobile).getData());
	}

	@Test
	public void passwordChangeReachesTheServer() throws Exception {
		String mobile = newMobile();
		Activity more = AppStart.tab(AppStart.loggedIn(mobile), "AE");
		String password = AccountData.getInstance().getPassword();
		AppStart.tap(more.findViewById(R.id.my_modifypwd));
		UpdPasswordActivity upd = AppStart.next(more, UpdPasswordActivity.class);
		((EditText) upd.findViewById(R.id.updpwd_ET_oldpwd)).setText(password);
		((EditText) upd.findViewById(R.id.updpwd_ET_newpwd)).setText("newpass1");
		((EditText) upd.findViewById(R.id.updpwd_ET_confirmpwd)).setText("newpass1");
		AppStart.tap(upd.findViewById(R.id.common_title_TV_right));
		AppStart.waitFor("password changed", () -> upd.isFinishing());
		assertEquals("newpass1", AccountData.getInstance().getPassword());
		JSONObject relogin = new ContactAccountApi(upd).loginWithPassword(mobile, "newpass1", "", 30000);
		assertEquals("0", relogin.optString("status"));
	}

	@Test
	public void passwordChangeRefusesAShortOrUnconfirmedPassword() throws Exception {
		String mobile = newMobile();
		String password = loggedIn(mobile);
		UpdPasswordActivity upd = Robolectric.buildActivity(UpdPasswordActivity.class).setup().get();
		((EditText) upd.findViewById(R.id.updpwd_ET_oldpwd)).setText(password);
		((EditText) upd.findViewById(R.id.updpwd_ET_newpwd)).setText("12345");
		((EditText) upd.findViewById(R.id.updpwd_ET_confirmpwd)).setText("12345");
		upd.findViewById(R.id.common_title_TV_right).performClick();
		assertEquals(upd.getString(R.string.newpwd) + upd.getString(R.string.str_length_not_less_than, 6),
				toastText());
		((EditText) upd.findViewById(R.id.updpwd_ET_confirmpwd)).setText("123456");
		((EditText) upd.findViewById(R.id.updpwd_ET_newpwd)).setText("1234567");
		upd.findViewById(R.id.common_title_TV_right).performClick();
		assertEquals(upd.getString(R.string.newpwd_confirmpwd_noequal), toastText());
		assertFalse(upd.isFinishing());
		assertEquals("0", new ContactAccountApi(upd).loginWithPassword(mobile, password, "", 30000).optString("status"));
	}

	@Test
	public void ownProfileIsShownAndCompletedWithTagExperienceAndProfession() throws Exception {
		String mobile = newMobile();
		TabMainActivity tabs = AppStart.loggedIn(mobile);
		Activity more = AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_personInfo));
		MngSelfInfoActivity self = AppStart.next(more, MngSelfInfoActivity.class);
		AppStart.waitFor("own mobile", () -> self.mobileText.getText().toString().contains(mobile));
		AppStart.tap(self.findViewById(R.id.mng_selfinfo_TV_expert_info_RL));
		AppStart.next(self, ExpertInfoActivity.class);
		AppStart.tap(more.findViewById(R.id.more_qrcode_share));
		AppStart.next(more, MyQRCodeActivity.class);

		Activity messages = AppStart.tab(tabs, "AA");
		messages.findViewById(R.id.im_thread_list_Button_sethead).performClick();
		ConsummationInfoActivity info = AppStart.next(messages, ConsummationInfoActivity.class);
		info.findViewById(R.id.info_personal_label).performClick();
		ShowTagActivity tags = AppStart.next(info, ShowTagActivity.class);
		ViewGroup tagRow = (ViewGroup) tags.findViewById(R.id.AWVG_tag_value);
		tagRow.getChildAt(tagRow.getChildCount() - 1).performClick();
		AddTagActivity addTag = AppStart.next(tags, AddTagActivity.class);
		((EditText) addTag.findViewById(R.id.addtag_ET_tag)).setText("机械");
		AppStart.tap(addTag.findViewById(R.id.common_title_TV_right));
		AppStart.waitFor("tag saved", () -> addTag.isFinishing());
		assertEquals("机械", AccountData.getInstance().getTag());
		info.findViewById(R.id.info_work_experience).performClick();
		ExperienceActivity list = AppStart.next(info, ExperienceActivity.class);
		AppStart.tap(list.findViewById(R.id.add_experience));
		WorkExperienceDetailActivity detail = AppStart.next(list, WorkExperienceDetailActivity.class);
		((EditText) detail.findViewById(R.id.company_ET)).setText("易问");
		((EditText) detail.findViewById(R.id.position_title_ET)).setText("工程师");
		detail.findViewById(R.id.time).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		detail.findViewById(R.id.save).performClick();
		AppStart.waitFor("experience saved", () -> detail.isFinishing());
		WorkExperienceData saved = (WorkExperienceData) shadowOf(detail).getResultIntent().getSerializableExtra("exp_new");
		assertEquals("易问", saved.company);
		assertFalse(saved.expid.isEmpty());
		info.findViewById(R.id.info_edu_experience).performClick();
		ExperienceActivity eduList = AppStart.next(info, ExperienceActivity.class);
		eduList.findViewById(R.id.add_experience).performClick();
		EduExperienceDetailActivity edu = AppStart.next(eduList, EduExperienceDetailActivity.class);
		((EditText) edu.findViewById(R.id.school_ET)).setText("浙大");
		((EditText) edu.findViewById(R.id.specialized_ET)).setText("机械");
		edu.findViewById(R.id.school_record).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		edu.findViewById(R.id.time).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		edu.findViewById(R.id.save).performClick();
		AppStart.waitFor("education saved", () -> edu.isFinishing());
		EduExperienceData school = (EduExperienceData) shadowOf(edu).getResultIntent().getSerializableExtra("exp_new");
		assertEquals("浙大", school.school);
		assertFalse(school.expid.isEmpty());

		info.findViewById(R.id.info_profession).performClick();
		ProfessionInfoActivity profession = AppStart.next(info, ProfessionInfoActivity.class);
		ListView professions = (ListView) profession.findViewById(R.id.professionLV);
		professions.performItemClick(null, 0, 0);
		professions.performItemClick(null, 0, 0);
		shadowOf(info).receiveResult(profession.getIntent(), shadowOf(profession).getResultCode(),
				shadowOf(profession).getResultIntent());
		String chosen = ((TextView) info.findViewById(R.id.profession_value)).getText().toString();
		assertFalse(chosen.isEmpty());
		((EditText) info.findViewById(R.id.name_ET)).setText("王工");
		((EditText) info.findViewById(R.id.company_ET)).setText("易问");
		((EditText) info.findViewById(R.id.position_title_ET)).setText("工程师");
		info.findViewById(R.id.info_sex).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		info.findViewById(R.id.common_title_TV_right).performClick();
		AppStart.waitFor("profile saved", () -> info.isFinishing());
		UserBaseInfoData kept = (UserBaseInfoData) new ContactApi(info).getAccountBaseInfo().getData();
		assertEquals("王工", kept.name);
		assertEquals(chosen, kept.direction);

		more.findViewById(R.id.more_personInfo).performClick();
		MngSelfInfoActivity profile = AppStart.next(more, MngSelfInfoActivity.class);
		AppStart.waitFor("the saved name", () -> "王工".equals(profile.nameText.getText().toString()));
		assertEquals("易问", profile.selfCompanyText.getText().toString());
		assertEquals(chosen, profile.professionalText.getText().toString());
	}

	@Test
	public void profileAndTagRefuseMissingInput() throws Exception {
		loggedIn(newMobile());
		ConsummationInfoActivity info = Robolectric.buildActivity(ConsummationInfoActivity.class).setup().get();
		((EditText) info.findViewById(R.id.name_ET)).setText("王工");
		info.findViewById(R.id.common_title_TV_right).performClick();
		assertEquals(info.getString(R.string.must_input_info_not_null), toastText());
		assertFalse(info.isFinishing());

		AddTagActivity add = Robolectric.buildActivity(AddTagActivity.class).setup().get();
		add.findViewById(R.id.common_title_TV_right).performClick();
		assertEquals(add.getString(R.string.please_enter) + add.getString(R.string.tag), toastText());
		((EditText) add.findViewById(R.id.addtag_ET_tag)).setText(new String(new char[257]).replace('\0', 'a'));
		add.findViewById(R.id.common_title_TV_right).performClick();
		assertEquals(add.getString(R.string.tag) + add.getString(R.string.str_length_not_more_than, "256"), toastText());
		assertFalse(add.isFinishing());
	}

	/**
	 * From the More tab's settings row: the bound mobile, do-not-disturb and the gesture lock
	 * switch; the function guide from About.
	 */
	@Test
	public void settingsShowTheBoundMobileSwitchDoNotDisturbAndTheLockAndOpenTheGuide() throws Exception {
		String mobile = newMobile();
		Activity more = AppStart.tab(AppStart.loggedIn(mobile), "AE");
		more.findViewById(R.id.setting).performClick();
		SettingActivity setting = AppStart.next(more, SettingActivity.class);
		setting.findViewById(R.id.setting_accountandsafe).performClick();
		AccountAndSafeActivity safe = AppStart.next(setting, AccountAndSafeActivity.class);
		safe.findViewById(R.id.setting_bind_mobile).performClick();
		ModifyBindMobileActivity bound = AppStart.next(safe, ModifyBindMobileActivity.class);
		assertTrue(((TextView) bound.findViewById(R.id.binded_mobile)).getText().toString().endsWith(" " + mobile));

		setting.findViewById(R.id.setting_disturb).performClick();
		DisturbOpenOrCloseSetActivity disturb = AppStart.next(setting, DisturbOpenOrCloseSetActivity.class);
		boolean wasOn = MyApplication.getInstance().settings.isOpenDisturbModel();
		disturb.findViewById(R.id.disturb_openclose).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(!wasOn, MyApplication.getInstance().settings.isOpenDisturbModel());
		assertEquals(wasOn ? View.GONE : View.VISIBLE, disturb.findViewById(R.id.setting_time_ll).getVisibility());

		more.findViewById(R.id.more_about).performClick();
		AboutActivity about = AppStart.next(more, AboutActivity.class);
		about.findViewById(R.id.intro).performClick();
		UserGuideActivity guide = AppStart.next(about, UserGuideActivity.class);
		guide.findViewById(R.id.user_guide_).performClick();
		assertTrue(guide.isFinishing());

		// switched on with no pattern yet, the lock asks for one
		safe.findViewById(R.id.gesture_lock_rl).performClick();
		GestureLockSetActivity lock = AppStart.next(safe, GestureLockSetActivity.class);
		lock.findViewById(R.id.gestruelock_openclose).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(MyApplication.getInstance().settings.isLockEnabled());
		AppStart.next(lock, LockPatternActivity.class);
	}

	/** Logged out from More, then in as another account: About opens on that account's data. */
	@Test
	public void aboutOpensAfterLoggingOutAndInAsAnotherAccount() throws Exception {
		Activity more = AppStart.tab(AppStart.loggedIn(newMobile()), "AE");
		more.findViewById(R.id.more_quit).performClick();
		LoginActivity login = AppStart.next(more, LoginActivity.class);
		String other = newMobile();
		login.usernameSpinner.setText(other);
		login.passwordInput.setText(account(other));
		login.loginButton.performClick();
		Activity otherMore = AppStart.tab(AppStart.next(login, TabMainActivity.class), "AE");
		assertEquals(other, AccountData.getInstance().getBindphonenumber());
		otherMore.findViewById(R.id.more_about).performClick();
		AboutActivity about = AppStart.next(otherMore, AboutActivity.class);
		assertEquals(about.getString(R.string.softver) + about.getString(R.string.app_version),
				((TextView) about.findViewById(R.id.softver)).getText().toString());
	}

	/** Nothing in the app starts the announcements screen, so the test opens it. */
	@Test
	public void announcementsOfTheBackEndAreShownAndCleared() throws Exception {
		AppStart.loggedIn(newMobile());
		BackendServer.addAffiche("停机维护", "周六停机两小时");
		AfficheActivity affiche = Robolectric.buildActivity(AfficheActivity.class).setup().get();
		ListView list = (ListView) affiche.findViewById(R.id.affiche_listview);
		AppStart.waitFor("announcements", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("停机维护", ((AfficheData) list.getAdapter().getItem(0)).getAffiche_title());
		affiche.findViewById(R.id.common_title_TV_right).performClick();
		AppStart.waitFor("cleared", () -> list.getAdapter().getCount() == 0
				&& ((List<?>) new QuestionApi(affiche).getAfficheList("1", "10").getData()).isEmpty());
	}

	/** Draws the cells (row, column pairs) on the lock view as one stroke. */
	private static void draw(LockPatternView view, int... cells) {
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 300, 300);
		}
		float w = view.getWidth() / 3f;
		float h = view.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (cells[i + 1] + 0.5f) * w, (cells[i] + 0.5f) * h, 0));
		}
		int last = cells.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP,
				(cells[last + 1] + 0.5f) * w, (cells[last] + 0.5f) * h, 0));
	}

	@Test
	public void gestureLockIsSetThenChangedAndOnlyTheNewPatternPasses() throws Exception {
		Activity more = AppStart.tab(AppStart.loggedIn(newMobile()), "AE");
		new unnamed.LockPatternHelper(more).clearPattern();
		more.findViewById(R.id.more_modifyHandsPwd).performClick();
		LockPatternActivity set = AppStart.next(more, LockPatternActivity.class);
		LockPatternView view = (LockPatternView) set.findViewById(R.id.lpv_lock);
		draw(view, 0, 0, 0, 1, 0, 2, 1, 1);
		draw(view, 0, 0, 0, 1, 0, 2, 1, 1);
		assertTrue(set.isFinishing());
		more.findViewById(R.id.more_modifyHandsPwd).performClick();
		LockPatternActivity change = AppStart.next(more, LockPatternActivity.class);
		assertEquals(change.getString(R.string.modify_pwd), ((TextView) change.findViewById(R.id.memo)).getText().toString());
		view = (LockPatternView) change.findViewById(R.id.lpv_lock);
		draw(view, 2, 0, 2, 1, 2, 2, 1, 1);
		draw(view, 2, 0, 2, 1, 2, 2, 1, 1);
		assertTrue(change.isFinishing());

		LockPatternActivity wrong = Robolectric.buildActivity(LockPatternActivity.class).setup().get();
		draw((LockPatternView) wrong.findViewById(R.id.lpv_lock), 0, 0, 0, 1, 0, 2, 1, 1);
		assertFalse(wrong.isFinishing());
		assertEquals(wrong.getString(R.string.f_pwd_error),
				((TextView) wrong.findViewById(R.id.memo)).getText().toString());

		LockPatternActivity pass = Robolectric.buildActivity(LockPatternActivity.class).setup().get();
		draw((LockPatternView) pass.findViewById(R.id.lpv_lock), 2, 0, 2, 1, 2, 2, 1, 1);
		assertTrue(pass.isFinishing());
	}
}
