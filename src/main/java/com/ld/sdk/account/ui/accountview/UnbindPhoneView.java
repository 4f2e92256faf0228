/*
 * Shows a two-step form for binding or changing the account's phone number, driven by the current
 * session's mobile field. With a bound number, step one locks the field to that number, and "下一步"
 * ("Next") checks a code through unbindPhone. On success, setEditText(false) switches to step two,
 * where a new number is typed and "完成" ("Done") submits it through bingPhone. Without a bound
 * number the form opens directly at the entry state. Both click handlers pick their action from
 * hasBoundPhone plus the main button's current label, so the label is effectively the step state.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

public class UnbindPhoneView extends BaseAccountView {
    private EditText phoneNumber, code;
    TextView getCode;
    Button bindPhone;
    boolean hasBoundPhone = false;
    private TextView stepDesc;
    private Session session;

    public UnbindPhoneView(Activity context, View.OnClickListener listener) {
        super(context);
        initView(context, listener);
    }

    @Override
    public String getTitle() {
        // Re-reads the session on every call, so the title tracks the live session: "绑定手机" (bind
        // phone) when there is no session or no mobile, otherwise "换绑手机" (change phone).
        session = AccountManager.getInstance().getCurrentSession();
        return session == null || (session != null && session.mobile == null) ? "绑定手机" : "换绑手机";
    }

    private void initView(final Activity activity, final View.OnClickListener listener) {
        session = AccountManager.getInstance().getCurrentSession();
        // The layout is inflated with this view as parent, so its children become this view's
        // children.
        View view = LayoutInflater.from(activity).inflate(getResources().getIdentifier("ld_unbind_phone", "layout", activity.getPackageName()), this);
        phoneNumber = (EditText) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "bind_phone_number"));
        code = (EditText) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "bind_phone_code"));
        bindPhone = (Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "account_bind_phone"));
        stepDesc = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "step_desc"));
        bindPhone.setText("下一步");
        bindPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "下一步" label exists only in step one; once setEditText(false) relabels the
                // button "完成", the same click goes to bingPhone.
                if (hasBoundPhone && bindPhone.getText().toString().equals("下一步")) {
                    unbindPhone(activity, listener);
                } else {
                    bingPhone(activity, listener);
                }
            }
        });
        getCode = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "bind_phone_get_code"));
        getCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same step test as the main button, so the code request follows the
                // current step.
                if (hasBoundPhone && bindPhone.getText().toString().equals("下一步")) {
                    unBindWaitCode(activity);
                } else {
                    bindWaitCode(activity);
                }
            }
        });
        // Must be set before setEditText(true) on the next line, which chooses the step one or
        // entry layout from it; the "下一步" set earlier is overwritten there.
        hasBoundPhone = session != null && session.mobile != null;
        setEditText(true);
    }


    /**
     * Sends the number shown in the locked field together with the typed code. The progress dialog
     * is dismissed before the result is inspected, and step two is entered only when
     * LoginUiHelper.checkResultWithClick returns true.
     */
    public void unbindPhone(final Activity activity, final View.OnClickListener listener) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = phoneNumber.getText().toString();
        accountInfo.verifyCode = code.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在解绑手机号...", false);
        AccountApiImpl.getInstance().unBindPhone(accountInfo, new RequestListener() {
            @Override
            public void callback(int res, String msg) {
                dialog.dismiss();
                if (LoginUiHelper.checkResultWithClick(activity, res, msg, listener)) {
                    setEditText(false);
                }
            }
        });
    }

    /**
     * Sends the session's current mobile as phone and the typed number as newPhone. On
     * Result_Success a fresh View tagged 13000 is passed to the caller's listener; the server
     * message is toasted whatever the result.
     */
    public void bingPhone(final Activity activity, final View.OnClickListener listener) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = session.mobile;
        accountInfo.newPhone = phoneNumber.getText().toString();
        accountInfo.verifyCode = code.getText().toString();
        final Dialog dialog = LdDialogHelper.showProgress(activity, "绑定手机中...", false);
        AccountApiImpl.getInstance().modifyPhone(accountInfo, new RequestListener() {
            @Override
            public void callback(int res, String msg) {
                dialog.dismiss();
                if (res == ResultCode.Result_Success) {
                    View view = new View(activity);
                    view.setTag(13000);
                    listener.onClick(view);
                }
                LdToastUitl.ToastMessage(activity, msg);
            }
        });
    }


    /**
     * Requests an unbind-type code for the number in the field. On success, LoginUiHelper shows
     * the message and runs its countdown on the getCode label; otherwise only the message is
     * toasted.
     */
    public void unBindWaitCode(final Activity activity) {
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码", false);
        AccountManager.getInstance().requestVerifyCode(phoneNumber.getText().toString(),VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new RequestListener() {
            @Override
            public void callback(int res, String msg) {
                dialog.dismiss();
                if (res == ResultCode.Result_Success) {
                    LoginUiHelper.showToastAndStartCountdown(activity, msg, getCode);
                } else {
                    LdToastUitl.ToastMessage(activity, msg);
                }
            }
        });
    }

    public void bindWaitCode(final Activity activity) {
        final Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码", false);
        // Makes the same request with the same code type as unBindWaitCode; only the number typed
        // in the field differs between the steps.
        AccountManager.getInstance().requestVerifyCode(phoneNumber.getText().toString(),VerifyCodeType.TYPE_UNBIND_PHONE_CODE, new RequestListener() {
            @Override
            public void callback(int res, String msg) {
                dialog.dismiss();
                if (res == ResultCode.Result_Success) {
                    LoginUiHelper.showToastAndStartCountdown(activity, msg, getCode);
                } else {
                    LdToastUitl.ToastMessage(activity, msg);
                }
            }
        });
    }


    /**
     * notRest true selects step one and false selects step two. The code field, the getCode label,
     * its colour and the shared countdown are reset first, so a countdown started in step one does
     * not carry over. The phone field is locked, then unlocked only in the second branch. For
     * example, with mobile set, true gives a locked field, "下一步" and "第一步", while false gives an
     * empty editable field hinted for a new number, "完成" and "第二步". Without mobile, stepDesc is
     * hidden and the second branch always runs.
     */
    final void setEditText(boolean notRest) {
        if (stepDesc == null) {
            return;
        }
        stepDesc.setVisibility(hasBoundPhone ? VISIBLE : GONE);
        code.setText("");
        getCode.setText("获取验证码");
        getCode.setTextColor(Color.parseColor("#FFB31A"));
        LoginUiHelper.resetCountdown();
        phoneNumber.setCursorVisible(false);
        phoneNumber.setFocusable(false);
        phoneNumber.setFocusableInTouchMode(false);
        if (hasBoundPhone && notRest) {
            phoneNumber.setEnabled(false);
            phoneNumber.setText(session.mobile);
            bindPhone.setText("下一步");
            stepDesc.setText("第一步: 验证手机");
        } else {
            phoneNumber.setEnabled(true);
            phoneNumber.setFocusable(true);
            phoneNumber.setCursorVisible(true);
            phoneNumber.setFocusableInTouchMode(true);
            phoneNumber.requestFocus();
            bindPhone.setText("完成");
            phoneNumber.setText("");
            phoneNumber.setHint(hasBoundPhone ? "请输入新手机号" : "请输入手机号");
            stepDesc.setText("第二步: 绑定新手机");
        }
    }

    /**
     * Nothing is reset here; step state changes only through setEditText.
     */
    @Override
    public void resetView() {

    }
}
