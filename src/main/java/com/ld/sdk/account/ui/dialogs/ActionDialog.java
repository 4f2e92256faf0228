/*
 * Dialog that shows a notice text in the simple dialog layout. The button's listener is given this
 * dialog. The constructor does not show it; the caller must.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/** Shows an activity notice; its button only closes it. */
public class ActionDialog extends Dialog {
    public ActionDialog(Context context, String text) {
        super(context);
        // Inflated without a parent because setContentView attaches it below.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_simple_dialog"), null);
        ((TextView) ResourceUtil.findViewByName(context, "dialog_text", view)).setText(text);
        ResourceUtil.findViewByName(context, "dialog_button", view).setOnClickListener(new ActionCloseListener(this));
        setContentView(view);
    }
}
