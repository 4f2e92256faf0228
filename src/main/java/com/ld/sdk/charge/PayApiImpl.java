/*
 * Shows one order's payment dialog, with one button per offered pay type. The first button tapped
 * sets paying and posts the order to the server's "pay" endpoint. The reply closes the dialog and
 * calls the listener once. Closing before any tap reaches onDismiss with paying still false, so
 * the listener gets -2 instead. showPay must run before any click, because the click and dismiss
 * handlers read the order, listener and dialog it stores.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.Map;

/**
 * The payment screen: product, amount and one button per pay type. A button asks the server to pay
 * the order; the listener hears once: 0 paid, -4 real-name verification first, -1 failed, -2 closed.
 */
public class PayApiImpl implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Indexed by pay type code, so code 1 is the first name. Index 0 is unused, and chargeList
     * entries must lie from 0 to 6.
     */
    static final String[] TYPE_NAMES = {"", "微信支付", "支付宝支付", "微信扫码支付", "支付宝扫码支付", "雷币支付", "现金券抵扣"};
    private ChargeInfo chargeInfo;
    private PayListener listener;
    private Dialog dialog;
    /** Set once a pay type is chosen, so the result is reported once and closing is no cancel. */
    private boolean paying;

    public void showPay(Activity activity, ChargeInfo chargeInfo, PayListener listener) {
        this.chargeInfo = chargeInfo;
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_pay_layout"), null);
        ((TextView) ResourceUtil.findViewByName(activity, "pay_product", view)).setText(chargeInfo.productName);
        ((TextView) ResourceUtil.findViewByName(activity, "pay_amount", view)).setText(
                String.format("支付金额：%.2f元", Long.parseLong(chargeInfo.amount.trim()) * 0.01));
        LinearLayout types = (LinearLayout) ResourceUtil.findViewByName(activity, "pay_type_layout", view);
        for (Integer type : chargeInfo.chargeList) {
            Button button = new Button(activity);
            button.setText(TYPE_NAMES[type]);
            // The tag carries the pay type code to onClick, where it becomes the payType
            // parameter.
            button.setTag(type);
            button.setOnClickListener(this);
            types.addView(button);
        }
        // Closing by this view goes through onDismiss, so it reports a cancel unless paying has
        // started.
        ResourceUtil.findViewByName(activity, "pay_close", view).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(activity, ResourceUtil.getIdentifier(activity, "style", "KKKDialog"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Outside taps are ignored, so the user can only leave through the close view, the back
        // key or a payment result.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Later taps are ignored, so only one pay request is sent for this order.
        if (paying) return;
        paying = true;
        ChargeInfo order = chargeInfo;
        Map<String, String> params = AccountMgr.map("orderId", order.orderId, "payType", String.valueOf(v.getTag()), "amount", order.amount,
                "productId", order.productId, "productName", order.productName, "uid", order.uid, "gameId", order.gameId, "channel", order.channel,
                "sunChannel", order.sunChannel, "roleId", order.roleId, "serverId", order.serverId);
        AccountMgr.getInstance().post("pay", params, (code, msg, json) -> {
            // Without a reply body, the caller's own order id stands in for the server's order
            // number.
            String orderNo = json == null ? order.orderId : json.optString("orderNo", order.orderId);
            String transKey = json == null ? "" : json.optString("transKey");
            // Success maps to 0, the real-name check code maps to -4, and every other code to -1.
            // For example, code 500 gives -1 with the detail "500 <msg>".
            int result = code == ResultCode.Result_Success ? 0 : code == ResultCode.Result_Error_Login_Verify_CardId ? -4 : -1;
            // This dismissal reaches onDismiss, but paying is already true, so no cancel is
            // reported after the real result.
            dialog.dismiss();
            listener.callback(result, orderNo, msg, transKey, result == 0 ? "success" : code + " " + msg);
        });
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // Reports a cancel only when no pay type was tapped, keeping the listener's single call.
        if (!paying) listener.callback(-2, chargeInfo.orderId, "取消支付", "", "cancel");
    }
}
