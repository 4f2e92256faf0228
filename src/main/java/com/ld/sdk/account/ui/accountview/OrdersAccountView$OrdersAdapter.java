package com.ld.sdk.account.ui.accountview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * Adapter for game bill rows. A row's ViewHolder is kept in its view tag so recycled rows skip
 * findView lookups.
 */
public class OrdersAccountView$OrdersAdapter extends BaseAdapter {
    private List<DetailsInfo> itemList;
    final com.ld.sdk.account.ui.accountview.OrdersAccountView accountView;

    public void updateData(List<DetailsInfo> infos) {
        itemList = infos;
        notifyDataSetChanged();
    }

    public OrdersAccountView$OrdersAdapter(OrdersAccountView accountView) {
        this.accountView = accountView;
    }

    @Override
    public int getCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrdersAccountView$OrdersAdapter$ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(accountView.mContext).inflate(ResourceUtil.getResId(accountView.mContext, "layout", "ld_account_order_item"), null);
            holder = new OrdersAccountView$OrdersAdapter$ViewHolder(this, view, accountView.mContext);
            view.setTag(holder);
        } else {
            holder = (OrdersAccountView$OrdersAdapter$ViewHolder) view.getTag();
        }
        // Padding is set on every bind because recycled rows keep the old value. Only the last row
        // gets 30dp.
        view.setPadding(0,0,0, i==itemList.size()-1? DataUtil.dp2px(accountView.mContext,30):0);
        if (itemList != null) {
            if (i < itemList.size()) {
                try {
                    DetailsInfo item = itemList.get(i);

                    // Recharge rows show the amount as given with a plus sign. Other rows treat it
                    // as hundredths, e.g. "1250" shows as "-12.50".
                    if (item.desc.contains("雷币充值")) {
                        holder.amountView.setTextColor(Color.parseColor("#E7531D"));
                        holder.amountView.setText("+" + item.amount);
                    } else {
                        // A non-numeric amount throws NumberFormatException, which the catch below
                        // handles.
                        float amount = Float.valueOf(item.amount) * 0.01f;
                        holder.amountView.setTextColor(Color.parseColor("#131313"));
                        holder.amountView.setText("-" + String.format("%.2f", amount));
                    }
                    holder.nameView.setText(item.desc);
                    String pay_from = "未知来源";
                    // 按充值类型显示支付来源
                    switch (item.chargetype) {
                        case 2:
                            pay_from = "支付宝支付";
                            break;
                        case 1:
                            pay_from = "微信支付";
                            break;
                        case 4:
                            pay_from = "支付宝扫码支付";
                            break;
                        case 3:
                            pay_from = "微信扫码支付";
                            break;
                        case 5:
                            pay_from = "雷币支付";
                            break;
                        case 6:
                            pay_from = "现金券抵扣";
                            break;
                    }
                    holder.pay_source.setText(pay_from);

                    holder.timeView.setText(item.createtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // The divider is hidden only under the last row.
        if (itemList != null && itemList.size() - 1 == i) {
            holder.orders_line.setVisibility(View.GONE);
        } else {
            holder.orders_line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
