/*
 * Shows the user's coupons in the shared tab-list layout with two tabs. resetView first selects
 * tab 0, which makes MyRadioGroup.setSelect tell the tab listener its title. It then asks
 * AccountApiImpl for the coupons, passing a callback that holds this view. setData turns whatever
 * list it is given into rows.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/** The user's coupons: available and expired tabs. */
public class CouponsAccountView extends BaseAccountView {
    Context mContext;
    Handler mHandler;
    String[] titles = new String[]{"可用", "已失效"};
    /**
     * Neither list is assigned in this class; both are package-private so the callback and tab
     * listener in this package can reach them.
     */
    List<CouponItem> availableCouponList;
    List<CouponItem> expiredCouponList;
    private final ListView recyclerView;
    private final View bkEmptyView;
    private final MyRadioGroup radioGroup;

    public CouponsAccountView(Context context, Handler handler) {
        super(context);
        mContext = context;
        mHandler = handler;
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_account_tab_list_layout"), this);
        recyclerView = (ListView) ResourceUtil.findViewByName(context, "recyclerView", view);
        bkEmptyView = ResourceUtil.findViewByName(context, "bkEmptyView", view);
        radioGroup = (MyRadioGroup) ResourceUtil.findViewByName(context, "my_radiogroup", view);
        radioGroup.setTitleData(titles, new CouponsTitleListener(this));
        resetView();
    }

    @Override
    public void resetView() {
        // Selecting tab 0 on every refresh puts the page back on the first tab before new data
        // arrives.
        radioGroup.setSelect(0);
        AccountApiImpl.getInstance().getMyCoupon(new CouponsResultCallback(this));
    }

    void setData(List<CouponItem> list) {
        List<String[]> rows = new ArrayList<>();
        // A null list is treated as empty, so the empty view shows instead of the list.
        if (list != null) {
            for (CouponItem item : list) {
                // Title A with amount 10, for example, gives the row A  10, with 有效期至 and the end
                // time on the second line.
                rows.add(new String[]{item.title + "  " + item.amount, "有效期至 " + item.endtime});
            }
        }
        showRows(recyclerView, bkEmptyView, rows);
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }
}
