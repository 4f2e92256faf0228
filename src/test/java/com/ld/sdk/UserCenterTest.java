/*
 * Tests the float ball and the user-center popup, reached by logging in through the channel
 * plug-in's login page. The login helper builds a fresh activity for each user, initializes
 * LeidianChannelAPI on it, logs in, and waits for the ball to appear in the decor view. The popup
 * and the coin-balance listeners are read from the AccountManager singleton, so the popup held
 * from an earlier activity is cleared before each login. Pages are reached by clicking the
 * function grid, the message grid, tabs and named buttons inside the popup's decor view, with
 * settle() after each click so posted UI work finishes before the next check. Server data such as
 * verification codes is read back from the test server.
 */
package com.ld.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cysarel.leidian.LeidianChannelAPI;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.test.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Float ball and user center, logged in through the channel plug-in's login page. */
public class UserCenterTest extends ServerTestBase {
    private final LeidianChannelAPI channel = new LeidianChannelAPI();
    private Activity game;
    /**
     * Set by the logout callback given to channel.login; accountManagement checks it after
     * quit_login.
     */
    private boolean loggedOut;

    private void login(String name) throws Exception {
        server.addUser(name, "secret1");
        AccountManager.getInstance().userCenterPopup = null; // the last test's, over its own activity
        game = Robolectric.buildActivity(Activity.class).setup().get();
        channel.init(game, false, (c, d) -> { });
        settle();
        channel.login(game, (c, d) -> { }, () -> loggedOut = true);
        settle();
        submitLogin(game, name, "secret1");
        // The ball only appears once the login is complete, so it serves as the signal to go on.
        waitFor(() -> ball() != null);
    }

    /** The float ball: the view it adds after the activity's own one in the decor view. */
    private View ball() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Any view added to the decor view after the activity's own one counts as the ball.
        return decor.getChildCount() > 1 ? decor.getChildAt(decor.getChildCount() - 1) : null;
    }

    private UserCenterPopupWindow popup() {
        return AccountManager.getInstance().userCenterPopup;
    }

    private void open(int tag) throws Exception {
        // Every test opens with tag 0, then moves between pages through the grids.
        AccountManager.getInstance().showUserCenterPopup(tag);
        settle();
    }

    private View center() {
        return popup().getWindow().getDecorView();
    }

    private View v(View root, String name) {
        return ResourceUtil.findViewByName(root.getContext(), name, root);
    }

    private String text(View root, String name) {
        return ((TextView) v(root, name)).getText().toString();
    }

    private void type(View root, String name, String s) {
        ((EditText) v(root, name)).setText(s);
    }

    private void click(View root, String name) throws Exception {
        v(root, name).performClick();
        settle();
    }

    private void gridClick(String grid, int i) throws Exception {
        AdapterView<?> g = (AdapterView<?>) v(center(), grid);
        // The child at index i is passed together with position i and id i, so the grid has to
        // have that child laid out.
        g.performItemClick(g.getChildAt(i), i, i);
        settle();
    }

    private String title() {
        return text(center(), "user_center_title");
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private CharSequence clip() {
        return ((ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText();
    }

    private ListView list() {
        return (ListView) v(center(), "recyclerView");
    }

    /** Row i of the page's list as its adapter shows it. */
    private View row(int i) {
        // A new row view is built on each call, so a row must be fetched again to see a change
        // such as a claimed gift.
        return list().getAdapter().getView(i, null, list());
    }

    private String rowText(int i, int textId) {
        return ((TextView) row(i).findViewById(textId)).getText().toString();
    }

    private void tab(int i) throws Exception {
        ((ViewGroup) v(center(), "my_radiogroup")).getChildAt(i).performClick();
        settle();
    }

    @Test
    public void floatBallAfterLoginAndOnResumeOpensTheUserCenter() throws Exception {
        login("ball");
        // Pausing removes the ball, and resuming puts it back.
        channel.onPause(game);
        assertNull(ball());
        channel.onResume(game, null);
        ball().performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals("礼包", title());
        // The ball is hidden while the center is open and comes back once the center closes.
        assertNull("no ball while the center is open", ball());
        click(center(), "user_center_close");
        waitFor(() -> !popup().isShowing() && ball() != null);
        ball().performClick();
        waitFor(() -> popup().isShowing());
        assertEquals("gift bag only the first time", "钱包", title());
        channel.onDestroy(game);
        assertNull(ball());
    }

    @Test
    public void giftBagClaimCopyAndPhoneNeeded() throws Exception {
        login("gifts");
        open(0);
        waitFor(() -> list().getCount() == 3);
        // Clicking an unclaimed gift claims it; afterwards its button reads 复制 and copies the gift
        // code, which starts with NEW, to the clipboard.
        v(row(0), "gift_copy").performClick();
        waitFor(() -> "领取成功".equals(toast()));
        View claimed = v(row(0), "gift_copy");
        assertEquals("复制", ((TextView) claimed).getText().toString());
        claimed.performClick();
        assertTrue(clip().toString().startsWith("NEW"));
        v(row(2), "gift_copy").performClick();
        waitFor(() -> "复制".equals(text(row(2), "gift_copy")));
        // The second gift needs a bound phone: an alert is shown, and its positive button starts
        // an activity with pageId 42.
        v(row(1), "gift_copy").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(42, shadowOf(game).getNextStartedActivity().getIntExtra("pageId", 0));
        ListView gifts = list();
        // Built for item 1 and reused below as the convert view for item 2.
        View recycled = row(0); // item 1's copy button
        // Function grid item 4 is the account page, whose quit_login ends the session.
        gridClick("function_grid", 4);
        click(center(), "quit_login");
        gifts.getAdapter().getView(1, recycled, gifts); // item 2 to claim, with no session
        // With no session, the adapter leaves the copy button of an unclaimed gift without a click
        // listener.
        assertFalse(v(recycled, "gift_copy").hasOnClickListeners());
        login("gifts2");
        open(0);
        gridClick("function_grid", 0);
        waitFor(() -> list().getCount() == 3);
        // For the second user, the third gift, already claimed by the first user, reads 已领完 and is
        // disabled.
        assertEquals("已领完", text(row(2), "gift_copy"));
        assertFalse(v(row(2), "gift_copy").isEnabled());
    }

    @Test
    public void couponsVipMessagesAndCustomerService() throws Exception {
        login("browse");
        open(0);
        // Function grid item 1 is the coupon page; its second tab lists 新手券  3.
        gridClick("function_grid", 1);
        waitFor(() -> list().getCount() == 2);
        tab(1);
        assertEquals("新手券  3", rowText(0, android.R.id.text1));
        // Function grid item 3 is the VIP page: level VIP1 青铜会员 with two privilege views.
        gridClick("function_grid", 3);
        waitFor(() -> text(center(), "vip_level_tv").equals("VIP1 青铜会员"));
        assertEquals(2, ((ViewGroup) v(center(), "vip_privilege_layout")).getChildCount());
        // Message grid item 0 holds the messages; the first row of each of its three tabs is read
        // in turn.
        gridClick("msg_bill_qq_grid", 0);
        waitFor(() -> list().getCount() == 1);
        String[] tabs = new String[3];
        for (int i = 0; i < 3; i++) {
            tab(i);
            tabs[i] = rowText(0, android.R.id.text1);
        }
        assertArrayEquals(new String[]{"系统维护通知", "充值到账", "五一活动"}, tabs);
        // Message grid item 2 is customer service: its web view loads a page from the local test
        // server.
        gridClick("msg_bill_qq_grid", 2);
        assertEquals("客服", title());
        assertTrue(shadowOf((WebView) v(center(), "qq_group_webview")).getLastLoadedUrl().startsWith("http://127.0.0.1:"));
        click(center(), "qq_group_copy");
        // The copy button puts the end of the shown group-number text on the clipboard.
        assertTrue(text(center(), "qq_group_number").endsWith(clip().toString()));
    }

    @Test
    public void topUpChecksPaymentThenRecordsAndMoneyBag() throws Exception {
        login("coins");
        open(0);
        // Function grid item 2 is coin top-up, starting from a balance of 0 with six amount items.
        gridClick("function_grid", 2);
        waitFor(() -> text(center(), "remaining_sum_tx").endsWith(" 0"));
        AdapterView<?> grid = (AdapterView<?>) v(center(), "customize_money");
        assertEquals(6, grid.getCount());
        click(center(), "charge");
        // Charging with no amount picked only shows a toast.
        assertEquals("请选择充值雷币数量", toast());
        v(grid.getChildAt(1), "item_layout").performClick(); // 10000 雷币
        firstChargeOffer("1200"); // a balance reply that offers the first-charge package, put first
        // The grid grows from six items to seven, yet the charge below still shows the 10000-coin
        // item picked before the offer was put in front.
        assertEquals(7, grid.getCount());
        click(center(), "charge");
        assertEquals("充值10000雷币", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "pay_product"));
        ShadowDialog.getLatestDialog().dismiss();
        // With a "0" reply, position 5 holds the custom-amount item.
        firstChargeOffer("0");
        // Scrolling to position 5 makes sure it is laid out; its child index is the position minus
        // the first visible position.
        grid.setSelection(5);
        settle();
        View custom = grid.getChildAt(5 - grid.getFirstVisiblePosition());
        v(custom, "item_layout").performClick();
        settle();
        // Looked up again after the click, since the grid may have rebuilt its children.
        custom = grid.getChildAt(5 - grid.getFirstVisiblePosition());
        // whole yuan only: the field takes no decimal point, which the amount's Long.parseLong could not read
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) v(custom, "customize_et")).getInputType());
        type(custom, "customize_et", "0");
        click(center(), "charge");
        // 0 is refused with a toast asking for a whole amount greater than 0.
        assertEquals("请输入大于0的整数金额", toast());
        type(custom, "customize_et", "25");
        // 25 yuan buys 2500 coins, the same 100 coins per yuan as 1000 coins for 10 yuan.
        assertEquals("2500雷币", text(custom, "ldbit_tx"));
        click(center(), "charge");
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("充值2500雷币", text(pay, "pay_product"));
        server.setPaid("88888888");
        ((ViewGroup) v(pay, "pay_type_layout")).getChildAt(1).performClick(); // 支付宝支付
        // The payment credits 2500 coins to the top-up page's balance.
        waitFor(() -> text(center(), "remaining_sum_tx").endsWith(" 2500"));

        // Message grid item 1 is the bill page: the payment shows as -25.00 yuan paid through
        // 支付宝支付.
        gridClick("msg_bill_qq_grid", 1);
        waitFor(() -> list().getCount() == 1);
        assertEquals("-25.00", text(row(0), "amountView"));
        assertEquals("支付宝支付", text(row(0), "pay_source"));
        tab(1); // the coin ledger's first visit fetches it
        waitFor(() -> list().getCount() == 1 && text(row(0), "amountView").equals("+2500"));

        click(center(), "user_center_money_bag");
        // The money bag shows the 2500 coins and 2 coupons.
        waitFor(() -> text(center(), "ldBit_number").equals("2500 雷币") && text(center(), "coupons_number_tv").equals("2 张"));
        click(center(), "ld_ldbit_deskripsi_icon");
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.ld.sdk.account.ui.dialogs.LdBitDescriptionDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(center(), "ldbit_details_layout");
        // The details entry opens the coin ledger with the same +2500 row.
        waitFor(() -> list().getCount() == 1 && text(row(0), "amountView").equals("+2500"));
        StringBuilder titles = new StringBuilder();
        // Each pass goes back to the wallet and then opens one entry, so the titles alternate
        // between 钱包 and the page opened.
        for (String r : new String[]{"ldbit_charge_layout", "vip_layout", "coupons_layout", "charge_record_layout"}) {
            click(center(), "user_center_back");
            titles.append(title()).append(' ');
            click(center(), r);
            titles.append(title()).append(' ');
        }
        assertEquals("钱包 雷币充值 钱包 会员 钱包 优惠券 钱包 充值记录 ", titles.toString());
    }

    @Test
    public void accountManagement() throws Exception {
        login("acct");
        open(0);
        gridClick("function_grid", 4);
        // The red dot marks an unverified account and goes away after verification.
        assertEquals(View.VISIBLE, v(center(), "not_verify_realname_dot").getVisibility());
        click(center(), "verify_id_card_layout");
        // Kept from before the submit so it can be checked after the form is replaced.
        ViewGroup verifyPage = (ViewGroup) ((ViewGroup) v(center(), "account_content")).getChildAt(0);
        type(center(), "verify_name", "张三");
        type(center(), "verify_id_card", "110105194912310021");
        click(center(), "submit_verify_btn");
        // The number ending 0021 is refused; the one ending 002X is accepted and leads back to
        // 账号管理.
        waitFor(() -> "姓名或身份证号码有误".equals(toast()));
        type(center(), "verify_id_card", "11010519491231002X");
        click(center(), "submit_verify_btn");
        waitFor(() -> title().equals("账号管理"));
        assertEquals("the verified view replaces the form", 1, verifyPage.getChildCount());
        assertEquals(View.GONE, v(center(), "not_verify_realname_dot").getVisibility());
        click(center(), "verify_id_card_layout");
        // Reopened after verification, the page shows the name and number masked and hides the
        // submit button.
        assertEquals("张*", text(center(), "verify_name"));
        assertEquals("110***********002X", text(center(), "verify_id_card"));
        assertEquals(View.GONE, v(center(), "submit_verify_btn").getVisibility());
        click(center(), "user_center_back");

        click(center(), "update_password_layout");
        click(center(), "phone_modify_pwd");
        // Without a bound phone, this button starts the pageId 42 activity, and the old-password
        // form is used instead.
        assertEquals(42, shadowOf(game).getNextStartedActivity().getIntExtra("pageId", 0));
        type(center(), "old_password_et", "wrong1");
        type(center(), "new_password_et", "secret2");
        click(center(), "modify_pwd_submit");
        // A wrong old password is refused; the right one changes the password and returns to the
        // account page.
        waitFor(() -> "原密码错误".equals(toast()));
        type(center(), "old_password_et", "secret1");
        click(center(), "modify_pwd_submit");
        waitFor(() -> title().equals("账号管理") && "密码已修改".equals(toast()));

        click(center(), "bind_phone_code_layout");
        // Without a phone the page is titled 绑定手机; after one is bound it becomes 换绑手机.
        assertEquals("绑定手机", title());
        bindStep("13800000001");
        waitFor(() -> text(center(), "phone_number_tv").equals("13800000001"));
        click(center(), "bind_phone_code_layout");
        assertEquals("换绑手机", title());
        type(center(), "bind_phone_code", "000000");
        click(center(), "account_bind_phone");
        waitFor(() -> "验证码错误".equals(toast()));
        // After the wrong code 000000 the button still reads 下一步.
        assertEquals("下一步", text(center(), "account_bind_phone"));
        // With no number typed, the step confirms the current number with its code, after which
        // the button reads 完成 and a new number can be bound.
        bindStep(null);
        waitFor(() -> text(center(), "account_bind_phone").equals("完成"));
        bindStep("13800000002");
        waitFor(() -> text(center(), "phone_number_tv").equals("13800000002"));

        click(center(), "update_password_layout");
        click(center(), "phone_modify_pwd");
        // With a phone bound, the same button now opens the phone reset page, which shows the
        // number masked.
        assertEquals("138****0002", text(center(), "bind_phone_number_et"));
        click(center(), "phone_modify_pwd_get_code");
        waitFor(() -> server.lastCode("13800000002") != null);
        type(center(), "verify_code_et", server.lastCode("13800000002"));
        type(center(), "new_password_et", "secret3");
        click(center(), "submit_verify_btn");
        waitFor(() -> title().equals("账号管理") && "密码已重置".equals(toast()));

        click(center(), "quit_login");
        // quit_login both ends the session, which fires the channel's logout callback, and closes
        // the popup.
        waitFor(() -> loggedOut && !popup().isShowing());
        channel.onResume(game, null);
        // After logout, resuming does not bring the ball back.
        assertNull(ball());
    }

    private void firstChargeOffer(String ldbit) throws Exception {
        for (com.ld.sdk.account.listener.LdBitListener l : AccountManager.getInstance().ldBitListeners) {
            // Every registered listener gets the same fixed values; only the last argument, the
            // first-charge offer, differs between calls.
            l.ldBit(1000, "", "0", "", "", 0, ldbit);
        }
        settle();
    }

    /** On the phone page: a code for the number shown (or typed), then the button. */
    private void bindStep(String phone) throws Exception {
        if (phone != null) type(center(), "bind_phone_number", phone);
        // The number is read back from the field, so with a null phone the number already shown
        // gets the code.
        String number = text(center(), "bind_phone_number");
        click(center(), "bind_phone_get_code");
        waitFor(() -> server.lastCode(number) != null);
        type(center(), "bind_phone_code", server.lastCode(number));
        click(center(), "account_bind_phone");
    }
}
