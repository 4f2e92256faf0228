/*
 * Exit-confirmation dialog with exit, download and close actions, each handled by its own listener
 * class that reads the package-visible listener fields here. The constructor builds the whole view
 * and picks a mode: QR-code mode when ScreenFitUtils.isFileExists is true and the init result has
 * a nonzero ldstoregameid, plain exit-hint mode otherwise. In QR mode it asks getGiftData for game
 * info, and QrCodeLoadListener later fills the image or falls back to exit mode. The back key is
 * swallowed and outside touches are ignored, so the dialog closes through its buttons.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.LayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;

public class TipsDialog extends Dialog {


    public TipsDialog(Context context) {
        super(context, ResourceUtil.getIdentifier(context, "style", "KKKDialog"));
        this.setCanceledOnTouchOutside(false);
        // It must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_dialog_tips"), null);
        this.setContentView(view);
        LayoutUtil.fitDialogContent(context,(LinearLayout) ResourceUtil.findViewByName(context, "dialog_content_layout", view));
        ImageView mCloseIv = (ImageView) this.findViewById(ResourceUtil.getIdentifier(context, "id", "kkk_dialog_close"));
        ImageView mTipsIv = (ImageView) view.findViewById(ResourceUtil.getIdentifier(context, "id", "image_ad"));
        Button mExitBtn = (Button) view.findViewById(ResourceUtil.getIdentifier(context, "id", "exit"));
        Button mDownloadBtn = (Button) view.findViewById(ResourceUtil.getIdentifier(context, "id", "download_app"));

        View exitHintView = ResourceUtil.findViewByName(context, "exit_hint", view);
        View qrCodeLayout = ResourceUtil.findViewByName(context, "qrcode_layout", view);
        TextView titleView = (TextView) ResourceUtil.findViewByName(context, "title_tv", view);

        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        boolean hasJxRom = ScreenFitUtils.isFileExists();
        // Example: with the file present but ldstoregameid 0, the exit-hint layout is used and no
        // game info is requested.
        if (!hasJxRom || initResult == null || initResult.ldstoregameid == 0){
            updateVisibility(titleView,exitHintView,qrCodeLayout,true);
        }else {
            updateVisibility(titleView,exitHintView,qrCodeLayout,false);
            // The QR layout is shown before the request returns; QrCodeLoadListener switches back
            // if no usable game info arrives.
            AccountApiImpl.getInstance().getGiftData(new QrCodeLoadListener(this,mTipsIv,titleView,exitHintView,qrCodeLayout));
        }

        mCloseIv.setOnClickListener(new TipsCloseListener(this));
        mExitBtn.setOnClickListener(new ExitClickListener(this));
        mDownloadBtn.setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * isExit true hides the title but keeps its space, removes the QR block and shows the exit
     * hint; false does the reverse and removes the hint.
     */
    final void updateVisibility(View titleView,View exitHintView,View qrCodeLayout,boolean isExit){
        titleView.setVisibility(isExit?View.INVISIBLE:View.VISIBLE);
        qrCodeLayout.setVisibility(isExit?View.GONE:View.VISIBLE);
        exitHintView.setVisibility(isExit?View.VISIBLE:View.GONE);
    }
    ExitListener exitListener;

    /**
     * Read by DownloadClickListener after it cancels the dialog; while null, a download click only
     * closes the dialog.
     */
    DownloadListener downloadListener;

    CloseListener closeListener;

    public void setExitListener(ExitListener exitListener){
        this.exitListener = exitListener;
    }

    public void setCloseListener(CloseListener closeListener){
        this.closeListener = closeListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
