/*
 * MD5 helpers: digest returns the 16 raw digest bytes, and encode turns any bytes into two
 * lower-case hex digits each, so a digest becomes 32 characters.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of bytes and its lower-case hex text.
 */
public final class EncodeUtils {

	public static byte[] digest(byte[] source) {
		try {
			return MessageDigest.getInstance("MD5").digest(source);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static String encode(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking after the shift drops the sign bits: byte -1 gives "ff" and byte 10 gives
			// "0a".
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
