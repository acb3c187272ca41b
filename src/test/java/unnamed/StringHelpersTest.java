/*
 * Covers the StringUtils2 helpers that the API clients use: reading JSON replies, testing text for
 * emptiness and shortening phone numbers by the account's national number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralreno.oncon.data.AccountData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The helpers the API clients read replies and numbers with.
 */
@RunWith(RobolectricTestRunner.class)
public class StringHelpersTest {

	@Test
	public void aReplyIsReadOnlyWhenItIsJson() {
		assertEquals("0", StringUtils2.getJsonString(StringUtils2.parseJsonObject("{\"status\":\"0\"}"), "status"));
		// Malformed or empty text gives null, and getJsonString gives null for a missing key or a
		// null object, so a caller has one null to check.
		assertNull(StringUtils2.parseJsonObject("{\"status\":"));
		assertNull(StringUtils2.parseJsonObject(""));
		assertNull(StringUtils2.getJsonString(StringUtils2.parseJsonObject("{\"a\":1}"), "status"));
		assertNull(StringUtils2.getJsonString(null, "status"));
	}

	@Test
	public void emptyAlsoMeansTheWordNull() {
		assertTrue(StringUtils2.isNullOrEmpty(null));
		assertTrue(StringUtils2.isNullOrEmpty(""));
		// The word "NULL" counts as empty, while " 0" with its leading space does not, so nothing
		// is trimmed first.
		assertTrue(StringUtils2.isNullOrEmpty("NULL"));
		assertFalse(StringUtils2.isNullOrEmpty(" 0"));
	}

	@Test
	public void numbersLoseTheAccountsOwnCountryCode() {
		// With national number 0086, both the "+86" and the "0086" forms lose the country code, a
		// short number such as 800 is kept, and normalizePhoneNumber drops spaces and dashes.
		AccountData.getInstance().setNationalNumber("0086");
		assertEquals("13800000000", StringUtils2.formatPhoneNumber("+8613800000000"));
		assertEquals("13800000000", StringUtils2.formatPhoneNumber("008613800000000"));
		assertEquals("800", StringUtils2.formatPhoneNumber("800"));
		assertEquals("13800000000", StringUtils2.normalizePhoneNumber(" 138-0000 0000"));
	}
}
