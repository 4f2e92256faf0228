/*
 * Animation listener for the user center layout. It can reveal the layout when an opening
 * animation starts. When any animation ends, it marks the window's animation as finished, clears
 * it and runs an optional follow-up such as PopupAnimationDismissCallback.
 */
package com.ld.sdk;

import android.view.View;
import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final UserCenterPopupWindow window;
    final boolean showOnStart;
    final AnimationFinishCallback callback;

    PopupAnimationListener(UserCenterPopupWindow userCenterPopupWindow, boolean showOnStart, AnimationFinishCallback animationFinishCallback) {
        this.window = userCenterPopupWindow;
        this.showOnStart = showOnStart;
        this.callback = animationFinishCallback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Only opening animations pass true; otherwise the layout keeps its current visibility.
        if (this.showOnStart) {
            this.window.mUserCenterDialogLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set before the callback runs, so the callback already sees the animation as finished.
        this.window.isAnimationEnd = true;
        this.window.mUserCenterDialogLayout.clearAnimation();
        if (this.callback != null) {
            this.callback.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
