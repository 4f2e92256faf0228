/*
 * Customer service page. The web view's client is given the back arrow, and the arrow's listener
 * is given the web view. The group number comes from a string resource; it is shown on screen and
 * also handed to the copy listener.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/** Customer service: the service web page (back inside it) and the QQ group number to copy. */
public class QQGroupPageView extends BaseAccountView {
    private final WebView webView;

    public QQGroupPageView(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_qq_group_layout"), this);
        webView = (WebView) ResourceUtil.findViewByName(activity, "qq_group_webview", view);
        ImageView back = (ImageView) ResourceUtil.findViewByName(activity, "qq_group_back", view);
        back.setOnClickListener(new QQGroupBackListener(this, webView));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new QQGroupWebViewClient(this, back));
        String qq = activity.getString(ResourceUtil.getIdentifier(activity, "string", "ld_qq_group"));
        ((TextView) ResourceUtil.findViewByName(activity, "qq_group_number", view)).setText("QQ群: " + qq);
        ResourceUtil.findViewByName(activity, "qq_group_copy", view).setOnClickListener(new QQGroupCopyListener(this, activity, qq));
        resetView();
    }

    @Override
    public void resetView() {
        // Reloads every time the page comes back on top. The base URL comes from the system
        // property ld.sdk.server when it is set, and because kefu is appended directly, the base
        // must end with a slash.
        webView.loadUrl(System.getProperty("ld.sdk.server", "https://service.example/") + "kefu");
    }

    @Override
    public String getTitle() {
        return "客服";
    }
}
