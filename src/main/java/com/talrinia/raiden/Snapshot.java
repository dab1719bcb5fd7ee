/*
 * Holds a cache entry's key, sequence number, files and lengths as passed in. getFile ignores its
 * index and returns the first file, matching Editor.getFile's single slot.
 */
package com.talrinia.raiden;

import java.io.File;

public final class Snapshot {
    private final File[] files;
    private final String key;
    private final long[] lengths;
    private final long sequenceNumber;
    private Cache cache;

    Snapshot(Cache cache, String key, long sequenceNumber, File[] files, long[] lengths)
    {
        this.cache = cache;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.files = files;
        this.lengths = lengths;
    }

    public final File getFile(int index)
    {
        return this.files[0];
    }
}
