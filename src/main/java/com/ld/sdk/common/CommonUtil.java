/*
 * A helper that puts an activity's window into sticky immersive full-screen mode.
 */
package com.ld.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class CommonUtil {
    /** Keeps the game's window full screen while an SDK dialog is over it. */
    public static void initWindow(Context context) {
        // Only an activity has a window whose decor can be changed here, so any other context is
        // ignored.
        if (!(context instanceof Activity)) return;
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
