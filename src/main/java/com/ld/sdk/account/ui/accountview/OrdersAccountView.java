/*
 * Shows two tabbed lists for the account: game bills and a coin ledger. Both lists come from the
 * same getActiveDetails reply, as gamebilllist and ldbitbilllist. initView inflates the layout
 * once and wires the radio group so that a tab click calls setOrderData or setLdbitDetails. It
 * also sends a first request whose reply fills the bill list. setLdbitDetails fetches the ledger
 * on first use and calls itself again from the reply while the coin tab is still selected. Both
 * setters swap the ListView's adapter, or show an empty image when their list is null or empty.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

public class OrdersAccountView extends BaseAccountView {

    /**
     * Set by initView; both adapters read it through their back reference to inflate rows and
     * convert dp to pixels.
     */
    Context mContext;
    private ImageView bkEmptyView;
    private ListView recyclerView;
    /**
     * Charge type codes matched against DetailsInfo.chargetype in OrdersAdapter.getView; NoPay and
     * any unlisted value keep the default source label.
     */
    private static final int NoPay = 0;
    private static final int WeChatPay = 1;
    private static final int AlipayPay = 2;
    private static final int WeChatScanPay = 3;
    private static final int AlipayScanPay = 4;
    private static final int LDCoinPay = 5;
    private static final int CASH_COUPON = 6;

    /**
     * Tab titles in display order: the click listener compares the clicked name with these, so
     * index 0 selects the bill list and index 1 the ledger, and radio group child 1 is read as the
     * ledger tab.
     */
    String[] titles = new String[]{"游戏帐单", "雷币明细"};
    /**
     * Game bills from the latest reply to initView's request; null until one arrives with data.
     */
    List<DetailsInfo> orderItems;
    /**
     * Coin ledger entries; null means not fetched yet, which is what makes setLdbitDetails send a
     * request.
     */
    List<DetailsInfo> detailsInfos;
    private MyRadioGroup my_radiogroup;
    private OrdersAdapter orderAdapter;
    private LdBitAdapter ldBitAdapter;
    /** Set when the coin tab is selected, until its ledger reply has shown the ledger. */
    boolean isSelectLdBitDetails;

    public OrdersAccountView(Context context, View.OnClickListener listener) {
        super(context);
        initView(context);
    }

    /**
     * The recyclerView null check limits inflation and adapter setup to the first call. A later
     * call only sends a fresh request and redraws the bill list.
     */
    public  void initView(Context context){
        mContext = context;
        if (recyclerView == null) {
            // Passing this as the root attaches the inflated layout directly to this view, so the
            // lookups below search inside it.
            View inflate = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_order", "layout", context.getPackageName()), this);
            bkEmptyView = (ImageView) ResourceUtil.findView(context, "bkEmptyView", inflate);
            recyclerView = (ListView) ResourceUtil.findView(context, "recyclerView", inflate);
            my_radiogroup = (MyRadioGroup) ResourceUtil.findView(context, "my_radiogroup", inflate);
            my_radiogroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String name) {
                    // Set before dispatching, so a ledger reply that arrives later can tell
                    // whether the coin tab is still the selected one.
                    isSelectLdBitDetails = name.equals(titles[1]);
                    if (name.equals(titles[0])) {
                        setOrderData();
                    } else if (name.equals(titles[1])) {
                        setLdbitDetails();
                    }
                }
            });
            orderAdapter = new OrdersAdapter(this);
            ldBitAdapter = new LdBitAdapter(this);
            // The bill adapter starts attached because the first tab is the bill list.
            recyclerView.setAdapter(orderAdapter);
        }

        // Only gamebilllist is taken from this reply. A null result or null data leaves orderItems
        // unchanged, so the list shows the empty image if no bills were ever received.
        AccountApiImpl.getInstance().getActiveDetails(new LdBitDetailsListener() {
            @Override
            public void detailsInfo(DetailsResult result) {
                if (result != null) {
                    if (result.data != null) {
                        orderItems = result.data.gamebilllist;
                    }
                }
                // Skipped while the coin tab is selected, so a late reply does not overwrite
                // the ledger view.
                if (!my_radiogroup.getChildAt(1).isSelected()){
                    setOrderData();
                }
            }
        });
    }

    /**
     * Lets a caller open the view on the ledger tab. The flag is set first so that a ledger reply
     * arriving afterwards still redraws the ledger. Passing false only clears the flag and leaves
     * the tab as it is.
     */
    public void isLdBit(boolean flag){
        isSelectLdBitDetails  = flag;
        if (isSelectLdBitDetails){
            my_radiogroup.setSelect(1);
        }
    }

    /**
     * Re-attaches orderAdapter because the ledger tab may have replaced it. A non-empty list is
     * shown and the empty image is hidden; otherwise the reverse.
     */
    final void setOrderData(){
        if (orderItems!=null && orderItems.size()>0){
            recyclerView.setAdapter(orderAdapter);
            orderAdapter.updateData(orderItems);
            bkEmptyView.setVisibility(INVISIBLE);
            recyclerView.setVisibility(VISIBLE);
        }else {
            recyclerView.setVisibility(INVISIBLE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * On the first call detailsInfos is null, so a request is sent and the code below shows the
     * empty image at once. When the reply arrives with the coin tab still selected, the flag is
     * cleared and this method runs again. Now detailsInfos is set, so no request is sent and the
     * ledger is shown.
     */
    final void setLdbitDetails(){
        if (detailsInfos==null){
            AccountApiImpl.getInstance().getActiveDetails(new LdBitDetailsListener() {
                @Override
                public void detailsInfo(DetailsResult result) {
                    if (result != null) {
                        if (result.data != null) {
                            OrdersAccountView.this.detailsInfos = result.data.ldbitbilllist;
                        }
                    }
                    // Clearing the flag before calling again means that if the reply carried no
                    // ledger, the second call's own request will not re-enter here when it
                    // returns.
                    if (isSelectLdBitDetails){
                        isSelectLdBitDetails = false;
                        setLdbitDetails();
                    }
                }
            });
        }
        if (detailsInfos!=null && detailsInfos.size()>0){
            recyclerView.setAdapter(ldBitAdapter);
            ldBitAdapter.updateData(detailsInfos);
            recyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(INVISIBLE);
        }else {
            recyclerView.setVisibility(INVISIBLE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * Nothing is reset: both fetched lists and the selected tab stay as they are.
     */
    @Override
    public void resetView() {

    }

    @Override
    public String getTitle() {
        return "充值记录";
    }

    /**
     * Renders game bill rows from the list last given to updateData, holding the same list
     * reference rather than a copy.
     */
    public static class OrdersAdapter extends BaseAdapter {
        private List<DetailsInfo> itemList;
        final OrdersAccountView accountView;

        /**
         * Stores the caller's list reference; notifyDataSetChanged makes the ListView query the
         * count and rows again.
         */
        public void updateData(List<DetailsInfo> infos) {
            itemList = infos;
            notifyDataSetChanged();
        }

        public OrdersAdapter(OrdersAccountView accountView) {
            this.accountView = accountView;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView draws no rows before the first update.
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // New rows are inflated with a holder kept in the tag; recycled rows reuse that holder
            // instead of looking the views up again.
            if (view == null) {
                view = LayoutInflater.from(accountView.mContext).inflate(ResourceUtil.getResId(accountView.mContext, "layout", "ld_account_order_item"), null);
                holder = new ViewHolder(this, view, accountView.mContext);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Only the last row gets 30dp of bottom padding, e.g. position 4 of 5 rows. Other rows
            // are set back to 0 because a recycled view may have been the last row before.
            view.setPadding(0,0,0, position==itemList.size()-1? DataUtil.dp2px(accountView.mContext,30):0);
            if (itemList != null) {
                if (position < itemList.size()) {
                    try {
                        DetailsInfo item = itemList.get(position);

                        // A desc containing the coin recharge text shows the amount as given with
                        // a plus sign. Any other amount is read as hundredths: "1250" becomes 12.5
                        // and is shown as "-12.50". An amount that does not parse, or a null
                        // field, is caught below, and the row keeps whatever those views showed
                        // before.
                        if (item.desc.contains("雷币充值")) {
                            holder.amountView.setTextColor(Color.parseColor("#E7531D"));
                            holder.amountView.setText("+" + item.amount);
                        } else {
                            float amount = Float.valueOf(item.amount) * 0.01f;
                            holder.amountView.setTextColor(Color.parseColor("#131313"));
                            holder.amountView.setText("-" + String.format("%.2f", amount));
                        }
                        holder.nameView.setText(item.desc);
                        // Default label for a chargetype that matches none of the cases below.
                        String pay_from = "未知来源";
                        // 按充值类型显示支付来源
                        switch (item.chargetype) {
                            case AlipayPay:
                                pay_from = "支付宝支付";
                                break;
                            case WeChatPay:
                                pay_from = "微信支付";
                                break;
                            case AlipayScanPay:
                                pay_from = "支付宝扫码支付";
                                break;
                            case WeChatScanPay:
                                pay_from = "微信扫码支付";
                                break;
                            case LDCoinPay:
                                pay_from = "雷币支付";
                                break;
                            case CASH_COUPON:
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
            // The divider is hidden under the last row only.
            if (itemList != null && itemList.size() - 1 == position) {
                holder.orders_line.setVisibility(View.GONE);
            } else {
                holder.orders_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /** Views of one game bill row (ld_account_order_item). */
        public static class ViewHolder {
            final OrdersAdapter adapter;
            TextView amountView, nameView, pay_source, timeView;
            View orders_line;

            /**
             * Looks the row's views up by resource name once per inflated row; the adapter then
             * reuses them through the tag.
             */
            public ViewHolder(OrdersAdapter adapter, View view, Context context) {
                this.adapter = adapter;
                amountView = (TextView) ResourceUtil.findViewByName(context, "amountView", view);
                nameView = (TextView) ResourceUtil.findViewByName(context, "nameView", view);
                pay_source = (TextView) ResourceUtil.findViewByName(context, "pay_source", view);
                timeView = (TextView) ResourceUtil.findViewByName(context, "timeView", view);
                orders_line = ResourceUtil.findViewByName(context, "orders_line", view);
            }
        }
    }

    /**
     * Renders coin ledger rows. It has the same structure and row layout as OrdersAdapter, but the
     * amount text is shown unscaled and has no source label.
     */
    public static class LdBitAdapter extends BaseAdapter {
        private List<DetailsInfo> itemList;
        final OrdersAccountView accountView;

        public void updateData(List<DetailsInfo> infos) {
            itemList = infos;
            notifyDataSetChanged();
        }

        public LdBitAdapter(OrdersAccountView accountView) {
            this.accountView = accountView;
        }

        @Override
        public int getCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(accountView.mContext).inflate(ResourceUtil.getResId(accountView.mContext, "layout", "ld_account_order_item"), null);
                holder = new ViewHolder(this, view, accountView.mContext);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            view.setPadding(0,0,0, position==itemList.size()-1? DataUtil.dp2px(accountView.mContext,30):0);
            if (itemList != null) {
                if (position < itemList.size()) {
                    try {
                        DetailsInfo item = itemList.get(position);
                        // The sign is taken from the text itself. "-30" is shown unchanged in dark
                        // text, and "30" becomes "+30" in the accent color.
                        if (item.amount.contains("-")){
                            holder.amountView.setTextColor(Color.parseColor("#131313"));
                            holder.amountView.setText(item.amount);
                        }else {
                            holder.amountView.setTextColor(Color.parseColor("#E7531D"));
                            holder.amountView.setText("+" + item.amount);
                        }
                        holder.nameView.setText(item.desc);
                        // Ledger entries carry no payment source, so that label is hidden for
                        // every ledger row.
                        holder.pay_source.setVisibility(View.GONE);
                        holder.timeView.setText(item.createtime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            if (itemList != null && itemList.size() - 1 == position) {
                holder.orders_line.setVisibility(View.GONE);
            } else {
                holder.orders_line.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /** Views of one coin ledger row (ld_account_order_item). */
        public static class ViewHolder {
            final LdBitAdapter adapter;
            TextView amountView, nameView, pay_source, timeView;
            View orders_line;

            public ViewHolder(LdBitAdapter adapter, View view, Context context) {
                this.adapter = adapter;
                amountView = (TextView) ResourceUtil.findViewByName(context, "amountView", view);
                nameView = (TextView) ResourceUtil.findViewByName(context, "nameView", view);
                pay_source = (TextView) ResourceUtil.findViewByName(context, "pay_source", view);
                timeView = (TextView) ResourceUtil.findViewByName(context, "timeView", view);
                orders_line = ResourceUtil.findViewByName(context, "orders_line", view);
            }
        }
    }
}
