/*
 * Lets a caller edit one cache entry and finish it with commit or abort, both of which go through
 * Cache.completeEdit. getFile works only while the entry's currentEditor is this editor, and it
 * checks that under the cache's lock. It then returns the entry's temporary file, creating the
 * cache directory first if it is missing.
 */
package com.talrinia.raiden;

import java.io.File;
import java.io.IOException;

public final class Editor {
    private boolean committed;
    final Entry entry;
    final boolean[] written;
    private Cache cache;

    Editor(Cache cache, Entry entry)
    {
        this.cache = cache;
        this.entry = entry;
        // The written flags exist only for entries that are not yet readable, with one flag per
        // value. getFile sets a flag only in that case.
        this.written = entry.readable ? null : new boolean[cache.valueCount];
    }

    public final File getFile(int index) {
        // only the first value slot is used
        index = 0;
        synchronized (this.cache) {
            if (this.entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!this.entry.readable) {
                this.written[index] = true;
            }
            File file = this.entry.dirtyFiles[index];
            if (!this.cache.directory.exists()) {
                this.cache.directory.mkdirs();
            }
            return file;
        }
    }

    public final void commit() throws IOException {
        Cache.completeEdit(this.cache, this, true);
        // committed is set only after completeEdit returns, so if committing throws,
        // abortUnlessCommitted still aborts.
        this.committed = true;
    }

    public final void abortUnlessCommitted() {
        if (!this.committed) {
            try {
                abort();
            } catch (IOException ignored) {
            }
        }
    }

    public final void abort()
            throws IOException {
        Cache.completeEdit(this.cache, this, false);
    }
}
