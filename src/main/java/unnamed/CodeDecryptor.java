/*
 * Turns hex-encoded DES ECB text back into a UTF-8 string, using the same 8-byte key rule as
 * CipherUtils.encrypt.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the "mobile,name" text of a contact's share code: hex-encoded DES under the first eight
 * bytes of the app key. Returns "" when the text can't be opened.
 */
public final class CodeDecryptor {

	public static String decrypt(String message, String appKey) {
		try {
			byte[] key = new byte[8];
			byte[] keySrc = appKey.getBytes("UTF-8");
			System.arraycopy(keySrc, 0, key, 0, Math.min(8, keySrc.length));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
			return new String(cipher.doFinal(hexToBytes(message)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] hexToBytes(String hex) {
		// Reads two characters per byte, so "0aff" gives 0x0a and 0xff; an odd last character is
		// dropped.
		byte[] buf = new byte[hex.length() / 2];
		for (int i = 0; i < buf.length; i++) {
			buf[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return buf;
	}
}
