/*
 * Steps the WebView shown by the group page back one page when it has history; otherwise a click
 * does nothing.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;
import android.webkit.WebView;

/**
 * 返回按钮监听器
 */
class QQGroupBackListener implements View.OnClickListener {

    final QQGroupPageView pageView;
    final WebView webView;
    QQGroupBackListener(QQGroupPageView pageView, WebView webView) {
        this.pageView = pageView;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}
