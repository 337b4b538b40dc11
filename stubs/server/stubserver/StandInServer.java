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

    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** The areas that answer the addresses beyond the start's, each with its own seed key. */
    private final List<Area> areas = new ArrayList<Area>();

    private StandInServer(JSONObject data) throws IOException {
        this.data = data;
        areas.add(new Login(this));
        areas.add(new Home(this));
        areas.add(new Profile(this));
        areas.add(new Wallet(this));
        areas.add(new Merchant(this));
        areas.add(new Buy(this));
        areas.add(new Cards(this));
        areas.add(new Events(this));
        areas.add(new Space(this));
        areas.add(new Circle(this));
        areas.add(new Chat(this));
        areas.add(new Travel(this));
        areas.add(new Menu(this));
        areas.add(new Tools(this));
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

    /** Stores an uploaded file and answers the address at which this server serves it. */
    public String store(byte[] content) {
        String name = "upload/" + uploads.size() + ".jpg";
        uploads.put("/" + name, content);
        return "http://203.0.113.10:8010/" + name;
    }

    /** A stored file by the address store answered, or null. */
    public byte[] file(String url) {
        return uploads.get(url.substring(url.indexOf('/', url.indexOf("//") + 2)));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] out;
        if (uploads.containsKey(path)) {
            out = uploads.get(path);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        } else {
            Request request = new Request(path);
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), request);
            }
            JSONObject answer;
            try {
                synchronized (data) {
                    answer = answer(path.substring(path.lastIndexOf('/') + 1), request);
                }
            } catch (JSONException e) {
                answer = Area.failure("服务器数据错误：" + e.getMessage());
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject answer(String name, Request request) throws JSONException {
        Map<String, String> p = request.params;
        switch (name) {
            case "AppsVersion.ashx":
                return Area.success().put("appsVersion", data.getJSONObject("appsVersion"));
            case "Login.ashx":
                return login(p.get("account"), p.get("password"));
            case "AppSiteInfo.ashx": {
                JSONObject member = memberById(request.get("memberid"));
                return member == null ? Area.failure("用户信息丢失，请重新登录") : Area.success().put("BtPageConfig", site(member));
            }
            case "MemberJoinedList.ashx":
                return memberJoinedList(request);
            case "MerchantCityandClass.ashx":
                return cityAndClass(p);
            default:
                for (Area area : areas) {
                    JSONObject answer = area.answer(name, request);
                    if (answer != null) {
                        return answer;
                    }
                }
                return Area.failure("暂无此接口：" + name);
        }
    }

    private JSONObject login(String account, String password) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (m.getString("account").equals(account)) {
                if (!m.getString("password").equals(password)) {
                    return Area.failure("密码错误");
                }
                JSONObject settings = data.getJSONObject("settings");
                JSONObject answer = Area.success().put("member", Area.memberBlock(m))
                        .put("sDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                for (String key : new String[] { "ChatRoomPassword", "XiaoFeiFanLiBiLi", "DPRebates" }) {
                    answer.put(key, m.has(key) ? m.getString(key) : settings.getString(key));
                }
                // "1" for an agent (his record among the circle's agents) who runs a contracted merchant
                boolean agent = Area.find(data.getJSONObject("circle").getJSONArray("agents"), "memberId", m.getString("memberId")) != null;
                answer.put("IsDaiLiAndMct", agent && !"0".equals(site(m).getString("MerchantId")) ? "1" : "0");
                return answer;
            }
        }
        return Area.failure("账号不存在");
    }

    /** The site settings; a member who runs a contracted merchant gets its id (the app's merchant tools work on it). */
    private JSONObject site(JSONObject member) throws JSONException {
        JSONObject site = new JSONObject(data.getJSONObject("site").toString());
        JSONArray merchants = data.getJSONObject("merchant").getJSONArray("merchants");
        for (int i = merchants.length() - 1; i >= 0; i--) {
            JSONObject m = merchants.getJSONObject(i);
            if (m.optString("MemberId").equals(member.getString("memberId")) && "Contracted".equals(m.optString("Status"))) {
                site.put("MerchantId", m.getString("MerchantID"));
            }
        }
        return site;
    }

    private JSONObject memberJoinedList(Request request) throws JSONException {
        JSONObject member = memberById(request.get("memberid"));
        if (member == null) {
            return Area.failure("用户信息丢失，请重新登录");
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
        return Area.success().put("memberJoinedInvite", list);
    }

    /** Cities and merchant classes, each list only when the app holds an older version of it. */
    private JSONObject cityAndClass(Map<String, String> p) throws JSONException {
        JSONObject answer = Area.success();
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

    private JSONObject memberById(String id) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("memberId").equals(id)) {
                return members.getJSONObject(i);
            }
        }
        return null;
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

    /** The parts of a multipart body: text parts into the form fields, file parts (with a filename) into the files. */
    private static void parseMultipart(byte[] body, String boundary, Request into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                return;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = text.substring(start, headersEnd);
            byte[] content = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(headers, " name=\"");
            if (name != null) {
                if (headerValue(headers, "filename=\"") != null) {
                    into.files.put(name, content);
                } else {
                    into.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    /** The quoted value after key in a part's headers, or null. */
    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(key);
        return i < 0 ? null : headers.substring(i + key.length(), headers.indexOf('"', i + key.length()));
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
