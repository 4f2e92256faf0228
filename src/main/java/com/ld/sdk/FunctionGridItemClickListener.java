/*
 * Click handler for the popup's function grid that maps a tapped cell to a page and pushes that
 * page onto the window's view stack. It also clears the message grid's selection, so only one grid
 * shows a highlighted cell at a time.
 */
package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;

class FunctionGridItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterPopupWindow window;

    FunctionGridItemClickListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.window = userCenterPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.window.mFunctionGridAdapter.setSelectedPosition(position);
        this.window.msgBillQQGridAdapter.setSelectedPosition(-1);
        // Fixed order: 0 gift bag, 1 coupons, 2 getLDBitCharge, 3 VIP, 4 account management. Any
        // other position only moves the highlight.
        if (position == 0) {
            this.window.pushView2Stack(this.window.getGiftBagAccountView());
            return;
        }
        if (position == 1) {
            this.window.pushView2Stack(this.window.getCouponsAccountView());
            return;
        }
        if (position == 2) {
            this.window.pushView2Stack(this.window.getLDBitCharge());
            return;
        }
        if (position == 3) {
            this.window.pushView2Stack(this.window.getVipPage());
        } else if (position == 4) {
            this.window.pushView2Stack(this.window.getAccountManagerView());
        }
    }
}
