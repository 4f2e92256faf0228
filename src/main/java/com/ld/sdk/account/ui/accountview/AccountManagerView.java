/*
 * Builds the account-management panel from a layout looked up by name, attaches one
 * caller-supplied click listener to its rows, and fills in phone and real-name state from the
 * current session. The constructor calls initView, which inflates and wires the views and ends by
 * calling initData. resetView calls initData again, so a panel already shown can be refreshed
 * without inflating it a second time.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

public class AccountManagerView extends BaseAccountView {

    private TextView bind_phone_tv;
    private TextView phone_number_tv;

    private View bind_phone_code_layout;
    private TextView not_verify_realname_dot;

    public AccountManagerView(Context context, View.OnClickListener lis) {
        super(context);
        initView(context, lis);
    }

    @Override
    public void resetView() {
        initData();
    }

    /**
     * The inflate call passes this as the root, so the layout is attached to this view and every
     * lookup below searches that tree. Each row gets a distinct tag before sharing lis, and the
     * tag is the only value that differs between rows reaching that listener. The phone row is
     * tagged in initData instead, so every reset reapplies its tag.
     */
    public void initView(Context mContext, OnClickListener lis) {

        View view = LayoutInflater.from(mContext).inflate(
                getResources()
                        .getIdentifier("ld_account_manager_layout", "layout", mContext.getPackageName()),
                this);

        View verify_id_card_layout =
                view.findViewById(getResources()
                        .getIdentifier("verify_id_card_layout", "id", mContext.getPackageName()));
        verify_id_card_layout.setTag(9000);
        verify_id_card_layout.setOnClickListener(lis);

        bind_phone_code_layout =
                view.findViewById(getResources()
                        .getIdentifier("bind_phone_code_layout", "id", mContext.getPackageName()));
        bind_phone_code_layout.setOnClickListener(lis);

        View update_password_layout =
                view.findViewById(getResources()
                        .getIdentifier("update_password_layout", "id", mContext.getPackageName()));
        update_password_layout.setTag(12000);
        update_password_layout.setOnClickListener(lis);

        View quit =
                view.findViewById(
                        getResources()
                                .getIdentifier("quit_login", "id", mContext.getPackageName()));
        quit.setTag(8000);
        quit.setOnClickListener(lis);

        // Kept in fields because initData rewrites them on each reset.
        bind_phone_tv = (TextView) ResourceUtil.findViewByName(mContext, "bind_phone_tv", view);
        phone_number_tv = (TextView) ResourceUtil.findViewByName(mContext, "phone_number_tv", view);
        not_verify_realname_dot = (TextView) ResourceUtil.findViewByName(mContext, "not_verify_realname_dot", view);
        TextView version_text = (TextView) ResourceUtil.findViewByName(mContext, "version_text", view);
        version_text.setText("当前版本: V2.4.1");
        initData();
    }

    /**
     * Reads the session on every call, so a reset shows the latest binding. A non-null mobile
     * counts as bound, even an empty string. In that case the number is shown with the rebind
     * label; otherwise the number is cleared and the bind label is shown.
     */
    private void initData() {
        Session mSessionResultInfo = AccountManager.getInstance().getCurrentSession();
        if (mSessionResultInfo.mobile != null) {
            phone_number_tv.setText(mSessionResultInfo.mobile);
            bind_phone_tv.setText("换绑手机");
        } else {
            phone_number_tv.setText("");
            bind_phone_tv.setText("绑定手机");
        }
        bind_phone_code_layout.setTag(3000);
        // Hidden first and shown only when real-name data is missing, so a reset after
        // verification clears a dot left from an earlier call.
        not_verify_realname_dot.setVisibility(GONE);
        if (AccountManager.getInstance().isRealNameMissing()) {
            not_verify_realname_dot.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getTitle() {
        return "账号管理";
    }
}
