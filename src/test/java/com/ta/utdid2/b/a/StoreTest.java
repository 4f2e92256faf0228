/*
 * Exercises the store that open() builds over a fresh temporary folder under the name "cfg": typed
 * values committed and read back through a new open(), per-key listener calls, clear and remove
 * combined with puts, and reads after cfg.xml is left truncated or unreadable.
 */
package com.ta.utdid2.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private b open() throws Exception {
        return new d(tmp.getRoot().getPath()).a("cfg", 0);
    }

    private File file(String name) {
        return new File(tmp.getRoot(), name);
    }

    @Test
    public void valuesCommittedReloadedAndListenersTold() throws Exception {
        b store = open();
        assertFalse(store.a_5());
        List<String> told = new ArrayList<>();
        // The listener looks the value up through getAll when it is called, so each expected
        // "key=value" entry requires that value to be readable by then.
        b.b_2 listener = (s, key) -> told.add(key + "=" + s.getAll().get(key));
        store.a(listener);
        assertTrue(store.a().a("s", "text").a("i", 3).a("l", 4L).a("f", 1.5f).a("z", true).commit());
        assertEquals(5, told.size());
        assertTrue(told.containsAll(List.of("s=text", "i=3", "l=4", "f=1.5", "z=true")));

        Map<String, ?> back = open().getAll();
        // Map equality compares boxed types, so 3 must come back as an Integer, 4L as a Long and
        // 1.5f as a Float.
        assertEquals(Map.of("s", "text", "i", 3, "l", 4L, "f", 1.5f, "z", true), back);
        assertEquals("text", open().getString("s", null));
        assertEquals(4L, open().getLong("l", 0));
        assertEquals(7L, open().getLong("none", 7));
    }

    @Test
    public void clearGoesBeforePutsAndRemoveDropsKey() throws Exception {
        b store = open();
        store.a().a("x", "1").a("y", "2").a("w", "3").commit();
        store.a().a("y").commit();
        assertEquals(Map.of("x", "1", "w", "3"), open().getAll());
        // The put of z comes before b() in the chain, yet the expected map keeps only z.
        store.a().a("z", "4").b().commit();
        assertEquals(Map.of("z", "4"), open().getAll());
    }

    @Test
    public void leftoverBackupWinsOverHalfWrittenFile() throws Exception {
        open().a().a("k", "good").commit();
        Files.copy(file("cfg.xml").toPath(), file("cfg.xml.bak").toPath());
        // cfg.xml is cut off mid-element while cfg.xml.bak holds the last good copy; the test
        // expects the good value back and the backup removed.
        Files.writeString(file("cfg.xml").toPath(), "<map><string name=\"k\">ha");
        assertEquals("good", open().getString("k", null));
        assertFalse(file("cfg.xml.bak").exists());

        // A commit made while a backup is still there keeps it until the new file is written.
        b store = open();
        Files.copy(file("cfg.xml").toPath(), file("cfg.xml.bak").toPath());
        assertTrue(store.a().a("k", "new").commit());
        assertFalse(file("cfg.xml.bak").exists());
        assertEquals("new", open().getString("k", null));

        Files.writeString(file("cfg.xml").toPath(), "not xml");
        assertEquals(Map.of(), open().getAll());
    }
}
