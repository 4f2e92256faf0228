/*
 * Callback for a request that covers several files and delivers a list of strings.
 */
package com.ld.sdk.account.listener;

import java.util.List;

/** Result of a multi-file OSS upload (or list query): one URL/item per entry. */
public interface UploadImageListListener {
    void callback(int code, String msg, List<String> list);
}
