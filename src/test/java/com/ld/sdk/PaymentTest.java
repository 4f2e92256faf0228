/*
 * Drives the SDK's payment flows in Robolectric against the test server from ServerTestBase:
 * buying through the channel plug-in, the charge view's refusals and cancel, the real-name step
 * before paying, and coin top-up and spending. Each test adds a user to the server, logs in
 * through AccountApiImpl, waits for a payment dialog, finds its views by resource name and clicks
 * a pay type. Server orders stay unpaid until server.setPaid marks them, so a test can see the
 * unpaid answer before the paid one. The record callback appends "code message" strings to
 * results, which lets one assertion check the order of outcomes over several payments.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cysarel.leidian.LeidianChannelAPI;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;
import com.ld.sdk.account.ui.accountview.MoneyBagView;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.test.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PaymentTest extends ServerTestBase {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity and an empty
     * results list.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    /**
     * Only the code and message are kept, so a closed payment screen shows up as "-2 cancel".
     */
    private final PayCallback record = (code, uid, bill, ts, msg) -> results.add(code + " " + msg);

    @Test
    public void buyFromPlugInShowsPaymentScreenUnpaidThenPaid() throws Exception {
        LeidianChannelAPI channel = new LeidianChannelAPI();
        // The init callback is empty, so the next line waits instead for the game id the SDK takes
        // over from the server.
        channel.init(game, false, (c, d) -> { });
        waitFor(() -> "1001".equals(AccountApiImpl.getInstance().getGameId()));
        login("buyer");
        List<Integer> host = new ArrayList<>();
        // The same order is bought twice: on the first pass it is still unpaid and the host
        // callback gets 4, then setPaid makes the second pass answer 0.
        for (int i = 1; i <= 2; i++) {
            // The lambda below needs an effectively final copy of the loop counter; the wait ends
            // once the host has n answers.
            int n = i;
            channel.buy(game, "order-1", "r1", "Hero", "10", "s1", "S1", "60 gems", "p60", "gems", 1, 600, "", "", (c, d) -> host.add(c));
            View screen = waitScreen("pay_type_layout");
            assertEquals("60 gems", text(screen, "pay_product"));
            // The 600 passed to buy is shown as 6.00 yuan, so the amount is read in hundredths of
            // a yuan.
            assertEquals("支付金额：6.00元", text(screen, "pay_amount"));
            ViewGroup types = (ViewGroup) find(screen, "pay_type_layout");
            // There are three pay types: child 0 is 雷币支付 (coins), and child 1 is the one clicked
            // for an outside payment.
            assertEquals(3, types.getChildCount());
            assertEquals("雷币支付", ((TextView) types.getChildAt(0)).getText().toString());
            types.getChildAt(1).performClick();
            waitFor(() -> host.size() == n);
            server.setPaid("order-1"); // unpaid first, then the test pays it
        }
        assertEquals(List.of(4, 0), host);
    }

    @Test
    public void chargeViewRefusesWithoutLoginOrWithBadOrderAndReportsCancel() throws Exception {
        init("demo-app-secret");
        // The logout leaves no session, so the first charge view is refused with 请先登录.
        AccountApiImpl.getInstance().logoutPage(0);
        LdSdkManger.getInstance().showChargeView(game, order("o-2", "600"), record);
        closeError("请先登录");
        login("checker");
        // The amount "6.5" is refused as a parameter error, while "600" on the next call opens the
        // screen.
        LdSdkManger.getInstance().showChargeView(game, order("o-2", "6.5"), record);
        closeError("支付参数错误！");
        LdSdkManger.getInstance().showChargeView(game, order("o-2", "600"), record);
        find(waitScreen("pay_close"), "pay_close").performClick();
        // Lets the posted cancel callback run before the results are checked.
        settle();
        assertEquals(List.of("-1 请先登录", "-1 支付参数错误！", "-2 cancel"), results);
    }

    @Test
    public void paymentWaitsForRealNameVerification() throws Exception {
        init("strict-app-secret");
        login("unverified1");
        Session s = AccountApiImpl.getInstance().getCurSession();
        // Started without the client-side check (as the coin top-up does): the server answers 3003.
        LdSdkManger.showLdPayment(game, "1002", "ld01", "0", "strict-app-secret", s.userName, s.sessionId, order("o-3", "600"), record);
        ((ViewGroup) find(waitScreen("pay_type_layout"), "pay_type_layout")).getChildAt(1).performClick();
        // Nothing is reported to record at this point, because the click only led to the real-name
        // form.
        verifyIdCard();
        assertTrue(results.isEmpty());
        // The order is only marked paid after verification, so the second click on the same screen
        // is the one that reports success.
        server.setPaid("o-3");
        ((ViewGroup) find(waitScreen("pay_type_layout"), "pay_type_layout")).getChildAt(1).performClick();
        waitFor(() -> results.size() == 1);
        assertEquals("0 success", results.get(0));
        // showChargeView asks an unverified account for its real name before the payment screen.
        login("unverified2");
        // results still holds the first success, so the cancel from this second user follows it.
        LdSdkManger.getInstance().showChargeView(game, order("o-4", "600"), record);
        verifyIdCard();
        find(waitScreen("pay_close"), "pay_close").performClick();
        settle();
        assertEquals(List.of("0 success", "-2 cancel"), results);
    }

    @Test
    public void coinTopUpPaysAndCreditsTheBalance() throws Exception {
        init("demo-app-secret");
        login("coins");
        // The charge view is set as the activity's content rather than shown in a dialog, so its
        // balance line is read from the view itself.
        LDBitChargeView charge = new LDBitChargeView(game, "", null);
        game.setContentView(charge);
        waitFor(() -> text(charge, "remaining_sum_tx").equals("雷币余额   0"));
        GridView grid = (GridView) find(charge, "customize_money");
        waitFor(() -> grid.getChildCount() > 0);
        find(grid.getChildAt(0), "item_layout").performClick(); // 1000 coins for 10 yuan
        find(charge, "charge").performClick();
        View screen = waitScreen("pay_type_layout");
        // The 1000 coins cost 10 yuan, shown as 10.00.
        assertEquals("支付金额：10.00元", text(screen, "pay_amount"));
        // That id is marked paid before the click so the top-up succeeds on the first attempt.
        server.setPaid("88888888");
        ((ViewGroup) find(screen, "pay_type_layout")).getChildAt(1).performClick();
        // The balance goes from 0 to the 1000 coins just bought.
        waitFor(() -> text(charge, "remaining_sum_tx").equals("雷币余额   1000"));
        // paying with 雷币支付 takes the amount from the coins, and is refused when they are short
        String[][] orders = {{"o-5", "1200"}, {"o-6", "600"}};
        // Both orders are marked paid first, so only the coin balance decides: 1200 is more than
        // the 1000 held and is refused, while 600 goes through and leaves 400.
        for (int i = 0; i < orders.length; i++) {
            int n = i + 1;
            server.setPaid(orders[i][0]);
            LdSdkManger.getInstance().showChargeView(game, order(orders[i][0], orders[i][1]), record);
            ((ViewGroup) find(waitScreen("pay_type_layout"), "pay_type_layout")).getChildAt(0).performClick();
            // n is the number of answers expected after this pass, so the wait ends once this
            // order has been answered.
            waitFor(() -> results.size() == n);
        }
        assertEquals(List.of("-1 1001 雷币余额不足", "0 success"), results);
        MoneyBagView bag = new MoneyBagView(game, null); // asks the server for the balance again
        // 1000 − 600 = 400, read fresh from the server by the new money bag view.
        waitFor(() -> text(bag, "ldBit_number").equals("400 雷币"));
    }

    private void init(String secret) throws Exception {
        LdInfo info = new LdInfo();
        info.appSecret = secret;
        boolean[] done = {false};
        // The wait ends on any init answer; the code it carries is not checked.
        LdSdkManger.getInstance().init(game, info, (c, d) -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /**
     * The password is the same for every user; the wait also compares the user name, so a session
     * left by an earlier user does not end it.
     */
    private static void login(String name) throws Exception {
        server.addUser(name, "secret1");
        LoginInfo li = new LoginInfo();
        li.loginmode = "account";
        li.uid = name;
        li.auth = "secret1";
        AccountApiImpl.getInstance().login(li, null);
        waitFor(() -> AccountApiImpl.getInstance().isLogin() && name.equals(AccountApiImpl.getInstance().getCurSession().userName));
    }

    /**
     * The amount is kept as the given string, so callers can pass values like "6.5" that the SDK
     * refuses.
     */
    private static LdPayInfo order(String id, String amount) {
        LdPayInfo p = new LdPayInfo();
        p.orderId = id;
        p.amount = amount;
        p.productId = "p1";
        p.productName = "gems";
        return p;
    }

    /** The real-name form appears; a valid name and id card are submitted. */
    private void verifyIdCard() throws Exception {
        View form = waitScreen("ld_login_account_verify_submit");
        ((EditText) find(form, "ld_login_account_verify_name")).setText("张三");
        ((EditText) find(form, "ld_login_account_verify_id_card")).setText("11010519491231002X");
        find(form, "ld_login_account_verify_submit").performClick();
    }

    private void closeError(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The message of the latest alert is checked before its positive button closes it.
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued tasks lets the dismissal and the callback finish before
        // the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog once it is showing and holds the named view. */
    private View waitScreen(String name) throws Exception {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring the named view inside the latest showing dialog keeps an earlier dialog
            // without that view from ending the wait.
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), name) != null;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private View find(View root, String name) {
        return ResourceUtil.findViewByName(game, name, root);
    }

    private String text(View root, String name) {
        return ((TextView) find(root, name)).getText().toString();
    }
}
