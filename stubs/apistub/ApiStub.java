/*
 * STAND-IN: a small working replacement of the app's web API (hosts api.shop.example and
 * apis.vendor.example), which can't be had here. It is not the real service. It runs in-process on
 * a free port of 127.0.0.1; start() points the JVM's proxy settings (http.proxyHost/http.proxyPort)
 * at it, so the app's URLs stay as they are and each request reaches it with its absolute URI.
 * Its data is seeded from stubs/api-data.json and kept in memory while it runs; the codes that the
 * real service would send by SMS or mail are printed instead. Images are served as stubs/placeholder.png.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiStub {
    private static final Path DIR = Paths.get("stubs");
    /** the calls that need the token of a known user */
    private static final List<String> USER_CALLS = Arrays.asList("api/updateUser", "api/getUserInfo", "dg_fls/skzh",
            "api/getMsg", "api/getmylike", "ghdy/szDetail", "dg_zhgl/checkPhone", "dg_zhgl/hb_doing");
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final JSONObject db;
    private final Map<String, String> codes = new HashMap<>();
    /** count of requests answered, and when the last one was (for the start command) */
    public volatile int answered;
    public volatile long lastAnswer;

    private ApiStub() throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("api-data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in with fresh data and sends the JVM's HTTP traffic to it. */
    public static ApiStub start() throws IOException {
        ApiStub stub = new ApiStub();
        stub.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent" to a phone or e-mail address, or null. */
    public synchronized String lastCode(String username) {
        return codes.get(username);
    }

    /** A user of the seeded data, as the stand-in holds it now. */
    public synchronized JSONObject user(String field, String value) {
        return find("users", u -> value.equals(u.getString(field)));
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (ex.getRequestURI().getPath().startsWith("/img/")) {
            out = Files.readAllBytes(DIR.resolve("placeholder.png"));
            type = "image/png";
        } else {
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            Map<String, String> params = new HashMap<>(query);
            params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JSONObject answer;
            synchronized (this) {
                answer = route(query.get("act") + "/" + query.get("ctrl"), params);
            }
            out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
        answered++;
        lastAnswer = System.nanoTime();
    }

    private JSONObject route(String call, Map<String, String> p) {
        JSONObject user = p.containsKey("token") ? find("users", u -> u.getString("token").equals(p.get("token"))) : null;
        try {
            switch (call) {
                case "api/getcode":
                case "dg_login/getcode":
                    return sendCode(p.containsKey("username") ? p.get("username") : p.get("phone"));
                case "api/checkcode":
                    return codeMatches(p.get("username"), p.get("captch")) ? ok("验证成功", null) : fail("验证码错误");
                case "dg_login/login":
                    return login(p.get("phone"), p.get("captch"));
                case "api/getmallalliance":
                    return ok("", db.getJSONArray("malls"));
                case "api/getDp":
                    return ok("", page(filter("brands", b -> b.getString("coming").equals("2".equals(p.get("sort")) ? "1" : "0")), p));
                case "api/getgoods":
                    return ok("", page(goods(p), p));
                default:
                    break;
            }
            if (!USER_CALLS.contains(call)) {
                return fail("接口不存在");
            }
            if (user == null) {
                return fail("用户不存在或登录已过期");
            }
            switch (call) {
                case "api/updateUser":
                    for (String field : new String[] {"nickname", "phone", "tid", "email", "zfb_au", "realname"}) {
                        if (p.containsKey(field)) {
                            user.put(field, p.get(field));
                        }
                    }
                    return ok("修改成功", null);
                case "api/getUserInfo":
                    return ok("", user);
                case "dg_fls/skzh":
                    JSONObject account = new JSONObject();
                    account.put("str", "支付宝账号");
                    account.put("realname", user.getString("realname"));
                    account.put("alipay", user.getString("zfb_au"));
                    account.put("img", "http://api.shop.example/img/alipay.png");
                    account.put("bj_img", "http://api.shop.example/img/alipay_bg.png");
                    JSONArray accounts = new JSONArray();
                    if (!empty(user.getString("zfb_au"))) { // a user with no Alipay bound has no account
                        accounts.add(account);
                    }
                    return ok("", accounts);
                case "api/getMsg":
                    List<JSONObject> msgs = filter("messages", m -> m.getString("type").equals(p.get("type"))
                            && ("2".equals(p.get("type")) || m.getString("uid").equals(user.getString("id"))));
                    msgs.sort(Comparator.comparing((JSONObject m) -> m.getString("time")).reversed());
                    return ok("", msgs);
                case "api/getmylike":
                    List<Object> likes = db.getJSONObject("likes").getJSONArray(user.getString("id"));
                    return ok("", page(filter("goods", g -> likes != null && likes.contains(g.getInteger("id"))), p));
                case "ghdy/szDetail":
                    return ok("", page(filter("bills", b -> b.getString("uid").equals(user.getString("id"))
                            && b.getString("type").equals(p.get("type"))), p));
                default: // dg_zhgl/checkPhone, dg_zhgl/hb_doing
                    return bindPhone(user, p, call.endsWith("hb_doing"));
            }
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
    }

    private JSONObject sendCode(String username) {
        if (username == null || username.isEmpty()) {
            return fail("请输入手机号或邮箱");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(username, code);
        System.out.println("[api-stub] code " + code + " sent to " + username);
        return ok("验证码已发送至" + username, null);
    }

    private boolean codeMatches(String username, String code) {
        return code != null && code.equals(codes.get(username));
    }

    private JSONObject login(String phone, String code) {
        if (!codeMatches(phone, code)) {
            return fail("验证码错误");
        }
        JSONObject user = find("users", u -> phone.equals(u.getString("phone")));
        if (user == null) {
            user = new JSONObject();
            JSONArray users = db.getJSONArray("users");
            user.put("id", String.valueOf(users.stream().mapToInt(u -> ((JSONObject) u).getIntValue("id")).max().orElse(0) + 1));
            user.put("token", "tk-" + Long.toHexString(random.nextLong()));
            user.put("phone", phone);
            user.put("nickname", phone);
            user.put("is_bindordernum", "0");
            users.add(user);
        }
        JSONObject data = new JSONObject();
        data.put("token", user.getString("token"));
        return ok("登录成功", data);
    }

    /** checkPhone (join=false) asks whether another account holds the phone; hb_doing joins the two. */
    private JSONObject bindPhone(JSONObject user, Map<String, String> p, boolean join) {
        String phone = p.get("phone");
        if (!codeMatches(phone, p.get("captch"))) {
            return fail("验证码错误");
        }
        JSONObject other = find("users", u -> phone.equals(u.getString("phone")) && u != user);
        JSONObject data = new JSONObject();
        data.put("is_bangding", other != null && !join ? "1" : "0");
        if (other != null && !join) {
            return ok("该手机号已绑定其他账号", data);
        }
        if (other != null) {
            for (Object bill : db.getJSONArray("bills")) {
                JSONObject b = (JSONObject) bill;
                if (b.getString("uid").equals(other.getString("id"))) {
                    b.put("uid", user.getString("id"));
                }
            }
            JSONObject likes = db.getJSONObject("likes");
            JSONArray mine = likes.containsKey(user.getString("id")) ? likes.getJSONArray(user.getString("id")) : new JSONArray();
            JSONArray theirs = likes.getJSONArray(other.getString("id"));
            if (theirs != null) {
                mine.addAll(theirs);
            }
            likes.put(user.getString("id"), mine);
            likes.remove(other.getString("id"));
            db.getJSONArray("users").remove(other);
        }
        user.put("phone", phone);
        if (p.get("tgid") != null && !p.get("tgid").isEmpty()) {
            user.put("tid", p.get("tgid"));
        }
        return ok(join ? "关联成功" : "绑定成功", data);
    }

    private List<JSONObject> goods(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        double low = number(p.get("price1"), Double.NEGATIVE_INFINITY);
        double high = number(p.get("price2"), Double.POSITIVE_INFINITY);
        List<JSONObject> found = filter("goods", g -> (empty(p.get("type")) || g.getString("type").equals(p.get("type")))
                && (empty(p.get("cid")) || g.getString("cid").equals(p.get("cid")))
                && g.getString("title").contains(keyword)
                && g.getDoubleValue("price") >= low && g.getDoubleValue("price") <= high);
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(g -> g.getDoubleValue("price"));
        if ("2".equals(p.get("sort"))) {
            found.sort(byPrice);
        } else if ("3".equals(p.get("sort"))) {
            found.sort(byPrice.reversed());
        }
        return found;
    }

    /** Page p (from 1) of num rows, 20 when num is absent; past the end, an empty list. */
    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
        int size = empty(p.get("num")) ? 20 : Integer.parseInt(p.get("num"));
        int from = ((empty(p.get("p")) ? 1 : Integer.parseInt(p.get("p"))) - 1) * size;
        if (size < 1 || from < 0) {
            throw new NumberFormatException();
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private List<JSONObject> filter(String table, Predicate<JSONObject> keep) {
        return db.getJSONArray(table).stream().map(o -> (JSONObject) o).filter(keep).collect(Collectors.toList());
    }

    private JSONObject find(String table, Predicate<JSONObject> keep) {
        List<JSONObject> rows = filter(table, keep);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static double number(String s, double otherwise) {
        return empty(s) ? otherwise : Double.parseDouble(s);
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("success", "1");
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(String msg) {
        JSONObject answer = ok(msg, null);
        answer.put("success", "0");
        return answer;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
