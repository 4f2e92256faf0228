/*
 * Drives the AccountApiImpl singleton through registration, password reset, phone binding, QR
 * login, gifts and bookings, uploads, saved sessions and login cancelling, all answered by the
 * AccountServer that ServerTestBase runs for the whole class. The helpers call, code, loginReply
 * and sms make each callback-based call blocking: they store the reply in an array and poll it
 * through waitFor. The server and the singleton outlive each test, so init() logs out and
 * re-initialises before every test, and each test uses its own user names and phone numbers.
 * Expected codes follow AccountServer: 1000 success, 1001 refusal, 8 for a missing or spent token,
 * and QR states 24, 22, 21 and 23.
 */
package com.ld.sdk.account;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.test.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

/** Account calls through the public AccountApiImpl against the account server stand-in. */
public class AccountApiImplTest extends ServerTestBase {
    private final AccountApiImpl api = AccountApiImpl.getInstance();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void init() throws Exception {
        // Ends any session a previous test left in the shared singleton, so every test starts
        // logged out; the later checks on isLogin and on gift and booking state depend on that.
        api.logoutPage(0);
        InitInfo i = new InitInfo();
        i.appSecret = "demo-app-secret";
        // AccountServer answers 2000 to any appSecret that is not a key of its catalogue's apps,
        // so the 1000 expected here requires this secret to be one of them.
        assertEquals(1000, code(l -> api.init(ctx, i, l)));
    }

    /** {code, msg} of one RequestListener reply. */
    private static Object[] call(Consumer<RequestListener> c) throws InterruptedException {
        Object[] r = new Object[2];
        // The code is stored last because waitFor watches r[0]; once it is non-null the message is
        // already in place, and the caller never reads half a reply.
        c.accept((code, msg) -> { r[1] = msg; r[0] = code; });
        waitFor(() -> r[0] != null);
        return r;
    }

    private static int code(Consumer<RequestListener> c) throws InterruptedException {
        return (Integer) call(c)[0];
    }

    /** {code, msg, session} of one LoginListener reply. */
    private static Object[] loginReply(Consumer<LoginListener> c) throws InterruptedException {
        Object[] r = new Object[3];
        c.accept((code, msg, s) -> { r[1] = msg; r[2] = s; r[0] = code; });
        waitFor(() -> r[0] != null);
        return r;
    }

    private static LoginInfo account(String uid, String auth) {
        LoginInfo li = new LoginInfo();
        // AccountServer treats any loginmode other than auto, app and qrcode as name and password,
        // matching uid first as a user name and then as a bound phone, so login(phone, ...) also
        // works for accounts registered by phone.
        li.loginmode = "account";
        li.uid = uid;
        li.auth = auth;
        return li;
    }

    private Object[] login(String uid, String auth) throws InterruptedException {
        return loginReply(l -> api.login(account(uid, auth), l));
    }

    private Object[] qrPoll(String qr) throws InterruptedException {
        // The QR id goes in as uid; the test expects AccountServer's qrcode branch, which answers
        // with the QR's state as the code until it reaches 21, then returns the scanner's session
        // and forgets that id.
        return loginReply(l -> api.qrCodeLoginQRCode(account(qr, null), l));
    }

    /** Asks a code for the phone (the VerifyCodeCallback form) and reads it as the SMS brings it. */
    private String sms(String phone) throws InterruptedException {
        int[] c = {0};
        // The cast selects the VerifyCodeCallback overload for the lambda; c[0] starts at 0, and
        // 1000 is the expected reply, so the poll ends as soon as any reply arrives.
        api.waitCode(phone, VerifyCodeType.TYPE_FIND_PASSWORD_CODE, (VerifyCodeCallback) (code, msg) -> c[0] = code);
        waitFor(() -> c[0] != 0);
        assertEquals(1000, c[0]);
        // AccountServer's codes are six digits from 100000 to 999999, and a code is used up by the
        // first request that matches it, so every step that needs one asks for a fresh code.
        return server.lastCode(phone);
    }

    @Test
    public void registerFindPasswordNicknameBindAndUnbindPhone() throws Exception {
        String phone = "13800000027", phone2 = "13900000027";
        AccountInfo a = new AccountInfo();
        a.phone = phone;
        a.password = "secret1";
        a.verifyCode = sms(phone);
        // Registration needs a phone not yet taken, a password of 6 to 20 characters and the sent
        // code; the new account is named by the phone and bound to it.
        assertEquals(1000, code(l -> api.accountReg(a, l)));
        a.password = "secret2";
        a.verifyCode = sms(phone);
        assertEquals(1000, code(l -> api.findPassword(a, l)));
        assertEquals(1000, login(phone, "secret2")[0]);
        a.nickName = "Nick";
        assertEquals(1000, code(l -> api.updateNickName(a, l)));
        a.verifyCode = sms(phone);
        // Unbinding passes only when the phone equals the bound one; AccountServer then replies
        // with a session that has no mobile, which getCurSession is expected to show as null.
        assertEquals(1000, code(l -> api.unBindPhone(a, l)));
        assertNull(api.getCurSession().mobile);
        a.phone = phone2;
        a.verifyCode = sms(phone2);
        assertEquals(1000, code(l -> api.bindPhone(a, l)));
        assertEquals(phone2, api.getCurSession().mobile);
    }

    @Test
    public void qrCodeLoginScanVerifyAndRefuse() throws Exception {
        server.addUser("user28", "secret1");
        login("user28", "secret1"); // the account on the phone that scans
        // AccountServer's qrcode/new puts the new QR id in msg, index 1 of the reply.
        String qr = (String) call(api::getLoginQRCode)[1];
        assertEquals(24, qrPoll(qr)[0]);
        assertEquals(1000, code(l -> api.loginQRcodeScan(qr, l)));
        assertEquals(22, qrPoll(qr)[0]);
        // Verify passes only for the user who scanned and only in state 22; it sets 21, so the
        // next poll logs in as that scanner, user28.
        assertEquals(1000, code(l -> api.loginQRcodeVerify(qr, l)));
        Object[] r = qrPoll(qr);
        assertEquals(21, r[0]);
        assertEquals("user28", ((Session) r[2]).userName);

        String other = (String) call(api::getLoginQRCode)[1];
        assertEquals(1000, code(l -> api.loginQRcodeScan(other, l)));
        assertEquals(1000, code(l -> api.loginQRcodeRefuse(other, l)));
        assertEquals(23, qrPoll(other)[0]);
    }

    @Test
    public void giftsGameInfoBespeakFunnelAndVoidUser() throws Exception {
        GameInfoResult[] g = new GameInfoResult[2];
        api.getGiftData(r -> g[0] = r);
        api.getGameInfo(4242, r -> g[1] = r);
        waitFor(() -> g[0] != null && g[1] != null);
        assertEquals("5001", g[0].gameId);
        // AccountServer fills downloadUrl with the app's packageName, hence a package name rather
        // than a URL.
        assertEquals("com.example.game", g[0].downloadUrl);
        // No app has store id 4242, so AccountServer answers 1001 without a gameId.
        assertNull(g[1].gameId);

        server.addUser("user29", "secret1");
        login("user29", "secret1");
        String[] gift = new String[1];
        // gift[0] is filled only when the reply carries a code: a 200 reply brings a new one built
        // from the gift's prefix and ten hex characters, while replies 1 and 3 bring none.
        api.receiveGift(api.getGameId(), "1", api.getUserId(), (c, m, giftCode) -> gift[0] = giftCode);
        waitFor(() -> gift[0] != null);
        int[] mine = {-1};
        // mine starts at -1 because an empty list would be a valid answer; gift/my lists only the
        // packages this user claimed.
        api.getMyPackage(list -> mine[0] = list.size());
        waitFor(() -> mine[0] >= 0);
        assertEquals(1, mine[0]);
        assertTrue(api.isReceivePackage(1));
        assertEquals(gift[0], api.querGiftCode("1"));

        // AccountServer stores the booking id as its parsed integer in a sorted set, and
        // bespeak/list returns that set, hence exactly ["5001"].
        assertEquals(1000, code(l -> api.onBespeak("5001", l)));
        assertTrue(api.isBespeak(5001));
        Object[] b = new Object[1];
        api.getBespeakData((c, m, list) -> b[0] = list);
        waitFor(() -> b[0] != null);
        assertEquals(List.of("5001"), b[0]);
        assertEquals(1000, code(l -> api.onFunnel("3", "1", l)));
        server.addUser("other29", "secret1");
        login("other29", "secret1"); // no logout between: user29's claims and bookings stay behind
        assertFalse(api.isReceivePackage(1));
        assertNull(api.querGiftCode("1"));
        assertFalse(api.isBespeak(5001));
        login("user29", "secret1");

        // Voiding removes the account and every token mapped to it, so the login below finds no
        // such user and is refused with 1001.
        assertEquals(1000, code(api::tovoidUser));
        assertFalse(api.isLogin());
        assertEquals(1001, login("user29", "secret1")[0]);
    }

    @Test
    public void uploadsReportProgressAndTheUrlServesTheFile() throws Exception {
        File f = File.createTempFile("clip", ".mp4");
        f.deleteOnExit();
        byte[] data = new byte[300_000];
        new Random(30).nextBytes(data);
        Files.write(f.toPath(), data);
        Object[] r = new Object[2];
        UploadImageListener one = (c, m, url) -> { r[1] = url; r[0] = c; };
        api.onFeedbackImageUpload(f.getPath(), null, one);
        waitFor(() -> r[0] != null);
        assertEquals(8, r[0]); // not logged in: no upload token
        assertNull(r[1]);

        server.addUser("user30", "secret1");
        login("user30", "secret1");
        long[] progress = {0, -1};
        OSSProgressCallback<PutObjectRequest> p = (req, cur, total) -> { progress[0] = cur; progress[1] = total; };
        r[0] = null;
        // The PUT must be signed with an access key that oss/token issued to a logged-in user,
        // otherwise AccountServer answers 403.
        api.onFeedbackVideoUpload(f.getPath(), p, one);
        waitFor(() -> r[0] != null);
        assertEquals(1000, r[0]);
        assertEquals(data.length, progress[0]);
        assertEquals(data.length, progress[1]);
        // The returned URL is fetched with a plain GET, which AccountServer answers from the bytes
        // it stored under the PUT's bucket and key path.
        assertArrayEquals(data, fetch((String) r[1]));

        Object[] urls = new Object[1];
        api.onArticleImageUpload(List.of(f.getPath(), f.getPath()), 1, p, (c, m, list) -> urls[0] = list);
        waitFor(() -> urls[0] != null);
        List<?> list = (List<?>) urls[0];
        assertEquals(2, list.size());
        assertNotEquals(list.get(0), list.get(1));
        assertArrayEquals(data, fetch((String) list.get(1)));
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void wrongPasswordAndBadCodeAreRefused() throws Exception {
        server.addUser("user31", "secret1");
        Object[] r = login("user31", "wrong1");
        assertEquals(1001, r[0]);
        assertNull(r[2]);
        assertFalse(api.isLogin());

        String phone = "13800000031";
        sms(phone);
        AccountInfo a = new AccountInfo();
        a.phone = phone;
        a.password = "secret1";
        a.verifyCode = "12345"; // never a sent code (6 digits)
        assertEquals(1001, code(l -> api.accountReg(a, l)));
        assertEquals(1001, login(phone, "secret1")[0]);
    }

    @Test
    public void sessionIsSavedAndReloadedForAutoLogin() throws Exception {
        server.addUser("user32", "secret1");
        Session s = (Session) login("user32", "secret1")[2];
        Session saved = AccountFileSystem.getInstance().autoLoadUser(ctx);
        assertEquals(s.loginInfo, saved.loginInfo);
        assertEquals(1, saved.autoLogin);

        // In auto mode AccountServer accepts a token only if it maps to a user with the given
        // session id, then discards it and issues a new one; the wait below ends when the SDK
        // holds the new token.
        assertTrue(api.autoLogin(saved)); // the saved session exchanged for a fresh one, saved again
        waitFor(() -> api.getUserToken() != null && !saved.loginInfo.equals(api.getUserToken()));
        assertEquals("user32", api.getCurSession().userName);
        assertEquals(api.getUserToken(), AccountFileSystem.getInstance().autoLoadUser(ctx).loginInfo);

        api.logoutPage(0); // no silent login after a logout, nor with a spent token
        assertEquals(0, AccountFileSystem.getInstance().autoLoadUser(ctx).autoLogin);
        // saved.loginInfo was spent by the exchange above, so this request is refused with 8;
        // settle gives that reply time to arrive before isLogin is checked.
        assertTrue(api.autoLogin(saved));
        settle();
        assertFalse(api.isLogin());
        assertFalse(api.autoLogin(new Session()));
    }

    @Test
    public void loginReplyComesOnMainThreadAndCancelLoginDropsIt() throws Exception {
        server.addUser("user33", "secret1");
        Thread[] t = new Thread[1];
        api.login(account("user33", "secret1"), (c, m, s) -> t[0] = Thread.currentThread());
        waitFor(() -> t[0] != null);
        assertSame(Looper.getMainLooper().getThread(), t[0]);

        api.logoutPage(0);
        boolean[] called = {false};
        api.login(account("user33", "secret1"), (c, m, s) -> called[0] = true);
        // cancelLogin comes before the main looper is ever idled; settle then runs it for about
        // 300 ms, and the listener must still not have been called nor the user logged in.
        api.cancelLogin();
        settle();
        assertFalse(called[0]);
        assertFalse(api.isLogin());
    }
}
