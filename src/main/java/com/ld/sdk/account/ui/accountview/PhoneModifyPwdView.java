/*
 * Lets the user set a new password by proving control of the session's bound phone with a
 * verification code. initView shows a masked copy of the number in a read-only field and keeps the
 * full number in that field's tag, which both requests read. Tapping the get-code link calls
 * waitCode and enables the code field. The submit button calls forgetPassword, which sends the
 * phone, the new password and the code to findPassword. Page changes go through the listener given
 * to the constructor: a view tagged 12000 for the old-password link, and 13000 after a successful
 * change.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginUiHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 通过绑定手机的验证码修改密码的页面
 **/
public class PhoneModifyPwdView extends BaseAccountView {
    Activity mContext;
    private EditText bind_phone_number_et;
    private EditText new_password_et;
    EditText verify_code_et;
    TextView phone_modify_pwd_get_code;
    OnClickListener listener;
    /**
     * The listener belongs to the owner and switches pages according to the tag of the view it
     * receives.
     */
    public PhoneModifyPwdView(Activity context, OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.listener =listener;
        initView(mContext);
    }

    @Override
    public void resetView() {
        // Clears only the typed password and code; the phone field keeps its value. The null check
        // covers a call made before the fields exist.
        if (new_password_et!=null && verify_code_et!=null){
            new_password_et.setText("");
            verify_code_et.setText("");
        }
    }

    public void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(ResourceUtil.getResId(context, "layout", "ld_phone_modify_password_layout"), this);
        bind_phone_number_et = inflate.findViewById(getResources().getIdentifier("bind_phone_number_et", "id", context.getPackageName()));
        new_password_et = inflate.findViewById(getResources().getIdentifier("new_password_et", "id", context.getPackageName()));
        verify_code_et = inflate.findViewById(getResources().getIdentifier("verify_code_et", "id", context.getPackageName()));
        Button btn = inflate.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        TextView textView = (TextView) ResourceUtil.findView(context, "old_pwd_modify_pwd", inflate);
        Session session = AccountApiImpl.getInstance().getCurSession();
        // replace(3, 7, "****") keeps the first three characters and everything from index 7, so
        // an 11-digit number shows its first three and last four digits. It needs a mobile of at
        // least three characters.
        StringBuffer mPhone = new StringBuffer(session.mobile);
        bind_phone_number_et.setText(mPhone.replace(3, 7, "****"));
        // Both requests read the unmasked number from this tag, never the displayed text.
        bind_phone_number_et.setTag(session.mobile);
        bind_phone_number_et.setCursorVisible(false);
        bind_phone_number_et.setFocusable(false);
        bind_phone_number_et.setFocusableInTouchMode(false);

        phone_modify_pwd_get_code = (TextView) ResourceUtil.findView(context, "phone_modify_pwd_get_code", inflate);
        phone_modify_pwd_get_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field is enabled as soon as the request is sent, without waiting for
                // the reply.
                waitCode();
                verify_code_et.setEnabled(true);
                verify_code_et.setFocusable(true);
                verify_code_et.setCursorVisible(true);
                verify_code_et.setFocusableInTouchMode(true);
                verify_code_et.requestFocus();
            }
        });
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        // Tag 12000 tells the shared listener that this click came from the old-password link.
        textView.setTag(12000);
        textView.setOnClickListener(listener);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
    }

    //提交验证码请求
    public void waitCode() {
        // A non-cancelable progress dialog is shown; the callback dismisses it for any result
        // code. On success the get-code link starts its countdown, and otherwise only the message
        // is shown.
        Dialog dialog = LdDialogHelper.showProgress(mContext, "正在获取验证码", false);
        AccountManager.getInstance().requestVerifyCode((String) bind_phone_number_et.getTag(), VerifyCodeType.TYPE_FIND_PASSWORD_CODE, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                if (code == ResultCode.Result_Success) {
                    LoginUiHelper.showToastAndStartCountdown(mContext, msg, phone_modify_pwd_get_code);
                } else {
                    LoginUiHelper.showToast(mContext, msg);
                }
            }
        });
    }

    //提交修改密码请求
    public void forgetPassword() {
        AccountInfo info = new AccountInfo();
        info.phone = (String) bind_phone_number_et.getTag();
        info.password = new_password_et.getText().toString();
        info.verifyCode = verify_code_et.getText().toString();

        // The dialog is dismissed in the callback whatever the result, and the server message is
        // toasted in both cases.
        Dialog dialog = LdDialogHelper.showProgress(mContext, "", false);
        AccountApiImpl.getInstance().findPassword(info, new RequestListener() {
            @Override
            public void callback(int code, String msg) {
                dialog.dismiss();
                if (code == ResultCode.Result_Success) {
                    // A new view tagged 13000 tells the owner's listener that the password change
                    // succeeded, using the same click path as the links.
                    View view = new View(mContext);
                    view.setTag(13000);
                    listener.onClick(view);
                }
                LdToastUitl.ToastMessage(mContext, msg);
            }
        });
    }


    @Override
    public String getTitle() {
        return "修改密码";
    }



}
