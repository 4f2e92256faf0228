/*
 * Lazily created singleton whose init sends one "sdk_init" analytics event tagged with the channel
 * from InitInfo.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.account.report.InitInfo;
import com.ld.sdk.analytics.FloatWindowTracker;

/** Start-up report: tells the analytics service which channel the SDK runs on. */
class ReportHelper {
    private static ReportHelper instance;

    static synchronized ReportHelper getInstance() {
        if (instance == null) {
            instance = new ReportHelper();
        }
        return instance;
    }

    void init(Context context, InitInfo info) {
        // Only the channel is read from info, and no extra data is passed with the event.
        FloatWindowTracker.getInstance().tracker.onEvent(context, "sdk_init", info.channel, null);
    }
}
