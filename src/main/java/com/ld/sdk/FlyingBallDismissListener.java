/*
 * Dismiss listener for the user center popup that redisplays the floating ball in full after the
 * dialog closes. It does so only when the host activity is alive and the window was set to show
 * the ball.
 */
package com.ld.sdk;

import android.content.DialogInterface;

import com.ld.sdk.account.ui.floatview.FlyingBall;

class FlyingBallDismissListener implements DialogInterface.OnDismissListener {
    final UserCenterPopupWindow window;

    FlyingBallDismissListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.window = userCenterPopupWindow;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.window.mActivity != null && !this.window.mActivity.isFinishing() && this.window.isShowFlyingBall) {
            FlyingBall.getInstance().displayFull(this.window.mActivity);
        }
    }
}
