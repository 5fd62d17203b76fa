package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State and handlers of the stand-in backend (see {@link StandInServer}). Every ApiService
 * endpoint is a route below; the public methods at the end are for tests. All access to the state
 * is synchronized on this object.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long MIN = 60_000L, DAY = 24 * 60 * MIN;
    static final String PASSWORD_RULE = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,18}$";

    /** An error answer: HTTP 200 with this status and a Chinese message. */
    static final class Fail extends RuntimeException {
        final String status;
        Fail(String status, String message) { super(message); this.status = status; }
    }

    static Fail fail(String message) { return new Fail("error", message); }

    /** A success answer with its own message. */
    static final class Ok {
        final Object data; final String message;
        Ok(Object data, String message) { this.data = data; this.message = message; }
    }

    /** One request, as the handlers see it. */
    static final class Req {
        String method, path, base, contentType;
        final Map<String, String> vars = new HashMap<>(), query = new HashMap<>(), headers = new HashMap<>();
        byte[] body = new byte[0];
        private JsonObject json;

        String v(String k) { return vars.get(k); }
        int vi(String k) { return toInt(vars.get(k), "参数" + k + "格式不正确"); }
        int qi(String k, int def) { String s = query.get(k); return s == null || s.isEmpty() ? def : toInt(s, "参数" + k + "格式不正确"); }
        String header(String k) { return headers.get(k.toLowerCase(Locale.ROOT)); }

        JsonObject body() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = s.startsWith("{") ? JsonParser.parseString(s).getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw fail("请求数据格式不正确");
                }
                if (!s.startsWith("{") && !s.isEmpty()) StandInServer.parseForm(s).forEach(json::addProperty);
            }
            return json;
        }
        String bs(String k) {
            JsonElement e = body().get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
        int bi(String k, int def) { String s = bs(k); return s.isEmpty() ? def : toInt(s, "参数" + k + "格式不正确"); }
    }

    static int toInt(String s, String err) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { throw fail(err); }
    }

    // ------------------------------------------------------------------ state
    static final class User {
        int id, sex = -1, grade = -1, headPath, coins;
        String phone, username, pwHash, realName = "", wxOpenid, qqOpenid;
        final List<JsonObject> coinLog = new ArrayList<>(), orders = new ArrayList<>();
        final Set<Integer> classIds = new HashSet<>(), leftClassIds = new HashSet<>(), finishedTasks = new HashSet<>();
        final Set<Integer> completedVideos = new HashSet<>(), viewedVideos = new HashSet<>();
        final Map<Integer, Long> videoFav = new LinkedHashMap<>(), paperFav = new LinkedHashMap<>();
        final Map<Integer, Integer> paperProgress = new HashMap<>(), answerIds = new HashMap<>();
    }
    static final class Session { User user; String token, refresh; long tokenExp, refreshExp; }
    static final class Identity { String kind, openid, nick; long exp; }
    static final class Video {
        int id, textbookId, duration, ossId, visits; String name, lecturer, pathName, pathId;
        final Map<Integer, long[]> ratings = new LinkedHashMap<>(); // userId -> {score, time}
    }
    static final class Blob { final String name, type; final byte[] bytes; Blob(String n, String t, byte[] b) { name = n; type = t; bytes = b; } }

    final SecureRandom random = new SecureRandom();
    final JsonObject seed;
    final long startedAt = System.currentTimeMillis();
    final List<User> users = new ArrayList<>();
    final Map<String, Session> byToken = new HashMap<>(), byRefresh = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, purpose, expiry}
    final Map<String, Identity> pending = new HashMap<>(); // accessToken handle -> third-party identity
    final Map<String, String[]> wxCodes = new HashMap<>(); // WeChat code -> {openid, nickname}
    final Map<String, String> qqNicks = new HashMap<>();
    final Map<Integer, JsonObject> textbooks = new LinkedHashMap<>(), papers = new LinkedHashMap<>(), classes = new LinkedHashMap<>(),
            tasks = new LinkedHashMap<>(), goods = new LinkedHashMap<>();
    final Map<Integer, Map<Integer, String>> members = new HashMap<>(); // classId -> userId -> name in class
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, int[]> videoLogs = new HashMap<>(); // videoLogId -> {userId, videoId}
    final Map<Integer, Blob> oss = new LinkedHashMap<>();
    final Map<String, Object[]> fileKeys = new HashMap<>(); // key -> {ossId, expiry}
    final List<JsonObject> feedbacks = new ArrayList<>();
    final Map<String, JsonObject> ordersByNo = new LinkedHashMap<>();
    final Map<String, String> lastOrder = new HashMap<>();
    int nextUserId = 10001, nextOssId = 1, nextAnswerId = 50001, nextLogId = 100001, nextOrderSeq = 1;
    long tokenLife = 2 * 60 * MIN, refreshLife = 30 * DAY, smsLife = 5 * MIN;
    JsonObject release; byte[] releaseApk;

    // ------------------------------------------------------------------ routes
    interface Handler { Object handle(Req q, User u); }
    static final class Route { String method; Pattern pattern; List<String> names = new ArrayList<>(); boolean auth; Handler h; }
    final List<Route> routes = new ArrayList<>();

    void on(String method, String path, boolean auth, Handler h) {
        Route r = new Route();
        r.method = method; r.auth = auth; r.h = h;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder re = new StringBuilder("^");
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            r.names.add(m.group(1));
            last = m.end();
        }
        r.pattern = Pattern.compile(re.append(Pattern.quote(path.substring(last))).append("$").toString());
        routes.add(r);
    }

    /** Answers one API request with the envelope {status, message, data}; null when no route matches. */
    synchronized JsonObject dispatch(Req q) {
        String p = q.path.replaceAll("/+$", "");
        if (p.startsWith("/hsx-student/")) p = p.substring("/hsx-student".length());
        else if (p.matches(".*/order/prepayment/[^/]+")) p = p.replaceFirst("^.*(/order/prepayment/[^/]+)$", "$1");
        else return null;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(p);
            if (!r.method.equals(q.method) || !m.matches()) continue;
            for (int i = 0; i < r.names.size(); i++) q.vars.put(r.names.get(i), m.group(i + 1));
            JsonObject out = new JsonObject();
            try {
                Object res = r.h.handle(q, r.auth ? auth(q) : null);
                Ok ok = res instanceof Ok ? (Ok) res : new Ok(res, "操作成功");
                out.addProperty("status", "success");
                out.addProperty("message", ok.message);
                if (ok.data != null) out.add("data", GSON.toJsonTree(ok.data));
            } catch (Fail f) {
                out.addProperty("status", f.status);
                out.addProperty("message", f.getMessage());
            }
            return out;
        }
        return null;
    }

    User auth(Req q) {
        String t = q.header("token");
        Session s = t == null ? null : byToken.get(t);
        if (s == null) throw new Fail("token_error", "登录已过期，请重新登录");
        if (s.tokenExp < now()) throw new Fail("token_expire", "登录已过期，请重新登录");
        return s.user;
    }

    long now() { return System.currentTimeMillis(); }

    public Backend(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        loadSeed();
        routes();
    }

    static String defaultSeed() {
        try (InputStream in = Backend.class.getResourceAsStream("/stubs/server/seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void loadSeed() {
        for (JsonElement e : seed.getAsJsonArray("textbooks")) {
            JsonObject tb = e.getAsJsonObject();
            int tbId = tb.get("id").getAsInt();
            textbooks.put(tbId, tb);
            for (JsonElement c : tb.getAsJsonArray("chapters")) {
                JsonObject ch = c.getAsJsonObject();
                for (JsonElement pe : ch.getAsJsonArray("papers")) {
                    JsonObject paper = pe.getAsJsonObject().deepCopy();
                    paper.addProperty("textbookId", tbId);
                    papers.put(paper.get("id").getAsInt(), paper);
                }
                for (JsonElement s : ch.getAsJsonArray("sections")) {
                    JsonObject sec = s.getAsJsonObject();
                    for (JsonElement l : sec.getAsJsonArray("lessons")) {
                        JsonObject les = l.getAsJsonObject();
                        for (JsonElement ve : les.getAsJsonArray("videos")) {
                            JsonObject vj = ve.getAsJsonObject();
                            Video v = new Video();
                            v.id = vj.get("id").getAsInt();
                            v.name = vj.get("name").getAsString();
                            v.lecturer = vj.get("lecturer").getAsString();
                            v.duration = vj.get("duration").getAsInt();
                            v.textbookId = tbId;
                            v.pathName = str(ch, "name") + ">" + str(sec, "name") + ">" + str(les, "name");
                            v.pathId = tbId + "-" + str(ch, "id") + "-" + str(sec, "id") + "-" + str(les, "id");
                            v.ossId = nextOssId++;
                            oss.put(v.ossId, new Blob("video-" + v.id + ".mp4", "video/mp4", placeholderVideo(v)));
                            videos.put(v.id, v);
                        }
                    }
                }
            }
        }
        seed.getAsJsonArray("classes").forEach(e -> {
            classes.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
            members.put(e.getAsJsonObject().get("id").getAsInt(), new LinkedHashMap<>());
        });
        seed.getAsJsonArray("tasks").forEach(e -> tasks.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject()));
        seed.getAsJsonArray("goods").forEach(e -> goods.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject()));
    }

    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static int num(JsonObject o, String k, int def) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? def : e.getAsInt(); }

    static byte[] placeholderVideo(Video v) {
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] text = ("stand-in video " + v.id + ": " + v.name).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[head.length + 8 + text.length];
        System.arraycopy(head, 0, out, 0, head.length);
        int n = 8 + text.length;
        out[head.length] = (byte) (n >>> 24); out[head.length + 1] = (byte) (n >>> 16);
        out[head.length + 2] = (byte) (n >>> 8); out[head.length + 3] = (byte) n;
        System.arraycopy("free".getBytes(StandardCharsets.US_ASCII), 0, out, head.length + 4, 4);
        System.arraycopy(text, 0, out, head.length + 8, text.length);
        return out;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject wrap(List<?> rows) { return o("data", rows); }

    static JsonObject page(List<?> rows, Req q) {
        int no = Math.max(1, q.qi("pageNo", 1)), size = q.qi("pageSize", 10);
        size = size <= 0 ? 10 : Math.min(size, 100);
        int from = Math.min(rows.size(), (no - 1) * size), to = Math.min(rows.size(), from + size);
        return o("list", rows.subList(from, to), "total", rows.size(), "pageNo", no, "pageSize", size,
                "pages", (rows.size() + size - 1) / size);
    }

    // ------------------------------------------------------------------ accounts
    String hash(String pw) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("hsx:" + pw).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    User byPhone(String phone) { return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null); }

    User byAccount(String account) {
        return users.stream().filter(u -> u.phone.equals(account) || u.username.equalsIgnoreCase(account)).findFirst().orElse(null);
    }

    User byId(int id) { return users.stream().filter(u -> u.id == id).findFirst().orElse(null); }

    static String phone(String p) {
        if (p == null || p.trim().isEmpty()) throw fail("手机号不能为空");
        if (!p.trim().matches("^1\\d{10}$")) throw fail("请输入正确的手机号");
        return p.trim();
    }

    static String newPassword(String pw, String confirm, String confirmMsg) {
        if (pw.isEmpty()) throw fail("密码不能为空");
        if (!pw.matches(PASSWORD_RULE)) throw fail("密码须为6-18位字母和数字的组合");
        if (!pw.equals(confirm)) throw fail(confirmMsg);
        return pw;
    }

    void sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new String[]{code, purpose, Long.toString(now() + smsLife)});
        StandInServer.log("[短信] 发送至 " + phone + "：您的" + ("register".equals(purpose) ? "注册" : "重置密码")
                + "验证码是 " + code + "，" + smsLife / MIN + "分钟内有效。");
    }

    void useSms(String phone, String purpose, String code) {
        if (code.isEmpty()) throw fail("验证码不能为空");
        String[] c = smsCodes.get(phone);
        if (c == null || !c[1].equals(purpose)) throw fail("请先获取验证码");
        if (Long.parseLong(c[2]) < now()) throw fail("验证码已过期，请重新获取");
        if (!c[0].equals(code)) throw fail("验证码错误");
        smsCodes.remove(phone);
    }

    JsonObject session(User u) {
        Session s = new Session();
        s.user = u; s.token = randomHex(16); s.refresh = randomHex(16);
        s.tokenExp = now() + tokenLife; s.refreshExp = now() + refreshLife;
        byToken.put(s.token, s); byRefresh.put(s.refresh, s);
        return o("token", s.token, "refreshToken", s.refresh, "accessToken", "");
    }

    void dropSessions(User u) {
        byToken.values().removeIf(s -> s.user == u);
        byRefresh.values().removeIf(s -> s.user == u);
    }

    void coin(User u, String rule) {
        JsonObject r = seed.getAsJsonObject("coinRules").getAsJsonObject(rule);
        if (r == null) return;
        int alter = r.get("alter").getAsInt();
        u.coins += alter;
        u.coinLog.add(0, o("alterNumber", Math.abs(alter), "createTime", now(), "modeDesc", str(r, "desc"),
                "number", u.coins, "type", alter >= 0 ? 1 : 2));
    }

    User register(Req q) {
        String p = phone(q.bs("phoneNumber"));
        if (byPhone(p) != null) throw fail("该手机号已注册，请直接登录");
        String pw = newPassword(q.bs("password"), q.bs("confirmPwd"), "两次输入的密码不一致");
        useSms(p, "register", q.bs("vcode"));
        User u = new User();
        u.id = nextUserId++; u.phone = p; u.username = "hsx" + u.id; u.pwHash = hash(pw); u.headPath = 1 + u.id % 8;
        users.add(u);
        coin(u, "register");
        StandInServer.log("注册新用户 " + p + "（账号 " + u.username + "）");
        return u;
    }

    User checkLogin(String account, String password) {
        if (account.isEmpty()) throw fail("账号信息不能为空");
        if (password.isEmpty()) throw fail("密码不能为空");
        User u = byAccount(account);
        if (u == null) throw fail("账号不存在，请先注册");
        if (!u.pwHash.equals(hash(password))) throw fail("密码错误");
        return u;
    }

    // ------------------------------------------------------------------ third-party identities
    Identity wxIdentity(String code) {
        if (code == null || code.trim().isEmpty()) throw fail("微信授权失败，请重试");
        String[] known = wxCodes.get(code);
        Identity id = new Identity();
        id.kind = "wx";
        id.openid = known != null ? known[0] : "wx_" + code;
        id.nick = known != null ? known[1] : "微信用户" + code.substring(Math.max(0, code.length() - 4));
        return id;
    }

    Identity qqIdentity(Req q) {
        String openid = q.bs("openid");
        if (openid.isEmpty() || q.bs("accessToken").isEmpty()) throw fail("QQ授权信息不完整，请重新授权");
        Identity id = new Identity();
        id.kind = "qq"; id.openid = openid;
        id.nick = qqNicks.getOrDefault(openid, "QQ用户" + openid.substring(Math.max(0, openid.length() - 4)));
        return id;
    }

    User owner(Identity id) {
        return users.stream().filter(u -> id.openid.equals("wx".equals(id.kind) ? u.wxOpenid : u.qqOpenid)).findFirst().orElse(null);
    }

    Object thirdPartyLogin(Identity id) {
        User u = owner(id);
        if (u != null) return new Ok(session(u), "登录成功");
        String handle = randomHex(16);
        id.exp = now() + 30 * MIN;
        pending.put(handle, id);
        return new Ok(o("token", "", "refreshToken", "", "accessToken", handle),
                "wx".equals(id.kind) ? "该微信尚未绑定账号，请绑定或注册" : "该QQ尚未绑定账号，请绑定或注册");
    }

    Identity pendingIdentity(Req q, String kind) {
        String h = q.header("accessToken");
        Identity id = h == null ? null : pending.get(h);
        if (id == null || !id.kind.equals(kind) || id.exp < now())
            throw fail("wx".equals(kind) ? "微信授权已失效，请重新使用微信登录" : "QQ授权已失效，请重新使用QQ登录");
        return id;
    }

    void bind(User u, Identity id) {
        String label = "wx".equals(id.kind) ? "微信" : "QQ";
        User other = owner(id);
        if (other != null && other != u) throw fail("该" + label + "已绑定其他账号");
        String current = "wx".equals(id.kind) ? u.wxOpenid : u.qqOpenid;
        if (current != null && !current.equals(id.openid)) throw fail("当前账号已绑定其他" + label);
        if ("wx".equals(id.kind)) { u.wxOpenid = id.openid; wxNick.put(u.id, id.nick); } else { u.qqOpenid = id.openid; qqNick.put(u.id, id.nick); }
        pending.values().removeIf(p -> p.kind.equals(id.kind) && p.openid.equals(id.openid));
    }
    final Map<Integer, String> wxNick = new HashMap<>(), qqNick = new HashMap<>();

    // ------------------------------------------------------------------ classes and tasks
    JsonObject klass(int id, User u, boolean mustBeMember) {
        JsonObject c = classes.get(id);
        if (c == null) throw fail("班级不存在");
        if (mustBeMember && !u.classIds.contains(id))
            throw fail(u.leftClassIds.contains(id) ? "你已不在该班级中" : "你不是该班级的成员");
        return c;
    }

    static String gradeName(int g) { return g >= 1 && g <= 3 ? new String[]{"七年级", "八年级", "九年级"}[g - 1] : ""; }

    JsonObject classRow(JsonObject c) {
        int id = c.get("id").getAsInt();
        return o("classesId", id, "classesCode", str(c, "code"), "classesName", str(c, "name"), "classesState", num(c, "state", 1),
                "classesType", num(c, "type", 1), "grade", num(c, "grade", 1), "gradeName", gradeName(num(c, "grade", 1)),
                "year", num(c, "year", 2024), "memberNum", c.getAsJsonArray("students").size() + members.get(id).size(),
                "schoolName", str(c, "schoolName"));
    }

    JsonObject person(JsonObject p, boolean mask) {
        String phone = str(p, "phoneNumber");
        return o("userId", num(p, "userId", 0), "headPath", num(p, "headPath", 1), "username", str(p, "username"),
                "realName", str(p, "realName"), "sex", num(p, "sex", 1), "phoneNumber", mask && phone.length() == 11 ? masked(phone) : phone);
    }

    long taskTime(JsonObject t, String k, int sign) { return startedAt + sign * (long) (num(t, k, 0) * DAY); }

    int taskState(User u, JsonObject t) {
        if (u.finishedTasks.contains(t.get("id").getAsInt())) return 1;
        return taskTime(t, "endInDays", 1) > now() ? 0 : 2;
    }

    int answerId(User u, int paperId) { return u.answerIds.computeIfAbsent(paperId, k -> nextAnswerId++); }

    List<JsonObject> taskRows(User u, int state) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            int classId = t.get("classId").getAsInt();
            if (!u.classIds.contains(classId) || taskState(u, t) != state) continue;
            JsonObject c = classes.get(classId);
            rows.add(o("taskId", t.get("id").getAsInt(), "taskName", str(t, "name"), "taskType", num(t, "taskType", 1),
                    "paperId", num(t, "paperId", 0), "answerId", answerId(u, num(t, "paperId", 0)),
                    "createTime", taskTime(t, "createdDaysAgo", -1), "endTime", taskTime(t, "endInDays", 1),
                    "makeupFlag", num(t, "makeupFlag", 0), "reviewFlag", num(t, "reviewFlag", 0), "state", state,
                    "teacherName", str(c.getAsJsonObject("teacher"), "realName"), "classesName", str(c, "name"),
                    "textbookName", str(textbooks.get(num(t, "textbookId", 0)), "name")));
        }
        Comparator<JsonObject> byEnd = Comparator.comparingLong(r -> r.get("endTime").getAsLong());
        rows.sort(state == 0 ? byEnd : byEnd.reversed());
        return rows;
    }

    // ------------------------------------------------------------------ textbooks, papers, videos
    JsonObject textbook(int id) {
        JsonObject tb = textbooks.get(id);
        if (tb == null) throw fail("教材不存在");
        return tb;
    }

    int paperProgress(User u, int paperId) { return u.paperProgress.getOrDefault(paperId, 0); }

    JsonObject paperRow(User u, JsonObject p) {
        int id = p.get("id").getAsInt(), progress = paperProgress(u, id);
        return o("paperId", id, "paperName", str(p, "name"), "progress", progress,
                "answerId", u.answerIds.getOrDefault(id, -1));
    }

    /** The chapter/section/lesson tree of one textbook with this user's completed-video counts. */
    JsonObject tree(User u, JsonObject tb) {
        int[] total = new int[2];
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement c : tb.getAsJsonArray("chapters")) {
            JsonObject ch = c.getAsJsonObject();
            int[] chc = new int[2];
            List<JsonObject> secs = new ArrayList<>();
            for (JsonElement s : ch.getAsJsonArray("sections")) {
                JsonObject sec = s.getAsJsonObject();
                int[] sc = new int[2];
                List<JsonObject> lessons = new ArrayList<>();
                for (JsonElement l : sec.getAsJsonArray("lessons")) {
                    JsonObject les = l.getAsJsonObject();
                    int count = 0, seen = 0;
                    String pathId = null;
                    for (JsonElement v : les.getAsJsonArray("videos")) {
                        Video vid = videos.get(v.getAsJsonObject().get("id").getAsInt());
                        count++;
                        if (u.completedVideos.contains(vid.id)) seen++;
                        pathId = vid.pathId;
                    }
                    sc[0] += count; sc[1] += seen;
                    lessons.add(o("id", les.get("id").getAsInt(), "name", str(les, "name"), "count", count, "viewCount", seen, "pathId", pathId));
                }
                chc[0] += sc[0]; chc[1] += sc[1];
                secs.add(o("id", sec.get("id").getAsInt(), "name", str(sec, "name"), "count", sc[0], "viewCount", sc[1], "childList", lessons));
            }
            total[0] += chc[0]; total[1] += chc[1];
            chapters.add(o("id", ch.get("id").getAsInt(), "name", str(ch, "name"), "count", chc[0], "viewCount", chc[1], "childList", secs));
        }
        return o("id", tb.get("id").getAsInt(), "name", str(tb, "name"), "grade", num(tb, "grade", 1),
                "count", total[0], "viewCount", total[1], "childList", chapters);
    }

    Video video(int id) {
        Video v = videos.get(id);
        if (v == null) throw fail("视频资源不存在");
        return v;
    }

    JsonObject videoRow(User u, Video v, String base) {
        String cover = base + "/files/img/cover-" + v.id + ".png";
        return o("resourceId", v.id, "resourceName", v.name, "chapterSectionPathName", v.pathName, "lecturer", v.lecturer,
                "coverPath", cover, "coverUrl", cover, "resourcePath", Integer.toString(v.ossId), "videoTime", v.duration,
                "collect", u.videoFav.containsKey(v.id), "viewCount", v.visits,
                "status", u.completedVideos.contains(v.id) ? 2 : u.viewedVideos.contains(v.id) ? 1 : 0);
    }

    Object complete(User u, Video v, String message) {
        u.viewedVideos.add(v.id);
        if (u.completedVideos.add(v.id)) coin(u, "completeVideo");
        return new Ok(null, message);
    }

    int average(Video v) {
        return v.ratings.isEmpty() ? 0 : (int) Math.round(v.ratings.values().stream().mapToLong(r -> r[0]).average().orElse(0));
    }

    static String masked(String phone) { return phone.substring(0, 3) + "****" + phone.substring(7); }

    // ------------------------------------------------------------------ goods and orders
    JsonObject goodsFor(String id) {
        for (JsonObject g : goods.values()) if (str(g, "id").equals(id)) return g;
        throw fail("商品不存在或已下架");
    }

    static String payTypeName(String t) {
        String s = t.toLowerCase(Locale.ROOT);
        return s.contains("ali") ? "支付宝" : s.contains("wx") || s.contains("wechat") || s.contains("weixin") ? "微信支付" : t;
    }

    // ------------------------------------------------------------------ the endpoints
    void routes() {
        // accounts
        on("POST", "/user/sendRegisterSmsCode/{phone}", false, (q, u) -> {
            String p = phone(q.v("phone"));
            if (byPhone(p) != null) throw fail("该手机号已注册，请直接登录");
            sendSms(p, "register");
            return new Ok(null, "验证码已发送");
        });
        on("POST", "/user/sendResetPwdSmsCode/{phone}", false, (q, u) -> {
            String p = phone(q.v("phone"));
            if (byPhone(p) == null) throw fail("该手机号未注册");
            sendSms(p, "reset");
            return new Ok(null, "验证码已发送");
        });
        on("GET", "/user/checkingUser", false, (q, u) -> {
            String account = q.query.getOrDefault("phoneNumber", "").trim();
            if (account.isEmpty()) throw fail("账号信息不能为空");
            if (byAccount(account) != null) throw fail("该手机号已注册");
            return new Ok(null, "该账号未注册，请先注册");
        });
        on("POST", "/user/register", false, (q, u) -> new Ok(session(register(q)), "注册成功"));
        on("POST", "/login", false, (q, u) -> new Ok(session(checkLogin(q.bs("username"), q.bs("password"))), "登录成功"));
        on("POST", "/login/refreshToken", false, (q, u) -> {
            String r = q.header("refreshToken");
            Session s = r == null ? null : byRefresh.get(r);
            if (s == null || s.refreshExp < now()) throw new Fail("login_expire", "登录状态已过期，请重新登录");
            byToken.remove(s.token);
            byRefresh.remove(s.refresh);
            return new Ok(session(s.user), "刷新成功");
        });
        on("POST", "/user/resetPassword", false, (q, u) -> {
            String p = phone(q.bs("phoneNumber"));
            User x = byPhone(p);
            if (x == null) throw fail("该手机号未注册");
            String pw = newPassword(q.bs("password"), q.bs("confirmPwd"), "两次输入的密码不一致");
            useSms(p, "reset", q.bs("vcode"));
            x.pwHash = hash(pw);
            dropSessions(x);
            return new Ok(null, "密码重置成功，请重新登录");
        });
        on("POST", "/user/updatePwd", true, (q, u) -> {
            String old = q.bs("password"), pw = q.bs("newPassword");
            if (!u.pwHash.equals(hash(old))) throw fail("原密码错误");
            newPassword(pw, q.bs("newConfirmPwd"), "两次输入的新密码不一致");
            if (pw.equals(old)) throw fail("新密码不能与原密码相同");
            u.pwHash = hash(pw);
            return new Ok(null, "密码修改成功");
        });
        on("GET", "/user/studentInfo", true, (q, u) -> {
            List<String> names = new ArrayList<>();
            String school = "";
            for (JsonObject c : classes.values()) {
                if (!u.classIds.contains(c.get("id").getAsInt())) continue;
                names.add(str(c, "name"));
                if (school.isEmpty()) school = str(c, "schoolName");
            }
            return o("userId", u.id, "username", u.username, "phoneNumber", u.phone, "realName", u.realName, "sex", u.sex,
                    "grade", u.grade, "headPath", u.headPath, "classesName", String.join("、", names), "schoolName", school, "coin", u.coins);
        });
        on("POST", "/user/fillUserInfo", true, (q, u) -> {
            String name = q.bs("realName");
            int sex = q.bi("sex", -1), grade = q.bi("grade", -1);
            if (name.isEmpty()) throw fail("姓名不能为空");
            if (name.length() > 10) throw fail("姓名不能超过10个字");
            if (sex != 1 && sex != 2) throw fail("请选择性别");
            if (grade < 1 || grade > 3) throw fail("请选择年级（七、八、九年级）");
            u.realName = name; u.sex = sex; u.grade = grade;
            return new Ok(null, "保存成功");
        });
        on("GET", "/user/getOtherAccount", true, (q, u) -> o("isWxBind", u.wxOpenid != null ? "YES" : "NO",
                "isQqBind", u.qqOpenid != null ? "YES" : "NO", "wxNickName", wxNick.get(u.id), "qqNickName", qqNick.get(u.id)));

        // WeChat and QQ
        on("POST", "/wechat/wxLogin/{code}", false, (q, u) -> thirdPartyLogin(wxIdentity(q.v("code"))));
        on("POST", "/qq/login", false, (q, u) -> thirdPartyLogin(qqIdentity(q)));
        BiFunction<Req, String, Object> appBind = (q, kind) -> {
            Identity id = pendingIdentity(q, kind);
            String p = phone(q.bs("phoneNumber"));
            if (byPhone(p) == null) throw fail("该手机号未注册，请先注册");
            User x = checkLogin(p, q.bs("password"));
            bind(x, id);
            return new Ok(session(x), "绑定成功");
        };
        on("POST", "/wechat/appBindWx", false, (q, u) -> appBind.apply(q, "wx"));
        on("POST", "/qq/appBindQq", false, (q, u) -> appBind.apply(q, "qq"));
        BiFunction<Req, String, Object> appRegister = (q, kind) -> {
            Identity id = pendingIdentity(q, kind);
            if (owner(id) != null) throw fail("该账号已绑定，请直接登录");
            User x = register(q);
            bind(x, id);
            return new Ok(session(x), "注册成功");
        };
        on("POST", "/wechat/appRegister", false, (q, u) -> appRegister.apply(q, "wx"));
        on("POST", "/qq/appRegister", false, (q, u) -> appRegister.apply(q, "qq"));
        on("POST", "/wechat/myAppBindWx/{code}", true, (q, u) -> { bind(u, wxIdentity(q.v("code"))); return new Ok(null, "微信绑定成功"); });
        on("POST", "/qq/myAppBindQq", true, (q, u) -> { bind(u, qqIdentity(q)); return new Ok(null, "QQ绑定成功"); });

        // classes
        on("GET", "/classes/myClassList", true, (q, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : classes.values()) if (u.classIds.contains(c.get("id").getAsInt())) rows.add(classRow(c));
            return wrap(rows);
        });
        on("POST", "/classes/joinClass", true, (q, u) -> {
            String code = q.bs("classesCode"), name = q.bs("realName");
            if (code.isEmpty()) throw fail("请输入班级码");
            if (name.isEmpty()) throw fail("请输入真实姓名");
            JsonObject c = classes.values().stream().filter(x -> str(x, "code").equalsIgnoreCase(code)).findFirst()
                    .orElseThrow(() -> fail("班级码不存在，请核对后重新输入"));
            int id = c.get("id").getAsInt();
            if (u.classIds.contains(id)) throw fail("你已经在该班级中了");
            if (num(c, "state", 1) == 0) throw fail("该班级已毕业，无法加入");
            u.classIds.add(id);
            u.leftClassIds.remove(id);
            members.get(id).put(u.id, name);
            if (u.realName.isEmpty()) u.realName = name;
            for (JsonObject t : tasks.values())
                if (t.get("classId").getAsInt() == id && t.has("finishedOnJoin") && t.get("finishedOnJoin").getAsBoolean()) {
                    u.finishedTasks.add(t.get("id").getAsInt());
                    u.paperProgress.put(num(t, "paperId", 0), 100);
                }
            coin(u, "joinClass");
            return new Ok(classRow(c), "加入班级成功");
        });
        on("GET", "/classes/queryClassMember/{classId}", true, (q, u) -> {
            JsonObject c = klass(q.vi("classId"), u, true);
            JsonObject d = classRow(c);
            d.add("teacher", person(c.getAsJsonObject("teacher"), false));
            JsonArray students = new JsonArray();
            c.getAsJsonArray("students").forEach(s -> students.add(person(s.getAsJsonObject(), true)));
            members.get(c.get("id").getAsInt()).forEach((uid, name) -> {
                User m = byId(uid);
                students.add(o("userId", uid, "headPath", m.headPath, "username", m.username, "realName", name,
                        "sex", m.sex, "phoneNumber", masked(m.phone)));
            });
            d.add("studentList", students);
            return d;
        });
        on("GET", "/classes/myhdLogss", true, (q, u) -> page(u.coinLog, q));

        // homework
        on("GET", "/task/list/{state}", true, (q, u) -> {
            int state = q.vi("state");
            if (state < 0 || state > 2) throw fail("作业状态参数错误");
            return page(taskRows(u, state), q);
        });
        on("GET", "/task/myTask", true, (q, u) -> {
            List<JsonObject> open = taskRows(u, 0);
            if (open.isEmpty()) return new Ok(o("answerId", -1), "暂无作业");
            JsonObject t = open.get(0);
            return o("answerId", t.get("answerId"), "taskId", t.get("taskId"), "paperId", t.get("paperId"), "taskName", t.get("taskName"),
                    "bookName", t.get("textbookName"), "teacherName", t.get("teacherName"), "createTime", t.get("createTime"),
                    "endTime", t.get("endTime"), "taskType", t.get("taskType"));
        });
        on("GET", "/task/checkTimeOut/{taskId}", true, (q, u) -> {
            JsonObject t = tasks.get(q.vi("taskId"));
            if (t == null || !u.classIds.contains(t.get("classId").getAsInt())) throw fail("作业不存在");
            boolean out = taskTime(t, "endInDays", 1) <= now();
            return new Ok(out, out ? "作业已过截止时间" : "作业未超时");
        });

        // textbooks, tests, videos
        on("GET", "/sys/textbook/oneLevel", true, (q, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject tb : textbooks.values())
                rows.add(o("id", tb.get("id").getAsInt(), "name", str(tb, "name"), "grade", num(tb, "grade", 1), "gradeName", gradeName(num(tb, "grade", 1))));
            return wrap(rows);
        });
        on("GET", "/api/resource/videoTreeNode/{id}", true, (q, u) -> tree(u, textbook(q.vi("id"))));
        on("POST", "/api/resource/complete/{videoId}", true, (q, u) -> {
            Video v = video(q.vi("videoId"));
            complete(u, v, "");
            return new Ok(tree(u, textbooks.get(v.textbookId)), "已完成学习");
        });
        on("GET", "/paper/scholasticTestInfo/{id}", true, (q, u) -> {
            JsonObject tb = textbook(q.vi("id"));
            List<JsonObject> chapters = new ArrayList<>();
            int sum = 0, n = 0;
            for (JsonElement c : tb.getAsJsonArray("chapters")) {
                JsonObject ch = c.getAsJsonObject();
                List<JsonObject> rows = new ArrayList<>();
                int cs = 0;
                for (JsonElement p : ch.getAsJsonArray("papers")) {
                    JsonObject row = paperRow(u, p.getAsJsonObject());
                    cs += row.get("progress").getAsInt();
                    rows.add(row);
                }
                sum += cs; n += rows.size();
                chapters.add(o("id", ch.get("id").getAsInt(), "name", str(ch, "name"), "parentId", tb.get("id").getAsInt(),
                        "progress", rows.isEmpty() ? 0 : cs / rows.size(), "paperList", rows));
            }
            return o("id", tb.get("id").getAsInt(), "name", str(tb, "name"), "parentId", 0, "progress", n == 0 ? 0 : sum / n,
                    "paperList", new ArrayList<>(), "childList", chapters);
        });
        on("GET", "/paper/scholasticTestPaperInfo/{paperId}", true, (q, u) -> {
            JsonObject p = papers.get(q.vi("paperId"));
            if (p == null) throw fail("试卷不存在");
            return paperRow(u, p);
        });
        on("GET", "/paper/checkFinishTest/{paperId}", true, (q, u) -> {
            int id = q.vi("paperId");
            if (!papers.containsKey(id)) throw fail("试卷不存在");
            boolean done = paperProgress(u, id) >= 100;
            return new Ok(done, done ? "已完成" : "未完成");
        });
        on("GET", "/api/banner/publishList", true, (q, u) -> {
            int type = q.qi("type", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (num(b, "type", 1) == type)
                    rows.add(o("id", num(b, "id", 0), "title", str(b, "title"), "type", type,
                            "imgUrl", q.base + "/files/img/" + str(b, "image") + ".png", "path", str(b, "path")));
            }
            return wrap(rows);
        });
        on("GET", "/api/resource/listElaborate", true, (q, u) -> {
            int grade = q.qi("grade", u.grade);
            List<JsonObject> rows = new ArrayList<>();
            for (Video v : videos.values()) if (num(textbooks.get(v.textbookId), "grade", 0) == grade) rows.add(videoRow(u, v, q.base));
            return wrap(rows);
        });
        on("GET", "/api/resource/list", true, (q, u) -> {
            String key = q.query.getOrDefault("searchInfo", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (Video v : videos.values())
                if ((v.name + " " + v.pathName + " " + v.lecturer + " " + str(textbooks.get(v.textbookId), "name")).toLowerCase(Locale.ROOT).contains(key))
                    rows.add(videoRow(u, v, q.base));
            return page(rows, q);
        });
        on("GET", "/api/resource/info/{resourceId}", true, (q, u) -> videoRow(u, video(q.vi("resourceId")), q.base));
        on("POST", "/api/resource/view/{resourceId}", true, (q, u) -> {
            Video v = video(q.vi("resourceId"));
            v.visits++;
            u.viewedVideos.add(v.id);
            int log = nextLogId++;
            videoLogs.put(log, new int[]{u.id, v.id});
            return new Ok(log, "已记录观看");
        });
        on("POST", "/api/resource/finishView/{videoLogId}", true, (q, u) -> {
            int id = q.vi("videoLogId");
            int[] log = videoLogs.get(id);
            if (log != null && log[0] != u.id) throw fail("观看记录不存在");
            return complete(u, video(log != null ? log[1] : id), "已完成观看");
        });
        on("GET", "/api/resource/resourceScore", true, (q, u) -> {
            Video v = video(q.qi("resourceId", 0));
            long[] mine = v.ratings.get(u.id);
            return o("resourceId", v.id, "userScore", mine == null ? 0 : (int) mine[0], "averageScore", average(v), "scoreCount", v.ratings.size());
        });
        on("POST", "/api/resource/gradeScore", true, (q, u) -> {
            Video v = video(q.bi("id", 0));
            int score = q.bi("score", 0);
            if (score < 1 || score > 10) throw fail("评分须在1到10分之间");
            if (v.ratings.containsKey(u.id)) throw fail("你已经评价过该视频了");
            v.ratings.put(u.id, new long[]{score, now()});
            coin(u, "gradeScore");
            return new Ok(null, "评价成功");
        });
        on("GET", "/api/resource/scoreList", true, (q, u) -> {
            Video v = video(q.qi("resourceId", 0));
            List<JsonObject> rows = new ArrayList<>();
            v.ratings.forEach((uid, r) -> {
                User x = byId(uid);
                rows.add(0, o("userName", x.realName.isEmpty() ? masked(x.phone) : x.realName, "headPath", x.headPath,
                        "score", (int) r[0], "createTime", r[1]));
            });
            return page(rows, q);
        });
        on("GET", "/api/resource/visitCount", true, (q, u) -> video(q.qi("resourceId", 0)).visits);
        on("GET", "/sys/oss/getTokenUrl", true, (q, u) -> {
            String ids = q.query.getOrDefault("ids", "").trim();
            if (ids.isEmpty()) throw fail("文件编号不能为空");
            List<JsonObject> rows = new ArrayList<>();
            for (String s : ids.split(",")) {
                int id = toInt(s, "文件不存在");
                if (!oss.containsKey(id)) throw fail("文件不存在");
                String key = randomHex(12);
                fileKeys.put(key, new Object[]{id, now() + 2 * 60 * MIN});
                rows.add(o("id", id, "tokenUrl", q.base + "/files/oss/" + id + "?key=" + key));
            }
            return wrap(rows);
        });

        // favourites
        on("GET", "/collect/videoList", true, (q, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            u.videoFav.forEach((id, t) -> {
                Video v = videos.get(id);
                rows.add(0, o("resId", id, "resourceId", id, "resourceName", v.name, "coverUrl", q.base + "/files/img/cover-" + id + ".png",
                        "videoTime", t, "createTime", t));
            });
            return page(rows, q);
        });
        on("POST", "/collect/updateVideoCollection", true, (q, u) -> {
            Video v = video(q.bi("resourceId", 0));
            int op = q.bi("operateType", -1);
            if (op == 1) { u.videoFav.putIfAbsent(v.id, now()); return new Ok(null, "收藏成功"); }
            if (op != 0) throw fail("操作类型不正确");
            if (u.videoFav.remove(v.id) == null) throw fail("该视频未收藏");
            return new Ok(null, "已取消收藏");
        });
        on("GET", "/collect/paperList", true, (q, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            u.paperFav.forEach((id, t) -> rows.add(0, o("paperId", id, "resId", id, "answerId", u.answerIds.getOrDefault(id, -1),
                    "resourceName", str(papers.get(id), "name"), "createTime", t)));
            return page(rows, q);
        });
        on("POST", "/collect/updateCollectPaper", true, (q, u) -> {
            int id = q.bi("paperId", 0), op = q.bi("operateType", -1), answer = q.bi("answerId", -1);
            if (!papers.containsKey(id)) throw fail("试卷不存在");
            if (op == 1) {
                if (answer > 0) u.answerIds.putIfAbsent(id, answer);
                u.paperFav.putIfAbsent(id, now());
                return new Ok(null, "收藏成功");
            }
            if (op != 0) throw fail("操作类型不正确");
            if (u.paperFav.remove(id) == null) throw fail("该试卷未收藏");
            return new Ok(null, "已取消收藏");
        });

        // goods, orders, feedback, version
        on("GET", "/user/myGoods", true, (q, u) -> {
            JsonObject d = new JsonObject();
            for (JsonObject ord : u.orders) {
                if (!"PAY_SUCCESS".equals(str(ord, "payStatus"))) continue;
                JsonObject g = goods.get(ord.get("goodsId").getAsInt());
                long paid = ord.get("payTime").getAsLong();
                if ("activity".equals(str(g, "kind")) && !d.has("activityGoods"))
                    d.add("activityGoods", o("id", ord.get("seq").getAsInt(), "goodsId", num(g, "id", 0), "title", str(g, "title"),
                            "columnName", str(g, "columnName"), "buyTime", paid, "totalNumber", num(g, "totalNumber", 0),
                            "usableNumber", num(g, "totalNumber", 0)));
                if ("thousand".equals(str(g, "kind")) && !d.has("thousandGoods"))
                    d.add("thousandGoods", o("title", str(g, "title"), "columnName", str(g, "columnName"), "buyTime", paid,
                            "endTime", paid + num(g, "days", 365) * DAY, "goodsType", num(g, "goodsType", 1), "jsonInfo", str(g, "jsonInfo")));
            }
            return d;
        });
        on("POST", "/order/myOrder", true, (q, u) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ord : u.orders) {
                JsonObject row = ord.deepCopy();
                row.remove("userId");
                rows.add(row);
            }
            return page(rows, q);
        });
        on("POST", "/order/prepayment/{payContent}", true, (q, u) -> {
            JsonObject g = goodsFor(q.v("payContent"));
            String payType = q.bs("payType");
            if (payType.isEmpty()) throw fail("请选择支付方式");
            String no = "HSX" + System.currentTimeMillis() + String.format("%04d", nextOrderSeq);
            JsonObject ord = o("seq", nextOrderSeq++, "orderNo", no, "userId", u.id, "goodsId", num(g, "id", 0),
                    "goodsName", str(g, "title"), "goodsColumn", num(g, "column", 0), "payAmount", str(g, "price"),
                    "payType", payType, "payTypeName", payTypeName(payType), "payStatus", "NOT_PAY", "payTime", 0L, "createTime", now());
            u.orders.add(0, ord);
            ordersByNo.put(no, ord);
            lastOrder.put(u.phone, no);
            StandInServer.log("订单 " + no + " 已创建（" + str(g, "title") + "，" + payType + "），等待支付");
            return new Ok(o("orderNo", no, "goodsId", num(g, "id", 0), "goodsName", str(g, "title"), "payAmount", str(g, "price"),
                    "payType", payType, "payStatus", "NOT_PAY", "orderInfo", ""), "订单已创建，等待支付");
        });
        on("POST", "/sys/oss/upload", true, (q, u) -> {
            Blob b = StandInServer.filePart(q.contentType, q.body);
            if (b == null || b.bytes.length == 0) throw fail("请选择要上传的文件");
            if (b.bytes.length > 10 * 1024 * 1024) throw fail("文件不能超过10MB");
            int id = nextOssId++;
            oss.put(id, b);
            return new Ok(o("id", id, "name", b.name), "上传成功");
        });
        on("POST", "/feedbackopinion/addFeedBack", true, (q, u) -> {
            String content = q.bs("content");
            if (content.isEmpty()) throw fail("反馈内容不能为空");
            if (content.length() > 500) throw fail("反馈内容不能超过500字");
            List<Integer> imgs = new ArrayList<>();
            for (String s : q.bs("imgIds").replaceAll("[\\[\\]\"]", "").split("[,，\\s]+")) {
                if (s.isEmpty() || "-1".equals(s) || "0".equals(s)) continue;
                int id = toInt(s, "图片不存在，请重新上传");
                if (!oss.containsKey(id)) throw fail("图片不存在，请重新上传");
                imgs.add(id);
            }
            JsonObject fb = o("id", feedbacks.size() + 1, "userId", u.id, "phone", u.phone, "content", content, "imgIds", imgs,
                    "source", q.bi("source", 0), "userType", q.bi("userType", 0), "createTime", now());
            feedbacks.add(fb);
            coin(u, "feedback");
            StandInServer.log("收到意见反馈 #" + fb.get("id") + "：" + content);
            return new Ok(null, "感谢您的反馈");
        });
        on("POST", "/version/checkRelease", false, (q, u) -> {
            int current = q.bi("id", 0);
            if (release == null || current >= release.get("id").getAsInt()) return new Ok(null, "当前已是最新版本");
            JsonObject d = release.deepCopy();
            d.addProperty("filePath", q.base + "/files/apk/" + str(release, "fileName"));
            d.remove("fileName");
            return new Ok(d, "发现新版本");
        });
    }

    /** The bytes of a file the server itself serves (under /files/), or null. */
    synchronized Blob file(String path, Map<String, String> query) {
        Matcher m = Pattern.compile("^/files/(oss|apk|img)/([^/]+)$").matcher(path);
        if (!m.matches()) return null;
        String name = m.group(2);
        if ("apk".equals(m.group(1)))
            return release != null && name.equals(str(release, "fileName")) ? new Blob(name, "application/vnd.android.package-archive", releaseApk) : null;
        if ("img".equals(m.group(1))) return name.endsWith(".png") ? new Blob(name, "image/png", StandInServer.png(name)) : null;
        Object[] k = fileKeys.get(query.getOrDefault("key", ""));
        if (k == null || (long) k[1] < now() || !name.equals(k[0].toString())) return new Blob("forbidden", "", null);
        return oss.get((Integer) k[0]);
    }

    // ------------------------------------------------------------------ for tests
    User need(String phone) {
        User u = byPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        return u;
    }

    /** The SMS code last sent to this phone and not used yet (as an SMS gateway would deliver it), or null. */
    public synchronized String lastSmsCode(String phone) { String[] c = smsCodes.get(phone); return c == null ? null : c[0]; }

    /** The latest release: checkRelease offers it to an app that sends a smaller id; the APK is served by this server. */
    public synchronized void setRelease(int id, String versionNo, String description, boolean compel, byte[] apk) {
        release = o("id", id, "versionNo", versionNo, "description", description, "isComple", compel ? 1 : 0,
                "fileName", "hsx-student-" + versionNo.replaceAll("[^\\w.-]", "_") + ".apk");
        releaseApk = apk != null ? apk.clone() : ("stand-in apk " + versionNo).getBytes(StandardCharsets.UTF_8);
    }

    /** Marks an order paid (the stand-in never does so by itself); returns false for an unknown order. */
    public synchronized boolean completePayment(String orderNo) {
        JsonObject ord = ordersByNo.get(orderNo);
        if (ord == null) return false;
        ord.addProperty("payStatus", "PAY_SUCCESS");
        ord.addProperty("payTime", now());
        return true;
    }

    /** The number of the last order this user created through order/prepayment, or null. */
    public synchronized String lastOrderNo(String phone) { return lastOrder.get(phone); }

    /** Makes a WeChat login code stand for this WeChat user (by default a code is its own openid, "wx_" + code). */
    public synchronized void setWxCode(String code, String openid, String nickName) { wxCodes.put(code, new String[]{openid, nickName}); }

    public synchronized void setQqNickName(String openid, String nickName) { qqNicks.put(openid, nickName); }

    /** Sets a user's progress (0–100) on a test paper, as the web exam pages would. */
    public synchronized void setPaperProgress(String phone, int paperId, int progress) {
        User u = need(phone);
        u.paperProgress.put(paperId, progress);
        if (progress > 0) answerId(u, paperId);
    }

    /** Marks a homework task finished for a user, as handing it in on the web page would. */
    public synchronized void finishTask(String phone, int taskId) {
        User u = need(phone);
        u.finishedTasks.add(taskId);
        if (tasks.containsKey(taskId)) u.paperProgress.put(num(tasks.get(taskId), "paperId", 0), 100);
    }

    /** Adds a homework task, or replaces the one with its id (fields as in seed.json), as a teacher would. */
    public synchronized void putTask(String taskJson) {
        JsonObject t = JsonParser.parseString(taskJson).getAsJsonObject();
        tasks.put(t.get("id").getAsInt(), t);
    }

    /** Removes a user from a class (as a teacher would); queryClassMember then answers an error. */
    public synchronized void leaveClass(String phone, int classId) {
        User u = need(phone);
        if (u.classIds.remove(classId)) { u.leftClassIds.add(classId); members.get(classId).remove(u.id); }
    }

    /** Lets every token of this user expire now (refresh tokens stay valid). */
    public synchronized void expireTokens(String phone) {
        User u = need(phone);
        byToken.values().forEach(s -> { if (s.user == u) s.tokenExp = 0; });
    }

    public synchronized void setLifetimes(long tokenMillis, long refreshMillis, long smsCodeMillis) {
        tokenLife = tokenMillis; refreshLife = refreshMillis; smsLife = smsCodeMillis;
    }

    /** Feedback received by addFeedBack, oldest first (copies). */
    public synchronized List<JsonObject> feedbacks() {
        List<JsonObject> out = new ArrayList<>();
        feedbacks.forEach(f -> out.add(f.deepCopy()));
        return out;
    }

    /** A file stored by oss/upload, or null. */
    public synchronized byte[] uploadedFile(int id) { Blob b = oss.get(id); return b == null ? null : b.bytes.clone(); }

    public synchronized int coins(String phone) { return need(phone).coins; }
}
