/*
 * Callback with no arguments, run to start a download.
 */
package com.ld.sdk.account.ui.dialogs;

public interface DownloadListener {
    void onDownload();
}
