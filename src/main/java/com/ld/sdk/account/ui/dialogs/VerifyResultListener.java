/*
 * Handles the reply to a verifyIdCard request sent by VerifySubmitListener. Code 1 reports success
 * with the masked ID number and the session's adult flag, and code 2 reports an in-progress check
 * with an empty string; both show a toast and close the dialog. Any other code only shows the
 * server message, leaving the dialog open for another try.
 */
package com.ld.sdk.account.ui.dialogs;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyResultListener implements RequestListener {

    final VerifySubmitListener parent;
    final AccountInfo info;
    VerifyResultListener(VerifySubmitListener parent,AccountInfo info){
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void callback(int code, String message) {
        if (code == 1) { // 认证成功
            parent.submitButton.setText("成功");
            String card = DataUtil.maskIdCard(info.card);
            Session session = AccountApiImpl.getInstance().getCurSession();
            boolean isAdult = session != null && session.isAdult;
            parent.callback.callback(code, card, isAdult);
            LdToastUitl.ToastMessage(parent.activity, "实名认证成功");
            parent.owner.dismiss();
        } else if (code == 2) { // 认证中
            parent.callback.callback(code, "", false);
            LdToastUitl.ToastMessage(parent.activity, "实名信息认证中，请稍后再试");
            parent.owner.dismiss();
        } else {
            LdToastUitl.ToastMessage(parent.activity, message);
        }
        // This runs for every code, so even after success the label ends as 确定, not 成功.
        parent.submitButton.setText("确定");
    }
}
