/*
 * Collects network diagnostics for an analytics event and sends them through the
 * FloatWindowTracker's tracker. It records the network type from NetworkUtil and two reachability
 * results, one for a public host and one for the service host, each turned into text with
 * String.valueOf.
 */
package com.ld.sdk.analytics;

import android.content.Context;

import com.ld.sdk.common.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

class NetworkCheckTask implements Runnable {

    final FloatWindowTracker reporter;
    final Context context;
    final String eventName;
    final String eventData;

    NetworkCheckTask(FloatWindowTracker reporter, Context context, String eventName, String eventData) {
        this.reporter = reporter;
        this.context = context;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        String networkType = NetworkUtil.getNetworkType(this.context);
        Map<String, String> extras = new HashMap<>();
        extras.put("网络类型", networkType);
        // The two reachability checks run one after the other inside run, so the event is sent
        // only after both have returned.
        extras.put("网络可用_", String.valueOf(FloatWindowTracker.isReachable("www.baidu.com")));
        extras.put("服务可用_", String.valueOf(FloatWindowTracker.isReachable("service.example")));
        // The extras map is new for each run, so separate tasks never share diagnostics.
        reporter.tracker.onEvent(context, eventName, eventData, extras);
    }
}
