/*
 * Tests the pieces of a small disk cache: an entry with its dirty and clean files, the editor that
 * turns dirty files into clean ones, a snapshot, a line reader and a key lookup. Each test builds
 * a cache in a fresh temporary folder, one entry keyed "k" and one editor set as that entry's
 * current editor, because the editor's operations need that link. A value is written through the
 * file the editor hands out, and committing or aborting then decides whether a clean, readable
 * file remains. The line reader is fed from memory strings, so its line-ending and end-of-input
 * rules can be checked without files.
 */
package com.talrinia.raiden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheEntryTest {
    /**
     * Gives each test its own empty folder, removed afterwards, so no file state carries over
     * between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Cache cache;
    private Entry entry;
    private Editor editor;

    @Before
    public void setUp() {
        // The cache holds two values per entry, which is why setLengths accepts only two lengths.
        cache = new Cache(tmp.getRoot(), 2);
        entry = new Entry(cache, "k");
        editor = new Editor(cache, entry);
        // Commit, abort and getFile need this editor to be the entry's current one; once it no
        // longer is, they throw IllegalStateException.
        entry.currentEditor = editor;
    }

    /**
     * Writes the three bytes "abc" into value 0 through the file the editor hands out, which is
     * the entry's dirty file.
     */
    private File writeValue() throws IOException {
        File file = editor.getFile(0);
        Files.write(file.toPath(), "abc".getBytes(CacheUtil.CHARSET));
        return file;
    }

    private static LineReader reader(String text) {
        return new LineReader(
                new ByteArrayInputStream(text.getBytes(CacheUtil.CHARSET)), CacheUtil.CHARSET);
    }

    @Test
    public void commitTurnsDirtyFileIntoReadableCleanFile() throws IOException {
        File dirty = writeValue();
        assertEquals(entry.dirtyFiles[0], dirty);
        // Commit moves the dirty file to the clean name, records its length of 3, marks the entry
        // readable and unlinks the editor.
        editor.commit();
        assertFalse(dirty.exists());
        assertTrue(entry.cleanFiles[0].exists());
        assertEquals(3, entry.lengths[0]);
        assertTrue(entry.readable);
        assertNull(entry.currentEditor);
    }

    @Test
    public void abortDeletesDirtyFile() throws IOException {
        File dirty = writeValue();
        editor.abort();
        assertFalse(dirty.exists() || entry.cleanFiles[0].exists() || entry.readable);
        assertNull(entry.currentEditor);
    }

    @Test
    public void editorNoLongerCurrentIsRejected() throws IOException {
        writeValue();
        editor.commit();
        assertThrows(IllegalStateException.class, editor::abort);
        assertThrows(IllegalStateException.class, () -> editor.getFile(0));
    }

    @Test
    public void newEntryCommittedWithoutItsFileIsAbortedAndRejected() throws IOException {
        File dirty = entry.dirtyFiles[0];
        // The dirty file is written directly without asking the editor for it, so commit on a
        // never-readable entry throws and then behaves like abort, leaving no file and no editor.
        Files.write(dirty.toPath(), "abc".getBytes(CacheUtil.CHARSET));
        assertThrows(IllegalStateException.class, editor::commit);
        assertFalse(dirty.exists() || entry.cleanFiles[0].exists() || entry.readable);
        assertNull(entry.currentEditor);
    }

    @Test
    public void readableEntryCommitsWithoutNewFile() throws IOException {
        writeValue();
        editor.commit();
        editor = new Editor(cache, entry);
        entry.currentEditor = editor;
        // An entry already readable may commit with nothing new written, and its clean file stays.
        editor.commit();
        assertTrue(entry.readable && entry.cleanFiles[0].exists());
        assertNull(entry.currentEditor);
    }

    @Test
    public void snapshotGivesFirstFile() {
        Snapshot snapshot = new Snapshot(cache, "k", 0, entry.cleanFiles, entry.lengths);
        // Index 1 of a snapshot built on the entry's clean files gives the first of them.
        assertEquals(entry.cleanFiles[0], snapshot.getFile(1));
    }

    @Test
    public void setLengthsRejectsWrongCountOrNonNumber() {
        // Both a count other than two and a length that does not parse as a number are rejected
        // with IOException.
        assertThrows(IOException.class, () -> entry.setLengths(new String[] {"1"}));
        assertThrows(IOException.class, () -> entry.setLengths(new String[] {"1", "x"}));
    }

    @Test
    public void lineReaderReadsLfCrlfAndLongLines() throws IOException {
        String longLine = "x".repeat(10000);
        // Lines may end in LF or CRLF, and both endings are stripped; a line of 10000 characters
        // still comes back whole.
        LineReader r = reader("a\nb\r\n" + longLine + "\r\n");
        assertEquals("a", r.readLine());
        assertEquals("b", r.readLine());
        assertEquals(longLine, r.readLine());
        // Reading past the end throws EOFException instead of returning null, and since the input
        // ended on a line break nothing is left unterminated.
        assertThrows(EOFException.class, r::readLine);
        assertFalse(r.isUnterminated());
    }

    @Test
    public void lastLineWithoutLfIsUnterminated() throws IOException {
        // The trailing "tail" has no LF, so readLine never returns it; it only marks the reader as
        // unterminated.
        LineReader r = reader("a\ntail");
        assertEquals("a", r.readLine());
        assertThrows(EOFException.class, r::readLine);
        assertTrue(r.isUnterminated());
    }

    @Test
    public void keyLookupHasNoKeys() {
        // The lookup holds nothing, so both an ordinary key and null give false.
        assertFalse(new KeyLookup().containsKey("k"));
        assertFalse(new KeyLookup().containsKey(null));
    }
}
