/*
 * Selects the user center's starting page for a given index and refreshes both grids. Index 0
 * opens the gift bag page directly when DataUtil allows it. Every other case goes through the
 * window's own onClick via a synthetic click tagged with the index.
 */
package com.ld.sdk;

import android.view.View;

import com.ld.sdk.common.util.DataUtil;

class TabSelectTask implements Runnable {
    final UserCenterPopupWindow window;
    final int index;

    TabSelectTask(UserCenterPopupWindow userCenterPopupWindow, int index) {
        this.window = userCenterPopupWindow;
        this.index = index;
    }

    @Override
    public void run() {
        if (DataUtil.shouldShowGiftBag(this.window.mActivity) && this.index == 0) {
            this.window.mFunctionGridAdapter.setSelectedPosition(0);
            this.window.pushView2Stack(this.window.getGiftBagAccountView());
        } else {
            // Simulate a click carrying the page index as its tag
            View view = new View(this.window.mActivity);
            // The window itself is the listener, and the tag carries the index, e.g. 3 arrives as
            // Integer 3.
            view.setTag(Integer.valueOf(this.index));
            view.setOnClickListener(this.window);
            view.performClick();
            this.window.mFunctionGridAdapter.refresh(this.window.function_grid);
        }
        // Both paths end by refreshing the grids and letting setSelectStatus mark the index.
        this.window.mFunctionGridAdapter.refreshState(this.window.function_grid);
        this.window.msgBillQQGridAdapter.refresh(this.window.msg_bill_qq_grid);
        this.window.setSelectStatus(this.index);
    }
}
