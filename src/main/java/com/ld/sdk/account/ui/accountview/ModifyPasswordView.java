/*
 * Page for changing the password by giving the old one. The submit button's listener is given this
 * view and leads to onModifyPassword, which sends both fields to AccountApiImpl with a result
 * listener. The phone-way link's guard listener leads to startLoginActivityByPageId when no phone
 * is bound. resetView clears both fields each time the page comes back on top.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/** Change the password with the old one; the link (tag 12000) leads to the phone-code way. */
public class ModifyPasswordView extends BaseAccountView {
    OnClickListener listener;
    private final EditText oldPassword, newPassword;

    public ModifyPasswordView(Activity context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_modify_password_layout"), this);
        oldPassword = (EditText) ResourceUtil.findViewByName(context, "old_password_et", view);
        newPassword = (EditText) ResourceUtil.findViewByName(context, "new_password_et", view);
        ResourceUtil.findViewByName(context, "modify_pwd_submit", view).setOnClickListener(new ModifyPasswordSubmitListener(this, context));
        View phoneWay = ResourceUtil.findViewByName(context, "phone_modify_pwd", view);
        // The tag stays on the view for the click handler to read; the guard listener is given
        // this view and the context.
        phoneWay.setTag(12000);
        phoneWay.setOnClickListener(new ModifyPasswordPhoneGuardListener(this, context));
    }

    void onModifyPassword(Context context) {
        AccountInfo info = new AccountInfo();
        // The fields are read when the button is pressed and are not checked here, so empty fields
        // are sent as empty strings.
        info.password = oldPassword.getText().toString();
        info.newPassword = newPassword.getText().toString();
        AccountApiImpl.getInstance().modifyPwdByOldPwd(info, new ModifyPasswordResultListener(this, context));
    }

    /** No bound phone: the phone-code way needs one, so open the bind-phone page. */
    void startLoginActivityByPageId(Context context) {
        // The toast comes before the page opens so the user sees why they were sent there.
        LdToastUitl.ToastMessage(context, "请先绑定手机");
        LdSdkManger.getInstance().showBingPhone();
    }

    @Override
    public void resetView() {
        oldPassword.setText("");
        newPassword.setText("");
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }
}
