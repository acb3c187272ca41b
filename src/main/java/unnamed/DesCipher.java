/*
 * Encrypts strings with the DES cipher under the fixed key in KEY_HEX and exchanges ciphertext as
 * uppercase hex. encrypt turns the message's default-charset bytes into ciphertext and then into
 * hex through toHex, and decrypt reverses that with hexToBytes. Both discard any exception and
 * return null, so callers must check for null.
 */
package unnamed;

import com.sun.crypto.provider.SunJCE;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密辅助类
 */
public final class DesCipher {
    static {
        // Registers the SunJCE provider when the class loads, before any Cipher.getInstance call
        // below.
        Security.addProvider(new SunJCE());
    }
    /** 算法 */
    private static String ALGORITHM = "DES";
    /** 密钥 */
    private static String KEY_HEX = "0000000000000000";

    /**
     * 将二进制转换成16进制
     */
    public static String toHex(byte buf[]) {
        // Each byte is masked to 0-255 and written as two zero-padded digits; bytes 0x0A and 0xFF
        // give '0AFF'.
        String strHex = "";
        for (int n = 0; n < buf.length; n++) {
            String strTmp = (Integer.toHexString(buf[n] & 0xFF));
            if (strTmp.length() == 1) {
                strHex = strHex + "0" + strTmp;
            } else {
                strHex = strHex + strTmp;
            }
        }
        return strHex.toUpperCase();
    }

    /**
     * 将16进制转换为二进制
     */
    private static byte[] hexToBytes(String hexStr) {
        // Reads two hex digits per byte, so the input must have even length. 'FF' parses to 255,
        // and byteValue wraps it to -1.
        byte[] buf = new byte[hexStr.length() / 2];
        int step = 0;
        for (int index = 0; index < hexStr.length(); index = index + 2) {
            String strIndex = hexStr.substring(index, index + 2);
            int tmpInt = Integer.valueOf(strIndex, 16);
            Integer iTmpInt = new Integer(tmpInt);
            byte tmpByte = iTmpInt.byteValue();
            buf[step++] = tmpByte;
        }
        return buf;
    }

    /**
     * 对一个字符串加密，失败时返回null
     */
    public static String encrypt(String message) {
        String retVal = null;
        byte keybyte[] = hexToBytes(KEY_HEX);
        try {
            byte[] temp = message.getBytes();
            SecretKeySpec key = new SecretKeySpec(keybyte, ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] output = cipher.doFinal(temp);
            retVal = toHex(output);
	    } catch (Exception e) {
	    }
        return retVal;
    }

    /**
     * 解密一个字符串，失败时返回null
     */
    public static String decrypt(String message) {
        // Null or empty input returns an empty string instead of null. Malformed hex or ciphertext
        // the cipher rejects gives null through the catch.
        if (StringUtils2.isNullOrEmpty(message)) {
            return "";
        }
        String retVal = null;
        byte keybyte[] = hexToBytes(KEY_HEX);
        try {
            byte temp[] = hexToBytes(message);
            SecretKeySpec key = new SecretKeySpec(keybyte, ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] output = cipher.doFinal(temp);
            retVal = new String(output);
        } catch (Exception e) {
        }
        return retVal;
    }

}
