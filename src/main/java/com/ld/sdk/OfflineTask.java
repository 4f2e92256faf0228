/*
 * Runs on the main thread after the connection goes offline. It shows the owner's tip dialog, logs
 * out the page with type 88, and hides the floating view only while the owner's activity is still
 * alive and not finishing.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;

class OfflineTask implements Runnable {
    final OnlineStatusListener parent;

    @Override
    public void run() {
        parent.owner.showTipDialog();
        AccountApiImpl.getInstance().logoutPage(88);
        if (parent.owner.activity != null && !parent.owner.activity.isFinishing()) {
            LdSdkManger.getInstance().hideFlowView(parent.owner.activity);
        }
    }

    OfflineTask(OnlineStatusListener parent) {
        this.parent = parent;
    }
}
