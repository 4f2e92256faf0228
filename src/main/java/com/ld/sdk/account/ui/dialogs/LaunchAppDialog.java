/*
 * Builds a plain dialog from the ld_simple_dialog layout, with fixed text and one button. The
 * constructor works out whether the com.android.flysilkworm package can be launched, and hands the
 * button's clicks to LaunchAppClickListener along with this dialog and the context. The dialog is
 * not shown here: the caller must call show().
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/** Offers to open the store app (the first package when installed, else the second). */
public class LaunchAppDialog extends Dialog {
    boolean flysilkInstalled;

    public LaunchAppDialog(Context context) {
        super(context);
        // True only when the package manager has a launch intent for that package. It is checked
        // once, at construction, so an install made later is only seen by a new dialog.
        flysilkInstalled = context.getPackageManager().getLaunchIntentForPackage("com.android.flysilkworm") != null;
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_simple_dialog"), null);
        ((TextView) ResourceUtil.findViewByName(context, "dialog_text", view)).setText("打开应用查看更多内容");
        ResourceUtil.findViewByName(context, "dialog_button", view).setOnClickListener(new LaunchAppClickListener(this, context));
        setContentView(view);
    }
}
