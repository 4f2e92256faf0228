/*
 * Callback for a single upload that delivers one string on success.
 */
package com.ld.sdk.account.listener;

/** Result of a single-file OSS upload: the uploaded object URL on success. */
public interface UploadImageListener {
    void callback(int code, String msg, String url);
}
