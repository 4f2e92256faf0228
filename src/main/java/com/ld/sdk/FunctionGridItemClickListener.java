package com.ld.sdk;

import android.view.View;
import android.widget.AdapterView;

class FunctionGridItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterPopupWindow window;

    FunctionGridItemClickListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.window = userCenterPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.window.mFunctionGridAdapter.setSelectedPosition(i);
        this.window.msgBillQQGridAdapter.setSelectedPosition(-1);
        if (i == 0) {
            this.window.pushView2Stack(this.window.getGiftBagAccountView());
            return;
        }
        if (i == 1) {
            this.window.pushView2Stack(this.window.getCouponsAccountView());
            return;
        }
        if (i == 2) {
            this.window.pushView2Stack(this.window.getLDBitCharge());
            return;
        }
        if (i == 3) {
            this.window.pushView2Stack(this.window.getVipPage());
        } else if (i == 4) {
            this.window.pushView2Stack(this.window.getAccountManagerView());
        }
    }
}
