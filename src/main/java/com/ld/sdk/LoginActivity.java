/*
 * Single activity for the SDK's account pages. onCreate shows the bind-phone page when the pageId
 * extra is 42 and the login page otherwise. The login page sends account and password to
 * AccountManager, or starts a quick login whose result comes back through onActivityResult. Both
 * paths end in resultListener, which reports to AccountManager on the UI thread and closes the
 * page. The bind-phone page requests a verification code and submits phone and code to
 * AccountApiImpl.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * The SDK's own screen: the login page (account and password, or QQ/WeChat through the external
 * login app), or with extra pageId 42 the bind-phone page.
 */
public class LoginActivity extends Activity {
    /**
     * Hands a login result to the listener SdkApiImpl set, then closes this page. A login that
     * gave no session reaches the game as a failure (1).
     */
    private final LoginListener resultListener = (code, msg, session) -> runOnUiThread(() -> {
        // runOnUiThread makes the report and finish run on the main thread, whatever thread the
        // listener was called on. The report comes first, so it is made before the page closes.
        AccountManager.getInstance().dispatchLoginResult(session == null ? 1 : code, msg, session);
        finish();
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so a plain start shows the login page.
        if (getIntent().getIntExtra("pageId", 0) == 42) {
            showBindPhone();
        } else {
            showLogin();
        }
    }

    private View page(String layout) {
        setContentView(ResourceUtil.getIdentifier(this, "layout", layout));
        // The decor view is returned so that findViewByName can search the whole window for the
        // named views.
        return getWindow().getDecorView();
    }

    private void showLogin() {
        View view = page("ld_login_activity");
        final EditText account = (EditText) ResourceUtil.findViewByName(this, "ld_login_account", view);
        final EditText password = (EditText) ResourceUtil.findViewByName(this, "ld_login_password", view);
        ResourceUtil.findViewByName(this, "ld_login_submit", view).setOnClickListener(v -> {
            // When either field is empty, a toast is shown, no request is sent and the page stays
            // open.
            if (account.length() == 0 || password.length() == 0) {
                LoginUiHelper.showToast(this, "请输入账号和密码");
                return;
            }
            LoginInfo info = new LoginInfo();
            // Mode "account" marks a password login: uid carries the typed account name and auth
            // carries the password.
            info.loginmode = "account";
            info.uid = account.getText().toString();
            info.auth = password.getText().toString();
            AccountManager.getInstance().login(this, info, resultListener);
        });
        // QQ/WeChat results come back through onActivityResult and QuickLoginManager to the
        // secondary listener; a failed attempt is toasted there and this page stays open.
        View.OnClickListener quick = v -> {
            // The listener is registered before the launch, so a result arriving later through
            // onActivityResult already has a listener to reach.
            AccountManager.getInstance().setSecondaryLoginListener(resultListener);
            // The view's tag, "qq" or "wx" as set below, chooses the login type. The callback
            // passed here does nothing.
            QuickLoginManager.getInstance().launchLogin(this, (String) v.getTag(), v2 -> { });
        };
        // The tags are set before any click can happen, since the shared listener reads them.
        ResourceUtil.findViewByName(this, "ld_login_qq", view).setTag("qq");
        ResourceUtil.findViewByName(this, "ld_login_qq", view).setOnClickListener(quick);
        ResourceUtil.findViewByName(this, "ld_login_wx", view).setTag("wx");
        ResourceUtil.findViewByName(this, "ld_login_wx", view).setOnClickListener(quick);
    }

    private void showBindPhone() {
        View view = page("ld_login_bind_phone");
        final EditText phone = (EditText) ResourceUtil.findViewByName(this, "ld_bind_phone_number", view);
        final EditText code = (EditText) ResourceUtil.findViewByName(this, "ld_bind_phone_code", view);
        final TextView getCode = (TextView) ResourceUtil.findViewByName(this, "ld_bind_phone_get_code", view);
        // The phone text is sent as typed. When checkResultShowError accepts the result, the
        // message is toasted and getCode starts its countdown.
        getCode.setOnClickListener(v -> AccountManager.getInstance().requestVerifyCode(phone.getText().toString(),
                VerifyCodeType.TYPE_UNBIND_PHONE_CODE, (res, msg) -> {
                    if (LoginUiHelper.checkResultShowError(this, res, msg)) {
                        LoginUiHelper.showToastAndStartCountdown(this, msg, getCode);
                    }
                }));
        ResourceUtil.findViewByName(this, "ld_bind_phone_submit", view).setOnClickListener(v -> {
            AccountInfo info = new AccountInfo();
            info.phone = phone.getText().toString();
            info.verifyCode = code.getText().toString();
            // On an accepted result, showToastAndCloseLogin toasts the message and closes the
            // page; otherwise nothing more happens here.
            AccountApiImpl.getInstance().bindPhone(info, (res, msg) -> {
                if (LoginUiHelper.checkResultShowError(this, res, msg)) {
                    LoginUiHelper.showToastAndCloseLogin(this, msg);
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results without data, are ignored here and the page stays open.
        if (requestCode == 1123 && data != null) {
            QuickLoginManager.getInstance().handleLoginResult(data);
        }
    }

    /** Ends the login with a result that carries no session: the SDK's listener gets it, and a login page closes. */
    public static void handleResult(Activity activity, int code, String msg) {
        AccountManager.getInstance().dispatchLoginResult(code, msg, null);
        // Only a LoginActivity is finished, so a game activity passed in stays open.
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }
}
