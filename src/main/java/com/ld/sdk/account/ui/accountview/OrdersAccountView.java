package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.entry.info.DetailsInfo;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * Account page listing billing history. The game bill and the coin ledger share one ListView, and
 * each has its own adapter.
 */
public class OrdersAccountView extends BaseAccountView {

    Context mContext;
    private ImageView bkEmptyView;
    private ListView recyclerView;
    private static final int NoPay = 0;
    private static final int WeChatPay = 1;
    private static final int AlipayPay = 2;
    private static final int WeChatScanPay = 3;
    private static final int AlipayScanPay = 4;
    private static final int LDCoinPay = 5;
    private static final int CASH_COUPON = 6;

    String[] titles = new String[]{"游戏帐单", "雷币明细"};
    List<DetailsInfo> orderItems;
    List<DetailsInfo> detailsInfos;
    private MyRadioGroup my_radiogroup;
    private OrdersAccountView$OrdersAdapter orderAdapter;
    private OrdersAccountView$LdBitAdapter ldBitAdapter;
    /** Set when the coin tab is selected, until its ledger reply has shown the ledger. */
    boolean isSelectLdBitDetails;

    public OrdersAccountView(Context context, View.OnClickListener listener) {
        super(context);
        initView(context);
    }

    public  void initView(Context context){
        mContext = context;
        // Inflation and adapter setup run only on the first call. Later calls to initView only
        // refetch the game bill list.
        if (recyclerView == null) {
            View inflate = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_order", "layout", context.getPackageName()), this);
            bkEmptyView = (ImageView) ResourceUtil.findView(context, "bkEmptyView", inflate);
            recyclerView = (ListView) ResourceUtil.findView(context, "recyclerView", inflate);
            my_radiogroup = (MyRadioGroup) ResourceUtil.findView(context, "my_radiogroup", inflate);
            my_radiogroup.setTitleData(titles, new RBOnClickListener() {
                @Override
                public void listener(String name) {
                    // Taps are matched against titles by string, so the names given to
                    // setTitleData must stay identical to these entries.
                    isSelectLdBitDetails = name.equals(titles[1]);
                    if (name.equals(titles[0])) {
                        setOrderData();
                    } else if (name.equals(titles[1])) {
                        setLdbitDetails();
                    }
                }
            });
            orderAdapter = new OrdersAccountView$OrdersAdapter(this);
            ldBitAdapter = new OrdersAccountView$LdBitAdapter(this);
            recyclerView.setAdapter(orderAdapter);
        }

        AccountApiImpl.getInstance().getActiveDetails(new LdBitDetailsListener() {
            @Override
            public void detailsInfo(DetailsResult detailsInfos) {
                if (detailsInfos != null) {
                    if (detailsInfos.data != null) {
                        // Only the game bill list is taken here. A null result or null data keeps
                        // the previous orderItems.
                        orderItems = detailsInfos.data.gamebilllist;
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

    public void isLdBit(boolean flag){
        isSelectLdBitDetails  = flag;
        if (isSelectLdBitDetails){
            // Index 1 is the second title, the coin ledger.
            my_radiogroup.setSelect(1);
        }
    }

    /**
     * A null or empty list shows bkEmptyView instead. The adapter is set again because the
     * ListView may hold the ledger adapter.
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

    final void setLdbitDetails(){
        // The ledger is fetched only until it is cached. The code below runs at once with the
        // current value, so the first visit shows the placeholder until the reply arrives.
        if (detailsInfos==null){
            AccountApiImpl.getInstance().getActiveDetails(new LdBitDetailsListener() {
                @Override
                public void detailsInfo(DetailsResult detailsInfos) {
                    if (detailsInfos != null) {
                        if (detailsInfos.data != null) {
                            OrdersAccountView.this.detailsInfos = detailsInfos.data.ldbitbilllist;
                        }
                    }
                    // The flag is cleared before re-entering, so a reply can cause at most one
                    // retry and never loops.
                    if (isSelectLdBitDetails){
                        isSelectLdBitDetails = false;
                        setLdbitDetails();
                    }
                }
            });
        }
        if (detailsInfos!=null && detailsInfos.size()>0){
            // The adapter is swapped because the ListView is shared with the game bill list.
            recyclerView.setAdapter(ldBitAdapter);
            ldBitAdapter.updateData(detailsInfos);
            recyclerView.setVisibility(VISIBLE);
            bkEmptyView.setVisibility(INVISIBLE);
        }else {
            recyclerView.setVisibility(INVISIBLE);
            bkEmptyView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resetView() {

    }

    @Override
    public String getTitle() {
        return "充值记录";
    }

}
