/*
 * Sends every account request as a form POST through post(), which adds appSecret and the session
 * token and runs the request on a daemon pool. It then hands the code, message and parsed JSON to
 * a callback on the main thread. init must run first: it stores the context, whose absence stops
 * sessions from being saved and uploads from working, and the InitInfo whose appSecret goes with
 * each request. Any reply that carries a "session" object logs that account in through
 * applySession, which also saves it through AccountFileSystem and records the gateway that
 * startKeepAlive later connects to. The session, the gift-code map and the bespeak set are shared
 * by the callbacks and are cleared when the account changes or logs out.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.brinonex.net.GameNetClientBoot;
import com.brinonex.net.NetGatewayInfo;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.VipInfo;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.sdk.account.listener.VipInfoListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every account call to the SDK's server (system property {@code ld.sdk.server}). Requests run on
 * a background pool; listeners are called on the main thread with the server's code and message.
 */
public class AccountMgr {
    private static AccountMgr instance;

    /**
     * Lazily creates the single shared instance; it is synchronized so two first callers cannot
     * each create one.
     */
    public static synchronized AccountMgr getInstance() {
        if (instance == null) instance = new AccountMgr();
        return instance;
    }

    /** One server reply; json is null when the server could not be reached or read. */
    public interface Reply {
        /**
         * code is the server's "code" field, or a ResultCode network or exception value when no
         * reply was parsed.
         */
        void on(int code, String msg, JSONObject json);
    }

    /**
     * Cached pool: each concurrent request gets a thread, and idle ones are reused. The threads
     * are daemons, so pending requests never keep the process alive.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ld-account");
        t.setDaemon(true);
        return t;
    });
    /**
     * Set only by init; until then sessions are not saved and uploads have no context for the OSS
     * client.
     */
    private Context context;
    private InitInfo initInfo;
    /**
     * The raw init reply, stored only on a successful init; isInit and all the init getters read
     * it.
     */
    private JSONObject initReply;
    private InitResult initResult;
    private Session session;
    private boolean loggedIn;
    private JSONObject gateway;
    /**
     * Bumped by every login and by cancelLogin; a login reply whose number is no longer current is
     * dropped.
     */
    private int loginSeq;
    private GameNetClientBoot netBoot;
    /**
     * Gift id to gift code, filled from gift lists and claims; emptied on logout or when another
     * account logs in.
     */
    private final Map<Integer, String> giftCodes = new HashMap<>();
    private final Set<Integer> bespeaks = new HashSet<>();

    // ---- the one request helper ----

    /** Form POST of params (plus appSecret and the session token) to base + path. */
    public void post(String path, Map<String, String> params, Reply reply) {
        // The fields are copied on the calling thread, so the token sent is the one current at
        // call time even if the session is cleared before the request runs. Caller params go last,
        // so a param named appSecret or token replaces those values.
        Map<String, String> fields = new LinkedHashMap<>();
        if (initInfo != null && initInfo.appSecret != null) fields.put("appSecret", initInfo.appSecret);
        if (session != null && session.loginInfo != null) fields.put("token", session.loginInfo);
        fields.putAll(params);
        pool.execute(() -> {
            int code;
            String msg;
            JSONObject json = null;
            try {
                // Read on every request, so changing the property affects later calls without a
                // restart.
                String base = System.getProperty("ld.sdk.server", "https://service.example/");
                HttpURLConnection conn = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    // Params with a null value are left out of the body entirely instead of being
                    // sent empty.
                    if (e.getValue() == null) continue;
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // For status 400 and above the error body is read, so a server JSON with its own
                // code and msg still reaches the caller.
                try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                }
                // json is assigned only after a successful parse, so it is non-null exactly when
                // the body was valid JSON.
                code = json.optInt("code", ResultCode.UNKNOW);
                msg = json.optString("msg");
            } catch (JSONException e) {
                code = ResultCode.Result_Error_Exception;
                msg = ResultCode.Result_Desc_Exception;
            } catch (Exception e) {
                code = ResultCode.Result_Error_Network;
                msg = ResultCode.Result_Desc_Network;
            }
            // Final copies are needed because the lambda posted to the main thread cannot capture
            // the reassigned locals.
            int replyCode = code;
            String replyMsg = msg;
            JSONObject replyJson = json;
            // With a null reply the request still runs, but nothing is posted back.
            if (reply != null) onMain(() -> reply.on(replyCode, replyMsg, replyJson));
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Request params from key, value pairs, in order. */
    public static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        // Reads kv as key, value pairs, so it must have even length; a trailing key with no value
        // throws. A repeated key keeps its first position but takes the last value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** The public fields of o as form params, then the given pairs. */
    private static Map<String, String> form(Object o, String... kv) {
        // Reads every public instance field, including inherited ones, and skips null values. The
        // kv pairs are added afterwards and override fields of the same name, as in form(info,
        // "loginmode", "qrcode").
        Map<String, String> m = new LinkedHashMap<>();
        if (o != null) {
            for (Field f : o.getClass().getFields()) {
                try {
                    Object v = Modifier.isStatic(f.getModifiers()) ? null : f.get(o);
                    if (v != null) m.put(f.getName(), String.valueOf(v));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        m.putAll(map(kv));
        return m;
    }

    /** Reply JSON (object, array or value) read into type by public field names. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T fill(Object value, Type type) {
        // The class is taken from the raw type, so List<String> becomes List and its element type
        // is read again below.
        Class<?> cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == null || value == JSONObject.NULL) return null;
        try {
            if (cls == String.class) return (T) String.valueOf(value);
            if (cls == int.class || cls == Integer.class) return (T) (Integer) (value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString()));
            if (cls == long.class || cls == Long.class) return (T) (Long) (value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString()));
            if (cls == double.class || cls == Double.class) return (T) (Double) (value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString()));
            // Booleans given as strings are true only for "1" or "true"; anything else is false.
            if (cls == boolean.class || cls == Boolean.class) return (T) (Boolean) (value instanceof Boolean ? (Boolean) value : "1".equals(value.toString()) || "true".equals(value.toString()));
            if (List.class.isAssignableFrom(cls)) {
                JSONArray a = (JSONArray) value;
                List l = new ArrayList();
                // Each element is filled with the list's type argument, so a list type needs a
                // parameterized declaration.
                for (int i = 0; i < a.length(); i++) l.add(fill(a.get(i), ((ParameterizedType) type).getActualTypeArguments()[0]));
                return (T) l;
            }
            JSONObject j = (JSONObject) value;
            // Any other type needs a public no-arg constructor. Only public non-static fields
            // whose names appear in the JSON are set.
            Object o = cls.getDeclaredConstructor().newInstance();
            for (Field f : cls.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && j.has(f.getName())) {
                    Object fv = fill(j.get(f.getName()), f.getGenericType());
                    // A null result is not written into a primitive field, which keeps its
                    // default. For example, {"id":"x"} leaves an int id at 0, while {"id":"7"}
                    // sets it to 7.
                    if (fv != null || !f.getType().isPrimitive()) f.set(o, fv);
                }
            }
            return (T) o;
        } catch (Exception e) {
            // Any mismatch, such as a wrong JSON shape or an unparsable number, makes this value
            // null; inside an object it only affects that one field.
            return null;
        }
    }

    private static String str(JSONObject j, String k) {
        // Gives null for a missing reply, a missing key or a JSON null, instead of optString's
        // empty or "null" text.
        return j == null || j.isNull(k) ? null : j.optString(k);
    }

    private void req(String path, Map<String, String> p, RequestListener l) {
        // Every reply is checked for a session first, so any of these calls can log an account in
        // or refresh it.
        post(path, p, (c, m, j) -> {
            applySession(j);
            if (l != null) l.callback(c, m);
        });
    }

    private <T> void list(String path, Class<T> type, ListOut<T> out) {
        // Always posts with no params. The typed list is passed only on success, and null
        // otherwise. The raw array is always passed and may be null.
        post(path, map(), (c, m, j) -> {
            List<T> l = new ArrayList<>();
            JSONArray a = j == null ? null : j.optJSONArray("data");
            // An element that cannot be filled is added as null and does not end the loop.
            for (int i = 0; a != null && i < a.length(); i++) l.add(fill(a.opt(i), type));
            out.on(c == ResultCode.Result_Success ? l : null, a);
        });
    }

    private interface ListOut<T> {
        void on(List<T> list, JSONArray raw);
    }

    private <T> void object(String path, Map<String, String> p, Class<T> type, ObjOut<T> out) {
        // With no reply JSON, an empty object is filled instead, so the listener gets a default
        // instance rather than null. The code and message are not passed on.
        post(path, p, (c, m, j) -> out.on(fill(j == null ? new JSONObject() : j, type)));
    }

    private interface ObjOut<T> {
        void on(T value);
    }

    // ---- init and its state ----

    public void init(Context ctx, InitInfo info, RequestListener l) {
        // Keeps the application context when there is one, so the stored reference is not tied to
        // the caller's component.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        initInfo = info;
        post("init", form(info), (c, m, j) -> {
            // A failed init leaves any earlier init reply and result in place.
            if (c == ResultCode.Result_Success) {
                initReply = j;
                initResult = fill(j, InitResult.class);
            }
            if (l != null) l.callback(c, m);
        });
    }

    private int initInt(String key) {
        // Every numeric init setting reads as 0 before a successful init, so the boolean flags
        // below read false.
        return initReply == null ? 0 : initReply.optInt(key);
    }

    public boolean isInit() { return initReply != null; }
    public InitResult getInitResult() { return initResult; }
    public String getGameId() { return str(initReply, "gameId"); }
    public String getChannelId() { return str(initReply, "channelId"); }
    public String getSunChannelId() { return str(initReply, "sunChannelId"); }
    public int getRealAuth() { return initInt("realAuth"); }
    public int getRegType() { return initInt("regType"); }
    public boolean isPayVerifyCard() { return initInt("payVerifyCard") == 1; }
    public boolean isCloseBaidu() { return initInt("closeBaidu") == 1; }
    public boolean isUpdate() { return initInt("isUpdate") == 1; }
    public int getUpdateVersionCode() { return initInt("versionCode"); }
    public String getUpdateDownloadUrl() { return str(initReply, "updateUrl"); }

    // ---- login and session ----

    public Session getCurSession() { return session; }
    public boolean isLogin() { return loggedIn; }
    public String getUserId() { return session == null ? null : session.sessionId; }
    public String getUserToken() { return session == null ? null : session.loginInfo; }

    /** A reply carrying "session" logs that account in (or refreshes it) and saves it. */
    private Session applySession(JSONObject j) {
        // A reply without a "session" object, or one that cannot be filled, changes no state and
        // returns null.
        Session s = j == null ? null : fill(j.optJSONObject("session"), Session.class);
        if (s == null) return null;
        // Marks the saved copy as eligible for auto login; clear() later saves it with 0.
        s.autoLogin = 1;
        // A refresh of the same sessionId keeps the cached claims and bookings; only a different
        // account clears them.
        if (session != null && !Objects.equals(session.sessionId, s.sessionId)) {
            giftCodes.clear(); // another account: the previous one's claims and bookings are not its own
            bespeaks.clear();
        }
        session = s;
        loggedIn = true;
        // A reply without "gateway" keeps the gateway from an earlier reply.
        if (j.has("gateway")) gateway = j.optJSONObject("gateway");
        if (context != null) AccountFileSystem.getInstance().syncSaveUserData(context, s);
        return s;
    }

    private void login(Map<String, String> p, LoginListener l) {
        // The number is captured here, so any login or cancelLogin that happens before this reply
        // arrives makes it stale.
        int seq = ++loginSeq;
        post("login", p, (c, m, j) -> {
            // The listener is not called for a stale reply, and its session is not applied.
            if (seq != loginSeq) return; // cancelled meanwhile
            Session s = applySession(j);
            if (l != null) l.callback(c, m, s);
        });
    }

    public void login(LoginInfo info, LoginListener l) { login(form(info), l); }

    /** Polls the QR code whose id is info.uid; the server answers 20..24, with the session at 21. */
    public void qrCodeLogin(LoginInfo info, LoginListener l) { login(form(info, "loginmode", "qrcode"), l); }

    /** The result string the external login app hands back (its session JSON). */
    public void setLoginResult(String result, LoginListener l) { login(map("loginmode", "app", "result", result), l); }

    public boolean autoLogin(Session s) {
        // Returns false without sending anything when the session lacks an id or a token. True
        // means only that the request was sent; its result is applied silently with no listener.
        if (s == null || s.sessionId == null || s.loginInfo == null) return false;
        login(map("loginmode", "auto", "uid", s.sessionId, "auth", s.loginInfo), null);
        return true;
    }

    public void cancelLogin() { loginSeq++; }

    public void logoutPage(int type) {
        // The logout request has already copied the token, so clearing local state straight away
        // does not strip the token from it.
        post("logout", map("type", String.valueOf(type)), null);
        clear();
    }

    public void tovoidUser(RequestListener l) {
        post("user/void", map(), (c, m, j) -> {
            // Local state is cleared only when the server confirms; on failure the account stays
            // logged in.
            if (c == ResultCode.Result_Success) clear();
            if (l != null) l.callback(c, m);
        });
    }

    private void clear() {
        // The saved session is kept on file but rewritten with autoLogin 0 before the in-memory
        // state is dropped.
        if (session != null && context != null) {
            session.autoLogin = 0;
            AccountFileSystem.getInstance().syncSaveUserData(context, session);
        }
        session = null;
        loggedIn = false;
        gateway = null;
        giftCodes.clear();
        bespeaks.clear();
        // Any open gateway connection is stopped, so a later startKeepAlive starts fresh.
        if (netBoot != null) netBoot.stop();
        netBoot = null;
    }

    /** Opens the long connection to the gateway that the login reply named. */
    public void startKeepAlive(PushMsgEventListener push, OnlineEventListener online) {
        // Does nothing until a reply has supplied a gateway, and after clear() has removed it.
        if (gateway == null) return;
        DispatchGameMessageService.getInstance().setPushMsgEventListener(push);
        DispatchGameMessageService.getInstance().setOnlineEventListener(online);
        NetGatewayInfo g = new NetGatewayInfo();
        g.ip = gateway.optString("ip");
        g.port = gateway.optInt("port");
        g.token = gateway.optString("token");
        // Stops any earlier connection so only one client runs at a time.
        if (netBoot != null) netBoot.stop();
        netBoot = new GameNetClientBoot();
        netBoot.init(g);
    }

    // ---- account calls that answer code and message ----

    public void registerAccount(AccountInfo a, RequestListener l) { req("account/register", form(a), l); }
    public void findPassword(AccountInfo a, RequestListener l) { req("password/find", form(a), l); }
    public void bindPhone(AccountInfo a, RequestListener l) { req("phone/bind", form(a), l); }
    public void unBindPhone(AccountInfo a, RequestListener l) { req("phone/unbind", form(a), l); }
    public void modifyPhone(AccountInfo a, RequestListener l) { req("phone/modify", form(a), l); }
    public void updateNickName(AccountInfo a, RequestListener l) { req("nickname", form(a), l); }
    public void verifyIdCard(AccountInfo a, RequestListener l) { req("realname", form(a), l); }
    public void modifyPwdByOldPwd(AccountInfo a, RequestListener l) { req("password/modify", form(a), l); }
    /**
     * The type is sent as its String.valueOf text.
     */
    public void waitCode(String phone, VerifyCodeType type, RequestListener l) { req("code/send", map("phone", phone, "type", String.valueOf(type)), l); }
    /**
     * Adapts the callback into a RequestListener so both overloads share one request path; a null
     * callback stays null.
     */
    public void waitCode(String phone, VerifyCodeType type, VerifyCodeCallback l) { waitCode(phone, type, l == null ? null : (RequestListener) l::callback); }
    public void entry_game(GameInfo g, RequestListener l) { req("entergame", form(g), l); }
    public void onFunnel(String funnelId, String extra, RequestListener l) { req("funnel", map("funnelId", funnelId, "extra", extra), l); }
    public void getLoginQRCode(RequestListener l) { req("qrcode/new", map(), l); }
    public void loginQRcodeScan(String qr, RequestListener l) { req("qrcode/scan", map("qrcode", qr), l); }
    public void loginQRcodeVerify(String qr, RequestListener l) { req("qrcode/verify", map("qrcode", qr), l); }
    public void loginQRcodeRefuse(String qr, RequestListener l) { req("qrcode/refuse", map("qrcode", qr), l); }

    // ---- lists and pages ----

    public void getMsgList(MsgListener l) { list("msg/list", AccountMsgInfo.class, (v, a) -> l.callback(v)); }
    public void getNotifyMsg(MsgListener l) { list("msg/notify", AccountMsgInfo.class, (v, a) -> l.callback(v)); }
    public void getMyCoupon(CouponCallback l) { object("coupon/my", map(), CouponResultInfo.class, l::callback); }
    public void getNotifyCoupon(CouponCallback l) { object("coupon/notify", map(), CouponResultInfo.class, l::callback); }
    public void getVipInfo(VipInfoListener l) { object("vip", map(), VipInfo.class, l::callback); }
    public void getActiveDetails(LdBitDetailsListener l) { object("details", map(), DetailsResult.class, l::detailsInfo); }
    public void getLDQVersionInfo(LDQInfoListener l) { object("ldq", map(), LDQInfoResult.class, l::callback); }
    public void getGiftData(int gameId, GameInfoListener l) { object("game/info", map("gameid", String.valueOf(gameId)), GameInfoResult.class, l::listener); }
    public void getPackageData(PackageCallback l) { packages("gift/list", l); }
    public void getMyPackage(PackageCallback l) { packages("gift/my", l); }

    private void packages(String path, PackageCallback l) {
        list(path, ReceivedlistBean.class, (v, a) -> {
            // Codes are cached only on success. Entries without a giftCode, or with a null one,
            // are skipped, and an entry with no id is stored under 0.
            for (int i = 0; v != null && a != null && i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o != null && !o.isNull("giftCode")) giftCodes.put(o.optInt("id"), o.optString("giftCode"));
            }
            l.callback(v);
        });
    }

    public void getLdBitNum(LdBitListener l) {
        // String fields are null when absent, and daysOfAgentLevel is 0, including when no reply
        // was parsed.
        post("ldbit", map(), (c, m, j) -> l.ldBit(c, m, str(j, "ldbit"), str(j, "againLoginTimes"),
                str(j, "onceAgainLoginMsg"), j == null ? 0 : j.optInt("daysOfAgentLevel"), str(j, "firstFillLdBit")));
    }

    public void receivePackageCode(String gameId, String giftId, String uid, ReceiveGiftCallback l) {
        // The code returned here is not cached; addReceivePackage does that.
        post("gift/receive", map("gameId", gameId, "giftId", giftId, "uid", uid), (c, m, j) -> l.callback(c, m, str(j, "giftCode")));
    }

    /**
     * Only the id and code are kept; name and desc are not stored.
     */
    public void addReceivePackage(int id, String name, String giftCode, String desc) { giftCodes.put(id, giftCode); }
    public boolean isReceivePackage(int id) { return giftCodes.containsKey(id); }

    public String querGiftCode(String id) {
        try {
            // The id is trimmed and parsed, so " 12 " looks up 12. A null or non-numeric id gives
            // null.
            return giftCodes.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void onBespeak(String gameId, RequestListener l) {
        post("bespeak", map("bespeakId", gameId), (c, m, j) -> {
            // The booking is recorded only when the server confirms it.
            if (c == ResultCode.Result_Success) bespeaks.add(Integer.parseInt(gameId.trim()));
            if (l != null) l.callback(c, m);
        });
    }

    public boolean isBespeak(int gameId) { return bespeaks.contains(gameId); }

    public void getUserBespeakInfo(UploadImageListListener l) {
        list("bespeak/list", String.class, (v, a) -> {
            // Ids from the server are added to the local set. The code is built from whether the
            // list arrived, and the message is empty.
            if (v != null) for (String id : v) bespeaks.add(Integer.parseInt(id));
            l.callback(v == null ? ResultCode.Result_Error : ResultCode.Result_Success, "", v);
        });
    }

    // ---- uploads (served OSS client, endpoint and token from the server) ----

    public void onArticleImageUpload(String file, int type, OSSProgressCallback<PutObjectRequest> cb, UploadImageListener l) { upload("article/" + type, Collections.singletonList(file), cb, one(l)); }
    public void onAvatarImageListUpload(List<String> files, int type, OSSProgressCallback<PutObjectRequest> cb, UploadImageListListener l) { upload("article/" + type, files, cb, l); }
    public void onAvatarImageUpload(String file, OSSProgressCallback<PutObjectRequest> cb, UploadImageListener l) { upload("avatar", Collections.singletonList(file), cb, one(l)); }
    public void onFeedbackImageUpload(List<String> files, OSSProgressCallback<PutObjectRequest> cb, UploadImageListListener l) { upload("feedback", files, cb, l); }
    public void onFeedbackImageUpload(String file, OSSProgressCallback<PutObjectRequest> cb, UploadImageListener l) { upload("feedback", Collections.singletonList(file), cb, one(l)); }
    public void onFeedbackVideoUpload(String file, OSSProgressCallback<PutObjectRequest> cb, UploadImageListener l) { upload("video", Collections.singletonList(file), cb, one(l)); }

    private static UploadImageListListener one(UploadImageListener l) {
        // Wraps a single-file listener and gives it the first URL, or null on failure or an empty
        // result.
        return (c, m, urls) -> l.callback(c, m, urls == null || urls.isEmpty() ? null : urls.get(0));
    }

    private void upload(String dir, List<String> files, OSSProgressCallback<PutObjectRequest> cb, UploadImageListListener l) {
        // First asks the server for a temporary OSS credential for the directory. A failure there
        // is reported at once, already on the main thread.
        post("oss/token", map("dir", dir), (c, m, j) -> {
            if (c != ResultCode.Result_Success) {
                l.callback(c, m, null);
                return;
            }
            // The upload runs on the pool because this reply runs on the main thread and putObject
            // blocks.
            pool.execute(() -> {
                List<String> urls = new ArrayList<>();
                String err = null;
                try {
                    OSSClient oss = new OSSClient(context, j.getString("endpoint"), new OSSStsTokenCredentialProvider(
                            j.getString("accessKeyId"), j.getString("accessKeySecret"), j.getString("securityToken")), new ClientConfiguration());
                    String bucket = j.getString("bucket");
                    for (String f : files) {
                        // Keys are unique per file, as in "avatar/<uuid>-me.png", so uploads with
                        // the same file name do not overwrite each other.
                        String key = dir + "/" + UUID.randomUUID() + "-" + new File(f).getName();
                        PutObjectRequest put = new PutObjectRequest(bucket, key, f);
                        put.setProgressCallback(cb);
                        oss.putObject(put);
                        urls.add(oss.presignPublicObjectURL(bucket, key));
                    }
                } catch (Exception e) {
                    err = e.getMessage() == null ? ResultCode.Result_Desc_Network : e.getMessage();
                }
                String error = err;
                // On success the message is the token reply's message, and URLs come in the order
                // of the input files.
                onMain(() -> l.callback(error == null ? ResultCode.Result_Success : ResultCode.Result_Error, error == null ? m : error, error == null ? urls : null));
            });
        });
    }
}
