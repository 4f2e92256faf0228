/*
 * Two small device helpers: one checks for a marker file, and one copies a QQ group number to the
 * clipboard and confirms it with a toast.
 */
package com.ld.sdk.charge.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ld.sdk.common.util.LdToastUitl;

import java.io.File;

public class ScreenFitUtils {
    /** Marker file that the maker's own device ROM carries; absent on other devices. */
    static final String ROM_MARKER = "/system/etc/jxrom.prop";

    public static boolean isFileExists() {
        // Only the file's existence is checked, not its contents.
        return new File(ROM_MARKER).exists();
    }

    public static void copyQQGroup(Context context, String qq) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces whatever the user had on the clipboard. The "qq" label is not shown to the
        // user.
        cm.setPrimaryClip(ClipData.newPlainText("qq", qq));
        LdToastUitl.ToastMessage(context, "已复制：" + qq);
    }
}
