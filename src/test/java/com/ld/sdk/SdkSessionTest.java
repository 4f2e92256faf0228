/*
 * Tests three LdSdkManger calls that depend on the login session: silent login, getUserInfo and
 * enterGame. Each test starts with user p2 on the server, the SDK initialized with the demo
 * secret, and no session, since the setup logs out after init. The login helper signs p2 in
 * directly through AccountApiImpl and returns the session, whose id serves as the uid in the
 * results.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.test.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SdkSessionTest extends ServerTestBase {
    /**
     * The manager is a singleton shared with other tests, which is why the setup ends with a
     * logout.
     */
    private final LdSdkManger sdk = LdSdkManger.getInstance();
    private final List<String> results = new ArrayList<>();
    private Activity game;

    @Before
    public void start() throws Exception {
        server.addUser("p2", "secret2");
        game = Robolectric.buildActivity(Activity.class).setup().get();
        LdInfo info = new LdInfo();
        info.appSecret = "demo-app-secret";
        sdk.init(game, info, (code, desc) -> { });
        // The init callback is empty, so the wait checks AccountApiImpl's init state instead.
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        AccountApiImpl.getInstance().logoutPage(0);
    }

    private Session login() throws Exception {
        LoginInfo info = new LoginInfo();
        info.loginmode = "account";
        info.uid = "p2";
        info.auth = "secret2";
        AccountApiImpl.getInstance().login(info, (code, msg, s) -> { });
        waitFor(() -> AccountApiImpl.getInstance().isLogin());
        return AccountApiImpl.getInstance().getCurSession();
    }

    @Test
    public void silentLoginUsesTheSavedSessionUntilLogout() throws Exception {
        Session saved = login();
        sdk.loginSilence(game, (code, uid, ts, sign, desc) -> results.add(code + ":" + uid));
        waitFor(() -> !results.isEmpty());
        // The silent login answers 1000 and passes the saved session's id as the uid.
        assertEquals(List.of("1000:" + saved.sessionId), results);

        AccountApiImpl.getInstance().logoutPage(0);
        sdk.loginSilence(game, (code, uid, ts, sign, desc) -> results.add(code + ":" + uid));
        settle();
        // After logout the silent login gives no new answer and does not log anyone in.
        assertEquals(1, results.size());
        assertFalse(AccountApiImpl.getInstance().isLogin());
    }

    @Test
    public void userInfoNeedsLoginAndTakesRealNameFromTheCard() throws Exception {
        // Null while nobody is logged in.
        assertNull(sdk.getUserInfo());
        Session s = login();
        LdUserInfo u = sdk.getUserInfo();
        assertEquals("p2", u.username);
        // The uid is the session id, not the user name.
        assertEquals(s.sessionId, u.uid);
        assertFalse(u.isAuthenticated);
        // Before verification the birthday is an empty string, not null.
        assertEquals("", u.birthday);

        AccountInfo card = new AccountInfo();
        card.realName = "张三";
        card.card = "11010519491231002X";
        AccountApiImpl.getInstance().verifyIdCard(card, (code, msg) -> results.add(msg));
        // The listener's message only signals that verification has finished.
        waitFor(() -> !results.isEmpty());
        u = sdk.getUserInfo();
        assertTrue(u.isAuthenticated);
        // The birthday is characters 7 to 14 of the card number: 19491231, and from it the user
        // counts as adult.
        assertEquals("19491231", u.birthday);
        assertEquals("张三", u.realName);
        assertTrue(u.isAdult);
    }

    @Test
    public void enterGameChecksUidThenLogin() throws Exception {
        LdGameInfo role = new LdGameInfo();
        role.serverName = "S1";
        // No uid has been set yet, and an empty one gets the same 参数错误！！ answer.
        sdk.enterGame(game, role, (code, desc) -> results.add(code + desc));
        role.uid = "";
        sdk.enterGame(game, role, (code, desc) -> results.add(code + desc));
        // The uid is set to a real session id, then the session is ended, so the third call is
        // refused with 请先登录游戏！！.
        role.uid = login().sessionId;
        AccountApiImpl.getInstance().logoutPage(0);
        sdk.enterGame(game, role, (code, desc) -> results.add(code + desc));
        login();
        sdk.enterGame(game, role, (code, desc) -> results.add(code + desc));
        // The answers are checked in call order; the last one, from a logged-in user, is 1000 ok.
        waitFor(() -> results.size() == 4);
        assertEquals(List.of("1参数错误！！", "1参数错误！！", "1请先登录游戏！！", "1000ok"), results);
    }
}
