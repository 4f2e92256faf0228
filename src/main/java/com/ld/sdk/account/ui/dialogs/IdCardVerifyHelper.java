/*
 * Shows a modal real-name verification dialog whose outcome goes to a caller-supplied
 * VerifyIdCardListener. The constructor closes any open SDK dialog through LdSdkManger, builds the
 * form, wires VerifySubmitListener to the submit button and CloseVerifyListener to the close icon,
 * then shows it. Both dismiss and isShowing tolerate a null dialog, which is the state left when
 * the constructor returns early.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.ResourceUtil;

public class IdCardVerifyHelper {

    public IdCardVerifyHelper(Activity context, VerifyIdCardListener cardListener,boolean isAgeVerify){
        // Returning here leaves dialog null, so dismiss does nothing and isShowing returns false.
        if (context==null || context.isFinishing()) {
            return;
        }
        LdSdkManger.getInstance().closeDialog();
        final Activity activity = context;
        View contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_login_verify_id_card"), null);
        final EditText nameEdit = (EditText) ResourceUtil.findViewByName(activity, "ld_login_account_verify_name", contentView);
        final EditText idCardEdit = (EditText) ResourceUtil.findViewByName(activity, "ld_login_account_verify_id_card", contentView);
        final Button submit = (Button) ResourceUtil.findViewByName(activity, "ld_login_account_verify_submit", contentView);
        submit.setOnClickListener(new VerifySubmitListener(this,nameEdit,idCardEdit,submit,cardListener,activity));
        dialog = new Dialog(activity, ResourceUtil.getIdentifier(activity, "style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView close = (ImageView) ResourceUtil.findViewByName(context,"close_dialog_img",contentView);
        // With isAgeVerify the close icon is hidden, and since back and outside touches are
        // disabled, the dialog can then be closed only through a submit result; the close listener
        // is still attached.
        if(isAgeVerify){//隐藏关闭按钮
            close.setVisibility(View.GONE);
        }else {//显示关闭按钮
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new CloseVerifyListener(this,cardListener));
        dialog.show();
    }

    private Dialog dialog;

    public void dismiss(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }
}
