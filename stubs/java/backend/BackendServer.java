// Small working replacement for the app's backend server: JSON over HTTP on 127.0.0.1 (JDK HttpServer + Gson),
// state in memory (see State), seeded from stubs/backend/data.json, files served from stubs/backend/files.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final Path DATA = Paths.get("stubs/backend/data.json");
    public static final Path FILES = Paths.get("stubs/backend/files");

    interface Route {
        Object answer(JsonObject d, HttpExchange ex, byte[] body) throws IOException;
    }

    private final HttpServer server;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        state = State.load(DATA);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes.put("app/login", this::login);
        routes.put("app/validCode", this::validCode);
        routes.put("app/activateUser", this::activate);
        routes.put("app/retrieval", this::retrieval);
        routes.put("xcx/appTouch", this::appTouch);
        routes.put("xcx/touchLogin", this::touchLogin);
        routes.put("xcx/OtherWxOpenId", this::wxOpenId);
        routes.put("xcx/OtherLoginWx", this::wxBind);
        routes.put("xcx/appMob", this::appMob);
        routes.put("xcx/version", this::version);
        routes.put("app/motion/walkInfo", this::walkInfo);
        routes.put("app/motion/reportWalk", this::reportWalk);
        routes.put("app/motion/getRank", this::getRank);
        routes.put("app/motion/getHistory", this::getHistory);
        routes.put("app/book", this::bookTab);
        routes.put("app/book/query", this::bookQuery);
        routes.put("app/book/getInfo", this::bookInfo);
        routes.put("app/book/download", this::bookDownload);
        routes.put("app/circle/upload", this::upload);
        routes.put("app/circle/submit", this::submit);
        pages.put("app/news", "信息中心");
        pages.put("app/culturalsquare", "文化广场");
        pages.put("app/member", "会员");
        pages.put("app/basic/labour", "基本劳务");
        pages.put("app/basic/welfare", "我的福利");
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public State data() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
    }

    // ---- plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            Route route = routes.get(path);
            if (route != null) {
                Object answer;
                synchronized (state) {
                    answer = route.answer(data(body), ex, body);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path) || path.equals("xcx/notice") || path.equals("app/about")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, query(ex, "tokenCode")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("files/") && Files.isRegularFile(FILES.resolve(path.substring(6)))) {
                Path f = FILES.resolve(path.substring(6));
                String type = Files.probeContentType(f);
                send(ex, 200, type == null ? "application/octet-stream" : type.startsWith("text/") ? type + "; charset=utf-8" : type,
                        Files.readAllBytes(f));
            } else {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(res(404, "not found")).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's `data` object (send models), or the whole body (maps). */
    private static JsonObject data(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty() || !s.startsWith("{")) return new JsonObject();
        JsonObject o = JsonParser.parseString(s).getAsJsonObject();
        return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
    }

    private static String str(JsonObject d, String key) {
        JsonElement e = d.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                if (p[0].equals(key) && p.length == 2) return URLDecoder.decode(p[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static Map<String, Object> res(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = res(200, "成功");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : getBaseUrl() + path;
    }

    /** The logged-in user of the request's tokenCode, or null. */
    private State.User who(String token) {
        String phone = state.tokens.get(token);
        return phone == null ? null : state.user(phone);
    }

    private static Map<String, Object> noToken() {
        return res(304, "登录已失效，请重新登录");
    }

    /** A login answer: token, phone and touch code at the top and in data. */
    private Map<String, Object> loggedIn(State.User u, String touchCode) {
        String token = state.newToken(u.phone);
        State.Org org = state.org(u.orgId);
        Map<String, Object> m = res(200, "登录成功");
        m.put("tokenCode", token);
        m.put("phone", u.phone);
        m.put("touchCode", touchCode);
        m.put("data", map("tokenCode", token, "name", u.name, "phone", u.phone, "touchCode", touchCode,
                "orgId", u.orgId, "orgName", org == null ? "" : org.name, "logo", url(u.logo)));
        return m;
    }

    /** The user with that phone and password, active; else null. */
    private State.User check(String phone, String password) {
        State.User u = state.user(phone);
        return u != null && u.active && u.password.equals(password) ? u : null;
    }

    // ---- users

    private Object login(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = check(str(d, "phoneNum"), str(d, "password"));
        return u == null ? res(400, "手机号或密码错误") : loggedIn(u, null);
    }

    private Object validCode(JsonObject d, HttpExchange ex, byte[] body) {
        String phone = str(d, "phoneNum");
        State.User u = state.user(phone);
        if (u == null) return res(400, "该手机号未登记");
        if ("1".equals(str(d, "modelType")) && u.active) return res(400, "该账号已激活");
        if ("2".equals(str(d, "modelType")) && !u.active) return res(400, "该账号未激活");
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(phone, code);
        return ok(map("validCode", code));
    }

    private Object activate(JsonObject d, HttpExchange ex, byte[] body) {
        String phone = str(d, "phoneNum");
        State.User u = state.user(phone);
        if (u == null || !u.idCard.equalsIgnoreCase(str(d, "cardNo"))) return res(400, "身份证号与手机号不匹配");
        if (u.active) return res(400, "该账号已激活");
        if (!str(d, "validCode").equals(state.codes.get(phone))) return res(400, "验证码错误");
        state.codes.remove(phone);
        u.password = str(d, "password");
        u.active = true;
        return res(200, "激活成功");
    }

    private Object retrieval(JsonObject d, HttpExchange ex, byte[] body) {
        String phone = str(d, "phoneNum");
        State.User u = state.user(phone);
        if (u == null || !u.active) return res(400, "该账号不存在或未激活");
        if (!str(d, "validCode").equals(state.codes.get(phone))) return res(400, "验证码错误");
        state.codes.remove(phone);
        u.password = String.format("%06d", random.nextInt(1000000));
        return res(200, "您的新密码为" + u.password + "，请登录后妥善保管");
    }

    private Object appTouch(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = check(str(d, "phone"), str(d, "password"));
        if (u == null) return res(400, "手机号或密码错误");
        String touchCode = java.util.UUID.randomUUID().toString().replace("-", "");
        state.touchCodes.put(touchCode, u.phone);
        return loggedIn(u, touchCode);
    }

    private Object touchLogin(JsonObject d, HttpExchange ex, byte[] body) {
        String touchCode = str(d, "touchCode");
        String phone = state.touchCodes.get(touchCode);
        if (phone == null || !phone.equals(str(d, "phone"))) return res(201, "请重新录入指纹");
        return loggedIn(state.user(phone), touchCode);
    }

    private Object wxOpenId(JsonObject d, HttpExchange ex, byte[] body) {
        String phone = state.openIds.get(str(d, "open_id"));
        return phone == null ? res(201, "微信未绑定账号") : loggedIn(state.user(phone), null);
    }

    private Object wxBind(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = check(str(d, "phone"), str(d, "password"));
        if (u == null) return res(400, "手机号或密码错误");
        if (str(d, "open_id").isEmpty()) return res(400, "缺少微信信息");
        state.openIds.put(str(d, "open_id"), u.phone);
        return loggedIn(u, null);
    }

    private Object appMob(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = state.user(str(d, "token"));
        if (u == null) return res(400, "该号码未登记");
        if (!u.active) return res(400, "该账号未激活");
        return loggedIn(u, null);
    }

    private Object version(JsonObject d, HttpExchange ex, byte[] body) {
        State.Version v = state.version;
        Map<String, Object> m = res(200, "成功");
        m.put("lastForceVersion", v.lastForceVersion);
        m.put("lastVersion", map("appVersionNo", v.appVersionNo, "versionName", v.versionName,
                "isForceUpdate", v.isForceUpdate, "content", v.content, "downloadUrl", url(v.url)));
        return m;
    }

    // ---- steps

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static String km(int steps) {
        return String.format("%.2f", steps * 0.7 / 1000);
    }

    /** Ranking rows of the period (1 day, 2 week, 3 month, 4 year) for an organisation ("" all), highest first. */
    private List<Map<String, Object>> rank(String orgId, String timeType) {
        LocalDate to = today();
        LocalDate from = "2".equals(timeType) ? to.with(DayOfWeek.MONDAY) : "3".equals(timeType) ? to.withDayOfMonth(1)
                : "4".equals(timeType) ? to.withDayOfYear(1) : to;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.User u : state.users) {
            if (!u.active || !(orgId == null || orgId.isEmpty() || orgId.equals(String.valueOf(u.orgId)))) continue;
            State.Org org = state.org(u.orgId);
            rows.add(map("memberName", u.name, "name", u.name, "logo", url(u.logo), "stepNum", state.sum(u.phone, from, to),
                    "orgId", u.orgId, "orgName", org == null ? "" : org.name));
        }
        rows.sort((a, b) -> (Integer) b.get("stepNum") - (Integer) a.get("stepNum"));
        return rows;
    }

    private Object walkInfo(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = who(str(d, "tokenCode"));
        if (u == null) return noToken();
        int total = state.sum(u.phone, LocalDate.MIN, LocalDate.MAX);
        int now = state.sum(u.phone, today(), today());
        State.Org org = state.org(u.orgId);
        List<Map<String, Object>> top = rank(String.valueOf(u.orgId), "1");
        return ok(map("userName", u.name, "logo", url(u.logo), "orgId", u.orgId, "orgName", org == null ? "" : org.name,
                "tips", now >= 10000 ? "今日已达标，继续保持" : "今日还差" + (10000 - now) + "步达标",
                "allowStep", total, "allowKil", km(total), "allowTime", String.valueOf(total / 100),
                "nowStepNum", String.valueOf(now), "rankList", top.subList(0, Math.min(3, top.size()))));
    }

    private Object reportWalk(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = who(str(d, "tokenCode"));
        if (u == null) return noToken();
        LocalDate day = Instant.ofEpochMilli(d.get("repTime").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        state.report(u.phone, day, d.get("stepNum").getAsInt());
        return ok(map("stepNum", state.sum(u.phone, day, day)));
    }

    private Object getRank(JsonObject d, HttpExchange ex, byte[] body) {
        if (who(str(d, "tokenCode")) == null) return noToken();
        List<Map<String, Object>> orgs = new ArrayList<>();
        for (State.Org o : state.orgs) orgs.add(map("orgId", o.orgId, "name", o.name));
        return ok(map("rankList", rank(str(d, "orgId"), str(d, "timeType")), "orgList", orgs));
    }

    private Object getHistory(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = who(str(d, "tokenCode"));
        if (u == null) return noToken();
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        if (state.steps.containsKey(u.phone)) {
            for (Map.Entry<LocalDate, Integer> e : state.steps.get(u.phone).entrySet()) {
                list.add(map("recordDate", e.getKey().toString().substring(5), "stepNum", e.getValue()));
                total += e.getValue();
            }
        }
        return ok(map("reportList", list, "allowStep", total, "allowKil", km(total), "allowTime", String.valueOf(total / 100)));
    }

    // ---- books

    private Map<String, Object> book(State.Book b) {
        return map("bookId", b.bookId, "bookName", b.bookName, "author", b.author, "bookDesc", b.bookDesc, "iamgePath", url(b.image));
    }

    private Object bookTab(JsonObject d, HttpExchange ex, byte[] body) {
        if (who(str(d, "tokenCode")) == null) return noToken();
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Category c : state.categories) {
            List<Map<String, Object>> books = new ArrayList<>();
            for (State.Book b : c.books) books.add(book(b));
            list.add(map("dicName", c.dicName, "bookList", books));
        }
        return ok(list);
    }

    private Object bookQuery(JsonObject d, HttpExchange ex, byte[] body) {
        if (who(str(d, "tokenCode")) == null) return noToken();
        String type = str(d, "bookType"), name = str(d, "bookName");
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.Category c : state.categories) {
            if (!type.isEmpty() && !type.equals(c.dicName)) continue;
            for (State.Book b : c.books) {
                if (b.bookName.contains(name)) found.add(book(b));
            }
        }
        int size = Math.max(1, d.get("pageSize").getAsInt()), from = Math.max(0, (d.get("pageNumber").getAsInt() - 1) * size);
        int to = Math.min(found.size(), from + size);
        return ok(map("list", from < to ? found.subList(from, to) : new ArrayList<>(), "lastPage", to >= found.size(),
                "total", found.size()));
    }

    private Object bookInfo(JsonObject d, HttpExchange ex, byte[] body) throws IOException {
        if (who(str(d, "tokenCode")) == null) return noToken();
        State.Book b = state.book(str(d, "bookId"));
        if (b == null) return res(400, "图书不存在");
        StringBuilder catalog = new StringBuilder("<html><body><h3>" + b.bookName + "</h3><ul>");
        for (String line : Files.readAllLines(FILES.resolve(b.file), StandardCharsets.UTF_8)) {
            if (line.startsWith("第")) catalog.append("<li>").append(line).append("</li>");
        }
        Map<String, Object> m = book(b);
        m.put("bookCatalog", catalog.append("</ul></body></html>").toString());
        return ok(m);
    }

    private Object bookDownload(JsonObject d, HttpExchange ex, byte[] body) throws IOException {
        if (who(str(d, "tokenCode")) == null) return noToken();
        State.Book b = state.book(str(d, "bookId"));
        if (b == null) return res(400, "图书不存在");
        return ok(map("bookId", b.bookId, "fileStorePath", url("files/" + b.file), "fileSize", Files.size(FILES.resolve(b.file))));
    }

    // ---- circle

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Multipart form: each file part stored (its id answered), the text fields read (tokenCode). */
    private Object upload(JsonObject d, HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (bm == null || !bm.find()) return res(400, "不是文件上传");
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        List<State.Upload> files = new ArrayList<>();
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int start = i + sep.length + 2, next = indexOf(body, sep, start);
            int headEnd = next < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher fn = FILENAME.matcher(head), nm = NAME.matcher(head);
            if (fn.find()) {
                State.Upload up = new State.Upload();
                up.fileName = fn.group(1);
                up.bytes = content;
                files.add(up);
            } else if (nm.find()) {
                fields.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
            }
            i = next;
        }
        // The app's upload sends only the files; a tokenCode field or parameter, when given, must be known.
        String token = fields.containsKey("tokenCode") ? fields.get("tokenCode") : query(ex, "tokenCode");
        State.User u = who(token);
        if (u == null && !token.isEmpty()) return noToken();
        if (files.isEmpty()) return res(400, "没有文件");
        List<Map<String, Object>> ids = new ArrayList<>();
        for (State.Upload up : files) {
            up.fileId = String.valueOf(state.uploads.size() + 1);
            up.phone = u == null ? null : u.phone;
            state.uploads.add(up);
            ids.add(map("fileId", up.fileId, "fileName", up.fileName));
        }
        return ok(ids);
    }

    private Object submit(JsonObject d, HttpExchange ex, byte[] body) {
        State.User u = who(str(d, "tokenCode"));
        if (u == null) return noToken();
        for (String id : str(d, "fileId").split(",")) {
            if (!id.isEmpty() && (!id.matches("\\d+") || Integer.parseInt(id) > state.uploads.size())) return res(400, "文件不存在");
        }
        State.Post p = new State.Post();
        p.phone = u.phone;
        p.title = str(d, "title");
        p.content = str(d, "content");
        p.fileId = str(d, "fileId");
        p.fileUrl = str(d, "fileUrl");
        state.posts.add(p);
        return res(200, "发布成功");
    }

    // ---- web pages

    private String page(String path, String token) {
        String title, text;
        if (path.equals("xcx/notice")) {
            title = "隐私政策";
            text = "我们仅在提供服务所需的范围内收集和使用您的信息。点击同意即表示您已阅读并同意本政策。";
        } else if (path.equals("app/about")) {
            title = "关于我们";
            text = "本应用为职工提供信息、文化、健步走与阅读服务。";
        } else {
            State.User u = who(token);
            title = pages.get(path);
            text = u == null ? "请先登录" : u.name + "，欢迎访问" + title;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text + "</p></body></html>";
    }
}
