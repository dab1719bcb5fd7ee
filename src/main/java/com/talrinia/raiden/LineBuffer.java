/*
 * Gathers a line that spans several LineReader refills and decodes it with that reader's charset,
 * so "ab\r" with count 3 decodes to "ab".
 */
package com.talrinia.raiden;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

final class LineBuffer
        extends ByteArrayOutputStream
{
    private LineReader reader;

    LineBuffer(LineReader reader, int size)
    {
        super(size);
        this.reader = reader;
    }

    @Override
    public final String toString()
    {
        // drop a trailing carriage return
        int length = this.count > 0 && this.buf[(this.count - 1)] == 13 ? this.count - 1 : this.count;
        try
        {
            return new String(this.buf, 0, length, this.reader.charset.name());
        }
        catch (UnsupportedEncodingException e)
        {
            // The name comes from a live Charset object, so failing to find it is treated as
            // impossible.
            throw new AssertionError(e);
        }
    }
}
