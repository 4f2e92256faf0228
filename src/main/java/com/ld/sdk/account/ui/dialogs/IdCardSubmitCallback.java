/*
 * Handles the reply to IdCardSubmitListener's verification request: on code 1 it dispatches a
 * successful login with the stored session, shows a success toast and closes the verify page;
 * otherwise it shows the server message.
 */
package com.ld.sdk.account.ui.dialogs;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class IdCardSubmitCallback implements RequestListener {

    final IdCardSubmitListener parent;

    IdCardSubmitCallback(IdCardSubmitListener parent){
        this.parent = parent;
    }

    @Override
    public void callback(int code, String message) {
        // Restoring the label comes first and runs for every code, which lets the listener's
        // busy-text guard accept clicks again.
        parent.submitButton.setText("验证");
        if (code == 1) {
            AccountManager.getInstance().dispatchLoginResult(0, "登录成功", parent.session);
            LdToastUitl.ToastMessage(parent.owner.activity, "实名认证成功");
            parent.owner.closeVerify();
        } else {
            LdToastUitl.ToastMessage(parent.owner.activity, message);
        }
    }
}
