/*
 * Closing-animation callback that calls superDismiss on the window, so the dialog closes only
 * after the animation has played.
 */
package com.ld.sdk;

class PopupAnimationDismissCallback implements AnimationFinishCallback {
    final UserCenterPopupWindow window;

    PopupAnimationDismissCallback(UserCenterPopupWindow userCenterPopupWindow) {
        this.window = userCenterPopupWindow;
    }

    @Override
    public void onAnimationFinished() {
        this.window.superDismiss();
    }
}
