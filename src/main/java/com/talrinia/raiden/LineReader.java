/*
 * Reads text lines from an input stream through an 8192-byte buffer, splitting on LF (byte 10) and
 * dropping a CR (byte 13) just before it. A line that runs past the buffered bytes is gathered in
 * a LineBuffer across refills. At end of stream readLine throws EOFException, and isUnterminated
 * then shows whether the stream ended inside a line, whose bytes are dropped.
 */
package com.talrinia.raiden;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

final class LineReader
        implements Closeable
{
    final Charset charset;
    private byte[] buffer;
    private final InputStream inputStream;
    private int pos;
    private int end;

    public LineReader(InputStream inputStream, Charset charset)
    {
        this(inputStream, 8192, charset);
    }

    private LineReader(InputStream inputStream, int capacity, Charset charset)
    {
        if ((inputStream == null) || (charset == null)) {
            throw new NullPointerException();
        }
        if (!charset.equals(CacheUtil.CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    private void fillBuffer()
            throws IOException
    {
        // A read into a nonempty range returns at least one byte or -1, so a successful fill
        // leaves end above pos.
        int count = this.inputStream.read(this.buffer, 0, this.buffer.length);
        if (count == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = count;
    }

    public final String readLine()
            throws IOException {
        synchronized (this.inputStream)
        {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.pos >= this.end)
            {
                fillBuffer();
            }
            for (int j = this.pos; j != this.end; j++)
            {
                if (this.buffer[j] == 10)
                {
                    int k;
                    // The CR is trimmed only when it lies in this buffer after pos. For bytes
                    // "ab\r\ncd" at pos 0, j is 3 and k becomes 2, so the result is "ab" and pos
                    // moves to 4.
                    if ((j == this.pos) || (this.buffer[(j - 1)] != 13)) {
                        k = j;
                    } else {
                        k = j - 1;
                    }
                    String str = new String(this.buffer, this.pos, k - this.pos, this.charset.name());
                    this.pos = (j + 1);
                    return str;
                }
            }
            // No LF remains, so the tail is copied out with 80 bytes of headroom. The loop then
            // refills until an LF appears, and each pass after the first copies the whole refilled
            // buffer.
            LineBuffer lineBuffer = new LineBuffer(this, this.end - this.pos + 80);
            for (;;)
            {
                lineBuffer.write(this.buffer, this.pos, this.end - this.pos);
                // marks the line as unterminated if the stream ends here
                this.end = -1;
                fillBuffer();
                for (int k = this.pos; k != this.end; k++) {
                    if (this.buffer[k] == 10)
                    {
                        // An LF at the start of a fill adds nothing; a CR left at the end of the
                        // previous chunk is then dropped by LineBuffer.toString.
                        if (k != this.pos) {
                            lineBuffer.write(this.buffer, this.pos, k - this.pos);
                        }
                        this.pos = (k + 1);
                        return lineBuffer.toString();
                    }
                }
            }
        }
    }


    public final boolean isUnterminated()
    {
        return this.end == -1;
    }


    @Override
    public final void close()
            throws IOException
    {
        synchronized (this.inputStream)
        {
            if (this.buffer != null)
            {
                // The buffer is cleared first, so a second close does nothing and later readLine
                // calls report the reader as closed.
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }
}
