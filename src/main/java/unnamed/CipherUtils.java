/*
 * Encrypts bytes with DES in ECB mode with PKCS5 padding, so the output is the input rounded up to
 * the next multiple of 8 bytes: 5 bytes give 8, and 8 bytes give 16.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption of bytes with a text key; its first 8 bytes are the key, zero-padded.
 */
public final class CipherUtils {
    public static byte[] encrypt(byte[] data, String key) throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] given = key.getBytes("UTF-8");
        // Key bytes past the eighth are ignored.
        System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
        return cipher.doFinal(data);
    }
}
