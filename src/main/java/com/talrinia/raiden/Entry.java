/*
 * Holds a cache's record for one key: a clean file and a temporary file for each value slot, each
 * value's recorded length, the editor working on it and whether it is readable. setLengths parses
 * journal fields into lengths, and lengthsToString writes them back in the same order.
 */
package com.talrinia.raiden;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class Entry {
    File[] cleanFiles;
    Editor currentEditor;
    File[] dirtyFiles;
    boolean readable;
    final String key;
    Cache cache;
    final long[] lengths;
    long sequenceNumber;
    Entry(Cache cache, String key)
    {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];
        StringBuilder builder = new StringBuilder(key).append('.');
        int baseLength = builder.length();
        int i = 0;
        while (i < this.cache.valueCount)
        {
            // For key "abc" and two values this yields abc.0 and abc.0.tmp, then abc.1 and
            // abc.1.tmp. setLength cuts the builder back to "abc." between slots.
            builder.append(i);
            this.cleanFiles[i] = new File(this.cache.directory, builder.toString());
            builder.append(".tmp");
            this.dirtyFiles[i] = new File(this.cache.directory, builder.toString());
            builder.setLength(baseLength);
            i += 1;
        }
    }

    final void setLengths(String[] strings)
            throws IOException
    {
        if (strings.length != this.cache.valueCount) {
            throw invalidLineError(strings);
        }
        int i = 0;
        try
        {
            while (i < strings.length)
            {
                // A bad number part-way leaves the earlier slots overwritten: ["12","x"] sets
                // lengths[0] to 12 and then throws.
                this.lengths[i] = Long.parseLong(strings[i]);
                i += 1;
            }
        }
        catch (NumberFormatException e)
        {
            throw invalidLineError(strings);
        }
    }

    public final String lengthsToString() {
        StringBuilder builder = new StringBuilder();
        long[] values = this.lengths;
        int count = values.length;
        int i = 0;
        while (i < count)
        {
            long length = values[i];
            // Each length gets a leading space, so {12, 40} becomes " 12 40" and no values give an
            // empty string.
            builder.append(' ').append(length);
            i += 1;
        }
        return builder.toString();
    }

    static IOException invalidLineError(String[] strings)
            throws IOException
    {
        // Throws here itself, so the throw written before each call only marks that path as
        // ending.
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }
}
