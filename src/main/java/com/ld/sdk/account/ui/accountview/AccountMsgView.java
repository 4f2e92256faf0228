/*
 * Builds the message page from the shared tab-list layout, fetches the message list through
 * AccountApiImpl and splits it by type into three lists. Tab taps and the network reply both reach
 * this view through listener objects it is given to, and from there they lead to distinguishData
 * and setData. resetView runs once when the page is built and again whenever the page is
 * refetched.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.ui.accountview.weight.MyRadioGroup;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/** Messages in three tabs: system, mine, activity (AccountMsgInfo.type 0/1/2). */
public class AccountMsgView extends BaseAccountView {
    String[] titles = new String[]{"系统消息", "我的消息", "活动消息"};
    MyRadioGroup radioGroup;
    /**
     * Only distinguishData fills these lists; they are package-private so the callback and tab
     * listener classes in this package can read them.
     */
    List<AccountMsgInfo> systemMsgData = new ArrayList<>();
    List<AccountMsgInfo> myMsgData = new ArrayList<>();
    List<AccountMsgInfo> activityMsgData = new ArrayList<>();
    private final ListView recyclerView;
    private final TextView bkEmptyView;

    public AccountMsgView(Context context, Handler handler) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_account_tab_list_layout"), this);
        recyclerView = (ListView) ResourceUtil.findViewByName(context, "recyclerView", view);
        bkEmptyView = (TextView) ResourceUtil.findViewByName(context, "bkEmptyView", view);
        radioGroup = (MyRadioGroup) ResourceUtil.findViewByName(context, "my_radiogroup", view);
        // setTitleData only builds the tabs and stores the listener; it selects no tab.
        radioGroup.setTitleData(titles, new AccountMsgTitleListener(this, handler));
        resetView();
    }

    @Override
    public void resetView() {
        AccountApiImpl.getInstance().getMsgList(new AccountMsgCallback(this));
    }

    void distinguishData(List<AccountMsgInfo> data) {
        // All three lists are cleared first so that a refetch replaces the old messages instead of
        // adding to them; a null reply leaves every tab empty.
        systemMsgData.clear();
        myMsgData.clear();
        activityMsgData.clear();
        if (data == null) return;
        for (AccountMsgInfo info : data) {
            (info.type == 1 ? myMsgData : info.type == 2 ? activityMsgData : systemMsgData).add(info);
        }
    }

    void setData(List<AccountMsgInfo> list, int type) {
        List<String[]> rows = new ArrayList<>();
        for (AccountMsgInfo info : list) {
            rows.add(new String[]{info.title, info.content + "\n" + info.time});
        }
        // type is used as an index into titles, so it must be 0, 1 or 2, and the empty text then
        // names that tab.
        bkEmptyView.setText("暂无" + titles[type]);
        showRows(recyclerView, bkEmptyView, rows);
    }

    @Override
    public String getTitle() {
        return "消息";
    }
}
