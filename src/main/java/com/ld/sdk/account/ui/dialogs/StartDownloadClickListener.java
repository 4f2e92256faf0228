/*
 * Runs on the update dialog's download button: it switches the visible views and then calls the
 * dialog's startDownload with the stored URL. It reads the dialog's fields directly, so it must
 * stay in the same package.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;
import android.widget.TextView;

/** Swaps the download button for the progress views and starts the download. */
class StartDownloadClickListener implements View.OnClickListener {
    final AppUpdateDialog dialog;
    final String downloadUrl;
    final TextView descText;

    StartDownloadClickListener(AppUpdateDialog dialog, String downloadUrl, TextView descText) {
        this.dialog = dialog;
        this.downloadUrl = downloadUrl;
        this.descText = descText;
    }

    @Override
    public void onClick(View v) {
        // The button is hidden before the download starts. A GONE view gets no clicks, so a second
        // tap cannot start another download.
        dialog.downloadButton.setVisibility(View.GONE);
        dialog.progressLayout.setVisibility(View.VISIBLE);
        descText.setText("正在下载新版本，请稍候...");
        dialog.startDownload(downloadUrl);
    }
}
