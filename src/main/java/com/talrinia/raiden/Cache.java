package com.talrinia.raiden;

import java.io.File;
import java.io.IOException;

/**
 * The directory and value count that entries and editors share.
 */
final class Cache {
    final File directory;
    final int valueCount;

    Cache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends the editor's edit. Success turns each written dirty file into its clean file; failure
     * deletes the dirty files.
     */
    static void completeEdit(Cache cache, Editor editor, boolean success)
            throws IOException {
        synchronized (cache) {
            Entry entry = editor.entry;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            // A new entry becomes readable only once its editor has handed out the file of slot 0.
            if (success && !entry.readable && !editor.written[0]) {
                completeEdit(cache, editor, false);
                throw new IllegalStateException("new entry has no value for index 0");
            }
            // Cleared first, so the editor is released even if a file operation fails below.
            entry.currentEditor = null;
            int i = 0;
            while (i < cache.valueCount) {
                File dirty = entry.dirtyFiles[i];
                if (success) {
                    if (dirty.exists()) {
                        File clean = entry.cleanFiles[i];
                        if (clean.exists() && !clean.delete()) {
                            throw new IOException("failed to delete " + clean);
                        }
                        if (!dirty.renameTo(clean)) {
                            throw new IOException("failed to rename " + dirty + " to " + clean);
                        }
                        entry.lengths[i] = clean.length();
                    }
                } else if (dirty.exists() && !dirty.delete()) {
                    throw new IOException("failed to delete " + dirty);
                }
                i += 1;
            }
            if (success) {
                entry.readable = true;
            }
        }
    }
}
