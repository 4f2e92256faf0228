/*
 * Close button handler that calls dismiss on the user center popup, starting its normal dismiss
 * path.
 */
package com.ld.sdk;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final UserCenterPopupWindow window;

    PopupCloseClickListener(UserCenterPopupWindow userCenterPopupWindow) {
        this.window = userCenterPopupWindow;
    }

    @Override
    public void onClick(View view) {
        this.window.dismiss();
    }
}
