/*
 * Tests the channel adapter end to end: init, login through the SDK's login page, the logout
 * listener, the exit dialog, role-data upload, the float ball across lifecycle calls, and reading
 * a login response. Each test starts from the shared setup: one user on the base server, an
 * initialised SDK, and no login. The tests drive the UI by resource name and check the codes and
 * payloads the channel hands to the host callbacks.
 */
package com.cysarel.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialogs.TipsDialog;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.test.ServerTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LeidianChannelAPITest extends ServerTestBase {
    private final LeidianChannelAPI channel = new LeidianChannelAPI();
    /**
     * Codes from the most recent login's result callback; login() clears this list first.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * The payload of the latest result callback.
     */
    private JSONObject data;
    /**
     * Counts how often the SDK-logout callback given to channel.login has run.
     */
    private int sdkLogouts;
    private Activity game;

    @Before
    public void start() throws Exception {
        server.addUser("p1", "secret1");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The init result does not matter here; the next line waits until the account singleton
        // reports that init has finished.
        channel.init(game, false, (code, d) -> { });
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        // The account singleton is shared by all tests, so each test begins with no login.
        AccountApiImpl.getInstance().logoutPage(0);
    }

    @Test
    public void initReachesHostAndSdkIsInitialised() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        new LeidianChannelAPI().init(game, false, (code, data) -> codes.add(code));
        // The assertion runs right after init without waiting, so the success code 0 must be
        // delivered before init returns.
        assertEquals(List.of(0), codes);
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        assertEquals("1001", AccountApiImpl.getInstance().getGameId());
    }

    /** The host's login, typed on the SDK's login page as a player would. */
    private void login(String password) throws Exception {
        codes.clear();
        // Keeps the last payload for the session checks, and counts calls of the SDK-logout
        // callback.
        channel.login(game, (code, d) -> { codes.add(code); data = d; }, () -> sdkLogouts++);
        submitLogin(game, "p1", password);
        // Waits only for the first result; a wrong password answers 4 and a right one answers 0.
        waitFor(() -> !codes.isEmpty());
    }

    private View find(Dialog dialog, String name) {
        // Resolves the view by resource name inside the dialog's window, because the dialog's
        // views are not part of the activity.
        return ResourceUtil.findViewByName(game, name, dialog.getWindow().getDecorView());
    }

    private boolean ballShown() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Any ImageView that is a direct child of the activity's decor view counts as the
            // float ball.
            if (decor.getChildAt(i) instanceof ImageView) return true;
        }
        return false;
    }

    @Test
    public void loginGivesHostTheSessionAndSdkLogoutReachesAccountListener() throws Exception {
        login("wrong1");
        // login() clears the codes first, so each list holds only that attempt's code.
        assertEquals(List.of(4), codes);
        login("secret1");
        assertEquals(List.of(0), codes);
        Session s = AccountApiImpl.getInstance().getCurSession();
        // The fields map across: the host's "uid" carries the session's sessionId, and its
        // "sessionId" carries the session's sign.
        assertEquals(s.sessionId, data.getString("uid"));
        assertEquals(s.sign, data.getString("sessionId"));
        assertEquals("ld01", data.getString("channelId"));

        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The float ball is the decor view's last child.
        decor.getChildAt(decor.getChildCount() - 1).performClick(); // the float ball
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog(), "function_grid") != null);
        Dialog center = ShadowDialog.getLatestDialog();
        ((GridView) find(center, "function_grid")).performItemClick(null, 4, 4); // account page
        center.getWindow().getDecorView().findViewWithTag(8000).performClick(); // quit login
        // Quitting from the account page runs the SDK-logout callback once and ends the login;
        // codes stays [0], so no second login result is sent.
        assertEquals(1, sdkLogouts);
        assertFalse(AccountApiImpl.getInstance().isLogin());
        assertEquals(List.of(0), codes);
    }

    @Test
    public void loginBeforeSdkInitEndsInitsAgainThenOpensLoginPageOrAnswers4() throws Exception {
        Field init = AccountMgr.class.getDeclaredField("initReply"); // a fresh start: SDK init still under way
        init.setAccessible(true);
        // Clearing initReply on the AccountMgr singleton makes login treat the SDK as not
        // initialised, so it must run init again first.
        init.set(AccountMgr.getInstance(), null);
        String base = System.getProperty("ld.sdk.server");
        // Appending "down/" to the server base makes that repeated init fail. The finally block
        // restores the base so that the later steps and tests reach the server.
        System.setProperty("ld.sdk.server", base + "down/");
        try {
            channel.login(game, (code, d) -> codes.add(code), null);
            waitFor(() -> !codes.isEmpty());
        } finally {
            System.setProperty("ld.sdk.server", base);
        }
        // A login whose repeated init fails answers 4 to the host.
        assertEquals(List.of(4), codes);

        channel.init(game, false, (code, d) -> { });
        channel.login(game, (code, d) -> codes.add(code), null);
        // peek does not take the intent off the queue, so the next line can still take it and
        // check its class.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAnswers22AndTakesLaterSdkLogouts() throws Exception {
        channel.logout(game, (code, d) -> codes.add(code));
        // Logout answers 22 synchronously.
        assertEquals(List.of(22), codes);
        // Negating the code makes any answer through this login callback appear as a negative
        // number in codes.
        channel.login(game, (code, d) -> codes.add(-code), () -> sdkLogouts++);
        AccountManager.getInstance().dispatchLoginResult(2, "退出登录", null);
        // The dispatched SDK logout appears as 22 through the logout callback given earlier and
        // not through login's callbacks, since no negative code appears and sdkLogouts stays 0.
        assertEquals(List.of(22, 22), codes);
        assertEquals(0, sdkLogouts);
    }

    /** The exit dialog on screen; a notice that the test before still brings in may stand above it. */
    private static Dialog shownExitDialog() {
        // Checks every dialog shown so far and picks the one that is both a TipsDialog and still
        // showing, so an older or closed exit dialog is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TipsDialog && d.isShowing()) return d;
        return null;
    }

    @Test
    public void exitDialogConfirmReports25AndFinishesWhileCloseKeepsTheGame() throws Exception {
        channel.exit(game, (code, d) -> { codes.add(code); data = d; });
        settle();
        Dialog exit = shownExitDialog();
        assertTrue(exit instanceof TipsDialog && exit.isShowing());
        // Closing the dialog sends no code and leaves the activity running.
        find(exit, "kkk_dialog_close").performClick();
        assertFalse(exit.isShowing());
        assertTrue(codes.isEmpty());
        assertFalse(game.isFinishing());

        channel.exit(game, (code, d) -> { codes.add(code); data = d; });
        settle();
        // A new exit call is needed because the first dialog was closed. Its "exit" button reports
        // 25 with a message and content 32, and it finishes the activity.
        find(shownExitDialog(), "exit").performClick();
        assertEquals(List.of(25), codes);
        assertEquals("退出游戏", data.getString("msg"));
        assertEquals(32, data.getInt("content"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void roleDataOfActions1And2IsReportedOthersAreNot() throws Exception {
        login("secret1");
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // System.out is redirected into a buffer, with autoflush and UTF-8 output, so the
        // channel's log lines can be read; the finally block always puts the original stream back.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            // Each row is an action and a server name. The server name marks the row in the log,
            // so the checks below can tell which upload was reported.
            for (Object[] a : new Object[][] {{4, "S4"}, {1, "S1"}, {2, "S2"}, {1, "SX"}}) {
                JSONObject role = new JSONObject().put("action", a[0]).put("serverID", "9").put("serverName", a[1])
                        .put("roleID", "r1").put("roleLevel", "10").put("balance", 5)
                        .put("roleAssociationName", "guild").put("vipLevel", 1);
                // Only the "SX" row has no rolePower, so its row differs from S1 in that field
                // alone.
                if (!a[1].equals("SX")) role.put("rolePower", 300);
                channel.uploadUserData(game, role);
            }
            waitFor(() -> seen.toString().contains("entered S1") && seen.toString().contains("entered S2"));
        } finally {
            System.setOut(out);
        }
        // Action 4 is not reported, and action 1 without rolePower is not reported either; only S1
        // and S2 reach the log.
        assertFalse(seen.toString().contains("entered S4"));
        assertFalse(seen.toString().contains("entered SX"));
    }

    @Test
    public void floatBallFollowsResumeAndPauseOnceLoggedInAndGoesOnDestroy() throws Exception {
        channel.onResume(game, null);
        // Before login, a resume shows no ball.
        assertFalse(ballShown());
        login("secret1");
        channel.onPause(game);
        assertFalse(ballShown());
        channel.onResume(game, null);
        // After login, the ball follows resume and pause, and destroy removes it.
        assertTrue(ballShown());
        channel.onDestroy(game);
        assertFalse(ballShown());
    }

    @Test
    public void loginResponseTokenIsRead() throws Exception {
        JSONObject rsp = new JSONObject().put("loginInfo", new JSONObject().put("token", "t1").put("uid", "7"));
        assertTrue(channel.onLoginRsp(rsp.toString()));
        // accessToken is private, so reflection reads it to confirm that the token "t1" was
        // stored.
        Field token = LeidianChannelAPI.class.getDeclaredField("accessToken");
        token.setAccessible(true);
        assertEquals("t1", token.get(channel));
        // Text that is not JSON still returns true.
        assertTrue(channel.onLoginRsp("not json"));
    }
}
