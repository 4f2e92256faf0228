/*
 * Click handler for the message, order and QQ-group grid that mirrors
 * FunctionGridItemClickListener. It clears the function grid's selection, highlights the tapped
 * cell and pushes the matching page.
 */
package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;

class MsgTabItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterPopupWindow window;

    MsgTabItemClickListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.window = userCenterPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.window.mFunctionGridAdapter.setSelectedPosition(-1);
        this.window.msgBillQQGridAdapter.setSelectedPosition(position);
        // 0 messages, 1 orders, 2 QQ group. PopupMessageHandler's case 5 reproduces position 2
        // without a tap.
        if (position == 0) {
            this.window.pushView2Stack(this.window.getMsgView());
        } else if (position == 1) {
            this.window.pushView2Stack(this.window.getOrdersAccountView());
        } else if (position == 2) {
            this.window.pushView2Stack(this.window.getQqGroupPageView());
        }
    }
}
