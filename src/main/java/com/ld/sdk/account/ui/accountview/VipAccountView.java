/*
 * VIP page. resetView asks AccountApiImpl for VIP info with this view as the listener, and
 * callback then fills in the level title, the level image and a row of privilege images.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/** VIP page: the user's highest level from getVipInfo and the privileges it opens. */
public class VipAccountView extends BaseAccountView implements VipInfoListener {
    /** Level from which privilege image k+1 (ld_vip_img_1..8) is open, as in VipNoticeDialog. */
    private static final int[] PRIVILEGE_LEVEL = {1, 1, 4, 7, 7, 7, 10, 13};
    private final TextView levelText;
    private final ImageView levelImg;
    private final ViewGroup privileges;

    public VipAccountView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_account_vip_layout"), this);
        levelText = (TextView) ResourceUtil.findViewByName(context, "vip_level_tv", view);
        levelImg = (ImageView) ResourceUtil.findViewByName(context, "vip_level_img", view);
        privileges = (ViewGroup) ResourceUtil.findViewByName(context, "vip_privilege_layout", view);
        resetView();
    }

    @Override
    public void resetView() {
        AccountApiImpl.getInstance().getVipInfo(this);
    }

    @Override
    public void callback(VipInfo vipInfo) {
        // Keeps the entry with the highest vipLevel; on a tie, the first entry seen is kept.
        VipInfo.VipupBean top = null;
        if (vipInfo != null && vipInfo.vipup != null) {
            for (VipInfo.VipupBean bean : vipInfo.vipup) {
                if (top == null || bean.vipLevel > top.vipLevel) top = bean;
            }
        }
        // Cleared before the null check so old privilege images never stay after a failed or empty
        // reply.
        privileges.removeAllViews();
        if (top == null) {
            // The level image keeps whatever it showed before.
            levelText.setText("暂无会员等级");
            return;
        }
        levelText.setText(top.vipTitle);
        ImageLoader.getInstance().displayImage(top.vipImgUrl, levelImg);
        // Stops at the first level not yet reached, and because the table never decreases, a
        // prefix is shown: level 7 shows images 1 to 6, level 4 images 1 to 3, level 13 or more
        // all 8, and level 0 none.
        for (int k = 0; k < PRIVILEGE_LEVEL.length && top.vipLevel >= PRIVILEGE_LEVEL[k]; k++) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(ResourceUtil.getIdentifier(getContext(), "drawable", "ld_vip_img_" + (k + 1)));
            privileges.addView(img);
        }
    }

    @Override
    public String getTitle() {
        return "会员";
    }
}
