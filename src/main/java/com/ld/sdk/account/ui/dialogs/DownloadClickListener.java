/*
 * Download-button handler for TipsDialog: cancels the dialog if it is showing, then notifies its
 * downloadListener when one is set.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;

class DownloadClickListener implements View.OnClickListener{
    final TipsDialog dialog;
    DownloadClickListener(TipsDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if(dialog.isShowing())
            dialog.cancel();
        if(dialog.downloadListener != null){
            dialog.downloadListener.onDownload();
        }
    }
}
