// Stand-in for the app's backend (the real one cannot be had): the 36 calls of api/*.java on the JDK's HttpServer
// and Gson, answered from in-memory state seeded from backend-seed.json (stubs/data), plus plain stand-ins for the
// WeChat and QQ sign-in HTTP calls of WXInfoManager/QQInfoManager. Billing orders stay unpaid unless a test calls
// markPaid; SMS codes are read back with smsCode; the version check offers no upgrade unless a test calls
// offerUpgrade. Listens on the loopback only.
package com.taldatra.ssqjhssds.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BackendServer {

    /** The same constant as SignedOkClient.SECRET. */
    static final String SECRET = "YOUR_SIGN_SECRET";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An error reply: statuscode and statusmsg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        JsonObject info;
        String pass;
        BigDecimal balance;
        String signedOn;
        final List<String> follows = new ArrayList<>();
        final Set<String> praised = new HashSet<>();
        final Set<String> bought = new HashSet<>();
        final Set<String> packages = new HashSet<>();
        final Set<String> experts = new HashSet<>();
        final List<JsonObject> balanceLog = new ArrayList<>();
        final List<JsonObject> rechargeLog = new ArrayList<>();
        final List<JsonObject> purchaseLog = new ArrayList<>();
        final List<JsonObject> packageLog = new ArrayList<>();
        final List<JsonObject> expertLog = new ArrayList<>();
    }

    static class Order {
        String id, kind, payType, target, extra;
        User user;
        BigDecimal amount;
        boolean paid;
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> experts = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> draws = new HashMap<>();
    private final List<JsonObject> forecasts = new ArrayList<>();
    private final Map<String, JsonObject> forecastById = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, List<JsonObject>> banners = new HashMap<>();
    private final Map<String, JsonObject> packages = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private JsonObject upgrade;
    private int nextUserId = 20001;
    private int nextSeq = 1;

    public BackendServer(int port) {
        load();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Test-only: marks an order paid and applies its effect (coins, purchase or subscription). */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId.replaceFirst("^[NS]", ""));
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (o.paid) {
            return;
        }
        o.paid = true;
        User u = o.user;
        switch (o.kind) {
            case "coins":
                credit(u, o.amount, o.payType, 0);
                u.rechargeLog.add(0, obj("id", "r" + nextSeq++, "time", now(), "amount", o.amount.floatValue(),
                        "rechargtype", o.payType, "orderno", o.id, "state", 1));
                break;
            case "purchase":
                unlock(u, forecastById.get(o.target));
                break;
            case "package":
                JsonObject p = packages.get(o.target);
                u.packages.add(o.target);
                u.packageLog.add(0, subscription(o, "01".equals(s(p, "subscribetype")) ? 7 : 30, "id", o.target,
                        "lotterytype", s(p, "lotterytype"), "amount", s(p, "showsubscribeprice")));
                break;
            default:
                String name = s(experts.get(o.target), "expertsname");
                u.experts.add(o.target);
                u.expertLog.add(0, subscription(o, "01".equals(o.extra) ? 7 : 30, "expertid", o.target, "expertsid", o.target,
                        "expertname", name, "expertsname", name, "amount", money(o.amount)));
        }
    }

    /** Test-only: the last SMS code issued for (account, m), as the phone would receive it; null if none. */
    public synchronized String smsCode(String account, String m) {
        return smsCodes.get(account + "|" + m);
    }

    /** Test-only: the version checks that follow offer this version (an empty one offers none, the default). */
    public synchronized void offerUpgrade(String versions, String url, boolean force) {
        upgrade = obj("force", force ? 1 : 0, "versions", versions, "changelog", "", "downloadurl", url);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        server.start();
        System.out.println("backend stand-in on " + server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    private void load() {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            throw new IllegalStateException("backend-seed.json is not on the class path");
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject().deepCopy();
            User u = new User();
            u.pass = j.remove("pass").getAsString();
            u.balance = new BigDecimal(j.remove("balance").getAsString());
            j.remove("_password");
            j.addProperty("token", "tk" + s(j, "userid"));
            u.info = j;
            users.put(s(j, "userid"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("experts")) {
            experts.put(e.getAsJsonObject().get("expertid").getAsString(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("draws").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement d : e.getValue().getAsJsonArray()) {
                JsonArray a = d.getAsJsonArray();
                list.add(obj("lotterytype", e.getKey(), "periods", a.get(0).getAsString(), "lotterytime", a.get(1).getAsString(),
                        "lottery", a.get(2).getAsString(), "lotterystate", 1));
            }
            draws.put(e.getKey(), list);
        }
        Map<String, int[]> score = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonArray a = e.getAsJsonArray();
            String lt = a.get(1).getAsString(), periods = a.get(2).getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement d : a.get(3).getAsJsonArray()) {
                JsonArray da = d.getAsJsonArray();
                list.add(obj("forecasttype", da.get(0).getAsString(), "periodscon", da.get(1).getAsString(),
                        "forecastresult", da.get(2).getAsString(), "lotterywin", drawOf(lt, periods)));
                int[] s = score.computeIfAbsent(a.get(0).getAsString() + "|" + lt + "|" + da.get(0).getAsString(), k -> new int[2]);
                s[0] += "中".equals(da.get(2).getAsString()) ? 1 : 0;
                s[1]++;
            }
            records.add(obj("expertid", a.get(0).getAsString(), "lotterytype", lt, "periods", periods,
                    "lotterywin", drawOf(lt, periods), "list", list));
        }
        for (JsonElement e : seed.getAsJsonArray("forecasts")) {
            JsonArray a = e.getAsJsonArray();
            String lt = a.get(2).getAsString();
            List<JsonObject> ds = draws.get(lt);
            int[] s = score.get(a.get(1).getAsString() + "|" + lt + "|" + a.get(3).getAsString());
            JsonObject f = obj("forecastid", a.get(0).getAsString(), "expertid", a.get(1).getAsString(), "lotterytype", lt,
                    "forecasttype", a.get(3).getAsString(), "periodscon", a.get(4).getAsString(), "expense", a.get(5).getAsFloat(),
                    "periods", nextPeriods(lt), "forecastperiod", nextPeriods(lt),
                    "createdate", ds.isEmpty() ? "" : s(ds.get(0), "lotterytime"),
                    "forecastresult", s == null ? "" : "近" + s[1] + "期中" + s[0] + "期");
            forecasts.add(f);
            forecastById.put(a.get(0).getAsString(), f);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            news.add(e.getAsJsonObject());
        }
        news.sort((x, y) -> s(y, "informationtime").compareTo(s(x, "informationtime")));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("banners").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                JsonObject j = b.getAsJsonObject();
                j.addProperty("ltype", Integer.parseInt(e.getKey()));
                list.add(j);
            }
            banners.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            packages.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        upgrade = seed.getAsJsonObject("upgrade");
    }

    private String drawOf(String lt, String periods) {
        for (JsonObject d : draws.getOrDefault(lt, new ArrayList<>())) {
            if (s(d, "periods").equals(periods)) {
                return s(d, "lottery");
            }
        }
        return "";
    }

    private String nextPeriods(String lt) {
        List<JsonObject> ds = draws.get(lt);
        return ds == null || ds.isEmpty() ? "" : String.valueOf(Long.parseLong(ds.get(0).get("periods").getAsString()) + 1);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (this) {
                if (path.startsWith("/sns/") || path.equals("/user/get_user_info")) {
                    reply = provider(path, query(ex.getRequestURI().getRawQuery()));
                } else if (!signed(ex.getRequestHeaders(), body)) {
                    reply = error(3, "sign error");
                } else {
                    JsonElement q = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                    String uid = ex.getRequestHeaders().getFirst("userid");
                    reply = dispatch(path, q.isJsonObject() ? q.getAsJsonObject() : new JsonObject(),
                            uid == null ? null : users.get(uid));
                }
            }
        } catch (Fail f) {
            reply = error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            reply = error(2, "server error: " + e);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** sign = MD5 hex of (body with "&" as "|") + (body empty ? "" : "|") + t + SECRET, as SignedOkClient builds it. */
    private static boolean signed(Headers h, String body) {
        String t = h.getFirst("t"), sign = h.getFirst("sign");
        if (t == null || sign == null || sign.isEmpty()) {
            return false;
        }
        String b = body.replace("&", "|");
        return sign.equals(md5(b + (b.isEmpty() ? "" : "|") + t + SECRET));
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    // ---------------------------------------------------------------- sign-in providers

    private JsonObject provider(String path, Map<String, String> q) {
        // Here any code, even a missing one (hashed as "null"), gives the same openid every time,
        // and appid, secret and grant_type are never read. WeChat's real access_token call checks
        // them and accepts each code only once.
        String openid = path.equals("/sns/oauth2/access_token") ? "wx" + md5("" + q.get("code")).substring(0, 24) : "" + q.get("openid");
        if (path.equals("/sns/oauth2/access_token")) {
            return obj("access_token", "at" + openid, "expires_in", 7200, "refresh_token", "rt" + openid, "openid", openid,
                    "scope", "snsapi_userinfo");
        }
        // The access_token is never checked, and only openid, nickname and an empty headimgurl
        // come back. WeChat's real userinfo call rejects a bad token with an errcode and returns
        // more fields, such as sex and country.
        if (path.equals("/sns/userinfo")) {
            return obj("openid", openid, "nickname", "微信用户" + tail(openid), "headimgurl", "");
        }
        // Every other provider path gets ret 0 without any check of access_token or
        // oauth_consumer_key, unlike QQ's get_user_info, which answers a bad token with a nonzero
        // ret. A missing openid gives the nickname QQ用户null.
        return obj("ret", 0, "msg", "", "nickname", "QQ用户" + tail(openid), "figureurl_qq_2", "");
    }

    private static String tail(String s) {
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    // ---------------------------------------------------------------- the app's calls

    private JsonObject dispatch(String path, JsonObject q, User u) {
        switch (path) {
            case "/user/login.jsp": {
                User x = byAccount(s(q, "account"));
                check(x != null && x.pass.equals(s(q, "pass")), "账号或密码错误");
                return userReply(x);
            }
            case "/system/sendauthsms.jsp": {
                String account = s(q, "account"), m = s(q, "m");
                check(account != null && account.matches("\\d{11}"), "请输入正确的手机号");
                check(!"reguser".equals(m) || byAccount(account) == null, "该手机号已注册");
                check(!"modpass".equals(m) || byAccount(account) != null, "该手机号未注册");
                smsCodes.put(account + "|" + m, String.format("%06d", random.nextInt(1000000)));
                return ok("验证码已发送");
            }
            case "/user/reguser.jsp": {
                String openid = s(q, "t_account");
                if (openid != null) {
                    User x = byOpenid(openid);
                    if (x == null) {
                        x = newUser("", s(q, "t_userpass"), or(s(q, "nickname"), "用户" + tail(openid)), or(s(q, "userpic"), ""));
                        x.info.addProperty("t_account", openid);
                        x.info.addProperty("frm", s(q, "frm"));
                    }
                    return userReply(x);
                }
                String account = s(q, "account"), pass = s(q, "pass");
                check(account != null && pass != null, "请输入手机号和密码");
                check(byAccount(account) == null, "该手机号已注册");
                checkCode(account, "reguser", s(q, "autcode"));
                return userReply(newUser(account, pass, or(s(q, "nickname"), account), ""));
            }
            case "/user/checkbind.jsp": {
                User x = byOpenid(or(s(q, "t_account"), ""));
                JsonObject r = x == null ? ok("") : userReply(x);
                r.addProperty("isbind", x == null ? "0" : "1");
                return r;
            }
            case "/user/modpass.jsp": {
                String account = s(q, "account");
                User x = byAccount(account);
                check(x != null, "该手机号未注册");
                checkCode(account, "modpass", s(q, "autcode"));
                x.pass = or(s(q, "newpass"), x.pass);
                return ok("密码已修改");
            }
            case "/a/u/pwd": {
                need(u);
                check(u.pass.equals(s(q, "oldPwd")), "原密码错误");
                u.pass = or(s(q, "newPwd"), u.pass);
                return ok("密码已修改");
            }
            case "/a/u/realname":
                need(u).info.addProperty("name", s(q, "name"));
                u.info.addProperty("idNo", s(q, "idNo"));
                u.info.addProperty("identifyStatus", 1);
                return userReply(u);
            case "/user/getinfo.jsp":
                return userReply(need(u));
            case "/user/sign.jsp": {
                String today = LocalDate.now().toString();
                if (today.equals(need(u).signedOn)) {
                    throw new Fail(-10901, "今日已签到");
                }
                u.signedOn = today;
                credit(u, new BigDecimal(2), "0008", 1);
                return ok("签到成功");
            }
            case "/system/checkversions.jsp":
                return merge(ok(""), upgrade);
            case "/system/bannerlist.jsp":
                return listReply("bannerlist", banners.getOrDefault(or(s(q, "ltype"), ""), new ArrayList<>()), q);
            case "/lottery/lotterywinning.jsp": {
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<String, List<JsonObject>> e : draws.entrySet()) {
                    if (all(s(q, "lotterytype")) || e.getKey().equals(s(q, "lotterytype"))) {
                        list.addAll(e.getValue());
                    }
                }
                return listReply("lotterylist", list, q);
            }
            case "/forecast/forecastprivlist.jsp":
            case "/forecast/forecastlist.jsp":
                return forecastList(path.endsWith("privlist.jsp"), q, u);
            case "/exper/forecastexperbyexper.jsp": {
                String id = expertId(q);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject f : forecasts) {
                    if (id.equals(s(f, "expertid"))) {
                        list.add(forecastView(f, u));
                    }
                }
                JsonObject r = expertView(id, u);
                r.add("lotterylist", page(list, q));
                return ok(r);
            }
            case "/exper/experthistory.jsp": {
                String id = expertId(q), lt = s(q, "lotterytype");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : records) {
                    if (id.equals(s(r, "expertid")) && (all(lt) || lt.equals(s(r, "lotterytype")))) {
                        list.add(r);
                    }
                }
                JsonObject r = expertView(id, u);
                r.add("periodinfos", page(list, q));
                return ok(r);
            }
            case "/exper/followlist.jsp": {
                List<JsonObject> list = new ArrayList<>();
                for (int i = need(u).follows.size() - 1; i >= 0; i--) {
                    list.add(expertView(u.follows.get(i), u));
                }
                return listReply("followlist", list, q);
            }
            case "/exper/follow.jsp":
            case "/exper/disfollow.jsp": {
                String id = expertId(q);
                boolean follow = path.endsWith("/follow.jsp");
                if (need(u).follows.contains(id) != follow) {
                    if (follow) {
                        u.follows.add(id);
                    } else {
                        u.follows.remove(id);
                    }
                    JsonObject e = experts.get(id);
                    e.addProperty("count", e.get("count").getAsInt() + (follow ? 1 : -1));
                }
                return ok(follow ? "关注成功" : "已取消关注");
            }
            case "/exper/praise.jsp": {
                String id = expertId(q);
                JsonObject e = experts.get(id);
                if (need(u).praised.add(id)) {
                    e.addProperty("likedtime", e.get("likedtime").getAsInt() + 1);
                }
                JsonObject r = ok("");
                r.addProperty("praise", e.get("likedtime").getAsInt());
                return r;
            }
            case "/infomation/infomationlist.jsp": {
                String lt = s(q, "ltype"), type = s(q, "informationtype");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject n : news) {
                    if ((all(lt) || lt.equals(s(n, "ltype")))
                            && (type == null || type.equals(s(n, "informationtype")))) {
                        list.add(obj("id", s(n, "id"), "informationtitile", s(n, "informationtitile"), "informationtime", s(n, "informationtime")));
                    }
                }
                return listReply("informationtlist", list, q);
            }
            case "/infomation/infomationdetails.jsp":
                for (JsonObject n : news) {
                    if (s(n, "id").equals(s(q, "id"))) {
                        JsonObject r = ok("");
                        r.add("information", obj("informationtitile", s(n, "informationtitile"), "informationtime", s(n, "informationtime"),
                                "informationconent", s(n, "informationconent"), "informationtype", s(n, "informationtype")));
                        return r;
                    }
                }
                throw new Fail(2, "资讯不存在");
            case "/subscribe/subscribeprice.jsp": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : packages.values()) {
                    if (all(s(q, "subscribetype")) || s(p, "subscribetype").equals(s(q, "subscribetype"))) {
                        JsonObject j = p.deepCopy();
                        j.addProperty("usersubscribe", u != null && u.packages.contains(s(p, "id")) ? 1 : 0);
                        list.add(j);
                    }
                }
                return listReply("subscribepricelist", list, q);
            }
            case "/subscribe/subscribelist.jsp": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : need(u).packageLog) {
                    if (all(s(q, "rechargetype")) || s(p, "paytype").equals(s(q, "rechargetype"))) {
                        list.add(p);
                    }
                }
                return listReply("subscribeloglist", list, q);
            }
            case "/subscribe/expertsubscribelist.jsp": {
                return listReply("subscribeloglist", need(u).expertLog, q);
            }
            case "/money/purchaselist.jsp": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : need(u).purchaseLog) {
                    JsonObject j = p.deepCopy();
                    String id = s(p, "expertid");
                    j.addProperty("follow", u.follows.contains(id) ? 1 : 0);
                    j.addProperty("subscribe", u.experts.contains(id) ? 1 : 0);
                    list.add(j);
                }
                return listReply("returnlist", list, q);
            }
            case "/money/balancelist.jsp": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : need(u).balanceLog) {
                    if ((all(s(q, "sourcetype")) || s(b, "sourcetype").equals(s(q, "sourcetype")))
                            && (s(q, "give") == null || s(b, "give").equals(s(q, "give")))) {
                        list.add(b);
                    }
                }
                JsonObject r = ok("");
                r.addProperty("userbalance", money(u.balance));
                r.add("loglist", page(list, q));
                return r;
            }
            case "/money/rechargelist.jsp": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject b : need(u).rechargeLog) {
                    if ((all(s(q, "rechargetype")) || s(b, "rechargtype").equals(s(q, "rechargetype")))
                            && (s(q, "state") == null || s(b, "state").equals(s(q, "state")))) {
                        list.add(b);
                    }
                }
                return listReply("rechargloglist", list, q);
            }
            case "/money/balance.jsp": {
                BigDecimal amount = amount(q);
                check(amount.signum() > 0, "请输入充值金额");
                return order(need(u), "coins", payWay(q), amount, null, null, false);
            }
            case "/money/recharge.jsp": {
                JsonObject f = forecastById.get(or(s(q, "forecastid"), ""));
                check(f != null, "预测不存在");
                BigDecimal price = f.get("expense").getAsBigDecimal();
                if (!"0004".equals(s(q, "rechargetype"))) {
                    return order(need(u), "purchase", payWay(q), price, s(f, "forecastid"), null, false);
                }
                if (!unlocked(need(u), f)) {
                    check(u.balance.compareTo(price) >= 0, "余额不足");
                    u.balance = u.balance.subtract(price);
                    unlock(u, f);
                }
                return order(u, "purchase", "0004", price, s(f, "forecastid"), null, true);
            }
            case "/money/subscribe.jsp": {
                JsonObject p = packages.get(or(s(q, "subscribeid"), ""));
                check(p != null, "套餐不存在");
                return order(need(u), "package", payWay(q), p.get("subscribeprice").getAsBigDecimal(), s(p, "id"), null, false);
            }
            case "/money/expertsubscribe.jsp": {
                String id = expertId(q), type = or(s(q, "subscribetype"), "02");
                JsonObject e = experts.get(id);
                BigDecimal price = new BigDecimal(e.get("01".equals(type) ? "subscribeweek" : "subscribemonth").getAsString().replace(",", ""));
                return order(need(u), "expert", payWay(q), price, id, type, false);
            }
            case "/money/rechargestate.jsp":
            case "/money/subscribestate.jsp":
            case "/money/expertsubscribestate.jsp": {
                need(u);
                // Each flow has its own order number: the plain id, "N" + id for expert packages,
                // "S" + id for packages.
                String prefix = path.contains("rechargestate") ? "" : path.contains("expert") ? "N" : "S";
                String id = or(s(q, path.contains("rechargestate") ? "rechargeorderid" : path.contains("expert") ? "orderno" : "subscribeorderid"), "");
                Order o = id.startsWith(prefix) ? orders.get(id.substring(prefix.length())) : null;
                check(o != null && o.user == u, "订单不存在");
                JsonObject r = ok("");
                r.addProperty("noticestate", o.paid ? 1 : 0);
                r.addProperty("reason", o.paid ? "支付成功" : "未支付");
                return r;
            }
            default:
                throw new Fail(404, "no such call: " + path);
        }
    }

    private JsonObject forecastList(boolean home, JsonObject q, User u) {
        String lt = or(s(q, "lotterytype"), "0001"), type = s(q, "forecasttype");
        List<JsonObject> ds = draws.getOrDefault(lt, new ArrayList<>());
        String drawn = ds.isEmpty() ? "" : s(ds.get(0), "periods");
        List<JsonObject> list = new ArrayList<>();
        if (home) {
            // The home tab shows the experts' records of the last drawn period, numbers and 中/未中 included.
            for (JsonObject r : records) {
                if (lt.equals(s(r, "lotterytype")) && drawn.equals(s(r, "periods"))) {
                    for (JsonElement d : r.getAsJsonArray("list")) {
                        if (ofType(type, d.getAsJsonObject())) {
                            list.add(merge(merge(expertView(s(r, "expertid"), u), d.getAsJsonObject()),
                                    obj("lotterytype", lt, "periods", drawn)));
                        }
                    }
                }
            }
        } else {
            for (JsonObject f : forecasts) {
                if (lt.equals(s(f, "lotterytype")) && ofType(type, f)) {
                    list.add(forecastView(f, u));
                }
            }
        }
        JsonObject r = ok("");
        r.addProperty("lotterytype", lt);
        r.addProperty("forecasttype", or(type, ""));
        r.addProperty("lottery", ds.isEmpty() ? "" : ds.get(0).get("lottery").getAsString());
        r.addProperty("lotterytime", ds.isEmpty() ? "" : ds.get(0).get("lotterytime").getAsString());
        r.addProperty("periods", home ? drawn : nextPeriods(lt));
        r.add("returnlist", page(list, q));
        return r;
    }

    /** A missing type or "0" (更多) takes every forecast type. */
    private static boolean ofType(String type, JsonObject forecast) {
        return type == null || "0".equals(type) || type.equals(s(forecast, "forecasttype"));
    }

    // ---------------------------------------------------------------- state helpers

    private User byAccount(String account) {
        for (User u : users.values()) {
            if (account != null && !account.isEmpty() && account.equals(s(u.info, "account"))) {
                return u;
            }
        }
        return null;
    }

    private User byOpenid(String openid) {
        for (User u : users.values()) {
            if (!openid.isEmpty() && openid.equals(s(u.info, "t_account"))) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String account, String pass, String nickname, String pic) {
        User u = new User();
        String id = String.valueOf(nextUserId++);
        u.info = new JsonObject();
        u.info.addProperty("userid", id);
        u.info.addProperty("account", account);
        u.info.addProperty("nickname", nickname);
        u.info.addProperty("userpic", pic);
        u.info.addProperty("token", "tk" + id);
        u.pass = or(pass, "");
        u.balance = BigDecimal.ZERO;
        users.put(id, u);
        return u;
    }

    private void checkCode(String account, String m, String code) {
        String sent = smsCodes.get(account + "|" + m);
        check(sent != null && sent.equals(code), "验证码错误");
        smsCodes.remove(account + "|" + m);
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Fail(2, message);
        }
    }

    private static User need(User u) {
        if (u == null) {
            throw new Fail(4, "请先登录");
        }
        return u;
    }

    private String expertId(JsonObject q) {
        String id = s(q, "expertid");
        if (forecastById.containsKey(id)) { // ExpertForecastActivity sends its forecast id as expertid
            id = s(forecastById.get(id), "expertid");
        }
        check(id != null && experts.containsKey(id), "专家不存在");
        return id;
    }

    private static String payWay(JsonObject q) {
        String type = s(q, "rechargetype");
        check("0001".equals(type) || "0002".equals(type), "不支持的支付方式");
        return type;
    }

    private void credit(User u, BigDecimal amount, String source, int give) {
        u.balance = u.balance.add(amount);
        u.balanceLog.add(0, obj("id", "l" + nextSeq++, "time", now(), "balance", money(amount), "sourcetype", source, "give", give));
    }

    private boolean unlocked(User u, JsonObject f) {
        if (u == null) {
            return false;
        }
        if (u.bought.contains(s(f, "forecastid")) || u.experts.contains(s(f, "expertid"))) {
            return true;
        }
        for (String p : u.packages) {
            if (packages.get(p).get("lotterytype").equals(f.get("lotterytype"))) {
                return true;
            }
        }
        return false;
    }

    /** A bought forecast: unlocked for the user, a purchase row, and one more sale for its expert. */
    private void unlock(User u, JsonObject f) {
        if (!u.bought.add(s(f, "forecastid"))) {
            return;
        }
        JsonObject e = experts.get(s(f, "expertid"));
        e.addProperty("purchasetime", e.get("purchasetime").getAsInt() + 1);
        JsonObject row = f.deepCopy();
        row.remove("forecastresult");
        u.purchaseLog.add(0, merge(row, obj("createdate", now(), "expertsid", s(f, "expertid"), "expertname", s(e, "expertsname"),
                "expertsname", s(e, "expertsname"), "expertspic", s(e, "expertspic"), "forecastcontent", s(f, "periodscon"),
                "purchasestat", 1)));
    }

    private JsonObject order(User u, String kind, String payType, BigDecimal amount, String target, String extra, boolean paid) {
        Order o = new Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextSeq++);
        o.kind = kind;
        o.user = u;
        o.payType = payType;
        o.amount = amount;
        o.target = target;
        o.extra = extra;
        o.paid = paid;
        orders.put(o.id, o);
        JsonObject pay = obj("appid", "wxstubappid", "partnerid", "1900000109", "prepayid", "wx" + o.id, "package", "Sign=WXPay",
                "noncestr", md5(o.id).substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", md5("prepay" + o.id).toUpperCase());
        JsonObject r = ok("");
        r.add("rechargeorder", obj("rechargeorderid", o.id, "rechargeorderno", "N" + o.id, "subscribeorderid", "S" + o.id,
                "rechargeamount", amount.setScale(0, RoundingMode.HALF_UP).intValue(),
                "alipayurl", "stub://alipay/pay?orderid=" + o.id, "additional", pay));
        return r;
    }

    /** A paid subscription row; paytype is the pay channel of its order. */
    private JsonObject subscription(Order o, int days, Object... more) {
        long start = System.currentTimeMillis();
        return merge(obj("time", now(), "begtime", day(start), "endtime", day(start + days * 86400000L),
                "paytype", o.payType, "orderno", o.id), obj(more));
    }

    // ---------------------------------------------------------------- views

    private JsonObject userReply(User u) {
        JsonObject j = u.info.deepCopy();
        j.addProperty("balance", money(u.balance));
        JsonObject r = ok("");
        r.add("user", j);
        return r;
    }

    private JsonObject expertView(String id, User u) {
        JsonObject e = experts.get(id).deepCopy();
        e.addProperty("expertsid", id);
        e.addProperty("expertname", s(e, "expertsname"));
        e.addProperty("likedtime", s(e, "likedtime"));
        e.addProperty("follow", u != null && u.follows.contains(id) ? 1 : 0);
        e.addProperty("subscribe", u != null && u.experts.contains(id) ? 1 : 0);
        e.addProperty("praise", u != null && u.praised.contains(id) ? 1 : 0);
        return e;
    }

    private JsonObject forecastView(JsonObject f, User u) {
        return merge(merge(expertView(s(f, "expertid"), u), f), obj("purchasestat", unlocked(u, f) ? 1 : 0));
    }

    private static JsonArray page(List<JsonObject> all, JsonObject q) {
        int page = Math.max(1, i(q, "page", 1)), size = i(q, "pagesize", 20);
        if (size <= 0) {
            size = 20;
        }
        JsonArray a = new JsonArray();
        for (long k = (long) (page - 1) * size; k < Math.min(all.size(), (long) page * size); k++) {
            a.add(all.get((int) k));
        }
        return a;
    }

    private static JsonObject listReply(String key, List<JsonObject> all, JsonObject q) {
        JsonObject r = ok("");
        r.add(key, page(all, q));
        return r;
    }

    /** An object from key, value pairs (a String, Number or JsonElement; null values are left out). */
    private static JsonObject obj(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v != null) {
                j.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v
                        : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
            }
        }
        return j;
    }

    /** Copies the members of from into to. */
    private static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue());
        }
        return to;
    }

    private static JsonObject ok(String message) {
        return error(0, message);
    }

    private static JsonObject ok(JsonObject r) {
        r.addProperty("statuscode", 0);
        r.addProperty("statusmsg", "");
        return r;
    }

    private static JsonObject error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("statuscode", code);
        r.addProperty("statusmsg", message == null ? "" : message);
        return r;
    }

    private static String s(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int i(JsonObject q, String key, int def) {
        try {
            return s(q, key) == null ? def : (int) Double.parseDouble(s(q, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static BigDecimal amount(JsonObject q) {
        try {
            return new BigDecimal(or(s(q, "rechargeamount"), "0"));
        } catch (NumberFormatException e) {
            throw new Fail(2, "请输入充值金额");
        }
    }

    /** "0000", empty or missing means all. */
    private static boolean all(String code) {
        return code == null || code.isEmpty() || "0000".equals(code);
    }

    private static String or(String value, String def) {
        return value == null ? def : value;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
