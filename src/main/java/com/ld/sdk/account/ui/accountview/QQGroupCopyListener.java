/*
 * On click, passes the stored activity and group number to ScreenFitUtils.copyQQGroup. The number
 * is fixed when the listener is built, not read at click time.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.charge.util.ScreenFitUtils;

class QQGroupCopyListener implements View.OnClickListener {

    final QQGroupPageView pageView;
    final Activity context;
    final String qq;
    QQGroupCopyListener(QQGroupPageView pageView, Activity context, String qq) {
        this.pageView = pageView;
        this.context = context;
        this.qq = qq;
    }

    @Override
    public void onClick(View v) {
        ScreenFitUtils.copyQQGroup(context, qq);
    }
}
