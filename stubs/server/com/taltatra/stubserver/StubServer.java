/*
 * Stand-in for the app's own server (the hosts behind rhbase.net.HttpUtils), which can't be had.
 * It serves what the app calls (inventory E §1-§3) with the rules its reply codes imply (§5):
 * accounts with SMS codes written to the log, single sessions (code 50 for a stale one), baby info
 * and care settings, feedback, the latest version from a setting, care records, the question board
 * with its H5 form, health tips from stubs/server/tips.json, share and page statistics, avatar upload.
 * Everything is kept in memory. Address layout, base = http://127.0.0.1:PORT:
 * HttpUtils.url = base+"/", BBS_URL = base+"/h5", Tieshi_info = base+"/tips",
 * uploadUrl = base+"/upload", TONJI_URL = base+"/appOperRec".
 * Run: java -cp <test classes>:<gson jar> com.taltatra.stubserver.StubServer PORT [tips.json]
 */
package com.taltatra.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final String PHONE = "1[3-9]\\d{9}";
    static final String PASSWORD = "[\\x21-\\x7e]{6,16}";
    static final long CODE_TTL = 10 * 60 * 1000L, CODE_GAP = 60 * 1000L;
    static final int RECORD_PAGE = 10, TIP_PAGE = 3, MAX_UPLOAD = 5 * 1024 * 1024;

    static class User {
        String userId, account, salt, hash, token = "";
        String nickname = "", sex = "", birthday = "", avatar = "";
        String recordInternal = "3", hotWarn = "38.5", warnFruency = "30";
    }

    static class Code {
        String code;
        long sent;
    }

    static class Question {
        String userId;
        JsonObject bean;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String base;
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicLong requests = new AtomicLong();

    private final Map<String, User> users = new HashMap<>(), usersById = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, TreeMap<String, JsonObject>> records = new HashMap<>();
    private final List<Question> questions = new ArrayList<>();
    private final JsonArray tips;
    private final Map<String, Integer> shares = new HashMap<>();
    private final Map<String, List<JsonObject>> rows = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String[] version = {System.getProperty("stubserver.versionNo", "1.0"),
            System.getProperty("stubserver.updateType", "1"),
            System.getProperty("stubserver.updateContent", ""),
            System.getProperty("stubserver.downloadUrl", "")};

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : defaultTips());
        System.out.println("stub server on " + s.base() + "  (HttpUtils.url=" + s.base() + "/, BBS_URL="
                + s.base() + "/h5, Tieshi_info=" + s.base() + "/tips, uploadUrl=" + s.base()
                + "/upload, TONJI_URL=" + s.base() + "/appOperRec)");
    }

    static String defaultTips() {
        return System.getProperty("stubserver.tips", "stubs/server/tips.json");
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        return start(port, defaultTips());
    }

    public static StubServer start(int port, String tipsFile) throws IOException {
        return new StubServer(port, tipsFile);
    }

    private StubServer(int port, String tipsFile) throws IOException {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(tipsFile), StandardCharsets.UTF_8)) {
            tips = JsonParser.parseReader(r).getAsJsonArray();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return base;
    }

    /** The last SMS code logged for this phone (any purpose), or null. */
    public synchronized String smsCode(String phone) {
        return lastCode.get(phone);
    }

    /** The latest Android release the version check compares against. */
    public synchronized void setLatestVersion(String versionNo, String updateType, String updateContent,
                                              String downloadUrl) {
        version = new String[]{versionNo, updateType, updateContent, downloadUrl};
    }

    /** Stored rows of "feedback", "appOperRec" (page statistics) or "statistic" (connect statistic). */
    public synchronized List<JsonObject> rows(String kind) {
        return new ArrayList<>(rows.getOrDefault(kind, Collections.<JsonObject>emptyList()));
    }

    /** The stored profile of an account as the login reply gives it, or null. */
    public synchronized JsonObject profile(String account) {
        User u = users.get(account);
        return u == null ? null : userJson(u);
    }

    public synchronized int shareCount(long tipsId) {
        return shares.getOrDefault(String.valueOf(tipsId), 0);
    }

    /** Requests being handled now, and handled or begun so far. */
    public int busy() {
        return inFlight.get();
    }

    public long requestCount() {
        return requests.get();
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) {
        requests.incrementAndGet();
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            if (get && path.startsWith("/upload/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(8));
                }
                if (file == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, URLConnection.guessContentTypeFromName(path), file);
            } else if (path.equals("/upload")) {
                upload(ex);
            } else if (path.equals("/h5/warning.html")) {
                questionPage(ex);
            } else if (path.equals("/h5/submit")) {
                submitQuestion(ex);
            } else if (path.equals("/tips/healthTips/detail")) {
                tipPage(ex);
            } else if (!get && (path.startsWith("/ykd/") || path.equals("/appOperRec"))) {
                String body = new String(read(ex, 1 << 20), StandardCharsets.UTF_8).trim();
                JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                JsonObject out;
                synchronized (this) {
                    out = api(path, in);
                }
                if (out == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "application/json;charset=utf-8", gson.toJson(out));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", "服务器错误");
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    private JsonObject api(String path, JsonObject in) {
        String account = str(in, "account");
        User me = session(in);
        switch (path) {
            case "/ykd/registerVerifyCode":
                if (!account.matches(PHONE)) return reply(112, "手机号码格式不正确", null);
                if (users.containsKey(account)) return reply(111, "该手机号已注册，请直接登录", null);
                return sendCode("register", account, 112);
            case "/ykd/loginVerifyCode":
            case "/ykd/resetVerifyCode":
                if (!users.containsKey(account)) return reply(1, "该手机号未注册", null);
                return sendCode(path.startsWith("/ykd/login") ? "login" : "reset", account, 1);
            case "/ykd/register": {
                if (!account.matches(PHONE)) return reply(110, "手机号码格式不正确", null);
                if (users.containsKey(account)) return reply(110, "该手机号已注册", null);
                if (!str(in, "password").matches(PASSWORD)) return reply(110, "密码须为6-16位字母、数字或符号", null);
                if (!useCode("register", account, str(in, "verifyCode"))) return reply(110, "验证码错误或已过期", null);
                User u = new User();
                u.userId = String.valueOf(10001 + users.size());
                u.account = account;
                setPassword(u, str(in, "password"));
                users.put(account, u);
                usersById.put(u.userId, u);
                return reply(0, "注册成功", login(u).get("data"));
            }
            case "/ykd/login": {
                User u = users.get(account);
                boolean byCode = "1".equals(str(in, "loginType"));
                if (u == null) return reply(1, "该手机号未注册", null);
                if (byCode ? !useCode("login", account, str(in, "verifyCode"))
                        : !u.hash.equals(hash(u.salt, str(in, "password")))) {
                    return reply(1, byCode ? "验证码错误或已过期" : "账号或密码错误", null);
                }
                return login(u);
            }
            case "/ykd/reset": {
                User u = users.get(account);
                if (!str(in, "token").isEmpty()) {
                    if (me == null) return stale();
                    if (me != u) return reply(1, "账号与当前登录用户不符", null);
                }
                if (u == null) return reply(1, "该手机号未注册", null);
                if (!str(in, "password").matches(PASSWORD)) return reply(1, "密码须为6-16位字母、数字或符号", null);
                if (!useCode("reset", account, str(in, "verifyCode"))) return reply(1, "验证码错误或已过期", null);
                setPassword(u, str(in, "password"));
                return reply(0, "修改密码成功", null);
            }
            case "/ykd/saveBabyInfo":
                return me == null ? stale() : saveBabyInfo(me, in);
            case "/ykd/saveFeedback":
                return store("feedback", in, "感谢您的反馈");
            case "/ykd/version/getLatestVersion": {
                JsonObject v = new JsonObject();
                v.addProperty("flag", compareVersions(str(in, "versionNo"), version[0]) >= 0);
                v.addProperty("versionNo", version[0]);
                v.addProperty("updateType", version[1]);
                v.addProperty("updateContent", version[2]);
                v.addProperty("downloadUrl", version[3]);
                return reply(0, "成功", v);
            }
            case "/ykd/baobaoHeatTreatment/upload": {
                if (me == null || !me.userId.equals(str(in, "baobao_id"))) return stale();
                String time = str(in, "upload_time");
                if (time.isEmpty()) return reply(1, "缺少记录时间", null);
                JsonObject r = new JsonObject();
                r.addProperty("upload_time", time);
                r.add("temperature", in.get("temperature"));
                r.addProperty("processing_mode", str(in, "processing_mode"));
                records.computeIfAbsent(me.userId, k -> new TreeMap<>(Collections.reverseOrder())).put(time, r);
                return reply(0, "上传成功", null);
            }
            case "/ykd/baobaoHeatTreatment/list": {
                if (me == null || !me.userId.equals(str(in, "baobao_id"))) return stale();
                List<JsonObject> all = new ArrayList<>(records.getOrDefault(me.userId, new TreeMap<>()).values());
                return reply(0, "成功", page(all, intOr(str(in, "pageNum"), 1), RECORD_PAGE));
            }
            case "/ykd/getTreatRecordList": {
                boolean mine = "2".equals(str(in, "flag"));
                if (mine && me == null) return stale();
                JsonArray list = new JsonArray();
                for (int i = questions.size() - 1; i >= 0; i--) {
                    if (!mine || questions.get(i).userId.equals(me.userId)) list.add(questions.get(i).bean);
                }
                return reply(0, "成功", list);
            }
            case "/ykd/healthTips/list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement t : tips) {
                    JsonObject tip = t.getAsJsonObject();
                    if (str(tip, "plate").equals(str(in, "plate"))) {
                        JsonObject b = new JsonObject();
                        for (String k : new String[]{"tips_id", "picture", "title", "publish_time"}) {
                            if (tip.has(k)) b.add(k, tip.get(k));
                        }
                        list.add(b);
                    }
                }
                return reply(0, "成功", page(list, intOr(str(in, "pageNum"), 1), TIP_PAGE));
            }
            case "/ykd/healthTips/share": {
                String id = str(in, "id");
                if (tip(id) == null) return reply(1, "贴士不存在", null);
                shares.merge(id, 1, Integer::sum);
                return reply(0, "成功", null);
            }
            case "/ykd/statistic":
                return store("statistic", in, "成功");
            case "/appOperRec":
                return store("appOperRec", in, "成功");
            default:
                return null;
        }
    }

    // ---- accounts ----

    private JsonObject sendCode(String purpose, String account, int tooSoonCode) {
        Code c = codes.get(purpose + account);
        long now = System.currentTimeMillis();
        if (c != null && now - c.sent < CODE_GAP) return reply(tooSoonCode, "验证码发送过于频繁，请稍后再试", null);
        c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sent = now;
        codes.put(purpose + account, c);
        lastCode.put(account, c.code);
        System.out.println("[stub server] SMS " + purpose + " code for " + account + ": " + c.code);
        return reply(0, "验证码已发送", null);
    }

    /** True when the code is the latest unexpired one of this purpose; it is then used up. */
    private boolean useCode(String purpose, String account, String code) {
        Code c = codes.get(purpose + account);
        if (c == null || c.code == null || !c.code.equals(code)
                || System.currentTimeMillis() - c.sent > CODE_TTL) return false;
        c.code = null;
        return true;
    }

    private void setPassword(User u, String password) {
        u.salt = UUID.randomUUID().toString();
        u.hash = hash(u.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh token ends the user's earlier session; 102 while nickname, sex or birthday is missing. */
    private JsonObject login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        boolean complete = !u.nickname.isEmpty() && !u.sex.isEmpty() && !u.birthday.isEmpty();
        return reply(complete ? 0 : 102, complete ? "登录成功" : "请完善宝宝信息", userJson(u));
    }

    private User session(JsonObject in) {
        User u = usersById.get(str(in, "userId"));
        return u != null && !u.token.isEmpty() && u.token.equals(str(in, "token")) ? u : null;
    }

    private JsonObject stale() {
        return reply(50, "登录已失效，请重新登录", null);
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("token", u.token);
        o.addProperty("account", u.account);
        o.addProperty("nickname", u.nickname);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", u.birthday);
        o.addProperty("avatar", u.avatar);
        o.addProperty("recordInternal", u.recordInternal);
        o.addProperty("hotWarn", u.hotWarn);
        o.addProperty("warnFruency", u.warnFruency);
        return o;
    }

    /** A partial update: only the keys sent change; numbers are accepted as numbers or text. */
    private JsonObject saveBabyInfo(User u, JsonObject in) {
        String sex = str(in, "sex"), birthday = str(in, "birthday");
        String record, warn, freq;
        try {
            record = in.has("recordInternal") ? String.valueOf((int) Double.parseDouble(str(in, "recordInternal"))) : u.recordInternal;
            warn = in.has("hotWarn") ? String.valueOf(Float.parseFloat(str(in, "hotWarn"))) : u.hotWarn;
            freq = in.has("warnFruency") ? String.valueOf((int) Double.parseDouble(str(in, "warnFruency"))) : u.warnFruency;
        } catch (NumberFormatException e) {
            return reply(1, "参数格式不正确", null);
        }
        if (!sex.isEmpty() && !sex.matches("[MF]")) return reply(1, "性别不正确", null);
        if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) return reply(1, "生日格式不正确", null);
        if (in.has("nickname")) u.nickname = str(in, "nickname");
        if (in.has("sex")) u.sex = sex;
        if (in.has("birthday")) u.birthday = birthday;
        if (in.has("avatar")) u.avatar = str(in, "avatar");
        u.recordInternal = record;
        u.hotWarn = warn;
        u.warnFruency = freq;
        return reply(0, "修改宝宝信息成功", null);
    }

    // ---- question board (H5) ----

    private void questionPage(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        User u;
        synchronized (this) {
            u = session(q.get("userId"), q.get("token"));
        }
        if (u == null) {
            redirect(ex, "ykd://logout");
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>问题</title></head><body>"
                + "<form method=\"post\" action=\"submit\">"
                + hidden("userId", q.get("userId")) + hidden("token", q.get("token")) + hidden("temp", q.get("temp"))
                + "<p>宝宝体温：" + esc(q.get("temp")) + "℃</p>"
                + "<p><textarea name=\"content\" rows=\"6\" style=\"width:100%\" placeholder=\"请描述宝宝的情况\"></textarea></p>"
                + "<p><button type=\"submit\">提交</button> <a href=\"ykd://back\">返回</a></p>"
                + "</form></body></html>";
        send(ex, 200, "text/html;charset=utf-8", html);
    }

    private void submitQuestion(HttpExchange ex) throws IOException {
        Map<String, String> f = form(new String(read(ex, 1 << 20), StandardCharsets.UTF_8));
        String target;
        synchronized (this) {
            User u = session(f.get("userId"), f.get("token"));
            String temp = f.getOrDefault("temp", ""), content = f.getOrDefault("content", "").trim();
            if (u == null) {
                target = "ykd://logout";
            } else if (!temp.matches("\\d{2}(\\.\\d+)?")) {
                target = "ykd://error";
            } else if (content.isEmpty()) {
                target = "ykd://nochoice";
            } else {
                Question q = new Question();
                q.userId = u.userId;
                q.bean = new JsonObject();
                q.bean.addProperty("img", u.avatar);
                q.bean.addProperty("age", age(u.birthday));
                q.bean.addProperty("sex", "M".equals(u.sex) ? "男" : "F".equals(u.sex) ? "女" : "");
                q.bean.addProperty("temperature", temp);
                q.bean.addProperty("content", content);
                q.bean.addProperty("postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                q.bean.addProperty("reason", "");
                q.bean.addProperty("advise", "");
                questions.add(q);
                target = "ykd://submit";
            }
        }
        redirect(ex, target);
    }

    private User session(String userId, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("token", token);
        return session(o);
    }

    private static String age(String birthday) {
        if (birthday.length() < 10) return "";
        Period p = Period.between(LocalDate.parse(birthday.substring(0, 10)), LocalDate.now());
        if (p.getYears() > 0) return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        return p.getMonths() > 0 ? p.getMonths() + "个月" : Math.max(p.getDays(), 0) + "天";
    }

    // ---- health tips ----

    private synchronized JsonObject tip(String id) {
        for (JsonElement t : tips) {
            if (str(t.getAsJsonObject(), "tips_id").equals(id)) return t.getAsJsonObject();
        }
        return null;
    }

    private void tipPage(HttpExchange ex) throws IOException {
        JsonObject t = tip(form(ex.getRequestURI().getRawQuery()).getOrDefault("id", ""));
        if (t == null) {
            send(ex, 404, "text/html;charset=utf-8", "<html><body>贴士不存在</body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(str(t, "title"))
                + "</title></head><body><h3>" + esc(str(t, "title")) + "</h3><p><small>"
                + esc(str(t, "publish_time")) + "</small></p>");
        for (String para : str(t, "content").split("\n")) html.append("<p>").append(esc(para)).append("</p>");
        send(ex, 200, "text/html;charset=utf-8", html.append("</body></html>").toString());
    }

    // ---- avatar upload ----

    private void upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        byte[] body = read(ex, MAX_UPLOAD + 8192);
        if (body == null) {
            send(ex, 413, "text/plain", "图片过大");
            return;
        }
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the string work.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : b.find() ? all.split(Pattern.quote("--" + b.group(1))) : new String[0]) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("; name=\"file\"")) continue;
            Matcher fn = Pattern.compile("filename=\"[^\"]*\\.([A-Za-z0-9]{1,5})\"").matcher(part.substring(0, h));
            String name;
            synchronized (this) {
                name = "avatar" + (files.size() + 1) + "." + (fn.find() ? fn.group(1).toLowerCase() : "jpg");
                files.put(name, part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
            JsonObject data = new JsonObject();
            data.addProperty("avatar", base + "/upload/" + name);
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply(0, "上传成功", data)));
            return;
        }
        send(ex, 400, "text/plain", "缺少图片");
    }

    // ---- helpers ----

    private JsonObject store(String kind, JsonObject in, String msg) {
        rows.computeIfAbsent(kind, k -> new ArrayList<>()).add(in);
        return reply(0, msg, null);
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    /** Page n (1-based) of the list; [] past the end. */
    private static JsonArray page(List<JsonObject> list, int n, int size) {
        JsonArray a = new JsonArray();
        for (int i = (Math.max(n, 1) - 1) * size; i < list.size() && i < Math.max(n, 1) * size; i++) a.add(list.get(i));
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? intOr(x[i], 0) : 0, i < y.length ? intOr(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value) + "\">";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The request body, or null when it is longer than max. */
    private static byte[] read(HttpExchange ex, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > max) return null;
        }
        return out.toByteArray();
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/html;charset=utf-8", "<html><body><a href=\"" + location + "\">继续</a></body></html>");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
