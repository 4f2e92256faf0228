/*
 * Connects a download task to AppUpdateDialog. Progress writes the percentage into the dialog's
 * field, bar and text; completion opens the downloaded file; an error shows the download button
 * again. The remaining callbacks do nothing.
 */
package com.ld.sdk.account.ui.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

/** Shows the download's progress in the dialog and opens the file (the installer) when done. */
class DownloadProgressListener extends DownloadListener3 {
    final AppUpdateDialog dialog;

    DownloadProgressListener(AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // Integer percent: 512 of 2048 bytes gives 25, and an unknown or zero total shows 0.
        dialog.downloadProgress = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
        dialog.progressBar.setProgress(dialog.downloadProgress);
        dialog.progressText.setText(dialog.downloadProgress + "%");
    }

    @Override
    protected void completed(DownloadTask task) {
        // Passing 1 of 1 forces 100% even if the last progress call fell short of it.
        progress(task, 1, 1);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(task.getFile()), "application/vnd.android.package-archive");
        // Needed because the dialog's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            dialog.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        e.printStackTrace();
        // The button comes back so the user can try again.
        dialog.progressText.setText("下载失败");
        dialog.downloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void started(DownloadTask task) {
    }

    @Override
    protected void canceled(DownloadTask task) {
    }

    @Override
    protected void warn(DownloadTask task) {
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }
}
