/*
 * Declares a key/value store kept in one XML file. Reads are made by key with a default, or as one
 * full map. Writes go through editor objects that collect puts, removals and a clear until commit,
 * after which the registered listeners hear once per changed key.
 */
package com.ta.utdid2.b.a;

import java.util.Map;

/**
 * A key/value store kept in one XML file (see d).
 */
public interface b {
    /** Whether the store's file exists. */
    boolean a_5();

    Map<String, ?> getAll();

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    /** Registers a change listener (held weakly). */
    void a(b_2 listener);

    /** A new editor. */
    a a();

    /** Collects changes; nothing reaches the store before commit(). */
    interface a {
        /**
         * Each put returns the editor, so calls can be chained up to commit().
         */
        a a(String key, String value);

        a a(String key, int value);

        a a(String key, long value);

        a a(String key, float value);

        a a(String key, boolean value);

        /** Removes the key. */
        a a(String key);

        /** Clears the store before this editor's own changes. */
        a b();

        boolean commit();
    }

    /** Told of each key a commit changed. */
    interface b_2 {
        /**
         * The listener receives both the store and the key, so one listener can serve several
         * stores.
         */
        void a(b store, String key);
    }
}
