/*
 * Debug logging switch: d forwards to Log.d only while the static DEBUG flag is true, and drops
 * the message otherwise.
 */
package com.ld.sdk.account.utils;

import android.util.Log;

public class Logger {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }
}
