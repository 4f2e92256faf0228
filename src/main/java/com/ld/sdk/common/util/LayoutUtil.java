/*
 * Sets a dialog content view's width to a share of the screen's shorter side, so the width is the
 * same in portrait and landscape. Both public entry points go through fit, and they differ only in
 * the share: 0.8 for the normal width and 0.95 for the wide one.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Sizes a dialog's content to a share of the screen's shorter side. */
public class LayoutUtil {
    public static void fitDialogContent(Context context, LinearLayout content) {
        fit(context, content, 0.8f);
    }

    public static void fitDialogContentWide(Context context, LinearLayout content) {
        fit(context, content, 0.95f);
    }

    private static void fit(Context context, LinearLayout content, float share) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // A view that has not been attached yet has no params. The width 0 given here is a
        // placeholder that the next line always overwrites; the height wraps the content.
        if (lp == null) lp = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 1080x2340 screen the shorter side is 1080, giving 864 px at 0.8 and 1026 px at
        // 0.95. The cast truncates any fraction.
        lp.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * share);
        // The params were changed in place, and setting them again makes the view request a new
        // layout with the new width.
        content.setLayoutParams(lp);
    }
}
