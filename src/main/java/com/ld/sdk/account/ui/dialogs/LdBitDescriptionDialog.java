/*
 * Builds and shows a one-button text dialog from the shared ld_simple_dialog layout. The dialog
 * listens to its own button, and that button only closes it.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/** Explains LD coins (from the money bag page); shown on construction, the button closes it. */
public class LdBitDescriptionDialog extends Dialog implements View.OnClickListener {
    public LdBitDescriptionDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_simple_dialog"), null);
        ((TextView) ResourceUtil.findViewByName(context, "dialog_text", view)).setText("雷币是游戏内通用的虚拟货币，1元可兑换100雷币，可用于支付游戏内消费，充值后不可退回。");
        ResourceUtil.findViewByName(context, "dialog_button", view).setOnClickListener(this);
        setContentView(view);
        // The dialog shows itself as the last step of construction, so callers just create it and
        // keep no reference.
        show();
    }

    @Override
    public void onClick(View v) {
        // Closing is the only action, and nothing is reported back to the caller.
        dismiss();
    }
}
