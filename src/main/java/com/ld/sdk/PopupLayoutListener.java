package com.ld.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterPopupWindow window;
    final View view;
    final Activity activity;

    PopupLayoutListener(UserCenterPopupWindow userCenterPopupWindow, View view, Activity activity) {
        this.window = userCenterPopupWindow;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        int i = this.activity.getResources().getDisplayMetrics().widthPixels;
        if (i > this.activity.getResources().getDisplayMetrics().heightPixels) {
            double d = i;
            Double.isNaN(d);
            this.window.mPopupWindowWidth = (int) (d / 1.777d);
        } else {
            this.window.mPopupWindowWidth = (i * 8) / 10;
        }
        layoutParams.height = -1;
        layoutParams.width = this.window.mPopupWindowWidth;
        this.view.setLayoutParams(layoutParams);
        this.window.startPopWindowAnimation(true, null);
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
