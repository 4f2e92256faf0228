/*
 * A StackPage that opens a modal real-name verification dialog for the current session as soon as
 * it is constructed. The constructor inflates the ID-card layout, attaches an IdCardSubmitListener
 * carrying the session, and shows a Dialog that neither the back key nor outside touches can
 * close. closeVerify, called by IdCardSubmitCallback after a successful check, dismisses that
 * dialog and finishes the host when it is a LoginActivity.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.stackview.StackPage;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

public class IdCardVerifyDialog extends StackPage {
    Activity activity;
    private Dialog dialog;

    public IdCardVerifyDialog(Activity context) {
        super(context);
        this.activity = context;
        // A missing or finishing activity leaves dialog null, so a later closeVerify only acts on
        // the activity check.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Session session = AccountManager.getInstance().getCurrentSession();
        // Without a session there is nothing to verify against, so only a toast is shown and no
        // dialog is built.
        if (session == null) {
            LdToastUitl.ToastMessage(activity, "登录数据出错！");
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_login_verify_id_card"), null);
        EditText nameEdit = (EditText) contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_login_account_verify_name"));
        EditText idCardEdit = (EditText) contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_login_account_verify_id_card"));
        Button submit = (Button) contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_login_account_verify_submit"));
        submit.setOnClickListener(new IdCardSubmitListener(this,nameEdit,idCardEdit,submit,session));
        dialog = new Dialog(activity, ResourceUtil.getIdentifier(activity, "style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();

    }

    public void closeVerify() {
        if (dialog != null)
            dialog.dismiss();
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

}
