/*
 * Callback for the long connection going online or offline, called on the main thread.
 */
package com.brinonex.net.service.event;

public interface OnlineEventListener {
    void onlineEvent(OnlineEvent onlineEvent);

    void offlineEvent(OnlineEvent onlineEvent);
}
