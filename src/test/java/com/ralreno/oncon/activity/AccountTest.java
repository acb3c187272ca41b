/*
 * Robolectric tests that drive the app's account screens against BackendServer on a loopback port,
 * and check both what the screens show and what the server then holds. Each test makes a fresh
 * mobile with newMobile, usually registers and logs it in through AppStart, and moves between
 * screens with AppStart.tap and AppStart.next, which asserts the class of each started activity.
 * Work that finishes on background threads is awaited with AppStart.waitFor, and toasts are read
 * through toastText. The @Before method points the app at a new server, and the @After method
 * clears the static lock and account state, so each test starts from LoadingActivity's login
 * screen.
 */
package com.ralreno.oncon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.ralreno.oncon.service.SynService;
import com.ralreno.oncon.widget.lockpattern.LockPatternView;
import com.ralreno.yiwen_expert.R;

import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

	/**
	 * Added to the time-based suffix so that two calls within the same microsecond give different
	 * numbers.
	 */
	private static int mobileSeq = 0;

	/**
	 * Each test gets its own server, so accounts and announcements from one test do not reach
	 * another.
	 */
	@Before
	public void startBackend() throws Exception {
		// Port 0 lets the system choose a free port, and start returns that port. The trailing
		// slash lets API paths be appended directly.
		HttpHelper.backendUrl = "http://127.0.0.1:" + BackendServer.start(0) + "/";
	}

	/** The lock type and the account are kept in static fields, which outlive the test's application. */
	@After
	public void logOffAndLockOff() {
		// The gesture-lock test switches the lock on. Without this reset, the next test's
		// LoadingActivity would open LockPatternActivity instead of the login screen.
		MyApplication.handLockType = -1;
		// Both the current and the last account are cleared, so no saved login carries into the
		// next test.
		AccountData.getInstance().clearCurrAcc();
		AccountData.getInstance().clearLastAcc();
	}

	private static String newMobile() {
		// The microsecond count plus the sequence, modulo 10000, is padded to four digits. For
		// example, nanoTime 123456789000 with mobileSeq 0 gives 123456789 % 10000 = 6789, so the
		// number is 13910006789. A remainder of 42 becomes 0042.
		return "1391000" + String.format("%04d", (System.nanoTime() / 1000 + mobileSeq++) % 10000);
	}

	/** The latest toast's text; the screens' toasts show it in their own view. */
	private static String toastText() {
		// ShadowToast has text only for toasts made with text. Screens that use their own toast
		// view leave it null, and their text is read from group_op_result_text.
		Toast toast = ShadowToast.getLatestToast();
		// With no toast at all, this returns the shadow's null.
		if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.group_op_result_text)).getText().toString();
	}

	private static void waitForToast(String text) throws InterruptedException {
		// text.equals(...) is used rather than the reverse, so a missing toast compares false
		// instead of throwing. AppStart.waitFor polls 400 times at 50 ms, about 20 seconds, before
		// failing.
		AppStart.waitFor("toast " + text, () -> text.equals(toastText()));
	}

	/** The app's start with no saved account: its login screen. */
	private static LoginActivity loginScreen() throws InterruptedException {
		// With no current account, LoadingActivity starts LoginActivity, which next asserts.
		AccountData.getInstance().clearCurrAcc();
		// setup() runs create, start and resume, so the loading screen's startActivity call has
		// been recorded before next looks for it.
		return AppStart.next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), LoginActivity.class);
	}

	/** Types the account on the login screen and taps its login button. */
	private static LoginActivity logIn(LoginActivity login, String username, String password) {
		// Unlike AppStart.logIn, this does not wait for the main tabs, so tests can check a
		// refused login.
		login.usernameSpinner.setText(username);
		login.passwordInput.setText(password);
		AppStart.tap(login.loginButton);
		return login;
	}

	@Test
	public void registerLogOutAndLogInReachesMainTabs() throws Exception {
		String mobile = newMobile();
		LoginActivity login = loginScreen();
		// The register button opens the first of four registration screens, each reached by
		// AppStart.next.
		AppStart.tap(login.findViewById(R.id.login_Btn_register));
		RegisterActivity1 step1 = AppStart.next(login, RegisterActivity1.class);
		step1.mobileEdit.setText(mobile);
		AppStart.tap(step1.findViewById(R.id.common_title_TV_right));
		// Submitting the mobile raises a confirming dialog; its positive button moves on to step
		// 2.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RegisterActivity2 step2 = AppStart.next(step1, RegisterActivity2.class);
		((EditText) step2.findViewById(R.id.register2_ET_code)).setText(BackendServer.sms(mobile));
		AppStart.tap(step2.findViewById(R.id.register2_TV_submit));
		RegisterActivity3 step3 = AppStart.next(step2, RegisterActivity3.class);
		// Step 2's answer already stores the mobile as the account's username, before step 3's
		// nickname and password.
		assertEquals(mobile, AccountData.getInstance().getUsername());
		((EditText) step3.findViewById(R.id.nickname_ET)).setText("小李");
		((EditText) step3.findViewById(R.id.password_ET)).setText("secret1");
		AppStart.tap(step3.findViewById(R.id.common_title_TV_right));
		RegisterActivity4 step4 = AppStart.next(step3, RegisterActivity4.class);
		// 开始同步联系人 → 好: the sync's result moves the screen on.
		AppStart.tap(step4.findViewById(R.id.syn));
		// Accepting the sync dialog asks for SynService to start.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's posted work run, so the service start is recorded before
		// runStartedService looks for it.
		ShadowLooper.idleMainLooper();
		// Robolectric only records service starts, so the sync service is run here. Its result is
		// what moves step 4 on to the login screen.
		AppStart.runStartedService(SynService.class);
		// A login with the new password is followed by a logout through More → settings, which
		// AppStart.logOut drives.
		LoginActivity again = AppStart.logOut(AppStart.logIn(AppStart.next(step4, LoginActivity.class), mobile, "secret1"));
		// Logging out leaves the username empty rather than null.
		assertEquals("", AccountData.getInstance().getUsername());

		TabMainActivity tabs = AppStart.logIn(again, mobile, "secret1");
		assertEquals(mobile, AccountData.getInstance().getUsername());
		// After login the main tabs open on the tab tagged "AA".
		assertEquals("AA", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void loginWithEmptyPasswordAsksForIt() throws Exception {
		// The password is two spaces, and the login treats it as missing.
		LoginActivity login = logIn(loginScreen(), newMobile(), "  ");
		assertEquals(login.getString(R.string.please_enter) + login.getString(R.string.password),
				toastText());
		// No screen is started, so the refusal happens on the device before any login request.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginWithWrongPasswordShowsTheServersMessage() throws Exception {
		String mobile = newMobile();
		AppStart.register(mobile);
		// The password differs from the registered one, so the server refuses the login.
		LoginActivity login = logIn(loginScreen(), mobile, "wrong" + mobile);
		// The toast shows the server's own message, which arrives from a background thread, hence
		// the wait.
		waitForToast("password error");
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void findPasswordSendsAPasswordThatLogsIn() throws Exception {
		String mobile = newMobile();
		AppStart.register(mobile);
		LoginActivity login = loginScreen();
		login.usernameSpinner.setText(mobile);
		// The find-password button uses the mobile typed in the username field.
		AppStart.tap(login.findPwdButton);
		waitForToast(login.getString(R.string.sms_already_send));
		// The server's sms for the mobile now holds the new password. AppStart.logIn fails unless
		// it reaches the main tabs.
		AppStart.logIn(login, mobile, BackendServer.sms(mobile));
	}

	/** More → self info → nickname: the new nickname reaches the server. */
	@Test
	public void nicknameChangeReachesTheServer() throws Exception {
		String mobile = newMobile();
		// "AE" is the More tab.
		Activity more = AppStart.tab(AppStart.loggedIn(mobile), "AE");
		AppStart.tap(more.findViewById(R.id.more_selfinfo));
		SelfInfoActivity self = AppStart.next(more, SelfInfoActivity.class);
		AppStart.tap(self.findViewById(R.id.selfinfo_TV_modifynick));
		ModifyNickActivity nick = AppStart.next(self, ModifyNickActivity.class);
		((EditText) nick.findViewById(R.id.modifynick_ET_nick)).setText("老王");
		AppStart.tap(nick.findViewById(R.id.common_title_TV_right));
		// The screen finishes only once the save has been answered, so the server query below sees
		// the change.
		AppStart.waitFor("nickname saved", () -> nick.isFinishing());
		// The nickname is read back from the server rather than from the screen.
		assertEquals("老王", new ContactApi(nick).queryNickname(mobile).getData());
	}

	/** A short or unconfirmed new password is refused; a confirmed one logs in after logging out. */
	@Test
	public void passwordChangeRefusesAShortOrUnconfirmedPasswordAndReachesTheServer() throws Exception {
		String mobile = newMobile();
		Activity more = AppStart.tab(AppStart.loggedIn(mobile), "AE");
		// The password that loggedIn registered and logged in with, as kept in AccountData.
		String password = AccountData.getInstance().getPassword();
		AppStart.tap(more.findViewById(R.id.my_modifypwd));
		UpdPasswordActivity upd = AppStart.next(more, UpdPasswordActivity.class);
		View save = upd.findViewById(R.id.common_title_TV_right);
		((EditText) upd.findViewById(R.id.updpwd_ET_oldpwd)).setText(password);
		((EditText) upd.findViewById(R.id.updpwd_ET_newpwd)).setText("12345");
		((EditText) upd.findViewById(R.id.updpwd_ET_confirmpwd)).setText("12345");
		AppStart.tap(save);
		// A five-character password is one short of the minimum of 6 that the message is formatted
		// with.
		assertEquals(upd.getString(R.string.newpwd) + upd.getString(R.string.str_length_not_less_than, 6),
				toastText());
		((EditText) upd.findViewById(R.id.updpwd_ET_newpwd)).setText("newpass1");
		AppStart.tap(save);
		// The new password now has 8 characters, but the confirmation still holds the earlier 5.
		assertEquals(upd.getString(R.string.newpwd_confirmpwd_noequal), toastText());
		// Both refusals keep the screen open, and only a valid save finishes it.
		assertFalse(upd.isFinishing());
		((EditText) upd.findViewById(R.id.updpwd_ET_confirmpwd)).setText("newpass1");
		AppStart.tap(save);
		AppStart.waitFor("password changed", () -> upd.isFinishing());
		// The change is also stored locally, and the login below proves the server took it too.
		assertEquals("newpass1", AccountData.getInstance().getPassword());
		AppStart.tap(more.findViewById(R.id.more_quit));
		AppStart.logIn(AppStart.next(more, LoginActivity.class), mobile, "newpass1");
	}

	/** The profile and the tag refuse a missing or too long entry before they are saved. */
	@Test
	public void ownProfileIsShownAndCompletedWithTagExperienceAndProfession() throws Exception {
		String mobile = newMobile();
		TabMainActivity tabs = AppStart.loggedIn(mobile);
		Activity more = AppStart.tab(tabs, "AE");
		AppStart.tap(more.findViewById(R.id.more_personInfo));
		MngSelfInfoActivity self = AppStart.next(more, MngSelfInfoActivity.class);
		// The profile fills in the mobile after a background load, so the test waits rather than
		// reading at once.
		AppStart.waitFor("own mobile", () -> self.mobileText.getText().toString().contains(mobile));
		AppStart.tap(self.findViewById(R.id.mng_selfinfo_TV_expert_info_RL));
		AppStart.next(self, ExpertInfoActivity.class);
		AppStart.tap(more.findViewById(R.id.more_qrcode_share));
		AppStart.next(more, MyQRCodeActivity.class);

		Activity messages = AppStart.tab(tabs, "AA");
		AppStart.tap(messages.findViewById(R.id.im_thread_list_Button_sethead));
		ConsummationInfoActivity info = AppStart.next(messages, ConsummationInfoActivity.class);
		((EditText) info.findViewById(R.id.name_ET)).setText("王工");
		AppStart.tap(info.findViewById(R.id.common_title_TV_right));
		// Only the name is given, so the profile refuses to save.
		assertEquals(info.getString(R.string.must_input_info_not_null), toastText());
		AppStart.tap(info.findViewById(R.id.info_personal_label));
		ShowTagActivity tags = AppStart.next(info, ShowTagActivity.class);
		ViewGroup tagRow = (ViewGroup) tags.findViewById(R.id.AWVG_tag_value);
		// The last child of the tag row opens AddTagActivity.
		tagRow.getChildAt(tagRow.getChildCount() - 1).performClick();
		AddTagActivity addTag = AppStart.next(tags, AddTagActivity.class);
		View saveTag = addTag.findViewById(R.id.common_title_TV_right);
		// An empty tag is refused before any request.
		AppStart.tap(saveTag);
		assertEquals(addTag.getString(R.string.please_enter) + addTag.getString(R.string.tag), toastText());
		((EditText) addTag.findViewById(R.id.addtag_ET_tag)).setText(new String(new char[257]).replace('\0', 'a'));
		AppStart.tap(saveTag);
		assertEquals(addTag.getString(R.string.tag) + addTag.getString(R.string.str_length_not_more_than, "256"), toastText());
		((EditText) addTag.findViewById(R.id.addtag_ET_tag)).setText("机械");
		AppStart.tap(saveTag);
		AppStart.waitFor("tag saved", () -> addTag.isFinishing());
		// A saved tag is kept on the local account.
		assertEquals("机械", AccountData.getInstance().getTag());
		AppStart.tap(info.findViewById(R.id.info_work_experience));
		ExperienceActivity list = AppStart.next(info, ExperienceActivity.class);
		AppStart.tap(list.findViewById(R.id.add_experience));
		WorkExperienceDetailActivity detail = AppStart.next(list, WorkExperienceDetailActivity.class);
		((EditText) detail.findViewById(R.id.company_ET)).setText("易问");
		((EditText) detail.findViewById(R.id.position_title_ET)).setText("工程师");
		AppStart.tap(detail.findViewById(R.id.time));
		// Accepting the date dialog with its default value fills in the time, and idling lets the
		// dialog's result reach the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AppStart.tap(detail.findViewById(R.id.save));
		AppStart.waitFor("experience saved", () -> detail.isFinishing());
		// The detail screen hands the saved experience back in its result under "exp_new".
		WorkExperienceData saved = (WorkExperienceData) shadowOf(detail).getResultIntent().getSerializableExtra("exp_new");
		assertEquals("易问", saved.company);
		// A non-empty id shows the entry was saved on the server.
		assertFalse(saved.expid.isEmpty());
		AppStart.tap(info.findViewById(R.id.info_edu_experience));
		ExperienceActivity eduList = AppStart.next(info, ExperienceActivity.class);
		AppStart.tap(eduList.findViewById(R.id.add_experience));
		EduExperienceDetailActivity edu = AppStart.next(eduList, EduExperienceDetailActivity.class);
		((EditText) edu.findViewById(R.id.school_ET)).setText("浙大");
		((EditText) edu.findViewById(R.id.specialized_ET)).setText("机械");
		AppStart.tap(edu.findViewById(R.id.school_record));
		// Education has two dialogs, the degree and then the time, each accepted with its default.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.tap(edu.findViewById(R.id.time));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		AppStart.tap(edu.findViewById(R.id.save));
		AppStart.waitFor("education saved", () -> edu.isFinishing());
		EduExperienceData school = (EduExperienceData) shadowOf(edu).getResultIntent().getSerializableExtra("exp_new");
		assertEquals("浙大", school.school);
		assertFalse(school.expid.isEmpty());

		AppStart.tap(info.findViewById(R.id.info_profession));
		ProfessionInfoActivity profession = AppStart.next(info, ProfessionInfoActivity.class);
		ListView professions = (ListView) profession.findViewById(R.id.professionLV);
		professions.performItemClick(null, 0, 0);
		professions.performItemClick(null, 0, 0);
		// Robolectric does not pass results between activities that were built separately, so the
		// profession screen's result is handed to the profile screen by hand.
		shadowOf(info).receiveResult(profession.getIntent(), shadowOf(profession).getResultCode(),
				shadowOf(profession).getResultIntent());
		String chosen = ((TextView) info.findViewById(R.id.profession_value)).getText().toString();
		// The label shows the chosen profession once the result is received.
		assertFalse(chosen.isEmpty());
		((EditText) info.findViewById(R.id.name_ET)).setText("王工");
		((EditText) info.findViewById(R.id.company_ET)).setText("易问");
		((EditText) info.findViewById(R.id.position_title_ET)).setText("工程师");
		AppStart.tap(info.findViewById(R.id.info_sex));
		// The sex dialog's first item is picked, since the profile needs a sex too.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AppStart.tap(info.findViewById(R.id.common_title_TV_right));
		AppStart.waitFor("profile saved", () -> info.isFinishing());
		// Reads the saved profile from the server.
		UserBaseInfoData kept = (UserBaseInfoData) new ContactApi(info).getAccountBaseInfo().getData();
		assertEquals("王工", kept.name);
		// The profession is stored in the profile's direction field.
		assertEquals(chosen, kept.direction);

		AppStart.tap(more.findViewById(R.id.more_personInfo));
		MngSelfInfoActivity profile = AppStart.next(more, MngSelfInfoActivity.class);
		// A new profile screen loads from the server, so the test waits for the saved name to
		// appear.
		AppStart.waitFor("the saved name", () -> "王工".equals(profile.nameText.getText().toString()));
		assertEquals("易问", profile.selfCompanyText.getText().toString());
		assertEquals(chosen, profile.professionalText.getText().toString());
	}

	/** From the More tab's settings row: the bound mobile and do-not-disturb; the function guide from About. */
	@Test
	public void settingsShowTheBoundMobileSwitchDoNotDisturbAndOpenTheGuide() throws Exception {
		String mobile = newMobile();
		Activity more = AppStart.tab(AppStart.loggedIn(mobile), "AE");
		AppStart.tap(more.findViewById(R.id.setting));
		SettingActivity setting = AppStart.next(more, SettingActivity.class);
		AppStart.tap(setting.findViewById(R.id.setting_accountandsafe));
		AccountAndSafeActivity safe = AppStart.next(setting, AccountAndSafeActivity.class);
		AppStart.tap(safe.findViewById(R.id.setting_bind_mobile));
		ModifyBindMobileActivity bound = AppStart.next(safe, ModifyBindMobileActivity.class);
		// The label ends with a space and the bound mobile, whatever text comes before it.
		assertTrue(((TextView) bound.findViewById(R.id.binded_mobile)).getText().toString().endsWith(" " + mobile));

		AppStart.tap(setting.findViewById(R.id.setting_disturb));
		DisturbOpenOrCloseSetActivity disturb = AppStart.next(setting, DisturbOpenOrCloseSetActivity.class);
		// The state is read before the tap, so the test holds whichever way the setting starts.
		boolean wasOn = MyApplication.getInstance().settings.isOpenDisturbModel();
		AppStart.tap(disturb.findViewById(R.id.disturb_openclose));
		ShadowLooper.idleMainLooper();
		assertEquals(!wasOn, MyApplication.getInstance().settings.isOpenDisturbModel());
		// The time row is shown only while do-not-disturb is on.
		assertEquals(wasOn ? View.GONE : View.VISIBLE, disturb.findViewById(R.id.setting_time_ll).getVisibility());

		AppStart.tap(more.findViewById(R.id.more_about));
		AboutActivity about = AppStart.next(more, AboutActivity.class);
		AppStart.tap(about.findViewById(R.id.intro));
		UserGuideActivity guide = AppStart.next(about, UserGuideActivity.class);
		AppStart.tap(guide.findViewById(R.id.user_guide_));
		// Tapping the guide's view finishes the guide screen.
		assertTrue(guide.isFinishing());
	}

	/** Logged out from More, then in as another account: About opens on that account's data. */
	@Test
	public void aboutOpensAfterLoggingOutAndInAsAnotherAccount() throws Exception {
		Activity more = AppStart.tab(AppStart.loggedIn(newMobile()), "AE");
		// The quit row on More opens the login screen directly, without the settings dialog that
		// AppStart.logOut goes through.
		AppStart.tap(more.findViewById(R.id.more_quit));
		LoginActivity login = AppStart.next(more, LoginActivity.class);
		String other = newMobile();
		// register returns the new account's password, which is used to log in as that account.
		Activity otherMore = AppStart.tab(AppStart.logIn(login, other, AppStart.register(other)), "AE");
		// The bound phone number belongs to the second account, not the first.
		assertEquals(other, AccountData.getInstance().getBindphonenumber());
		AppStart.tap(otherMore.findViewById(R.id.more_about));
		AboutActivity about = AppStart.next(otherMore, AboutActivity.class);
		assertEquals(about.getString(R.string.softver) + about.getString(R.string.app_version),
				((TextView) about.findViewById(R.id.softver)).getText().toString());
	}

	/** The more tab's announcements row opens the announcements the back end holds. */
	@Test
	public void announcementsOfTheBackEndAreShownAndCleared() throws Exception {
		Activity more = AppStart.tab(AppStart.loggedIn(newMobile()), "AE");
		// The announcement is added after login, so the list must fetch it when the screen opens.
		BackendServer.addAffiche("停机维护", "周六停机两小时");
		AppStart.tap(more.findViewById(R.id.more_affiche));
		AfficheActivity affiche = AppStart.next(more, AfficheActivity.class);
		ListView list = (ListView) affiche.findViewById(R.id.affiche_listview);
		// The adapter is set only after the fetch returns, hence the null check.
		AppStart.waitFor("announcements", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("停机维护", ((AfficheData) list.getAdapter().getItem(0)).getAffiche_title());
		// The title's right button clears the announcements.
		AppStart.tap(affiche.findViewById(R.id.common_title_TV_right));
		// Both the shown list and the server's list must become empty.
		AppStart.waitFor("cleared", () -> list.getAdapter().getCount() == 0
				&& ((List<?>) new QuestionApi(affiche).getAfficheList("1", "10").getData()).isEmpty());
	}

	/** A shown announcement loses its new mark; a cleared one stays away when a later one comes. */
	@Test
	public void shownAnnouncementIsReadAndClearedOneStaysAway() throws Exception {
		Activity more = AppStart.tab(AppStart.loggedIn(newMobile()), "AE");
		BackendServer.addAffiche("停机维护", "周六停机两小时");
		QuestionApi api = new QuestionApi(more);
		// Opens the announcements once, so the first announcement is shown and then cleared.
		ListView cleared = announcements(more, api);
		AppStart.tap(((Activity) cleared.getContext()).findViewById(R.id.common_title_TV_right));
		// Waits until the server holds no announcements for the account.
		AppStart.waitFor("cleared", () -> ((List<?>) api.getAfficheList("1", "10").getData()).isEmpty());
		// the back end dates announcements to the second
		Thread.sleep(1000);
		// addAffiche returns the announcement's time, which is compared below with its last read
		// time.
		String later = BackendServer.addAffiche("恢复上线", "周日恢复");
		// Only the later announcement comes back, because the cleared one stays away.
		assertEquals(1, announcements(more, api).getCount());
		// Opening the list marks the announcement read, and the server records its time as last
		// read.
		AppStart.waitFor("read", () -> later.equals(((AfficheData) ((List<?>) api.getAfficheList("1", "10").getData()).get(0)).getLast_read_time()));
		ListView list = announcements(more, api);
		assertEquals(1, list.getCount());
		// A ListView creates its row views only when laid out.
		AppStart.layOut(list);
		// The new mark is hidden once the announcement has been read.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.affiche_item_new).getVisibility());
	}

	/** More → 公告: the announcements screen's list once it shows those the back end holds for the account. */
	private static ListView announcements(Activity more, QuestionApi api) throws InterruptedException {
		// The server's count (page 1, 10 per page) is taken first, so the wait knows what size the
		// list should reach, 0 included.
		int count = ((List<?>) api.getAfficheList("1", "10").getData()).size();
		AppStart.tap(more.findViewById(R.id.more_affiche));
		ListView list = (ListView) AppStart.next(more, AfficheActivity.class).findViewById(R.id.affiche_listview);
		AppStart.waitFor("announcements", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Draws the cells (row, column pairs) on the lock view as one stroke. */
	private static void draw(LockPatternView view, int... cells) {
		// A lock view that was never laid out has no size, so it is given 300x300, making each
		// cell 100 pixels.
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
			// Cells are given as row then column. Column c maps to x = (c + 0.5) × w, so cell (1,
			// 1) at w = 100 is touched at (150, 150), its centre.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (cells[i + 1] + 0.5f) * w, (cells[i] + 0.5f) * h, 0));
		}
		int last = cells.length - 2;
		// The stroke ends on the last cell listed, with one ACTION_DOWN, a move per further cell,
		// and one ACTION_UP.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP,
				(cells[last + 1] + 0.5f) * w, (cells[last] + 0.5f) * h, 0));
	}

	/**
	 * The lock switched on in the settings asks for a pattern, which More changes; the app's next
	 * start shows the lock screen, which only the new pattern passes.
	 */
	@Test
	public void gestureLockIsSetThenChangedAndOnlyTheNewPatternPasses() throws Exception {
		Activity more = AppStart.tab(AppStart.loggedIn(newMobile()), "AE");
		AppStart.tap(more.findViewById(R.id.setting));
		SettingActivity setting = AppStart.next(more, SettingActivity.class);
		AppStart.tap(setting.findViewById(R.id.setting_accountandsafe));
		AccountAndSafeActivity safe = AppStart.next(setting, AccountAndSafeActivity.class);
		AppStart.tap(safe.findViewById(R.id.gesture_lock_rl));
		GestureLockSetActivity lock = AppStart.next(safe, GestureLockSetActivity.class);
		// Switching the lock on in settings starts the pattern screen straight away.
		AppStart.tap(lock.findViewById(R.id.gestruelock_openclose));
		ShadowLooper.idleMainLooper();
		assertTrue(MyApplication.getInstance().settings.isLockEnabled());
		LockPatternActivity set = AppStart.next(lock, LockPatternActivity.class);
		LockPatternView view = (LockPatternView) set.findViewById(R.id.lpv_lock);
		// The pattern runs along the top row from left to right, then to the centre. It is drawn
		// twice, once to set it and once to confirm it.
		draw(view, 0, 0, 0, 1, 0, 2, 1, 1);
		draw(view, 0, 0, 0, 1, 0, 2, 1, 1);
		assertTrue(set.isFinishing());
		AppStart.tap(more.findViewById(R.id.more_modifyHandsPwd));
		LockPatternActivity change = AppStart.next(more, LockPatternActivity.class);
		// Opened from More, the pattern screen is in change mode.
		assertEquals(change.getString(R.string.modify_pwd), ((TextView) change.findViewById(R.id.memo)).getText().toString());
		view = (LockPatternView) change.findViewById(R.id.lpv_lock);
		// The new pattern runs along the bottom row, then to the centre.
		draw(view, 2, 0, 2, 1, 2, 2, 1, 1);
		draw(view, 2, 0, 2, 1, 2, 2, 1, 1);
		assertTrue(change.isFinishing());

		// A fresh start with the lock on opens the lock screen instead of the login or the tabs.
		LockPatternActivity locked = AppStart.next(Robolectric.buildActivity(LoadingActivity.class).setup().get(),
				LockPatternActivity.class);
		view = (LockPatternView) locked.findViewById(R.id.lpv_lock);
		draw(view, 0, 0, 0, 1, 0, 2, 1, 1);
		// The old pattern leaves the lock screen open and shows the error message.
		assertFalse(locked.isFinishing());
		assertEquals(locked.getString(R.string.f_pwd_error),
				((TextView) locked.findViewById(R.id.memo)).getText().toString());
		// Only the changed pattern finishes the lock screen.
		draw(view, 2, 0, 2, 1, 2, 2, 1, 1);
		assertTrue(locked.isFinishing());
	}
}
