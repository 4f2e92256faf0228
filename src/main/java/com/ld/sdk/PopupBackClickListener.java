/*
 * Back button handler for the user center popup; each click pops one page off the window's view
 * stack.
 */
package com.ld.sdk;

import android.view.View;

class PopupBackClickListener implements View.OnClickListener {
    final UserCenterPopupWindow window;

    PopupBackClickListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.window = userCenterPopupWindow;
    }

    @Override
    public void onClick(View view) {
        this.window.popViewFromStack();
    }
}
