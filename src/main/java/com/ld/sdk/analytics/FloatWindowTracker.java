/*
 * A singleton that times events and reports them through its EventLogger. startEvent stores an
 * event's id, name and start time under a new number. finishEvent removes that entry, reports the
 * outcome with the elapsed time and, on failure, runs NetworkCheckTask on a daemon thread.
 * updateGame sets the game id attached to timed events and the switch that silences every report.
 * The map and counter are guarded by this object's lock.
 */
package com.ld.sdk.analytics;

import android.content.Context;

import com.ld.stub.analytics.EventLogger;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/** Timed and single events of the SDK; a failed timed event also gets a network check. */
public class FloatWindowTracker {
    private static FloatWindowTracker instance;
    /** The analytics service (the EventLogger stand-in only logs). */
    public final EventLogger tracker = new EventLogger();
    /**
     * Maps each handle to {event id, name, start time in ms as a string}. An entry lives until its
     * finishEvent.
     */
    private final Map<Integer, String[]> events = new HashMap<>();
    /**
     * Handles start at 1 and only go up. They are unique for the life of the process unless the
     * int overflows.
     */
    private int lastId;
    private String gameId;
    private boolean enabled = true;

    public static synchronized FloatWindowTracker getInstance() {
        if (instance == null) {
            instance = new FloatWindowTracker();
        }
        return instance;
    }

    public synchronized int startEvent(String id, String name) {
        // Events are stored even while reporting is disabled, so a later finishEvent still clears
        // them.
        events.put(++lastId, new String[]{id, name, String.valueOf(System.currentTimeMillis())});
        return lastId;
    }

    /** error null means success; the event is reported with its duration in ms. */
    public void finishEvent(Context context, int eventId, String error) {
        String[] event;
        synchronized (this) {
            // Only the removal is locked, so a second finishEvent with the same handle finds null
            // and reports nothing.
            event = events.remove(eventId);
        }
        if (event == null || !enabled) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        extras.put("name", event[1]);
        extras.put("gameId", gameId);
        // With a start of 1000 ms and a finish at 1750 ms, the reported duration is "750".
        extras.put("duration", String.valueOf(System.currentTimeMillis() - Long.parseLong(event[2])));
        tracker.onEvent(context, event[0], error == null ? "success" : error, extras);
        if (error != null && context != null) {
            Thread check = new Thread(new NetworkCheckTask(this, context, event[0], error));
            // A daemon thread does not keep the process alive while the network check runs.
            check.setDaemon(true);
            check.start();
        }
    }

    public void trackEvent(Context context, String name) {
        if (enabled) {
            tracker.onEvent(context, name, null, null);
        }
    }

    /** enabled false (analytics closed by the server) stops all reports. */
    public void updateGame(Context context, String gameId, boolean enabled) {
        this.gameId = gameId;
        this.enabled = enabled;
    }

    static boolean isReachable(String host) {
        // Success means a TCP connection to port 80 opened within 3 s. Any exception, including a
        // timeout or an unknown host, gives false, and the socket is closed either way.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, 80), 3000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
