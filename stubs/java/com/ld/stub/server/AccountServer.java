// Stand-in for the SDK's account server (sign-in, account, catalogue and billing service, OSS
// upload bucket, update download, image captcha). In-memory state, on 127.0.0.1; not the real one.
package com.ld.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * start() gives the base URL for the {@code ld.sdk.server} setting. Every POST takes a form and
 * answers JSON {code, msg, ...}; 1000 is success. Verification codes and captcha answers are
 * printed to System.out (as an SMS would bring them) and readable through lastCode/lastCaptcha.
 */
public class AccountServer {
    static final String BUCKET = "ld-upload";

    static class User {
        String id, name, pwd, mobile, nick, realName, card;
        boolean adult;
        long ldbit;
        final Map<Integer, String> gifts = new HashMap<>();
        final Set<String> bespeaks = new TreeSet<>();
        final JSONArray ledger = new JSONArray();
    }

    static class Qr {
        final long created = System.currentTimeMillis();
        int state = 24; // 24 waiting for a scan, 22 scanned, 21 confirmed, 23 refused, 20 expired
        User user;
    }

    private final JSONObject catalogue;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Qr> qrs = new ConcurrentHashMap<>();
    private final Set<String> paidIds = ConcurrentHashMap.newKeySet();
    private final List<JSONObject> bills = new ArrayList<>();
    private final Map<Integer, Integer> giftLeft = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Set<String> stsKeys = ConcurrentHashMap.newKeySet();
    private final SecureRandom rnd = new SecureRandom();
    private volatile int gatewayPort;
    private volatile String gatewayToken;
    private volatile String captcha;
    private int nextId = 10001;
    private HttpServer http;
    private String base;

    public AccountServer() {
        try (InputStream in = AccountServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray g = catalogue.getJSONArray("gifts");
            for (int i = 0; i < g.length(); i++) giftLeft.put(g.getJSONObject(i).getInt("id"), g.getJSONObject(i).getInt("amount"));
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json", e);
        }
    }

    /** Starts on 127.0.0.1 at a free port; returns the base URL "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() { http.stop(0); }

    /** The long-connection gateway (127.0.0.1:port, confirm token) that logins hand out; port 0: none. */
    public void setGateway(int port, String token) {
        gatewayPort = port;
        gatewayToken = token;
    }

    /** The last verification code sent to this phone. */
    public String lastCode(String phone) { return codes.get(phone); }

    /** The answer of the last captcha image served. */
    public String lastCaptcha() { return captcha; }

    /** A ready account (as registration would make it). */
    public synchronized void addUser(String name, String password) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.name = name;
        u.pwd = password;
        users.put(name, u);
    }

    /** What the external login app hands back after the user signs in there: its session JSON. */
    public String appLoginResult(String name) throws Exception {
        String tok = token();
        tokens.put(tok, users.get(name));
        return new JSONObject().put("sessionId", users.get(name).id).put("loginInfo", tok).toString();
    }

    /** The test's own payment: the next pay request for this order id is answered paid. */
    public void setPaid(String orderId) { paidIds.add(orderId); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("captcha") && method.equals("GET")) {
                send(ex, 200, "image/png", captchaImage());
            } else if (method.equals("PUT")) { // OSS PutObject, path-style /bucket/key, signed with an issued key
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                // Only the access key id between "OSS " and the colon is checked against issued
                // keys; the signature after the colon and any security token are ignored in this
                // stub, unlike Alibaba Cloud OSS, which recomputes the request signature from the
                // key secret and rejects a mismatch with 403.
                if (auth == null || !auth.startsWith("OSS ") || !stsKeys.contains(auth.substring(4, Math.max(4, auth.indexOf(':'))))) {
                    send(ex, 403, null, new byte[0]);
                    return;
                }
                objects.put(path, body);
                ex.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase() + "\"");
                send(ex, 200, null, new byte[0]);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                download(ex, path, method.equals("HEAD"));
            } else {
                Map<String, String> p = new HashMap<>();
                for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
                JSONObject reply;
                synchronized (this) {
                    reply = answer(path, p);
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, new byte[0]);
        }
    }

    /** The update file, an uploaded object or the service page; Range requests get 206. */
    private void download(HttpExchange ex, String path, boolean head) throws Exception {
        byte[] b = objects.get(path);
        String type = "application/octet-stream";
        if (path.equals("kefu")) {
            b = catalogue.optString("kefu").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("download/")) {
            for (String k : catalogue.getJSONObject("apps").keySet()) {
                JSONObject a = catalogue.getJSONObject("apps").getJSONObject(k);
                if (path.equals("download/" + a.optString("apk"))) {
                    b = new byte[a.getInt("apkSize")];
                    for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31);
                }
            }
        }
        if (b == null) {
            send(ex, 404, null, new byte[0]);
            return;
        }
        int from = 0, to = b.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only "bytes=first-" and "bytes=first-last" are understood here: a suffix range such
            // as "bytes=-500" makes parseInt throw, and a first byte beyond the length makes
            // copyOfRange throw, both ending in 500, whereas HTTP range requests serve the last
            // 500 bytes in the first case and answer 416 in the second.
            String[] bounds = range.substring(6).split("-", -1);
            from = Integer.parseInt(bounds[0]);
            if (!bounds[1].isEmpty()) to = Math.min(to, Integer.parseInt(bounds[1]));
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + b.length + "\"");
        byte[] part = java.util.Arrays.copyOfRange(b, from, to + 1);
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(part.length));
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, -1);
            ex.close();
        } else {
            send(ex, status, type, part);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    private byte[] captchaImage() throws IOException {
        captcha = String.valueOf(1000 + rnd.nextInt(9000));
        System.out.println("[account-server] captcha answer: " + captcha);
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(captcha, 18, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JSONObject r(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private String token() {
        return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> phone != null && phone.equals(u.mobile)).findFirst().orElse(null);
    }

    /** The code sent to this phone matches (and is used up). */
    private boolean useCode(String phone, String code) {
        return code != null && phone != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    private static boolean phoneOk(String p) { return p != null && p.matches("1\\d{10}"); }

    private static boolean pwdOk(String p) { return p != null && p.length() >= 6 && p.length() <= 20; }

    /** 18-character id card with a valid check digit; returns the birth date (yyyyMMdd) or null. */
    private static String birth(String card) {
        if (card == null || !card.matches("\\d{17}[\\dXx]")) return null;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(card.charAt(17)) ? card.substring(6, 14) : null;
    }

    /** Reply o with the user's session (token tok); a new login also names the gateway. */
    private JSONObject session(JSONObject o, String secret, User u, String tok, boolean fresh) throws Exception {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        o.put("session", new JSONObject().put("sessionId", u.id).put("userName", u.name).put("timestamp", ts)
                .put("sign", hex(MessageDigest.getInstance("MD5").digest((u.id + ts + secret).getBytes(StandardCharsets.UTF_8))))
                .put("loginInfo", tok).put("mobile", u.mobile).put("realName", u.realName)
                .put("cardId", u.card).put("isAdult", u.adult).put("hasPhone", u.mobile != null));
        if (fresh && gatewayPort > 0) {
            o.put("gateway", new JSONObject().put("ip", "127.0.0.1").put("port", gatewayPort).put("token", gatewayToken));
        }
        return o;
    }

    private JSONObject login(Map<String, String> p) throws Exception {
        String mode = p.getOrDefault("loginmode", "");
        User u;
        if (mode.equals("auto") || mode.equals("app")) {
            JSONObject res = mode.equals("app") ? new JSONObject(p.getOrDefault("result", "{}")) : new JSONObject()
                    .put("sessionId", p.get("uid")).put("loginInfo", p.get("auth"));
            u = tokens.get(res.optString("loginInfo"));
            if (u == null || !u.id.equals(res.optString("sessionId"))) return r(8, "登录已失效，请重新登录");
            tokens.remove(res.optString("loginInfo"));
        } else if (mode.equals("qrcode")) {
            Qr q = qrs.get(p.getOrDefault("uid", ""));
            if (q == null) return r(1004, "二维码无效");
            if (q.state != 21 && System.currentTimeMillis() - q.created > 120_000) q.state = 20;
            if (q.state != 21) return r(q.state, q.state == 20 ? "二维码已过期" : q.state == 23 ? "已取消登录" : q.state == 22 ? "请在手机上确认登录" : "等待扫码");
            qrs.remove(p.get("uid"));
            u = q.user;
        } else {
            String name = p.getOrDefault("uid", "");
            u = users.containsKey(name) ? users.get(name) : byPhone(name);
            if (u == null || !u.pwd.equals(p.get("auth"))) return r(1001, "账号或密码错误");
        }
        String tok = token();
        tokens.put(tok, u);
        return session(r(mode.equals("qrcode") ? 21 : 1000, "登录成功"), p.get("appSecret"), u, tok, true);
    }

    private JSONObject answer(String path, Map<String, String> p) throws Exception {
        if (path.equals("captcha")) { // one answer per image
            boolean ok = captcha != null && captcha.equals(p.get("answer"));
            captcha = null;
            return ok ? r(1000, "验证通过") : r(1001, "验证码错误");
        }
        if (path.equals("pay")) return pay(p);
        JSONObject app = catalogue.getJSONObject("apps").optJSONObject(p.getOrDefault("appSecret", ""));
        if (app == null) return r(2000, "游戏渠道配置错误！");
        String phone = p.get("phone");
        switch (path) {
            case "init": {
                JSONObject o = new JSONObject(app.toString());
                if (o.has("apk")) o.put("updateUrl", base + "download/" + o.remove("apk"));
                if (o.optBoolean("captcha")) o.put("verifyimgUrl", base + "captcha");
                return o.put("code", 1000).put("msg", "初始化成功！");
            }
            case "login":
                return login(p);
            case "code/send": {
                if (!phoneOk(phone)) return r(1004, "手机号码格式错误");
                String c = String.valueOf(100000 + rnd.nextInt(900000));
                codes.put(phone, c);
                System.out.println("[account-server] SMS to " + phone + ": verification code " + c);
                return r(1000, "验证码已发送");
            }
            case "account/register": {
                if (!phoneOk(phone)) return r(1004, "手机号码格式错误");
                if (users.containsKey(phone) || byPhone(phone) != null) return r(1001, "该手机号已注册");
                if (!pwdOk(p.get("password"))) return r(1004, "密码长度为6-20位");
                if (!useCode(phone, p.get("verifyCode"))) return r(1001, "验证码错误");
                addUser(phone, p.get("password"));
                users.get(phone).mobile = phone;
                return r(1000, "注册成功");
            }
            case "password/find": {
                User u = byPhone(phone);
                if (u == null) return r(1001, "该手机号未绑定账号");
                if (!pwdOk(p.get("password"))) return r(1004, "密码长度为6-20位");
                if (!useCode(phone, p.get("verifyCode"))) return r(1001, "验证码错误");
                u.pwd = p.get("password");
                return r(1000, "密码已重置");
            }
            case "qrcode/new": {
                String id = token();
                qrs.put(id, new Qr());
                return r(1000, id);
            }
            case "ldq":
                return new JSONObject(catalogue.getJSONObject("ldq").toString()).put("code", 1).put("msg", "ok");
            case "game/info": {
                int id = Integer.parseInt(p.getOrDefault("gameid", "0"));
                for (String k : catalogue.getJSONObject("apps").keySet()) {
                    JSONObject a = catalogue.getJSONObject("apps").getJSONObject(k);
                    if (id == 0 ? a == app : a.optInt("ldstoregameid") == id)
                        return r(1000, "ok").put("gameId", a.optInt("ldstoregameid") == 0 ? null : a.optString("ldstoregameid")).put("downloadUrl", a.optString("packageName"));
                }
                return r(1001, "游戏不存在");
            }
            case "msg/list":
            case "msg/notify": {
                JSONArray all = catalogue.getJSONArray("messages"), out = new JSONArray();
                for (int i = 0; i < all.length(); i++) if (path.equals("msg/list") || all.getJSONObject(i).optBoolean("popup")) out.put(all.get(i));
                return r(1000, "ok").put("data", out);
            }
            case "gift/list":
                return r(1000, "ok").put("data", gifts(tokens.get(p.getOrDefault("token", "")), false));
        }
        User u = tokens.get(p.getOrDefault("token", ""));
        if (path.equals("gift/receive")) return u == null ? r(5, "请先登录") : receive(u, Integer.parseInt(p.getOrDefault("giftId", "0")));
        if (u == null) return r(8, "登录已失效，请重新登录");
        String tok = p.get("token");
        switch (path) {
            case "logout":
                tokens.remove(tok);
                return r(1000, "已退出登录");
            case "user/void":
                users.remove(u.name);
                tokens.values().removeIf(x -> x == u);
                return r(1000, "账号已注销");
            case "phone/bind":
            case "phone/modify": {
                String newPhone = path.equals("phone/bind") ? phone : p.get("newPhone");
                if (!phoneOk(newPhone)) return r(1004, "手机号码格式错误");
                if (byPhone(newPhone) != null) return r(1001, "该手机号已被绑定");
                if (!useCode(newPhone, p.get("verifyCode"))) return r(1001, "验证码错误");
                u.mobile = newPhone;
                return session(r(1000, "绑定成功"), p.get("appSecret"), u, tok, false);
            }
            case "phone/unbind":
                if (u.mobile == null || !u.mobile.equals(phone)) return r(1001, "手机号与绑定的不一致");
                if (!useCode(phone, p.get("verifyCode"))) return r(1001, "验证码错误");
                u.mobile = null;
                return session(r(1000, "解绑成功"), p.get("appSecret"), u, tok, false);
            case "nickname":
                if (p.getOrDefault("nickName", "").trim().isEmpty()) return r(1004, "昵称不能为空");
                u.nick = p.get("nickName");
                return r(1000, "昵称已修改");
            case "password/modify":
                if (!u.pwd.equals(p.get("password"))) return r(1001, "原密码错误");
                if (!pwdOk(p.get("newPassword"))) return r(1004, "密码长度为6-20位");
                u.pwd = p.get("newPassword");
                return r(1000, "密码已修改");
            case "realname": {
                String birthDate = birth(p.get("card"));
                if (p.getOrDefault("realName", "").trim().isEmpty() || birthDate == null) return r(1001, "姓名或身份证号码有误");
                u.realName = p.get("realName");
                u.card = p.get("card");
                u.adult = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())) - Integer.parseInt(birthDate) >= 180000;
                return session(r(1, "实名认证成功"), p.get("appSecret"), u, tok, false);
            }
            case "entergame":
                if (p.getOrDefault("uid", "").isEmpty()) return r(1004, "参数错误！");
                System.out.println("[account-server] " + u.name + " entered " + p.get("serverName") + " as " + p.get("roleName"));
                return r(1000, "ok");
            case "funnel":
                return r(1000, "ok");
            case "bespeak":
                u.bespeaks.add(String.valueOf(Integer.parseInt(p.getOrDefault("bespeakId", "0").trim())));
                return r(1000, "预约成功");
            case "bespeak/list":
                return r(1000, "ok").put("data", new JSONArray(u.bespeaks));
            case "gift/my":
                return r(1000, "ok").put("data", gifts(u, true));
            case "coupon/my":
            case "coupon/notify": {
                JSONArray all = catalogue.getJSONArray("coupons"), ok = new JSONArray(), old = new JSONArray();
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for (int i = 0; i < all.length(); i++) (all.getJSONObject(i).getString("endtime").compareTo(today) >= 0 ? ok : old).put(all.get(i));
                return r(1000, "ok").put("availablelist", ok).put("unavailablelist", path.equals("coupon/my") ? old : new JSONArray());
            }
            case "vip": { // every level the paid total reaches, highest first
                JSONArray levels = catalogue.getJSONArray("vip"), up = new JSONArray();
                long paid = 0;
                for (JSONObject b : bills) if (u.id.equals(b.optString("uid"))) paid += b.optLong("amount");
                for (int i = levels.length() - 1; i >= 0; i--) if (paid >= levels.getJSONObject(i).getLong("need")) up.put(levels.get(i));
                return r(1000, "ok").put("vipup", up);
            }
            case "ldbit":
                return r(1000, "ok").put("ldbit", String.valueOf(u.ldbit)).put("daysOfAgentLevel", 0)
                        .put("firstFillLdBit", "0"); // no first-charge offer
            case "details": {
                JSONArray mine = new JSONArray();
                for (JSONObject b : bills) if (u.id.equals(b.optString("uid"))) mine.put(b);
                return r(1000, "ok").put("data", new JSONObject().put("gamebilllist", mine).put("ldbitbilllist", u.ledger));
            }
            case "qrcode/scan":
            case "qrcode/verify":
            case "qrcode/refuse": {
                Qr q = qrs.get(p.getOrDefault("qrcode", ""));
                if (q == null || System.currentTimeMillis() - q.created > 120_000) return r(20, "二维码已过期");
                if (path.equals("qrcode/scan")) {
                    q.user = u;
                    q.state = 22;
                } else {
                    if (q.user != u || q.state != 22) return r(1001, "请先扫码");
                    q.state = path.equals("qrcode/verify") ? 21 : 23;
                }
                return r(1000, "ok");
            }
            case "oss/token": {
                String key = "STS." + token();
                stsKeys.add(key);
                return r(1000, "ok").put("endpoint", base.substring(0, base.length() - 1)).put("bucket", BUCKET)
                        .put("accessKeyId", key).put("accessKeySecret", token()).put("securityToken", token());
            }
        }
        return r(1004, "未知接口 " + path);
    }

    /** The catalogue's gift packages with what is left; mine: only those u claimed, with codes. */
    private JSONArray gifts(User u, boolean mine) throws Exception {
        JSONArray all = catalogue.getJSONArray("gifts"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = new JSONObject(all.getJSONObject(i).toString());
            String code = u == null ? null : u.gifts.get(g.getInt("id"));
            if (mine && code == null) continue;
            out.put(g.put("unusedAmount", giftLeft.get(g.getInt("id"))).put("giftCode", code));
        }
        return out;
    }

    /** Codes as the gift page reads them: 200 claimed, 1 none left, 2 claimed before, 3 phone needed. */
    private JSONObject receive(User u, int id) throws Exception {
        JSONObject g = null;
        JSONArray all = catalogue.getJSONArray("gifts");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == id) g = all.getJSONObject(i);
        if (g == null) return r(-1, "礼包不存在");
        if (u.gifts.containsKey(id)) return r(2, "您已领取过该礼包").put("giftCode", u.gifts.get(id));
        if (g.optBoolean("needPhone") && u.mobile == null) return r(3, "领取该礼包需要绑定手机");
        if (giftLeft.get(id) <= 0) return r(1, "礼包已领完");
        giftLeft.put(id, giftLeft.get(id) - 1);
        String code = g.getString("prefix") + token().substring(0, 10).toUpperCase();
        u.gifts.put(id, code);
        return r(200, "领取成功").put("giftCode", code);
    }

    /** Unpaid unless the test paid this order id; a paid one becomes a bill of the tapped pay type (5 takes LD coins; product 12 adds them). */
    private JSONObject pay(Map<String, String> p) throws Exception {
        String id = p.get("orderId");
        if (id == null || id.isEmpty()) return r(1004, "参数错误！");
        JSONObject app = catalogue.getJSONObject("apps").optJSONObject(p.getOrDefault("appSecret", ""));
        User u = tokens.get(p.getOrDefault("token", ""));
        if (app != null && app.optInt("payVerifyCard") == 1 && (u == null || u.card == null)) return r(3003, "请先完成实名认证");
        if (!paidIds.contains(id)) return r(1001, "订单未支付").put("orderId", id);
        int type = Integer.parseInt(p.getOrDefault("payType", "1"));
        long amount = Long.parseLong(p.get("amount").trim());
        if (type == 5 && (u == null || u.ldbit < amount)) return r(1001, "雷币余额不足").put("orderId", id);
        paidIds.remove(id);
        if (type == 5) u.ldbit -= amount;
        JSONObject bill = new JSONObject().put("desc", p.get("productName")).put("amount", p.get("amount")).put("createtime", now())
                .put("chargetype", type).put("uid", u == null ? p.get("uid") : u.id);
        bills.add(bill);
        if (u != null && "12".equals(p.get("productId"))) {
            u.ldbit += amount;
            u.ledger.put(new JSONObject(bill.toString()).put("desc", "雷币充值"));
        }
        return r(1000, "支付成功").put("orderId", id);
    }
}
