/*
 * Inflates ld_push_msg_dialog, fills it from the event's message body and shows it in a new
 * Dialog. PushMsgClickListener gets this object and the event for taps on the content.
 * DialogCloseListener gets this object, so either can call dismiss(). The context is kept from
 * construction, and the dialog field holds only the latest one shown.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * A pushed message: title and text; tapping the text opens its link, the close view dismisses.
 */
public class PushMsgDialog {

    final Context context;

    /**
     * Null until show() runs. Each show() replaces it, so dismiss() only reaches the most recent
     * dialog.
     */
    private Dialog dialog;

    public PushMsgDialog(Activity activity) {
        this.context = activity;
    }

    public void show(PushMsgEvent event) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_push_msg_dialog"), null);
        ((TextView) ResourceUtil.findViewByName(context, "push_msg_title", view)).setText(event.getMsgbody().getTitle());
        TextView content = (TextView) ResourceUtil.findViewByName(context, "push_msg_content", view);
        content.setText(event.getMsgbody().getContent());
        content.setOnClickListener(new PushMsgClickListener(this, event));
        ResourceUtil.findViewByName(context, "push_msg_close", view).setOnClickListener(new DialogCloseListener(this));
        dialog = new Dialog(context, ResourceUtil.getIdentifier(context, "style", "KKKDialog"));
        // A window feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    public void dismiss() {
        // Before any show() this does nothing.
        if (dialog != null) dialog.dismiss();
    }
}
