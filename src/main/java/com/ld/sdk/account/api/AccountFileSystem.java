/*
 * Keeps one Session as a Java-serialized object in the app's private files directory, so a later
 * start can read the last login back. Calls made through the shared instance lock on it, so a load
 * and a save made that way never interleave. A save writes a temporary file first and then renames
 * it onto the saved name, so a failed write leaves the earlier saved session as it was.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.entry.info.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The last session, kept in the app's own files for silent login. */
public class AccountFileSystem {
    private static AccountFileSystem instance;

    public static synchronized AccountFileSystem getInstance() {
        if (instance == null) instance = new AccountFileSystem();
        return instance;
    }

    private static File file(Context context) {
        return new File(context.getFilesDir(), "ld_session.dat");
    }

    /** The saved session, or null when none is saved or it cannot be read. */
    public synchronized Session autoLoadUser(Context context) {
        // Any failure gives null: a missing file, a corrupt stream, or an object of another class.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(context)))) {
            return (Session) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the session to a temporary file, then moves it over the saved one. */
    public synchronized void syncSaveUserData(Context context, Session session) {
        File tmp = new File(context.getFilesDir(), "ld_session.tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(session);
        } catch (IOException e) {
            e.printStackTrace();
            // The saved file has not been touched yet, so the previous session stays loadable.
            return;
        }
        // If the rename fails, the temporary file is removed and the old saved file stays as it
        // was.
        if (!tmp.renameTo(file(context))) tmp.delete();
    }
}
