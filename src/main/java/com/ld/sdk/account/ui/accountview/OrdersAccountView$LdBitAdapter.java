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
 * Adapter for coin ledger rows. It uses the same item layout as the game bill adapter, but has no
 * payment source.
 */
public class OrdersAccountView$LdBitAdapter extends BaseAdapter {
    private List<DetailsInfo> itemList;
    final com.ld.sdk.account.ui.accountview.OrdersAccountView accountView;

    public void updateData(List<DetailsInfo> infos) {
        itemList = infos;
        notifyDataSetChanged();
    }

    public OrdersAccountView$LdBitAdapter(OrdersAccountView accountView) {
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
        OrdersAccountView$LdBitAdapter$ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(accountView.mContext).inflate(ResourceUtil.getResId(accountView.mContext, "layout", "ld_account_order_item"), null);
            holder = new OrdersAccountView$LdBitAdapter$ViewHolder(this, view, accountView.mContext);
            view.setTag(holder);
        } else {
            holder = (OrdersAccountView$LdBitAdapter$ViewHolder) view.getTag();
        }
        // Padding is set on every bind because recycled rows keep the old value. Only the last row
        // gets 30dp.
        view.setPadding(0,0,0, i==itemList.size()-1? DataUtil.dp2px(accountView.mContext,30):0);
        if (itemList != null) {
            if (i < itemList.size()) {
                try {
                    DetailsInfo item = itemList.get(i);
                    // The sign comes from the amount text. A value containing "-" is shown
                    // unchanged in dark. Others get a "+" prefix. Unlike game bills, the amount is
                    // not scaled.
                    if (item.amount.contains("-")){
                        holder.amountView.setTextColor(Color.parseColor("#131313"));
                        holder.amountView.setText(item.amount);
                    }else {
                        holder.amountView.setTextColor(Color.parseColor("#E7531D"));
                        holder.amountView.setText("+" + item.amount);
                    }
                    holder.nameView.setText(item.desc);
                    // Hidden because ledger rows carry no payment source.
                    holder.pay_source.setVisibility(View.GONE);
                    holder.timeView.setText(item.createtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        if (itemList != null && itemList.size() - 1 == i) {
            holder.orders_line.setVisibility(View.GONE);
        } else {
            holder.orders_line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
