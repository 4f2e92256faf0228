/*
 * Main-thread task posted by AccountManager.showUserCenterPopup. It hides the floating view, then
 * either creates a new user center popup or switches the one already showing to pageIndex.
 */
package com.ld.sdk;

class ShowPopupTask implements Runnable {
    final AccountManager owner;
    final int pageIndex;

    ShowPopupTask(AccountManager accountManager, int pageIndex) {
        this.owner = accountManager;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        LdSdkManger.getInstance().hideFlowView(this.owner.activity);
        if (this.owner.userCenterPopup == null || !this.owner.userCenterPopup.isShowing()) {
            this.owner.userCenterPopup = new UserCenterPopupWindow(this.owner.activity, true, this.pageIndex);
        } else {
            this.owner.userCenterPopup.intentPage(this.pageIndex);
        }
        // Set on both paths so PopupDismissListener restores the floating view however the popup
        // was reached.
        this.owner.userCenterPopup.setOnDismissListener(new PopupDismissListener(this));
    }
}
