package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that discards everything written to it.
 */
final class NullOutputStream extends OutputStream {

    /**
     * Every byte is dropped, so writes never fail.
     */
    @Override
    public final void write(int b) throws IOException {
    }
}
