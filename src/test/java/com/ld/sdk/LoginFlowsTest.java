/*
 * Tests the SDK's login page flows. The covered cases are an app update with a download before
 * login, a quick login handed to an external login app that returns a doubly encrypted result, and
 * an image captcha that comes before the password login completes. Each test starts with init,
 * which logs out, builds a fresh activity and initialises the SDK with its own app secret. The
 * base server's answers differ by that secret, as each test's expectations show.
 */
package com.ld.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.dialogs.LoginPromptDialog;
import com.ld.sdk.account.ui.dialogs.UpgradePromptDialog;
import com.ld.sdk.common.util.CryptoUtil;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.test.ServerTestBase;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginFlowsTest extends ServerTestBase {
    Activity game;
    /**
     * Result codes from the login callback; each successful or failed login adds one code.
     */
    final List<Integer> codes = new ArrayList<>();

    void init(String secret) throws Exception {
        AccountApiImpl.getInstance().logoutPage(0);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array holds the init result so the lambda can write to it; -1 means no
        // answer yet.
        int[] code = {-1};
        LdInfo info = new LdInfo();
        info.appSecret = secret;
        LdSdkManger.getInstance().init(game, info, (c, m) -> code[0] = c);
        waitFor(() -> code[0] == 0);
    }

    LoginActivity openLogin() {
        LdSdkManger.getInstance().showLoginView(game, (c, uid, t, s, m) -> codes.add(c));
        // showLoginView only records an intent for the login activity in Robolectric. This line
        // builds that activity from the intent so the test can use its views.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    View find(View root, String id) {
        return ResourceUtil.findViewByName(game, id, root);
    }

    static View latest() {
        // The decor view of the most recently shown dialog, where its views are looked up by name.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void newerVersionShowsUpdateDialogThenDownloadsWithProgress() throws Exception {
        // The download library's content provider is set up by hand, because Robolectric does not
        // start providers on its own.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        init("update-app-secret");
        // Registers block counts for the download directory's file system, so StatFs queries on
        // that path return these figures during the download.
        ShadowStatFs.registerStats(DataUtil.getDownloadDir(game), 1000, 1000, 1000);
        LdSdkManger.getInstance().showLoginView(game, (c, uid, t, s, m) -> codes.add(c));
        // With a newer version on the server, no login activity starts; an update dialog is shown.
        assertNull(shadowOf(game).getNextStartedActivity());
        View v = latest();
        find(v, "download_btn").performClick();
        assertEquals(View.VISIBLE, find(v, "progress_layout").getVisibility());
        // The download ends by starting an ACTION_VIEW intent for the saved file; the test checks
        // that the file is 204800 bytes and that the progress text reads 100%.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(204800, new File(open.getData().getPath()).length());
        assertEquals("100%", ((TextView) find(v, "progress_text")).getText().toString());

        // an app already at the server's version goes on to the login page
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).versionCode = 9999;
        LdSdkManger.getInstance().showLoginView(game, (c, uid, t, s, m) -> codes.add(c));
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Neither the update path nor opening the login page reports a login result.
        assertTrue(codes.isEmpty());
    }

    /** AES/ECB/PKCS5Padding under the MD5 of the key text, Base64: what the external login app sends. */
    static String encrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 gives a 16-byte digest, so the key is AES-128 whatever the key text's length. A
        // 20-byte text pads to 32 bytes and encodes to 44 Base64 characters.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8)), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF_8)));
    }

    @Test
    public void quickLoginPromptsForTheLoginAppAndTakesItsResult() throws Exception {
        init("demo-app-secret");
        server.addUser("u16", "secret1");
        LoginActivity page = openLogin();
        View v = page.getWindow().getDecorView();
        // With no login app installed, a quick-login button brings up the install prompt.
        find(v, "ld_login_qq").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要先安装登录插件才能继续登录", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the prompt opens the app's download link.
        assertEquals("https://www.appstore.example/login-app.apk", shadowOf(page).getNextStartedActivity().getDataString());

        // installed but older than the plugin info's version 100: update prompt
        ShadowPackageManager pm = shadowOf(page.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.ld.phonestore";
        app.versionCode = 99;
        pm.installPackage(app);
        // The package and its login activity have to be registered before the page can see the app
        // as installed.
        pm.addActivityIfNotPresent(new ComponentName("com.ld.phonestore", "com.android.accountmanager.LoginActivity"));
        find(v, "ld_login_wx").performClick();
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        // The app is installed at version 99, which is below 100, so a new prompt shows the update
        // message.
        assertEquals("登录插件版本过低，更新后才能继续登录", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();

        pm.getInternalMutablePackageInfo("com.ld.phonestore").versionCode = 100;
        find(v, "ld_login_qq").performClick();
        IntentForResult launched = shadowOf(page).getNextStartedActivityForResult();
        // Once the app is at version 100, the page starts it for a result with request code 1123
        // and passes the chosen login type.
        assertEquals(1123, launched.requestCode);
        assertEquals("qq", launched.intent.getStringExtra("login_type"));
        // an external app too old for this SDK, then a failure, then the signed-in result
        shadowOf(page).receiveResult(launched.intent, Activity.RESULT_OK, new Intent().putExtra("code", 1));
        // Code 1 without the isNewVersion flag leads to the upgrade prompt.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradePromptDialog);
        shadowOf(page).receiveResult(launched.intent, Activity.RESULT_OK, new Intent().putExtra("code", -1).putExtra("desc", "已取消"));
        // Code -1 shows the desc text as a toast.
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        // The result is wrapped twice: first under the secretKey extra "k16", then under
        // CryptoUtil.KEY. The page has to remove both layers to read the login result.
        String result = encrypt(encrypt(server.appLoginResult("u16"), "k16"), CryptoUtil.KEY);
        shadowOf(page).receiveResult(launched.intent, Activity.RESULT_OK, new Intent().putExtra("code", 1)
                .putExtra("isNewVersion", true).putExtra("secretKey", "k16").putExtra("result", result));
        waitFor(() -> !codes.isEmpty());
        assertEquals(List.of(0), codes);
        assertEquals("u16", AccountApiImpl.getInstance().getCurSession().userName);
        // A successful result reports 0, sets the session to u16 and closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void imageCaptchaComesBeforeLogin() throws Exception {
        init("captcha-app-secret");
        server.addUser("u17", "secret1");
        for (int round = 0; round < 2; round++) {
            // A copy of the counter that the lambda can use, because round itself changes.
            int done = round + 1;
            LoginActivity page = openLogin();
            View v = page.getWindow().getDecorView();
            ((EditText) find(v, "ld_login_account")).setText("u17");
            ((EditText) find(v, "ld_login_password")).setText("secret1");
            find(v, "ld_login_submit").performClick();
            // Submitting the account and password shows the captcha dialog first. The wait ends
            // when its image has loaded, while the login is still not done.
            waitFor(() -> ((ImageView) find(latest(), "ld_verify_image")).getDrawable() != null);
            assertFalse(AccountApiImpl.getInstance().isLogin());
            ((EditText) find(latest(), "ld_verify_answer")).setText(round == 0 ? "wrong" : server.lastCaptcha());
            find(latest(), "ld_verify_submit").performClick();
            waitFor(() -> codes.size() == done);
            // The page closes after either answer.
            assertTrue(page.isFinishing());
        }
        // the wrong answer ends the login as failed; the right one logs in
        assertEquals(List.of(1, 0), codes);
        assertTrue(AccountApiImpl.getInstance().isLogin());
    }
}
