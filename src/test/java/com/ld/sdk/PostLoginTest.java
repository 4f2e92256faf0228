/*
 * Tests what happens in the SDK after a login: the real-name form, the notices, the VIP upgrade
 * dialog and the coupon notice, shown in turn and only once per user, plus verifyIdCard's
 * listener. Before each test the SDK is logged out, initialized with the demo secret, and its
 * couponChecked flag is reset through reflection so that every test starts with the coupon step
 * due. The login helper goes through the SDK's own login page, so the post-login chain starts just
 * as it would for a game. Dialogs are read through Robolectric's latest-dialog shadow, so each
 * step checks whatever was opened last.
 */
package com.ld.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.test.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PostLoginTest extends ServerTestBase {
    Activity game;

    @Before
    public void initSdk() throws Exception {
        // LdSdkManger is a singleton, so logging out clears a session left by an earlier test.
        AccountApiImpl.getInstance().logoutPage(0);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The code starts at -1 so the wait ends only on a 0 answer from init.
        int[] code = {-1};
        LdInfo info = new LdInfo();
        info.appSecret = "demo-app-secret";
        LdSdkManger.getInstance().init(game, info, (c, m) -> code[0] = c);
        waitFor(() -> code[0] == 0);
        // the coupon step runs once per SDK instance (its flag is not reset per user): make it due
        java.lang.reflect.Field api = LdSdkManger.class.getDeclaredField("api");
        // api is a private field, so reflection is needed to reach the SdkApiImpl behind the
        // manager.
        api.setAccessible(true);
        ((SdkApiImpl) api.get(LdSdkManger.getInstance())).couponChecked = false;
    }

    /** Logs the user in on the SDK's login page; returns the codes the game gets. */
    List<Integer> login(String user) throws Exception {
        List<Integer> codes = new ArrayList<>();
        LdSdkManger.getInstance().showLoginView(game, (c, uid, t, s, m) -> codes.add(c));
        submitLogin(game, user, "secret1");
        // Returns as soon as the first code arrives; the dialogs that follow the login are left
        // open for the test.
        waitFor(() -> !codes.isEmpty());
        return codes;
    }

    View find(View root, String id) {
        return ResourceUtil.findViewByName(game, id, root);
    }

    static View latest() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String message() {
        // The cast means this is only called while the latest dialog is an AlertDialog.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void verifyIdCardDialogAnswersItsListener() throws Exception {
        List<String> got = new ArrayList<>();
        LdSdkManger.getInstance().verifyIdCard((c, msg, adult) -> got.add(c + " " + msg + " " + adult));
        // Without a login only a toast appears and the listener is not called, which is why got
        // later starts with the close answer.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        server.addUser("u10", "secret1");
        login("u10");
        LdSdkManger.getInstance().verifyIdCard((c, msg, adult) -> got.add(c + " " + msg + " " + adult));
        find(latest(), "close_dialog_img").performClick();
        // Closing the form answers code 3 with an empty message, hence the two spaces, and adult
        // false.
        assertEquals(List.of("3  false"), got);

        LdSdkManger.getInstance().verifyIdCard((c, msg, adult) -> got.add(c + " " + msg + " " + adult));
        Dialog form = ShadowDialog.getLatestDialog();
        View v = latest();
        ((EditText) find(v, "ld_login_account_verify_name")).setText("张三");
        ((EditText) find(v, "ld_login_account_verify_id_card")).setText("110105199003071234");
        find(v, "ld_login_account_verify_submit").performClick();
        waitFor(() -> "姓名或身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        // The number ending 1234 is refused with a toast and the form stays open for a second try.
        assertTrue(form.isShowing());
        ((EditText) find(v, "ld_login_account_verify_id_card")).setText("110105199003071239");
        find(v, "ld_login_account_verify_submit").performClick();
        waitFor(() -> got.size() == 2);
        // The accepted number is reported masked, keeping its first three and last four
        // characters.
        assertEquals("1 110***********1239 true", got.get(1));
        assertFalse(form.isShowing());

        LdSdkManger.getInstance().verifyIdCard((c, msg, adult) -> got.add(c + " " + msg + " " + adult));
        // Once the user is verified, the listener is answered straight away with code 1 and the
        // birthday, characters 7 to 14 of the card number: 19900307.
        assertEquals("1 19900307 true", got.get(2));
    }

    @Test
    public void postLoginChainShowsEachDialogOnce() throws Exception {
        server.addUser("u13", "secret1");
        assertEquals(List.of(0), login("u13"));
        Dialog realName = ShadowDialog.getLatestDialog();
        // The real-name form is the first step of the chain and stays open while the payment below
        // is made.
        assertNotNull(find(latest(), "ld_login_account_verify_submit"));

        // a paid order of 100 while the real-name form waits: the VIP step then has level 4
        LdPayInfo pay = new LdPayInfo();
        pay.orderId = "o13";
        pay.amount = "100";
        pay.productName = "钻石";
        server.setPaid("o13");
        int[] paid = {-9};
        LdSdkManger.getInstance().showChargeView(game, pay, (c, o, m, k, d) -> paid[0] = c);
        ((ViewGroup) find(latest(), "pay_type_layout")).getChildAt(1).performClick();
        waitFor(() -> paid[0] == 0);

        // Closing the form moves the chain on to the notice alert.
        find(realName.getWindow().getDecorView(), "close_dialog_img").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The notice alert lists 系统维护通知 and 五一活动 but not 充值到账.
        assertTrue(message().contains("系统维护通知") && message().contains("五一活动") && !message().contains("充值到账"));
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> find(latest(), "vip_desc") != null);
        assertEquals("恭喜您升级为VIP4 白银会员", ((TextView) find(latest(), "vip_desc")).getText().toString());
        // seeing the privileges opens the user center; the chain goes on when it closes
        find(latest(), "see_privilege").performClick();
        // The chain waits while the user center is open and moves on to the coupon alert once it
        // closes.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCenterPopupWindow);
        find(latest(), "user_center_close").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The coupon alert names 满30减5 and 满100减20 but not 新手券.
        assertTrue(message().contains("满30减5") && message().contains("满100减20") && !message().contains("新手券"));
        ShadowDialog.getLatestDialog().dismiss();
        Dialog last = ShadowDialog.getLatestDialog();

        // the same user again: nothing is shown
        assertEquals(List.of(0), login("u13"));
        settle();
        // The same dialog object is still the latest, so a second login of the same user opened
        // nothing new.
        assertSame(last, ShadowDialog.getLatestDialog());
        // another user: the chain starts over; notices already shown are skipped, the VIP step follows
        server.addUser("u13b", "secret1");
        login("u13b");
        // Closing the new user's real-name form leads straight to the VIP dialog, this time at
        // level 1.
        find(latest(), "close_dialog_img").performClick();
        waitFor(() -> find(latest(), "vip_desc") != null);
        assertEquals("恭喜您升级为VIP1 青铜会员", ((TextView) find(latest(), "vip_desc")).getText().toString());
    }
}
