/*
 * Keeps every link loading inside the same WebView and, after each page load, sets the back image:
 * hidden on the support chat home page and shown on any other page, so going back is only offered
 * once the user has left it.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

class QQGroupWebViewClient extends WebViewClient {

    final QQGroupPageView pageView;
    final ImageView backImg;
    QQGroupWebViewClient(QQGroupPageView pageView, ImageView backImg) {
        this.pageView = pageView;
        this.backImg = backImg;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 在客服聊天首页隐藏返回按钮
        backImg.setVisibility(url.contains("https://webpage.qidian.qq.com/2/chat-customer/h5/index.html?") ? View.INVISIBLE : View.VISIBLE);
    }
}
