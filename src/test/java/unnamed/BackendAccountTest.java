/*
 * Runs the account and question API clients against BackendServer, started once in-process on a
 * free port, with backend.url set before any test runs. Each test registers its own mobile,
 * reading the verification code from BackendServer.sms, so tests share no account.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import backend.BackendServer;

import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.PersonalData;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register, log in and the session calls through the app's API classes, against the back-end
 * replacement server that the app's setting backend.url points at.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendAccountTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// start(0) lets the system pick the port; start creates the server only once, so a later
		// call gets the same port back.
		System.setProperty("backend.url", "http://127.0.0.1:" + BackendServer.start(0) + "/");
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a new mobile with the code the server sent and gives back its password. */
	private static String register(ContactAccountApi api, String mobile) throws Exception {
		assertEquals("0", api.sendVerifyCode(mobile).status);
		ApiResult reg = api.registerByMobile(mobile, BackendServer.sms(mobile));
		assertEquals("0", reg.status);
		return ((JSONObject) reg.getData()).getString("password");
	}

	@Test
	public void registerThenLogInWithRightAndWrongPassword() throws Exception {
		ContactAccountApi api = new ContactAccountApi(context());
		String password = register(api, "13910000001");

		JSONObject ok = api.loginWithPassword("13910000001", password, "", 30000);
		assertEquals("0", ok.getString("status"));
		assertEquals("13910000001", ok.getString("mobile"));
		// im_pwd comes back encrypted, and decrypting it gives the login password, because
		// registration makes the IM account with that same password.
		assertEquals(password, DesCipher.decrypt(ok.getString("im_pwd")));

		JSONObject wrong = api.loginWithPassword("13910000001", password + "x", "", 30000);
		// A wrong password answers "1". On this server an unregistered mobile answers "2", which
		// the test only needs to be other than "0".
		assertEquals("1", wrong.getString("status"));
		JSONObject unknown = api.loginWithPassword("13919999999", password, "", 30000);
		assertNotEquals("0", unknown.getString("status"));
	}

	@Test
	public void registerWithWrongCodeFails() throws Exception {
		ContactAccountApi api = new ContactAccountApi(context());
		assertEquals("0", api.sendVerifyCode("13910000002").status);
		// The server's codes are six digits in the range 100000 to 999999, so "000000x" never
		// matches: registration answers "1", no account is made, and the later login fails.
		assertEquals("1", api.registerByMobile("13910000002", "000000x").status);
		assertNotEquals("0", api.loginWithPassword("13910000002", "", "", 30000).getString("status"));
	}

	@Test
	public void changedPasswordReplacesTheOldOne() throws Exception {
		ContactAccountApi api = new ContactAccountApi(context());
		String password = register(api, "13910000003");
		// updatePassword gives back the status text itself; a wrong old password answers "1" and
		// leaves the stored password as it was.
		assertEquals("1", api.updatePassword("13910000003", "bad-old", "secret66", ""));
		assertEquals("0", api.updatePassword("13910000003", password, "secret66", ""));
		assertEquals("1", api.loginWithPassword("13910000003", password, "", 30000).getString("status"));
		assertEquals("0", api.loginWithPassword("13910000003", "secret66", "", 30000).getString("status"));
	}

	@Test
	public void dynamicPasswordSentBySmsLogsIn() throws Exception {
		ContactAccountApi api = new ContactAccountApi(context());
		register(api, "13910000004");
		// The server stores the dynamic password as the account's password and also keeps it as
		// the mobile's last SMS, so the text read back logs in; an unregistered mobile gets "4".
		assertEquals("0", api.sendDynamicPassword("13910000004").status);
		String sent = BackendServer.sms("13910000004");
		assertEquals("0", api.loginWithPassword("13910000004", sent, "", 30000).getString("status"));
		assertEquals("4", api.sendDynamicPassword("13910000099").status);
	}

	@Test
	public void staffRolesNeedAnAccountAndCallsNeedAGivenToken() throws Exception {
		register(new ContactAccountApi(context()), "13910000005");
		AccountData.getInstance().setBindphonenumber("13910000005");
		QuestionApi questions = new QuestionApi(context());

		// An account with no role set is given role id "1", and a mobile with no account gets
		// "0007".
		ApiResult roles = questions.getStaffRoles("778886", "13910000005", "13910000005");
		assertEquals("0", roles.status);
		assertEquals("1", ((PersonalData) roles.getData()).rolesList.get(0));
		assertEquals("0007", questions.getStaffRoles("778886", "13919999998", "13919999998").status);

		// A token the server did not give is answered 0013 until a new one is fetched.
		AccountData.getInstance().setSessionId("stale");
		assertEquals("0013", questions.addTopContact("13910000005", "13910000006").status);
		// queryToken makes the server record a fresh token, and the client sends it on the next
		// call, which is why the repeated call then answers "0".
		assertEquals("0", questions.queryToken().status);
		assertEquals("0", questions.addTopContact("13910000005", "13910000006").status);
		// Frequent contacts are kept as phone numbers and come back as a list of strings.
		assertEquals("[13910000006]", questions.getTopContacts("13910000005").getData().toString());
	}
}
