/*
 * Maps a string to the MD5 digest of its bytes in the platform default charset, written in base
 * 36.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5StringHasher implements StringTransformer {

	@Override
	public final String transform(String input) {
		String result = null;
		byte[] digesta = md5(input.getBytes());
		// The digest is read as a signed number and abs drops the sign, and leading zeros vanish,
		// so the text length varies.
		BigInteger bi = new BigInteger(digesta);
		// 36进制
		result = bi.abs().toString(36);
		return result;
	}

	private static byte[] md5(byte[] source) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(source);
			return md5.digest();
		} catch (NoSuchAlgorithmException e) {
			Logger.logError(e);
		}
		return null;
	}
}
