/*
 * Looks up the views of one gift row by resource name and keeps them, so the adapter does not have
 * to search the row again. The context comes from the adapter's owner, so the owner's mContext
 * must already be set when a holder is built.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtil;

/** Views of one gift package row (ld_account_giftbag_item). */
class GiftBagViewHolder {
    final GiftBagAdapter adapter;
    ImageView iconView;
    TextView nameView, numberView, package_content, package_receive_mode;
    Button copyView;

    GiftBagViewHolder(GiftBagAdapter adapter, View view) {
        this.adapter = adapter;
        Context c = adapter.owner.mContext;
        iconView = (ImageView) ResourceUtil.findViewByName(c, "gift_icon", view);
        nameView = (TextView) ResourceUtil.findViewByName(c, "gift_name", view);
        numberView = (TextView) ResourceUtil.findViewByName(c, "gift_number", view);
        package_content = (TextView) ResourceUtil.findViewByName(c, "package_content", view);
        package_receive_mode = (TextView) ResourceUtil.findViewByName(c, "package_receive_mode", view);
        copyView = (Button) ResourceUtil.findViewByName(c, "gift_copy", view);
    }
}
