package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/** Views of one game bill row (ld_account_order_item). */
public class OrdersAccountView$OrdersAdapter$ViewHolder {
    final OrdersAccountView$OrdersAdapter adapter;
    TextView amountView, nameView, pay_source, timeView;
    View orders_line;

    public OrdersAccountView$OrdersAdapter$ViewHolder(OrdersAccountView$OrdersAdapter adapter, View view, Context context) {
        this.adapter = adapter;
        amountView = (TextView) ResourceUtil.findViewByName(context, "amountView", view);
        nameView = (TextView) ResourceUtil.findViewByName(context, "nameView", view);
        pay_source = (TextView) ResourceUtil.findViewByName(context, "pay_source", view);
        timeView = (TextView) ResourceUtil.findViewByName(context, "timeView", view);
        orders_line = ResourceUtil.findViewByName(context, "orders_line", view);
    }
}
