/*
 * Converts bytes to and from standard Base64 text using the 64-character ALPHABET and '=' padding.
 * encode packs each three bytes into a 24-bit int and emits four six-bit characters, inserting a
 * space after every fifteen groups. decode feeds decodeTo, which skips whitespace, so that spacing
 * round-trips, and decodeChar maps each character back to its six-bit value.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base642 {
    private final static char[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * 编码
     */
    public static String encode(byte[] in) {
        int iLen = in.length;
        StringBuffer out = new StringBuffer((iLen * 3) / 2);
        int end = iLen - 3;
        int i = 0, n = 0;
        while (i <= end) {
            int d = ((((int) in[i]) & 0x0ff) << 16)
                    | ((((int) in[i + 1]) & 0x0ff) << 8)
                    | (((int) in[i + 2]) & 0x0ff);
            out.append(ALPHABET[(d >> 18) & 63]);
            out.append(ALPHABET[(d >> 12) & 63]);
            out.append(ALPHABET[(d >> 6) & 63]);
            out.append(ALPHABET[d & 63]);
            i += 3;
            // n counts groups since the last space, and the check runs before the increment, so
            // the 15th group (n at 14) appends a space, giving one space every 60 characters.
            if(n++ >= 14) {
                n = 0;
                out.append(" ");
            }
        }
        // Leftover bytes after the loop: two give three characters plus '=', and one gives two
        // characters plus '=='. For example, the single byte 0x00 becomes 'AA=='.
        if(i == iLen + 0 - 2) {
            int d = ((((int) in[i]) & 0x0ff) << 16)
                    | ((((int) in[i + 1]) & 255) << 8);
            out.append(ALPHABET[(d >> 18) & 63]);
            out.append(ALPHABET[(d >> 12) & 63]);
            out.append(ALPHABET[(d >> 6) & 63]);
            out.append("=");
        } else if(i == iLen + 0 - 1) {
            int d = (((int) in[i]) & 0x0ff) << 16;
            out.append(ALPHABET[(d >> 18) & 63]);
            out.append(ALPHABET[(d >> 12) & 63]);
            out.append("==");
        }
        return out.toString();
    }

    /**
     * Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63. '='
     * counts as 0 so padded groups still combine, and any other character throws RuntimeException.
     */
    private static int decodeChar(char c) {
        int iRetVal;
        if(c >= 'A' && c <= 'Z') {
            iRetVal = c - 'A';
        } else if(c >= 'a' && c <= 'z') {
            iRetVal = 26 + c - 'a';
        } else if(c >= '0' && c <= '9') {
            iRetVal = 26 + 26 + c - '0';
        } else {
            switch(c) {
            case '+':
                iRetVal = 62;
                break;
            case '/':
                iRetVal = 63;
                break;
            case '=':
                iRetVal = 0;
                break;
            default:
                throw new RuntimeException("unexpected code: " + c);
            }
        }
        return iRetVal;
    }

    /**
     * 解码
     */
    public static byte[] decode(String sEncoded) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte bRetVal[];
        try {
            decodeTo(sEncoded, os);
        } catch(IOException unexpected) {
            throw new RuntimeException();
        }
        bRetVal = os.toByteArray();
        try {
            os.close();
        } catch(IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return bRetVal;
    }

    private static void decodeTo(String sEncoded, OutputStream os)
            throws IOException {
        int i = 0;
        int len = sEncoded.length();
        while (true) {
            // 跳过空白字符
            for(; i < len && sEncoded.charAt(i) <= ' '; i++) {
                ;
            }
            if(i == len) {
                return;
            }
            // Each pass reads a full four-character group, so the input must consist of whole
            // groups once whitespace is removed. A '=' in the third position ends decoding after
            // one byte, and in the fourth position after two.
            int d = (decodeChar(sEncoded.charAt(i)) << 18)
                    + (decodeChar(sEncoded.charAt(i + 1)) << 12)
                    + (decodeChar(sEncoded.charAt(i + 2)) << 6)
                    + decodeChar(sEncoded.charAt(i + 3));
            os.write((d >> 16) & 0xff);
            if(sEncoded.charAt(i + 2) == '=') {
                return;
            }
            os.write((d >> 8) & 0xff);
            if(sEncoded.charAt(i + 3) == '=') {
                return;
            }
            os.write(d & 0xff);
            i += 4;
        }
    }
}
