/*
 * Shows a VIP level-up notice built from a VipupBean and reports on dismissal whether the user
 * closed it without opening the privilege page. The constructor inflates the layout, sets the
 * title text and top image, fills a grid with privilege icons picked by level in buildVipImages,
 * and shows a Dialog whose dismiss listener is VipDismissListener. This object handles clicks on
 * both the close view and the see-privilege view; see-privilege clears notifyOnDismiss and opens
 * the user center before dismissing, so the callback receives false.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.LayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VipNoticeDialog implements View.OnClickListener {


    public VipNoticeDialog(Context context, VipInfo.VipupBean vipup, DialogResultListener resultListener) {
        this.context = context;

        // With a null vipup nothing is built and dialog stays null, so dismiss does nothing and
        // the result callback never fires.
        if (vipup == null) return;

        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_dialog_sdk_vipnotice_layout"), null);
        ResourceUtil.findViewByName(context, "dialog_close", contentView).setOnClickListener(this);
        ResourceUtil.findViewByName(context, "see_privilege", contentView).setOnClickListener(this);
        LayoutUtil.fitDialogContentWide(context,(LinearLayout) ResourceUtil.findViewByName(context, "dialog_content_layout", contentView));
        TextView vipDesc = (TextView) ResourceUtil.findViewByName(context, "vip_desc", contentView);// 文案
        vipDesc.setText("恭喜您升级为" + vipup.vipTitle);
        ImageView topImg = (ImageView) ResourceUtil.findViewByName(context, "top_img", contentView);
        ImageLoader.getInstance().displayImage(vipup.vipImgUrl, topImg);
        GridView gridView = (GridView) ResourceUtil.findViewByName(context, "privilege_grid", contentView);
        List<Integer> imgList = buildVipImages(vipup.vipLevel);
        // Three or more icons get a three-column grid with stretched columns; one or two keep the
        // layout's own column setting.
        if (imgList.size() > 2) {
            gridView.setNumColumns(3);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        }
        // Lists of up to three icons get extra margins of 25 dp above and 10 dp below, so the
        // three icons of a level-4 list get both the three columns and these margins.
        if (imgList.size() <= 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            layoutParams.topMargin = DataUtil.dpToPx(this.context, 25.0F);
            layoutParams.bottomMargin = DataUtil.dpToPx(this.context, 10.0F);
            gridView.setLayoutParams(layoutParams);
        }
        gridView.setAdapter(new VipPrivilegeAdapter(this, imgList));
        dialog = new Dialog(context, ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow"));

        //设置布局
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setOnDismissListener(new VipDismissListener(this, resultListener));

        dialog.show();
    }

    boolean notifyOnDismiss = true;

    Context context;

    private Dialog dialog;

    /**
     * Icons accumulate by threshold: levels 1 to 3 give two, 4 to 6 give three, 7 to 9 give six,
     * 10 to 12 give seven, 13 and up give eight, and below 1 the list is empty. Example: level 8
     * yields images 1 through 6.
     */
    private List<Integer> buildVipImages(int level) {
        List<Integer> images = new ArrayList<>();
        if (level >= 1) {
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_1"));
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_2"));
        }
        if (level >= 4) {
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_3"));
        }
        if (level >= 7) {
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_4"));
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_5"));
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_6"));
        }
        if (level >= 10) {
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_7"));
        }
        if (level >= 13) {
            images.add(ResourceUtil.getIdentifier(context, "drawable", "ld_vip_img_8"));
        }
        return images;
    }

    @Override
    public void onClick(View view) {
        // Resource ids are looked up by name on each click to tell the two views apart.
        if (view.getId() == ResourceUtil.getIdentifier(context, "id", "dialog_close")) {
            dismiss();
        } else if (view.getId() == ResourceUtil.getIdentifier(context, "id", "see_privilege")) {
            // Cleared before dismiss so VipDismissListener, which runs on dismissal, already sees
            // false.
            notifyOnDismiss = false;
            AccountManager.getInstance().showUserCenterPopup(19000);
            dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
}
