package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Implements readLine with a buffer.
 * <p/>
 * Only UTF-8 charset is supported currently.
 */
final class LineReader implements Closeable
{
    private final InputStream stream;
    
    private byte[]            buffer;
    
    private int               pos, limit;
    
    final Charset             charset;
    
    /**
     * Constructs a new {@code LineReader}.
     *
     * @param in the {@link InputStream} to read data from.
     * @param charset the non-null {@link Charset} to decode data from.
     * @throws NullPointerException if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code charset} is not supported.
     */
    public LineReader(InputStream in, Charset charset)
    {
        // The capacity argument is ignored; the buffer is always 8192 bytes.
        this(in, 8192, charset);
    }
    
    /**
     * Constructs a new {@code LineReader}. The buffer is always 8192 bytes.
     *
     * @param in the {@link InputStream} to read data from.
     * @param capacity not used.
     * @param charset the non-null {@link Charset} to decode data from.
     * @throws NullPointerException if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code charset} is not supported.
     */
    private LineReader(InputStream in, int capacity, Charset charset)
    {
        if (in == null || charset == null)
        {
            throw new NullPointerException();
        }
        
        // Only UTF-8 is accepted, because LF is found by scanning raw bytes, which is only valid
        // when 0x0A never occurs inside a multi-byte character.
        if (!(charset.equals(StandardCharsets.UTF_8)))
        {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }
    
    /**
     * Closes this reader. This implementation closes
     * the target stream.
     */
    @Override
    public void close() throws IOException
    {
        synchronized (stream)
        {
            // A null buffer marks the reader as closed, so a second close does not close the
            // stream again.
            if (buffer != null)
            {
                buffer = null;
                stream.close();
            }
        }
    }
    
    /**
     * Reads the next line of text. This implementation reads until it finds a line
     * terminator; bytes of a line longer than the buffer are collected until the
     * terminator is found.
     *
     * @return the next line of text from the input.
     * @throws IOException if this reader is closed, the stream ends before a line
     *             terminator, or another I/O error occurs.
     */
    public String readLine() throws IOException
    {
        synchronized (stream)
        {
            if (buffer == null)
            {
                throw new IOException("LineReader is closed");
            }
            
            // Are there buffered bytes available?
            if (pos >= limit)
            {
                fill(); // this may block
            }
            
            // Try to find LF in the buffer
            int end = -1;
            // pos and limit bound the unread bytes; after a fill pos is 0 and limit is the byte
            // count read.
            for (int i = pos; i != limit; i++)
            {
                if (buffer[i] == '\n')
                {
                    end = i;
                    break;
                }
            }
            
            if (end != -1)
            {
                // LF Found, build a line without the CR at the end
                String res = new String(buffer, pos,
                        end > pos && buffer[end - 1] == '\r' ? end - 1 - pos : end
                                - pos, charset.name());
                
                pos = end + 1;
                return res;
            }
            
            // room for the pending bytes plus 80 more
            ByteArrayOutputStream out = new CharsetByteArrayOutputStream(this,
                    (limit - pos) + 80);
            
            while (true)
            {
                // Pending bytes are copied out before fill overwrites the buffer from index 0.
                out.write(buffer, pos, limit - pos);
                // Mark unfilled
                limit = -1;
                
                // End of stream throws EOFException, so a final line without LF is lost rather
                // than returned.
                fill(); // this may block
                
                for (int i = pos; i != limit; i++)
                {
                    if (buffer[i] == '\n')
                    {
                        end = i;
                        break;
                    }
                }
                
                if (end != -1)
                {
                    // LF Found
                    if (end != pos)
                    {
                        // On this path the line comes from the output stream's toString, so any
                        // trailing CR is left to that class.
                        out.write(buffer, pos, end - pos);
                    }
                    pos = end + 1;
                    
                    return out.toString();
                }
            }
        }
    }
    
    /**
     * Reads available bytes from the underlying stream into the buffer.
     *
     * @throws IOException if the stream has ended or could not be read.
     */
    private void fill() throws IOException
    {
        // A read of zero bytes leaves pos and limit both 0, and the scan then finds nothing.
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1)
        {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }
}
