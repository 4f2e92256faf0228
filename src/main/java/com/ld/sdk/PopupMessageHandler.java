/*
 * Handler on a given looper through which other code updates the user center popup by message
 * code. Messages are ignored unless the popup is showing and its function grid and adapter exist.
 */
package com.ld.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PopupMessageHandler extends Handler {
    final UserCenterPopupWindow window;

    PopupMessageHandler(UserCenterPopupWindow userCenterPopupWindow, Looper looper) {
        super(looper);
        this.window = userCenterPopupWindow;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (!this.window.isShowing() || this.window.function_grid == null || this.window.mFunctionGridAdapter == null) {
            return;
        }
        // 2 refreshes the function grid, 3 the message grid, and 4 only the function grid's state.
        // 5 opens the QQ group page with the same selection changes as MsgTabItemClickListener
        // position 2. Other codes do nothing.
        switch (message.what) {
            case 2:
                this.window.mFunctionGridAdapter.refresh(this.window.function_grid);
                return;
            case 3:
                this.window.msgBillQQGridAdapter.refresh(this.window.msg_bill_qq_grid);
                return;
            case 4:
                this.window.mFunctionGridAdapter.refreshState(this.window.function_grid);
                return;
            case 5:
                this.window.mFunctionGridAdapter.setSelectedPosition(-1);
                this.window.msgBillQQGridAdapter.setSelectedPosition(2);
                this.window.pushView2Stack(this.window.getQqGroupPageView());
                return;
            default:
                return;
        }
    }
}
