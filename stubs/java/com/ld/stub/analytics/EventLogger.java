// Stand-in for the analytics service the SDK reports its events to; it only writes each event to the log.
package com.ld.stub.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventLogger {
    public void onEvent(Context context, String event, String data, Map<String, String> extras) {
        Log.i("analytics", event + " " + data + " " + extras);
    }
}
