/*
 * One-shot layout listener that sizes the user center popup once its view has been laid out, then
 * starts the opening animation. It removes itself after the first call, so later layout passes
 * neither resize the popup nor replay the animation.
 */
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
        int width = this.activity.getResources().getDisplayMetrics().widthPixels;
        if (width > this.activity.getResources().getDisplayMetrics().heightPixels) {
            // Landscape uses width / 1.777, e.g. 1920 px gives 1080. Portrait uses 80 percent,
            // e.g. 1080 px gives 864. Height always fills the parent.
            this.window.mPopupWindowWidth = (int) (width / 1.777d);
        } else {
            this.window.mPopupWindowWidth = (width * 8) / 10;
        }
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = this.window.mPopupWindowWidth;
        this.view.setLayoutParams(layoutParams);
        this.window.startPopWindowAnimation(true, null);
        // Removed here so the layout pass triggered by the new params does not call this again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
