/*
 * Shows an app-update dialog and runs the file download behind it. showUpdate inflates the layout,
 * keeps the progress widgets in fields, gives the download button a StartDownloadClickListener
 * holding the URL and description text, and shows the dialog. startDownload builds an okdownload
 * DownloadTask that saves into DataUtil's download directory and enqueues it with one shared
 * DownloadProgressListener built around this dialog. dismiss cancels that task, if there is one,
 * before closing, so closing the dialog stops the transfer.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ld.sdk.common.CommonUtil;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

/**
 * description：更新下载
 */
public class AppUpdateDialog extends Dialog {

    public AppUpdateDialog(Context context) {
        // The theme is a style resource looked up by name at runtime through ResourceUtil.
        super(context, ResourceUtil.getIdentifier(context, "style", "kkk_gift_dialog"));
        this.context = context;
    }

    Context context;
    int downloadProgress;
    String versionTag;
    Button downloadButton;
    View progressLayout;
    ProgressBar progressBar;
    TextView progressText;

    public void showUpdate(String downloadUrl) {
        CommonUtil.initWindow(context);
        //初始化dialog布局
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_app_update_layout"), null);
        //初始化dialog中的控件
        TextView content_detail_info = (TextView) ResourceUtil.findViewByName(context, "update_desc_text", view);

        // These widget fields are null until showUpdate has run.
        downloadButton = (Button) ResourceUtil.findViewByName(context, "download_btn", view);
        progressLayout = ResourceUtil.findViewByName(context, "progress_layout", view);
        progressBar = (ProgressBar) ResourceUtil.findViewByName(context, "progressbar", view);
        progressText = (TextView) ResourceUtil.findViewByName(context, "progress_text", view);

        //给下载按钮添加监听器
        downloadButton.setOnClickListener(new StartDownloadClickListener(this, downloadUrl, content_detail_info));
        // Outside touches do not close the dialog, but the back key does, and that path goes
        // through dismiss, which cancels the download.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.show();
    }

    /**
     * Dialog.cancel and the back key both end up here, so cancel() runs before every close once a task
     * exists.
     */
    @Override
    public void dismiss() {

        // downloadTask stays null until startDownload runs, so closing before a download starts
        // only hides the dialog.
        if (downloadTask != null) downloadTask.cancel();
        super.dismiss();
    }

    private DownloadTask downloadTask;

    final void startDownload(String downloadUrl) {
        // 新建一个下载器,并配置参数
        DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl, DataUtil.getDownloadDir(context));
        // Pre-allocates the file length, takes the file name from the response, posts callbacks on
        // the UI thread no more often than every 500 ms, and runs at priority 10.
        downloadTask = builder.setPreAllocateLength(true)
                .setFilenameFromResponse(Boolean.TRUE)
                .setAutoCallbackToUIThread(true)
                .setFilenameFromResponse(Boolean.TRUE)
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .setPassIfAlreadyCompleted(true)
                .setPriority(10)
                .build();
        // The tag is the download URL.
        downloadTask.setTag(downloadUrl);
        // enqueue returns at once; progress and completion arrive later on downloadListener.
        downloadTask.enqueue(downloadListener);

    }

    /**
     * One listener instance is made per dialog, holding a reference back to it, and is reused by
     * every task this dialog enqueues.
     */
    private DownloadListener3 downloadListener = new DownloadProgressListener(this);

}
