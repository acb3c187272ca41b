/*
 * Collects the bytes of one line and turns them into a String using the charset held by the given
 * LineReader, leaving out one trailing carriage return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class CharsetByteArrayOutputStream extends ByteArrayOutputStream {

    private LineReader charsetHolder;

    CharsetByteArrayOutputStream(LineReader charsetHolder, int initialSize) {
        super(initialSize);

        this.charsetHolder = charsetHolder;
    }

    @Override
    public String toString() {
        // drop a trailing carriage return
        int length = this.count;
        // Only one byte 13 is removed, so a buffer ending in two carriage returns keeps one.
        if (length > 0 && this.buf[length - 1] == 13) {
            length--;
        }

        try {
            return new String(this.buf, 0, length, this.charsetHolder.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from an existing Charset, so any lookup failure is raised as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
