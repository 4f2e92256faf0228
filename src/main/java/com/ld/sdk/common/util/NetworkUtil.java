/*
 * Reports the active network's kind as a short string. It reads the connectivity service once for
 * each call and keeps no state.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /** "WIFI", "MOBILE", another connected type's name, or "NONE". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is handled the same way as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected, for example one still connecting, is
        // reported as "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        // Any other connected type is reported by the platform's own type name, so the result is
        // not limited to the constants above.
        return info.getTypeName();
    }
}
