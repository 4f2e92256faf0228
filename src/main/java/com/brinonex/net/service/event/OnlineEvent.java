package com.brinonex.net.service.event;

/**
 * A change of the long connection's state; which one is told by the listener method called.
 */
public class OnlineEvent {
}
