// Stand-in for the app's server (the 203.0.113.x addresses): a small HTTP server on a free loopback port that the app
// reaches through the JVM's http.proxyHost/http.proxyPort setting. It keeps its data in memory, seeded from seed.json,
// and computes each answer from that data and the request, in the shape the calling task parses.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInServer {
    private final HttpServer http;
    private final JSONObject data;
    /** Addresses the app asked for, in order, e.g. "/HuiHuiApple/Login.ashx". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private StandInServer(JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server and points the JVM's HTTP proxy setting at it. */
    public static StandInServer start() throws IOException, JSONException {
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        StandInServer server = new StandInServer(new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The stored data, for checks of what the app wrote. */
    public JSONObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> params = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JSONObject answer;
        try {
            synchronized (data) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
            }
        } catch (JSONException e) {
            answer = failure("服务器数据错误：" + e.getMessage());
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject answer(String name, Map<String, String> p) throws JSONException {
        switch (name) {
            case "AppsVersion.ashx":
                return success().put("appsVersion", data.getJSONObject("appsVersion"));
            case "Login.ashx":
                return login(p.get("account"), p.get("password"));
            case "AppSiteInfo.ashx": {
                JSONObject member = member(p);
                return member == null ? failure("用户信息丢失，请重新登录") : success().put("BtPageConfig", data.getJSONObject("site"));
            }
            case "MemberJoinedList.ashx":
                return memberJoinedList(p);
            case "MerchantCityandClass.ashx":
                return cityAndClass(p);
            default:
                return failure("暂无此接口：" + name);
        }
    }

    private JSONObject login(String account, String password) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (m.getString("account").equals(account)) {
                if (!m.getString("password").equals(password)) {
                    return failure("密码错误");
                }
                JSONObject member = new JSONObject(m.toString());
                member.remove("password");
                JSONObject settings = data.getJSONObject("settings");
                JSONObject answer = success().put("member", member)
                        .put("sDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                for (String key : new String[] { "ChatRoomPassword", "XiaoFeiFanLiBiLi", "DPRebates", "IsDaiLiAndMct" }) {
                    answer.put(key, settings.getString(key));
                }
                return answer;
            }
        }
        return failure("账号不存在");
    }

    private JSONObject memberJoinedList(Map<String, String> p) throws JSONException {
        JSONObject member = member(p);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray list = new JSONArray();
        JSONArray friends = data.getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            JSONObject f = friends.getJSONObject(i);
            if (f.getString("memberId").equals(member.getString("memberId"))) {
                JSONObject friend = memberById(f.getString("friendId"));
                list.put(new JSONObject().put("MemberID", friend.getString("memberId")).put("NickName", friend.getString("nick"))
                        .put("RealName", friend.getString("name")).put("PhotoUrl", friend.getString("photoMidUrl")));
            }
        }
        return success().put("memberJoinedInvite", list);
    }

    /** Cities and merchant classes, each list only when the app holds an older version of it. */
    private JSONObject cityAndClass(Map<String, String> p) throws JSONException {
        JSONObject answer = success();
        JSONArray versions = new JSONArray();
        if (version(p.get("cityVer")) < data.getInt("cityVersion")) {
            versions.put(new JSONObject().put("VersionType", "VersionCity").put("VersionNum", data.getInt("cityVersion")));
            answer.put("city", data.getJSONArray("cities"));
        }
        if (version(p.get("categoryVer")) < data.getInt("categoryVersion")) {
            versions.put(new JSONObject().put("VersionType", "VersionClass").put("VersionNum", data.getInt("categoryVersion")));
            answer.put("category", data.getJSONArray("categories"));
        }
        return answer.put("version", versions);
    }

    private static int version(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The member a request speaks for: its memberid, whatever the letter case of the parameter name. */
    private JSONObject member(Map<String, String> p) throws JSONException {
        String id = p.get("memberid") != null ? p.get("memberid") : p.get("memberId");
        return id == null ? null : memberById(id);
    }

    private JSONObject memberById(String id) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("memberId").equals(id)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("status", true).put("msg", "成功");
    }

    private static JSONObject failure(String msg) {
        try {
            return new JSONObject().put("status", false).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
