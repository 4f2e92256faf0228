/*
 * A singleton giving access to the SDK's private SharedPreferences file.
 */
package com.ld.sdk.common.tools.pref;

import android.content.Context;

import java.util.Set;

/** The SDK's own SharedPreferences file. */
public class UserPreference {
    /**
     * DataUtil writes to the same file name, so reads here see its writes.
     */
    public static final String NAME = "ld_sdk_pref";
    private static final UserPreference INSTANCE = new UserPreference();

    public static UserPreference getUserPreference() {
        return INSTANCE;
    }

    /** The stored set, or null when none was stored. */
    public Set<String> getPrefStringSet(Context context, String key) {
        // The null default lets callers tell "never stored" apart from an empty set.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getStringSet(key, null);
    }
}
