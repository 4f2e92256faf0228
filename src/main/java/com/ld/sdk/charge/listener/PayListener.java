/*
 * Payment outcome callback, carrying a result code, order number, message, transaction key and
 * detail text.
 */
package com.ld.sdk.charge.listener;

public interface PayListener {
    void callback(int code, String orderno, String msg, String transkey, String detail);
}
