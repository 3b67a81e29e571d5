/*
 * Stand-in for the app's cloud API (AG_SERVICE and DATA_CENTER hosts) and for the Qiniu / Aliyun OSS
 * file stores the data center uploads to. One small HTTP server on 127.0.0.1 that keeps its data in
 * a JSON file under its data directory and stores uploaded files beside it. Replies are the
 * envelope {code, message, data}; code 200 is success, 1001 a missing or unknown token. Accounts come
 * from its own sign-up endpoint (SMS codes are printed on the console). Aircraft and battery
 * activation is a licence check: it is always refused. Network-RTK service codes are bought outside
 * the app: none are held until issueRtkCode (a test's or the operator's own call) puts one on sale.
 *
 * The MQTT broker of the data center is Debian's mosquitto, which main() starts on 127.0.0.1 too.
 *
 * Start: java -cp <class path> standin.cloud.CloudServer [port] [dataDir] [qiniu|oss] [mqttPort]
 * (or -Dcloud.port=8090, -Dcloud.data=target/cloud-data, -Dcloud.storage=qiniu, -Dcloud.mqtt.port=1883;
 * mqttPort 0 starts no broker). In oss mode the app's cloud.oss.endpoint setting names this server by
 * a host name (http://<name>:<port>/), not by an IP address.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request is read outside the lock, then routed and followed by a rewrite of the whole store
 * file while holding the object's lock, so requests run one at a time. Routing tries the open
 * endpoints first, then looks up the caller by the token header, then asks the user, RTK, manage,
 * gcs and data-center groups in that order, each returning null for a key it does not own, and
 * ends in a 404 envelope.
 */
public class CloudServer {

    static final int OK = 200;
    static final int TOKEN_INVALID = 1001;
    static final int CODE_INVALID = 1002;
    static final int UNBIND_CODE_INVALID = 208;
    static final int PARAM_CHECK = 1004;
    static final int PASSWORD_AGAIN = 1005;
    static final int PHONE_REGISTERED = 1006;
    static final int REFUSED = 1010;

    private static final String A = "/tagri/app/api/v1/";
    private static final Pattern OD_NAME = Pattern.compile("(.*?)(\\d{10})\\.od");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final File dataDir;
    private volatile String storage;
    private HttpServer server;
    private JsonObject db;

    public CloudServer(File dataDir, String storage) {
        this.dataDir = dataDir;
        this.storage = storage;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("cloud.port", "8090"));
        String dir = args.length > 1 ? args[1] : System.getProperty("cloud.data", "target/cloud-data");
        String storage = args.length > 2 ? args[2] : System.getProperty("cloud.storage", "qiniu");
        int mqttPort = Integer.parseInt(args.length > 3 ? args[3] : System.getProperty("cloud.mqtt.port", "1883"));
        CloudServer s = new CloudServer(new File(dir), storage);
        s.start(port);
        System.out.println("cloud stand-in on http://127.0.0.1:" + s.getPort() + "/ data in " + new File(dir).getAbsolutePath());
        if (mqttPort > 0) {
            final Process broker = startBroker(mqttPort, new File(dir));
            Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
            System.out.println("MQTT broker on tcp://127.0.0.1:" + mqttPort);
        }
    }

    /**
     * Starts mosquitto on 127.0.0.1:port, accepting any client; the caller stops the process.
     */
    public static Process startBroker(int port, File dir) throws IOException {
        dir.mkdirs();
        File conf = new File(dir, "mosquitto.conf");
        Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        Process p = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getAbsolutePath()).redirectErrorStream(true)
                .redirectOutput(new File(dir, "mosquitto.log")).start();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
                return p;
            } catch (IOException notYet) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        p.destroy();
        throw new IOException("mosquitto did not start on port " + port);
    }

    public synchronized void start(int port) throws IOException {
        dataDir.mkdirs();
        File store = new File(dataDir, "store.json");
        db = store.exists() ? new JsonParser().parse(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8)).getAsJsonObject() : seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Which store the next upload tokens name: qiniu or oss. */
    public void setStorage(String storage) {
        this.storage = storage;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public File getDataDir() {
        return dataDir;
    }

    /**
     * Publishes a firmware release of a module type ("battery", "uav", "spray", "flowmeter",
     * "charger", "tmark"), as the vendor does outside the app: its package goes to the file store
     * and is offered to aircraft running an older version.
     */
    public synchronized void releaseFirmware(String type, String version, byte[] image, String content) throws IOException {
        String file = "firmware/" + type + "-" + version + ".bin";
        File pkg = new File(dataDir, "uploads/" + file);
        pkg.getParentFile().mkdirs();
        Files.write(pkg.toPath(), image);
        if (!db.has("firmware")) {
            db.add("firmware", new JsonObject());
        }
        JsonObject release = new JsonObject();
        release.addProperty("type", type);
        release.addProperty("version", version);
        release.addProperty("file", file);
        release.addProperty("content", content);
        col("firmware").add(newId("fw"), release);
        save();
    }

    private JsonObject seed() {
        JsonObject d = new JsonObject();
        for (String c : new String[]{"users", "teams", "tasks", "grounds", "planes", "flights", "messages", "advice",
                "loggers", "uploadTokens", "sms"}) {
            d.add(c, new JsonObject());
        }
        JsonObject crops = new JsonObject();
        String[] names = {"Rice", "Wheat", "Corn", "Cotton", "Soybean", "Fruit trees"};
        for (int i = 0; i < names.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", "crop" + (i + 1));
            c.addProperty("name", names[i]);
            crops.add("crop" + (i + 1), c);
        }
        d.add("crops", crops);
        d.addProperty("seq", 0);
        return d;
    }

    private void save() throws IOException {
        // written beside and moved over, so that a reader never finds the file half written
        File next = new File(dataDir, "store.json.next");
        Files.write(next.toPath(), gson.toJson(db).getBytes(StandardCharsets.UTF_8));
        Files.move(next.toPath(), new File(dataDir, "store.json").toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private JsonObject col(String name) {
        return db.getAsJsonObject(name);
    }

    private String newId(String prefix) {
        int seq = db.get("seq").getAsInt() + 1;
        db.addProperty("seq", seq);
        return prefix + seq;
    }

    // ---------------------------------------------------------------- request plumbing

    static class Req {
        String method;
        String path;
        Map<String, List<String>> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        JsonElement json;
        byte[] body;
        String token;
        JsonObject user;

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        String j(String name) {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = json.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return p(name);
        }
    }

    static class Reply {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            synchronized (this) {
                reply = route(req);
                save();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(500, String.valueOf(e), null);
            reply.status = 500;
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        r.body = readAll(ex.getRequestBody());
        r.token = ex.getRequestHeaders().getFirst("token");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(r, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.contains("json") && r.body.length > 0) {
            r.json = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, List<String>> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void parseMultipart(Req r, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(r.body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(r.body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(r.body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    String key = r.files.containsKey(name.group(1)) ? name.group(1) + r.files.size() : name.group(1);
                    r.files.put(key, content);
                    r.fileNames.put(key, file.group(1));
                } else {
                    r.params.computeIfAbsent(name.group(1), x -> new ArrayList<>())
                            .add(new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Reply envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return raw(o);
    }

    private Reply ok(Object data) {
        return envelope(OK, "success", data);
    }

    private Reply fail(int code, String message) {
        return envelope(code, message, null);
    }

    private Reply raw(JsonElement e) {
        Reply r = new Reply();
        r.body = gson.toJson(e).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    // ---------------------------------------------------------------- routing

    private Reply route(Req r) throws IOException {
        String key = r.method + " " + r.path;
        // open endpoints: sign-up, sign-in, SMS codes, the stored files and the two file stores
        switch (key) {
            case "GET " + A + "sms":
            case "GET " + A + "sms/forget":
                return sms(r);
            case "POST " + A + "user/signup":
                return signup(r);
            case "POST " + A + "user/signin":
                return signin(r);
            case "POST " + A + "user/forgotPass":
                return forgotPass(r);
            case "POST /qiniu":
                return qiniuUpload(r);
            case "GET /app/analysis":
                return analysisPage(r);
            default:
        }
        if (r.method.equals("GET") && r.path.startsWith("/files/")) {
            return file(r);
        }
        if (r.method.equals("PUT") && !r.path.startsWith("/tagri/")) {
            return ossUpload(r);
        }
        r.user = r.token == null ? null : col("users").entrySet().stream()
                .map(e -> e.getValue().getAsJsonObject())
                .filter(u -> r.token.equals(str(u, "token"))).findFirst().orElse(null);
        if (r.user == null) {
            return fail(TOKEN_INVALID, "token invalid, please sign in again");
        }
        Reply reply = userRoutes(r, key);
        if (reply == null) {
            reply = rtkRoutes(r, key);
        }
        if (reply == null) {
            reply = manageRoutes(r, key);
        }
        if (reply == null) {
            reply = gcsRoutes(r, key);
        }
        if (reply == null) {
            reply = dataCenterRoutes(r, key);
        }
        if (reply == null) {
            reply = envelope(404, "no such endpoint: " + key, null);
            reply.status = 404;
        }
        return reply;
    }

    // ---------------------------------------------------------------- user (UserApi)

    private Reply sms(Req r) {
        String mobile = r.p("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return fail(PARAM_CHECK, "mobile required");
        }
        boolean forget = r.path.endsWith("forget");
        // a signed-in user asks one for its own number (to unbind an aircraft)
        JsonObject own = findUser(mobile);
        boolean self = own != null && r.token != null && r.token.equals(str(own, "token"));
        if (!self && forget != (own != null)) {
            return fail(forget ? PARAM_CHECK : PHONE_REGISTERED, forget ? "no such account" : "mobile already registered");
        }
        // 4 digits, as the app's code boxes take them
        String code = String.format("%04d", random.nextInt(10000));
        col("sms").addProperty(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(null);
    }

    private boolean takeCode(String mobile, String code) {
        JsonElement sent = col("sms").get(mobile);
        if (sent == null || !sent.getAsString().equals(code)) {
            return false;
        }
        col("sms").remove(mobile);
        return true;
    }

    private Reply signup(Req r) {
        String mobile = r.p("mobile");
        String password = r.p("password");
        if (mobile == null || password == null || password.isEmpty()) {
            return fail(PARAM_CHECK, "mobile and password required");
        }
        if (findUser(mobile) != null) {
            return fail(PHONE_REGISTERED, "mobile already registered");
        }
        if (!takeCode(mobile, r.p("code"))) {
            return fail(CODE_INVALID, "wrong SMS code");
        }
        JsonObject u = new JsonObject();
        String id = newId("u");
        u.addProperty("_id", id);
        u.addProperty("id", id);
        u.addProperty("name", r.p("name"));
        u.addProperty("mobile", mobile);
        u.addProperty("password", hash(password));
        u.addProperty("vendor", r.p("vendor"));
        u.addProperty("validated", 0);
        u.addProperty("createTime", System.currentTimeMillis());
        u.add("company", new JsonObject());
        col("users").add(id, u);
        return ok(session(u));
    }

    private Reply signin(Req r) {
        JsonObject u = findUser(r.p("mobile"));
        if (u == null || r.p("password") == null || !hash(r.p("password")).equals(str(u, "password"))) {
            return fail(PARAM_CHECK, "wrong mobile or password");
        }
        return ok(session(u));
    }

    private Reply forgotPass(Req r) {
        JsonObject u = findUser(r.p("mobile"));
        if (u == null || r.p("password") == null) {
            return fail(PARAM_CHECK, "no such account");
        }
        if (!r.p("password").equals(r.p("passworda"))) {
            return fail(PASSWORD_AGAIN, "passwords differ");
        }
        if (!takeCode(r.p("mobile"), r.p("code"))) {
            return fail(CODE_INVALID, "wrong SMS code");
        }
        u.addProperty("password", hash(r.p("password")));
        u.remove("token");
        return ok(null);
    }

    private JsonObject session(JsonObject u) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        u.addProperty("token", hex(t));
        return userInfo(u);
    }

    private Reply userRoutes(Req r, String key) throws IOException {
        JsonObject u = r.user;
        switch (key) {
            case "POST " + A + "user/updatePass":
                if (!hash(String.valueOf(r.p("old"))).equals(str(u, "password"))) {
                    return fail(PARAM_CHECK, "wrong password");
                }
                if (r.p("password") == null || !r.p("password").equals(r.p("passworda"))) {
                    return fail(PASSWORD_AGAIN, "passwords differ");
                }
                u.addProperty("password", hash(r.p("password")));
                u.remove("token");
                return ok(null);
            case "POST " + A + "user/logout":
            case "POST /pp/api/v1/user/logout":
                u.remove("token");
                return ok(null);
            case "GET " + A + "user/userDetail":
            case "GET /pp/api/v1/user/setRole": {
                // details carry no token: only sign-in and sign-up hand a session out
                JsonObject details = userInfo(u);
                details.remove("token");
                return ok(details);
            }
            case "GET /pp/api/v2/member":
                return ok(member(u));
            case "POST /tagri/common/api/v1/image/uploadImage": {
                JsonObject data = new JsonObject();
                data.addProperty("imageUrl", store(r, "images").get(0));
                JsonObject o = new JsonObject();
                o.addProperty("code", OK);
                o.add("data", data);
                return raw(o);
            }
            case "PUT " + A + "user/attestation":
                u.add("cardImgUrl", gson.toJsonTree(r.all("cardImgUrl")));
                u.add("driverLicenseUrl", gson.toJsonTree(r.all("driverLicenseUrl")));
                u.addProperty("validated", 1);
                return ok(userInfo(u));
            case "POST " + A + "advice/save": {
                JsonObject a = new JsonObject();
                a.addProperty("user", str(u, "_id"));
                for (String f : new String[]{"title", "content", "contact"}) {
                    a.addProperty(f, r.p(f));
                }
                a.add("pics", gson.toJsonTree(store(r, "feedback")));
                a.addProperty("createTime", System.currentTimeMillis());
                col("advice").add(newId("a"), a);
                return ok(null);
            }
            case "GET " + A + "team/teamList":
                return ok(teamList(u));
            case "POST " + A + "user/changeTeam": {
                JsonObject t = team(r.p("teamId"));
                if (t == null || !isMember(t, str(u, "_id"))) {
                    return fail(PARAM_CHECK, "not a member of this team");
                }
                u.addProperty("currentTeam", str(t, "_id"));
                return ok(teamList(u));
            }
            case "POST " + A + "user/company": {
                JsonObject c = new JsonObject();
                // kept under the keys the company screen reads back from the user details
                c.addProperty("companyName", r.p("name"));
                c.addProperty("companyAddress", r.p("address"));
                u.add("company", c);
                return ok(null);
            }
            case "GET " + A + "soft/checkVersionAuto": {
                // no newer release is kept here: the app's own version is the latest
                JsonObject v = new JsonObject();
                v.addProperty("version", r.p("version"));
                v.addProperty("isUpdate", 0);
                return ok(v);
            }
            default:
                return null;
        }
    }

    private JsonObject findUser(String mobile) {
        for (Map.Entry<String, JsonElement> e : col("users").entrySet()) {
            if (e.getValue().getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        List<JsonObject> flights = flightsOf(f -> str(u, "_id").equals(str(f, "userId")));
        o.addProperty("area", sum(flights, "workArea"));
        o.addProperty("times", sum(flights, "workTime") / 3600000.0);
        o.addProperty("count", flights.size());
        JsonObject t = team(str(u, "currentTeam"));
        if (t != null) {
            o.add("currentTeam", teamView(t, u));
            // the user center reads leader as a number: 1 when this user leads the current team
            o.addProperty("leader", str(u, "_id").equals(str(t, "leaderId")) ? "1" : "2");
        } else {
            o.remove("currentTeam");
        }
        return o;
    }

    private JsonObject member(JsonObject u) {
        JsonObject m = new JsonObject();
        m.addProperty("_id", str(u, "_id"));
        m.addProperty("name", str(u, "name"));
        m.addProperty("mobile", str(u, "mobile"));
        m.addProperty("company", u.has("company") && u.getAsJsonObject("company").has("companyName")
                ? str(u.getAsJsonObject("company"), "companyName") : "");
        m.addProperty("createTime", u.get("createTime").getAsLong());
        m.addProperty("validated", u.get("validated").getAsInt());
        List<JsonObject> flights = flightsOf(f -> str(u, "_id").equals(str(f, "userId")));
        m.addProperty("workArea", sum(flights, "workArea"));
        m.addProperty("workCount", flights.size());
        m.addProperty("workHours", sum(flights, "workTime") / 3600000.0);
        return m;
    }

    // ---------------------------------------------------------------- teams, tasks, grounds, planes, flights (ManageApi)

    private JsonObject team(String id) {
        JsonElement t = id == null ? null : col("teams").get(id);
        return t == null ? null : t.getAsJsonObject();
    }

    private boolean isMember(JsonObject team, String userId) {
        return team.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(userId));
    }

    private JsonObject teamView(JsonObject t, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("teamId", str(t, "_id"));
        o.addProperty("_id", str(t, "_id"));
        o.addProperty("id", str(t, "_id"));
        o.addProperty("teamName", str(t, "name"));
        o.addProperty("name", str(t, "name"));
        o.addProperty("leaderId", str(t, "leaderId"));
        o.addProperty("leader", str(t, "leaderId"));
        o.addProperty("checked", str(t, "_id").equals(str(viewer, "currentTeam")));
        List<JsonObject> flights = flightsOf(f -> str(t, "_id").equals(str(f, "teamId")));
        o.addProperty("count", t.getAsJsonArray("members").size());
        o.addProperty("flightCount", flights.size());
        o.addProperty("area", sum(flights, "workArea"));
        return o;
    }

    private JsonArray teamList(JsonObject u) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonElement> e : col("teams").entrySet()) {
            if (isMember(e.getValue().getAsJsonObject(), str(u, "_id"))) {
                a.add(teamView(e.getValue().getAsJsonObject(), u));
            }
        }
        return a;
    }

    private JsonObject ownTeam(Req r, String teamId) {
        JsonObject t = team(teamId);
        return t != null && str(r.user, "_id").equals(str(t, "leaderId")) ? t : null;
    }

    private void notify(String userId, String title, String content, int type, int isApprove) {
        JsonObject m = new JsonObject();
        String id = newId("m");
        m.addProperty("_id", id);
        m.addProperty("user", userId);
        m.addProperty("type", type);
        m.addProperty("isRead", 1);
        m.addProperty("approveState", 0);
        m.addProperty("modifyTime", System.currentTimeMillis());
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("content", content);
        body.addProperty("isApprove", isApprove);
        m.add("message", body);
        col("messages").add(id, m);
    }

    private Reply manageRoutes(Req r, String key) {
        String me = str(r.user, "_id");
        switch (key) {
            case "POST " + A + "team/create": {
                if (r.p("name") == null || r.p("name").isEmpty()) {
                    return fail(PARAM_CHECK, "name required");
                }
                JsonObject t = new JsonObject();
                String id = newId("t");
                t.addProperty("_id", id);
                t.addProperty("name", r.p("name"));
                t.addProperty("leaderId", me);
                JsonArray members = new JsonArray();
                members.add(me);
                t.add("members", members);
                col("teams").add(id, t);
                if (!r.user.has("currentTeam")) {
                    r.user.addProperty("currentTeam", id);
                }
                return ok(teamView(t, r.user));
            }
            case "POST " + A + "team/dismiss": {
                JsonObject t = ownTeam(r, r.p("teamId"));
                if (t == null) {
                    return fail(PARAM_CHECK, "only the leader may dismiss the team");
                }
                col("teams").remove(str(t, "_id"));
                for (Map.Entry<String, JsonElement> e : col("users").entrySet()) {
                    if (str(t, "_id").equals(str(e.getValue().getAsJsonObject(), "currentTeam"))) {
                        e.getValue().getAsJsonObject().remove("currentTeam");
                    }
                }
                return ok(null);
            }
            case "GET " + A + "team/teamUsers": {
                JsonObject t = team(r.p("teamId"));
                if (t == null) {
                    return fail(PARAM_CHECK, "no such team");
                }
                JsonArray a = new JsonArray();
                for (JsonElement id : t.getAsJsonArray("members")) {
                    JsonObject m = member(col("users").getAsJsonObject(id.getAsString()));
                    m.addProperty("userRole", id.getAsString().equals(str(t, "leaderId")) ? 1 : 2);
                    a.add(m);
                }
                return ok(a);
            }
            case "POST " + A + "team/kickUser": {
                JsonObject t = ownTeam(r, r.p("teamId"));
                if (t == null || me.equals(r.p("user"))) {
                    return fail(PARAM_CHECK, "only the leader may remove members");
                }
                t.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(String.valueOf(r.p("user"))));
                return ok(null);
            }
            case "POST " + A + "team/addUser": {
                JsonObject t = ownTeam(r, r.p("teamId"));
                JsonObject u = findUser(r.p("mobile"));
                if (t == null || u == null) {
                    return fail(PARAM_CHECK, t == null ? "only the leader may add members" : "no such account");
                }
                if (!isMember(t, str(u, "_id"))) {
                    t.getAsJsonArray("members").add(str(u, "_id"));
                    notify(str(u, "_id"), "Team", "You were added to team " + str(t, "name"), 1, 0);
                }
                return ok(null);
            }
            case "GET " + A + "team/userInfo": {
                JsonObject u = findUser(r.p("mobile"));
                return u == null ? fail(PARAM_CHECK, "no such account") : ok(member(u));
            }
            case "GET " + A + "team/teamDetail": {
                JsonObject t = team(r.p("teamId"));
                return t == null ? fail(PARAM_CHECK, "no such team") : ok(teamView(t, r.user));
            }
            case "PUT " + A + "team/updateTeam": {
                JsonObject t = ownTeam(r, r.j("teamId"));
                if (t == null || r.j("name") == null) {
                    return fail(PARAM_CHECK, "only the leader may rename the team");
                }
                t.addProperty("name", r.j("name"));
                return ok(null);
            }
            case "GET " + A + "crop":
                return ok(values(col("crops"), x -> true));
            case "GET " + A + "message/unread":
                return ok(values(col("messages"), m -> me.equals(str(m, "user")) && m.get("isRead").getAsInt() != 2).size());
            case "GET " + A + "task":
            case "GET " + A + "taskIndex":
                return ok(page(taskViews(values(col("tasks"), t -> visible(r.user, t) && matches(t, r.p("keyword"), "taskname")
                        && (r.p("_id") == null || r.p("_id").isEmpty() || r.p("_id").equals(str(t, "_id"))))), r));
            case "GET " + A + "task/ground": {
                // with owner and tasks, as GET ground answers them
                JsonArray grounds = new JsonArray();
                for (JsonObject g : values(col("grounds"), g -> visible(r.user, g))) {
                    g = g.deepCopy();
                    groundView(g);
                    grounds.add(g);
                }
                return ok(grounds);
            }
            case "GET " + A + "task/team": {
                JsonArray a = new JsonArray();
                for (JsonElement t : teamList(r.user)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("_id", str(t.getAsJsonObject(), "teamId"));
                    o.addProperty("name", str(t.getAsJsonObject(), "teamName"));
                    a.add(o);
                }
                return ok(a);
            }
            case "POST " + A + "task":
            case "PUT " + A + "task": {
                if (r.json == null || !r.json.isJsonObject() || r.j("taskname") == null) {
                    return fail(PARAM_CHECK, "task name required");
                }
                JsonObject t = r.json.getAsJsonObject().deepCopy();
                JsonObject old = r.method.equals("PUT") ? obj(col("tasks"), r.j("_id")) : null;
                if (r.method.equals("PUT") && old == null) {
                    return fail(PARAM_CHECK, "no such task");
                }
                if (old != null) {
                    // an edit sends name, time and crops (its grounds and teams as null): the task keeps the rest
                    for (Map.Entry<String, JsonElement> e : old.entrySet()) {
                        if (!t.has(e.getKey()) || t.get(e.getKey()).isJsonNull()) {
                            t.add(e.getKey(), e.getValue());
                        }
                    }
                }
                String id = old == null ? newId("k") : str(old, "_id");
                t.addProperty("_id", id);
                t.addProperty("userId", old == null ? me : str(old, "userId"));
                t.addProperty("creater", old == null ? me : str(old, "creater"));
                t.addProperty("taskStatus", old == null ? 1 : old.get("taskStatus").getAsInt());
                t.addProperty("number", id);
                t.addProperty("createTime", old == null || !old.has("createTime") ? System.currentTimeMillis() : old.get("createTime").getAsLong());
                col("tasks").add(id, t);
                return ok(t);
            }
            case "GET " + A + "ground": {
                JsonObject found = page(values(col("grounds"), g -> visible(r.user, g) && matches(g, r.p("keyword"), "name")
                        && (r.p("_id") == null || r.p("_id").isEmpty() || r.p("_id").equals(str(g, "_id")))), r);
                for (JsonElement e : found.getAsJsonArray("data")) {
                    groundView(e.getAsJsonObject());
                }
                return ok(found);
            }
            case "GET " + A + "ground/delete":
                return col("grounds").remove(String.valueOf(r.p("id"))) == null ? fail(PARAM_CHECK, "no such ground") : ok(null);
            case "GET " + A + "plane/planeList":
                return ok(values(col("planes"), p -> me.equals(str(p, "userId"))));
            case "GET /tagri/web/api/v1/plane/allPlane":
                return ok(page(values(col("planes"), p -> me.equals(str(p, "userId"))
                        && matches(p, r.p("keyword"), "name")), r));
            case "GET " + A + "plane/planeDetail": {
                JsonObject p = obj(col("planes"), r.p("id"));
                return p == null ? fail(PARAM_CHECK, "no such aircraft") : ok(p);
            }
            case "POST " + A + "plane/unbind": {
                JsonObject p = obj(col("planes"), r.p("id"));
                if (p == null || !takeCode(str(r.user, "mobile"), r.p("code"))) {
                    return fail(p == null ? PARAM_CHECK : UNBIND_CODE_INVALID, p == null ? "no such aircraft" : "wrong SMS code");
                }
                col("planes").remove(str(p, "_id"));
                return ok(null);
            }
            case "PUT " + A + "plane/password":
            case "POST " + A + "plane/setLock": {
                JsonObject p = obj(col("planes"), r.p("id"));
                if (p == null) {
                    return fail(PARAM_CHECK, "no such aircraft");
                }
                if (r.path.endsWith("setLock")) {
                    p.addProperty("lock", Integer.parseInt(r.p("lock")));
                } else {
                    p.addProperty("enable", r.p("enable"));
                    p.addProperty("password", r.p("password"));
                }
                p.addProperty("modifyTime", System.currentTimeMillis());
                return ok(null);
            }
            case "GET " + A + "flights/searchTotal": {
                List<JsonObject> found = flightsOf(f -> visible(r.user, f) && filter(f, r)
                        && (r.p("search") == null || String.valueOf(str(f, "sn")).contains(r.p("search"))
                        || String.valueOf(str(f, "userName")).contains(r.p("search"))));
                JsonObject o = new JsonObject();
                o.add("statistics", statistics(found));
                o.add("data", page(days(found), r).get("data"));
                return ok(o);
            }
            case "GET " + A + "report":
                return ok(report(r));
            case "GET " + A + "flights/detail":
            case "GET " + A + "flights/detailInfo": {
                String id = r.p("id") != null ? r.p("id") : r.p("flightId");
                List<JsonObject> f = flightsOf(x -> visible(r.user, x) && (str(x, "_id").equals(id) || str(x, "flightId").equals(id)));
                if (f.isEmpty()) {
                    return fail(PARAM_CHECK, "no such flight");
                }
                // the flight's details show its team by name
                JsonObject d = f.get(0).deepCopy();
                d.addProperty("teamName", team(str(d, "teamId")) == null ? null : str(team(str(d, "teamId")), "name"));
                return ok(d);
            }
            case "GET " + A + "flights/trail": {
                List<JsonObject> found = flightsOf(f -> visible(r.user, f) && filter(f, r));
                JsonObject o = new JsonObject();
                o.add("statistics", statistics(found));
                o.add("data", trails(found));
                String[] palette = {"#1074E9", "#E72F2F", "#2EA043", "#FF8000", "#8A2BE2", "#00A0A0"};
                JsonArray colors = new JsonArray();
                // the flight-data screen colours flights by their index, and falls back to the second colour
                for (int i = 0; i < Math.max(2, found.size()); i++) {
                    colors.add(palette[i % palette.length]);
                }
                o.add("colors", colors);
                return ok(o);
            }
            case "POST " + A + "flights/filter": {
                JsonObject o = new JsonObject();
                JsonArray sns = new JsonArray();
                JsonArray users = new JsonArray();
                for (JsonObject f : flightsOf(x -> visible(r.user, x) && filter(x, r))) {
                    if (!sns.contains(f.get("sn"))) {
                        sns.add(f.get("sn"));
                    }
                    if (!users.contains(f.get("userId"))) {
                        users.add(f.get("userId"));
                    }
                }
                o.add("sn", sns);
                o.add("user", users);
                o.add("team", teamList(r.user));
                JsonArray planes = new JsonArray();
                JsonArray people = new JsonArray();
                for (JsonObject f : flightsOf(x -> visible(r.user, x) && filter(x, r))) {
                    choice(planes, str(f, "sn"), str(f, "planeName"));
                    choice(people, str(f, "userId"), str(f, "userName"));
                }
                JsonArray teams = new JsonArray();
                for (JsonElement t : teamList(r.user)) {
                    choice(teams, str(t.getAsJsonObject(), "_id"), str(t.getAsJsonObject(), "name"));
                }
                o.add("planes", planes);
                o.add("teams", teams);
                o.add("users", people);
                return ok(o);
            }
            default:
        }
        if (r.path.startsWith(A + "task/")) {
            JsonObject t = obj(col("tasks"), r.path.substring((A + "task/").length()));
            if (t == null || !me.equals(str(t, "userId"))) {
                return fail(PARAM_CHECK, "no such task of yours");
            }
            switch (r.method) {
                case "PUT":
                    t.addProperty("taskStatus", 4);
                    return ok(null);
                case "POST":
                    t.addProperty("taskStatus", 3);
                    return ok(null);
                case "DELETE":
                    col("tasks").remove(str(t, "_id"));
                    return ok(null);
                default:
            }
        }
        if (key.equals("GET " + A + "message")) {
            if (r.p("page") == null && r.p("_id") != null) {
                JsonObject m = obj(col("messages"), r.p("_id"));
                return m == null || !me.equals(str(m, "user")) ? fail(PARAM_CHECK, "no such message") : ok(m);
            }
            String type = r.p("type");
            return ok(page(values(col("messages"), m -> me.equals(str(m, "user"))
                    && (type == null || "0".equals(type) || type.equals(str(m, "type")))), r));
        }
        if (key.equals("PUT " + A + "message")) {
            JsonObject m = obj(col("messages"), r.j("_id"));
            if (m == null || !me.equals(str(m, "user"))) {
                return fail(PARAM_CHECK, "no such message");
            }
            for (String f : new String[]{"isRead", "approveState"}) {
                if (r.j(f) != null) {
                    m.addProperty(f, Integer.parseInt(r.j(f)));
                }
            }
            m.addProperty("modifyTime", System.currentTimeMillis());
            return ok(null);
        }
        if (key.equals("PUT " + A + "message/delete")) {
            for (String id : r.all("_id[]")) {
                JsonObject m = obj(col("messages"), id);
                if (m != null && me.equals(str(m, "user"))) {
                    col("messages").remove(id);
                }
            }
            return ok(null);
        }
        return null;
    }

    /** The owner and the ids of the tasks that name this ground. */
    private void groundView(JsonObject g) {
        JsonObject user = new JsonObject();
        user.addProperty("id", str(g, "userId"));
        g.add("user", user);
        JsonArray tasks = new JsonArray();
        for (JsonObject t : values(col("tasks"), x -> x.has("ground") && x.get("ground").isJsonArray())) {
            for (JsonElement e : t.getAsJsonArray("ground")) {
                if (e.isJsonObject() && str(g, "_id").equals(str(e.getAsJsonObject(), "_id"))) {
                    tasks.add(str(t, "_id"));
                }
            }
        }
        g.add("task", tasks);
    }

    private static JsonObject statistics(List<JsonObject> flights) {
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", flights.size());
        o.addProperty("totalTime", (long) sum(flights, "workTime"));
        o.addProperty("totalArea", sum(flights, "workArea"));
        return o;
    }

    /** One row per day (yyyy-MM-dd, this machine's zone), latest first: time, flights, amount, area. */
    private static List<JsonObject> days(List<JsonObject> flights) {
        Map<String, JsonObject> days = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject f : flights) {
            String date = format.format(new java.util.Date(f.get("startTime").getAsLong()));
            JsonObject d = days.computeIfAbsent(date, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("date", k);
                o.addProperty("time", 0L);
                o.addProperty("num", 0);
                o.addProperty("totalQuan", 0.0);
                o.addProperty("area", 0.0);
                return o;
            });
            d.addProperty("time", d.get("time").getAsLong() + (f.has("workTime") ? f.get("workTime").getAsLong() : 0));
            d.addProperty("num", d.get("num").getAsInt() + 1);
            d.addProperty("totalQuan", d.get("totalQuan").getAsDouble() + (f.has("totalQuan") ? f.get("totalQuan").getAsDouble() : 0));
            d.addProperty("area", d.get("area").getAsDouble() + (f.has("workArea") ? f.get("workArea").getAsDouble() : 0));
        }
        return new ArrayList<>(days.values());
    }

    private static void choice(JsonArray choices, String id, String name) {
        for (JsonElement e : choices) {
            if (String.valueOf(id).equals(e.getAsJsonObject().get("_id").getAsString())) {
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", String.valueOf(id));
        o.addProperty("name", name);
        choices.add(o);
    }

    private boolean visible(JsonObject user, JsonObject item) {
        String owner = str(item, "userId");
        if (str(user, "_id").equals(owner)) {
            return true;
        }
        String team = str(item, "teamId");
        if (team != null && team(team) != null && isMember(team(team), str(user, "_id"))) {
            return true;
        }
        // tasks name their teams in a list, as ids or as team objects
        JsonElement teams = item.get("team");
        if (teams != null && teams.isJsonArray()) {
            for (JsonElement t : teams.getAsJsonArray()) {
                String id = t.isJsonObject() ? str(t.getAsJsonObject(), "_id") : t.getAsString();
                if (team(id) != null && isMember(team(id), str(user, "_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean filter(JsonObject f, Req r) {
        for (String k : new String[]{"sn", "teamId", "userId"}) {
            String v = r.p(k) != null ? r.p(k) : r.j(k);
            if (v != null && !v.isEmpty() && !v.equals(str(f, k))) {
                return false;
            }
        }
        long start = r.p("start") == null || r.p("start").isEmpty() ? 0 : Long.parseLong(r.p("start"));
        long end = r.p("end") == null || r.p("end").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.p("end"));
        long t = f.get("startTime").getAsLong();
        return t >= start && t <= end;
    }

    private JsonArray report(Req r) {
        long start = Long.parseLong(r.p("start"));
        long end = Long.parseLong(r.p("end"));
        boolean byPlane = "2".equals(r.p("type"));
        Map<String, Float> totals = new LinkedHashMap<>();
        for (JsonObject f : flightsOf(x -> String.valueOf(r.p("teamId")).equals(str(x, "teamId")))) {
            long t = f.get("startTime").getAsLong();
            if (t < start || t > end) {
                continue;
            }
            String name = byPlane ? str(f, "sn") : str(f, "userName");
            // dataType 2 ranks by work time, in minutes as the ranking shows it
            float v = "2".equals(r.p("dataType")) ? f.get("workTime").getAsLong() / 60000f : f.get("workArea").getAsFloat();
            totals.merge(String.valueOf(name), v, Float::sum);
        }
        JsonArray a = new JsonArray();
        totals.entrySet().stream().sorted((x, y) -> Float.compare(y.getValue(), x.getValue())).forEach(e -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", e.getKey());
            o.addProperty("totalCount", e.getValue());
            a.add(o);
        });
        return a;
    }

    // ---------------------------------------------------------------- gcs AgriApi and Api

    private Reply gcsRoutes(Req r, String key) throws IOException {
        String me = str(r.user, "_id");
        switch (key) {
            case "POST " + A + "ground/add":
            case "PUT " + A + "ground/update": {
                if (r.json == null || !r.json.isJsonObject()) {
                    return fail(PARAM_CHECK, "ground required");
                }
                JsonObject g = r.json.getAsJsonObject().deepCopy();
                // an edit names its ground by _id or, where the app has dropped that, by id
                JsonObject old = key.startsWith("PUT") ? obj(col("grounds"), r.j("_id") != null ? r.j("_id") : r.j("id")) : null;
                if (key.startsWith("PUT") && old == null) {
                    return fail(PARAM_CHECK, "no such ground");
                }
                // the app reads a field's number under both _id and id (and parses it when it keeps the field offline)
                String id = old == null ? newId("") : str(old, "_id");
                g.addProperty("_id", id);
                g.addProperty("id", id);
                g.addProperty("userId", old == null ? me : str(old, "userId"));
                g.addProperty("teamId", old == null ? str(r.user, "currentTeam") : str(old, "teamId"));
                g.addProperty("createDate", old == null ? System.currentTimeMillis() : old.get("createDate").getAsLong());
                g.addProperty("modifyTime", System.currentTimeMillis());
                col("grounds").add(id, g);
                return ok(g);
            }
            case "POST " + A + "ground/division": {
                JsonObject g = obj(col("grounds"), r.p("id"));
                if (g == null) {
                    return fail(PARAM_CHECK, "no such ground");
                }
                g.add("divisionPoints", new JsonParser().parse(r.p("divisionPoints")));
                g.addProperty("state", Integer.parseInt(r.p("state")));
                return ok(null);
            }
            case "POST /pp/api/v1/task/exist":
                // tasks name their grounds in a list of {_id}
                return ok(values(col("tasks"), t -> t.has("ground")
                        && t.get("ground").toString().contains("\"" + r.p("ground") + "\"")).size() > 0);
            case "PUT " + A + "workState": {
                JsonObject t = obj(col("tasks"), r.p("taskId"));
                if (t == null) {
                    return fail(PARAM_CHECK, "no such task");
                }
                t.addProperty("taskStatus", Integer.parseInt(r.p("state")));
                JsonObject g = obj(col("grounds"), r.p("groundId"));
                if (g != null) {
                    g.addProperty("workState", Integer.parseInt(r.p("state")));
                }
                return ok(null);
            }
            case "POST " + A + "plane/enablePlane":
            case "POST /tagri/app/api/v2/module/updateBatteryStatus":
                // licence check: activation is never granted by the stand-in
                return fail(REFUSED, "activation refused");
            case "GET " + A + "plane/isEnable":
                return fail(REFUSED, "aircraft not activated");
            case "POST /tagri/app/api/v2/module/getBatteryActiveStatus": {
                JsonArray a = new JsonArray();
                if (r.json != null && r.json.isJsonArray()) {
                    for (JsonElement e : r.json.getAsJsonArray()) {
                        JsonObject o = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
                        o.addProperty("status", 0);
                        a.add(o);
                    }
                }
                return ok(a);
            }
            case "GET " + A + "plane/planeDetailByBoomid": {
                List<JsonObject> p = values(col("planes"), x -> String.valueOf(r.p("boomid")).equals(str(x, "boomid")));
                return p.isEmpty() ? fail(REFUSED, "aircraft not activated") : ok(p.get(0));
            }
            case "POST /tagri/app/api/v2/firmware/getFirmVersion": {
                // the aircraft's own package ("uav" releases): the newest above the version it runs,
                // the part of its system version after the last '_'
                String running = String.valueOf(r.j("firmware"));
                JsonObject best = newestRelease("uav", running.substring(running.lastIndexOf('_') + 1));
                JsonObject d = new JsonObject();
                if (best != null) {
                    d.add("firmware", releaseInfo(best));
                }
                return ok(d);
            }
            case "POST " + A + "version/validate":
            case "POST /top-data/firmware/getLatestFirmware":
                // no releases are kept here: what the aircraft runs is the latest
                return ok(new JsonObject());
            case "GET " + A + "battery/mosFirmware": {
                // battery firmware releases kept under "firmware" ({type, version, file under
                // uploads/, content}): the newest above the version the battery runs is offered;
                // with none, the module's own version is the latest and no update is offered
                JsonObject best = newestRelease("battery", r.p("version"));
                if (best != null) {
                    return ok(releaseInfo(best));
                }
                JsonObject d = new JsonObject();
                d.addProperty("version", r.p("version"));
                d.addProperty("update", 0);
                return ok(d);
            }
            case "GET " + A + "battery/geLatestRelease": {
                // the newest release of the module type the screens name by number; they compare
                // its version with the module's own, which is not sent
                String[] types = {"8", "tmark", "15", "flowmeter", "16", "charger", "17", "spray"};
                for (int i = 0; i < types.length; i += 2) {
                    JsonObject best = types[i].equals(r.p("type")) ? newestRelease(types[i + 1], null) : null;
                    if (best != null) {
                        return ok(releaseInfo(best));
                    }
                }
                return fail(PARAM_CHECK, "no release kept for this module");
            }
            case "GET " + A + "base/geLatestRelease":
                // the module's version is not sent, and the screens parse the release's version
                return fail(PARAM_CHECK, "no release kept for this module");
            case "POST " + A + "feedback/uploadLogger": {
                JsonObject l = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().deepCopy() : new JsonObject();
                l.addProperty("user", me);
                l.addProperty("createTime", System.currentTimeMillis());
                String id = newId("l");
                col("loggers").add(id, l);
                return ok(id);
            }
            case "GET " + A + "param":
            case "GET /tagri/common/api/v1/weather/getweather":
                return ok(new JsonObject());
            case "GET " + A + "image/getPollImages": {
                // the home's carousel: the pages kept under "pollImages" ({type, imageUrl, skipUrl})
                JsonObject pages = db.getAsJsonObject("pollImages");
                return ok(pages == null ? new JsonArray() : values(pages, x -> true));
            }
            case "GET " + A + "feedback/allErrorInfo":
                if (key.endsWith("allErrorInfo")) {
                    // no fault descriptions are kept here: an empty table
                    JsonObject faults = new JsonObject();
                    faults.add("faultList", new JsonObject());
                    return ok(faults);
                }
                return ok(new JsonArray());
            case "POST " + A + "arealimit/search":
            case "POST " + A + "whiteLimt/get": {
                // no fly zones are kept here: an empty list
                JsonObject none = new JsonObject();
                none.addProperty("count", 0);
                none.add("data", new JsonArray());
                return ok(none);
            }
            case "POST " + A + "module/getByCodeAndUuid": {
                JsonObject d = new JsonObject();
                d.addProperty("uuid", r.j("uuid"));
                return ok(d);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- network-RTK codes (assistant Api)

    static final int RTK_NOT_BOUND = 6304;

    /**
     * Puts a network-RTK service code of this many days on sale, as a purchase outside the app
     * does; only a caller of its own (a test, the operator) issues codes, none come with the
     * server. Returns the code's id.
     */
    public synchronized String issueRtkCode(String code, int days) throws IOException {
        JsonObject c = new JsonObject();
        String id = newId("rtk");
        c.addProperty("id", id);
        c.addProperty("code", code.toUpperCase());
        c.addProperty("hash", hex(sha256(code.toUpperCase())));
        c.addProperty("validTime", days);
        c.addProperty("activate", 0);
        rtkCodes().add(id, c);
        save();
        return id;
    }

    private JsonObject rtkCodes() {
        if (!db.has("rtkCodes")) {
            db.add("rtkCodes", new JsonObject());
        }
        return col("rtkCodes");
    }

    /**
     * The user's codes: bound by the SHA-256 of their text, then activated (the days run from the
     * end of the validity already bought), or unbound while not activated. The account is formal
     * (type 0) once a code is activated, else there is none (type 2).
     */
    private Reply rtkRoutes(Req r, String key) {
        String me = str(r.user, "_id");
        switch (key) {
            case "POST " + A + "qianxun/getAccountInfo": {
                List<JsonObject> mine = values(rtkCodes(), c -> me.equals(str(c, "user")));
                long expire = 0;
                JsonArray accounts = new JsonArray();
                for (JsonObject c : mine) {
                    expire = Math.max(expire, c.has("expireTime") ? c.get("expireTime").getAsLong() : 0);
                    JsonObject a = new JsonObject();
                    for (String f : new String[]{"id", "code", "validTime", "activate"}) {
                        a.add(f, c.get(f));
                    }
                    accounts.add(a);
                }
                JsonObject d = new JsonObject();
                d.addProperty("type", expire > 0 ? 0 : 2);
                d.addProperty("expireTime", expire);
                d.addProperty("exceed", expire > System.currentTimeMillis() ? 1 : 0);
                d.add("accounts", accounts);
                return ok(d);
            }
            case "POST " + A + "qianxun/bind": {
                List<JsonObject> c = values(rtkCodes(), x -> String.valueOf(r.j("account")).equals(str(x, "hash")));
                if (c.isEmpty()) {
                    return fail(PARAM_CHECK, "no such RTK code");
                }
                if (c.get(0).has("user") && !me.equals(str(c.get(0), "user"))) {
                    return fail(REFUSED, "RTK code bound to another account");
                }
                c.get(0).addProperty("user", me);
                return envelope(OK, "bind success", null);
            }
            case "POST " + A + "qianxun/activation":
            case "POST " + A + "qianxun/unBind": {
                JsonObject c = obj(rtkCodes(), r.j("rtkId"));
                if (c == null || !me.equals(str(c, "user"))) {
                    return fail(RTK_NOT_BOUND, "RTK code not bound to this account");
                }
                if (c.get("activate").getAsInt() != 0) {
                    return fail(REFUSED, "RTK code already activated");
                }
                if (key.endsWith("unBind")) {
                    c.remove("user");
                    return envelope(OK, "unbind success", null);
                }
                long start = System.currentTimeMillis();
                for (JsonObject other : values(rtkCodes(), x -> me.equals(str(x, "user")) && x.has("expireTime"))) {
                    start = Math.max(start, other.get("expireTime").getAsLong());
                }
                c.addProperty("activate", 1);
                c.addProperty("expireTime", start + c.get("validTime").getAsLong() * 86400000L);
                return envelope(OK, "activation success", null);
            }
            case "POST " + A + "qianxun/ask":
            case "POST " + A + "qianxun/getAccount":
            case "POST " + A + "qianxun/heart":
            case "POST " + A + "qianxun/release":
                return rtkAccountRoutes(r, key, me);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- network-RTK account (gcs AgriApi)

    static final int RTK_HEART_SECONDS = 60;

    /**
     * The correction account of the user's network-RTK service, held by one device at a time: an
     * aircraft by its boom id, the app itself (for its RTK box) by none. While the user's
     * activated codes run, getAccount binds the account to the asking device (the last asker holds
     * it), heartbeats of the holder keep it (having 1; 0 tells a device that lost it or missed three
     * heartbeats to ask again) and release frees it. The reply of getAccount is the gcs QxResult:
     * {type 0, heart seconds, account {appkey, appsecret, sn, type}}.
     */
    private Reply rtkAccountRoutes(Req r, String key, String me) {
        String holder = r.j("boomid") == null ? "" : r.j("boomid");
        long now = System.currentTimeMillis();
        boolean running = !values(rtkCodes(), c -> me.equals(str(c, "user")) && c.has("expireTime")
                && c.get("expireTime").getAsLong() > now).isEmpty();
        if (!db.has("rtkAccounts")) {
            db.add("rtkAccounts", new JsonObject());
        }
        JsonObject account = obj(col("rtkAccounts"), me);
        // a holder that misses three heartbeats has let the account go
        boolean held = running && account != null && holder.equals(str(account, "holder"))
                && now - account.get("heartTime").getAsLong() < 3000L * RTK_HEART_SECONDS;
        if (key.endsWith("heart")) {
            if (held) {
                account.addProperty("heartTime", now);
                account.addProperty("heartbeats", account.get("heartbeats").getAsInt() + 1);
            }
            JsonObject d = new JsonObject();
            d.addProperty("having", held ? 1 : 0);
            return ok(d);
        }
        if (key.endsWith("release")) {
            if (held) {
                account.remove("holder");
            }
            return ok(null);
        }
        if (!running) {
            return fail(REFUSED, "no RTK account available");
        }
        if (account == null) {
            account = new JsonObject();
            account.addProperty("appkey", newId("qxak"));
            account.addProperty("appsecret", hex(sha256(me + random.nextLong())).substring(0, 32));
            col("rtkAccounts").add(me, account);
        }
        account.addProperty("holder", holder);
        account.addProperty("heartTime", now);
        account.addProperty("heartbeats", 0);
        JsonObject a = new JsonObject();
        a.add("appkey", account.get("appkey"));
        a.add("appsecret", account.get("appsecret"));
        a.addProperty("sn", holder.isEmpty() ? str(account, "appkey") : holder);
        a.addProperty("type", holder.isEmpty() ? "base" : "aircraft");
        JsonObject d = new JsonObject();
        d.addProperty("type", 0);
        d.addProperty("heart", RTK_HEART_SECONDS);
        d.add("account", a);
        return ok(d);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- data center and file stores

    private Reply dataCenterRoutes(Req r, String key) throws IOException {
        switch (key) {
            case "GET /top-upload/upload/dc/token/gettoken":
            case "GET /top-upload/upload/apollo/token/gettoken": {
                String fileName = r.p("fileName") != null ? r.p("fileName") : r.p("clientName");
                byte[] secret = new byte[12];
                random.nextBytes(secret);
                String clientNo = newId("c");
                JsonObject policy = new JsonObject();
                policy.addProperty("scope", "records:" + fileName);
                policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
                // The shape copies a Qiniu upload token (three colon-separated parts ending in a
                // base64 put policy), but the middle part is random hex, not the HMAC signature
                // over the policy that Qiniu tokens carry.
                String token = "local:" + hex(secret) + ":" + Base64.getUrlEncoder().encodeToString(
                        policy.toString().getBytes(StandardCharsets.UTF_8));
                JsonObject t = new JsonObject();
                t.addProperty("token", token);
                t.addProperty("clientNo", clientNo);
                t.addProperty("root", "records");
                t.addProperty("expire", String.valueOf(policy.get("deadline").getAsLong()));
                t.addProperty("bucketRecord", "records");
                t.addProperty("bucketLog", "logs");
                t.addProperty("accessKeyId", clientNo);
                t.addProperty("accessKeySecret", hex(secret));
                t.addProperty("type", storage.equals("oss") ? 2 : 1);
                JsonObject issued = t.deepCopy();
                issued.addProperty("user", str(r.user, "_id"));
                issued.addProperty("deadline", policy.get("deadline").getAsLong());
                col("uploadTokens").add(clientNo, issued);
                return ok(t);
            }
            case "POST /top-upload/upload/dc/token/file/uploadres":
            case "POST /top-upload/upload/apollo/file/uploadres":
                return uploadResult(r);
            case "GET /web/v1/playback": {
                List<JsonObject> f = flightsOf(x -> visible(r.user, x) && String.valueOf(r.p("id")).equals(str(x, "flightId"))
                        && (r.p("boomid") == null || r.p("boomid").equals(str(x, "sn"))));
                JsonObject o = new JsonObject();
                if (f.isEmpty()) {
                    o.addProperty("code", PARAM_CHECK);
                    return raw(o);
                }
                List<JsonObject> frames = frames(f.get(0));
                int start = Math.min(r.p("start") == null ? 0 : Integer.parseInt(r.p("start")), frames.size());
                int end = r.p("end") == null ? frames.size() : Math.min(start + Integer.parseInt(r.p("end")), frames.size());
                o.addProperty("code", 0);
                o.addProperty("end", end);
                o.addProperty("total_num", frames.size());
                o.add("data", gson.toJsonTree(frames.subList(start, end)));
                return raw(o);
            }
            default:
                return null;
        }
    }

    private Reply uploadResult(Req r) {
        JsonObject issued = obj(col("uploadTokens"), r.j("clientNo"));
        JsonObject res = new JsonObject();
        if (issued == null || !str(r.user, "_id").equals(str(issued, "user"))) {
            res.addProperty("error_msg", "unknown client number");
            return envelope(PARAM_CHECK, "unknown client number", res);
        }
        String key = r.j("key");
        File stored = key == null ? null : new File(dataDir, "uploads/" + (issued.get("type").getAsInt() == 2 ? "oss/records/" : "qiniu/") + key);
        if (stored == null || !stored.isFile() || stored.length() != Long.parseLong(String.valueOf(r.j("fileSize")))) {
            res.addProperty("error_msg", "file not stored");
            return envelope(PARAM_CHECK, "file not stored", res);
        }
        JsonObject f = new JsonObject();
        Matcher m = OD_NAME.matcher(key);
        String id = newId("f");
        f.addProperty("_id", id);
        f.addProperty("flightId", db.get("seq").getAsInt());
        f.addProperty("sn", m.matches() ? m.group(1) : key);
        f.addProperty("boomId", m.matches() ? m.group(1) : key);
        // no aircraft is activated here, so the flight names its aircraft by its id
        f.addProperty("planeName", m.matches() ? m.group(1) : key);
        f.addProperty("startTime", m.matches() ? Long.parseLong(m.group(2)) * 1000 : System.currentTimeMillis());
        f.addProperty("endTime", stored.lastModified());
        f.addProperty("userId", str(r.user, "_id"));
        f.addProperty("userName", str(r.user, "name"));
        f.addProperty("teamId", str(r.user, "currentTeam"));
        f.addProperty("file", key);
        f.addProperty("fileSize", stored.length());
        f.addProperty("fileType", r.j("fileType"));
        f.addProperty("workArea", 0f);
        f.addProperty("workTime", 0L);
        f.addProperty("path", dataDir.toPath().relativize(stored.toPath()).toString());
        List<JsonObject> frames = frames(f);
        if (!frames.isEmpty()) {
            f.addProperty("startTime", frames.get(0).get("time").getAsLong());
            f.addProperty("endTime", frames.get(frames.size() - 1).get("time").getAsLong());
            f.addProperty("workTime", frames.get(frames.size() - 1).get("time").getAsLong() - frames.get(0).get("time").getAsLong());
            f.addProperty("position", frames.get(0).get("f_lat").getAsDouble() + "," + frames.get(0).get("f_lng").getAsDouble());
        }
        col("flights").add(id, f);
        col("uploadTokens").remove(str(issued, "clientNo"));
        res.addProperty("error_msg", "");
        return ok(res);
    }

    /**
     * Qiniu form upload (multipart: token, key, file). Replies with the fields the app's upload token
     * asks for (name, suffix, fsize) and the X-Reqid header that marks a store reply.
     */
    private Reply qiniuUpload(Req r) throws IOException {
        Reply reply;
        JsonObject issued = null;
        for (Map.Entry<String, JsonElement> e : col("uploadTokens").entrySet()) {
            // A token is accepted only if it equals one issued here, string for string; Qiniu
            // instead verifies the token's signature with the account's secret key. When several
            // match, the last one in the collection wins.
            if (String.valueOf(r.p("token")).equals(str(e.getValue().getAsJsonObject(), "token"))) {
                issued = e.getValue().getAsJsonObject();
            }
        }
        byte[] data = r.files.get("file");
        String key = r.p("key");
        if (issued == null || issued.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "invalid upload token");
            reply = raw(err);
            reply.status = 401;
        } else if (data == null || key == null || key.contains("..") || key.contains("/")) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "file and key required");
            reply = raw(err);
            reply.status = 400;
        } else {
            File f = new File(dataDir, "uploads/qiniu/" + key);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), data);
            // These fields come back for every token, while Qiniu returns the returnBody named in
            // the token's put policy, and only key and hash when there is none; the policies
            // issued here name no returnBody.
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            // Lower-case hex of a plain SHA-1, not Qiniu's own etag encoding of the file hash.
            o.addProperty("hash", hex(MessageDigestHolder.sha1(data)));
            o.addProperty("name", key);
            o.addProperty("suffix", key.contains(".") ? key.substring(key.lastIndexOf('.')) : "");
            o.addProperty("fsize", data.length);
            reply = raw(o);
        }
        byte[] id = new byte[8];
        random.nextBytes(id);
        reply.headers.put("X-Reqid", hex(id));
        return reply;
    }

    /**
     * Aliyun OSS PutObject, to a domain bound to the records bucket: the SDK sends the key alone
     * (it reaches an IP endpoint only with a Host header that the app does not set). The signature
     * is not checked.
     */
    private Reply ossUpload(Req r) throws IOException {
        String rel = "records/" + r.path.replaceFirst("^/+", "");
        Reply reply = new Reply();
        reply.body = new byte[0];
        // Because rel already holds one slash after the records prefix, any slash in the request
        // path gives 400, although OSS object keys may contain slashes.
        if (rel.contains("..") || rel.endsWith("/") || rel.indexOf('/') != rel.lastIndexOf('/')) {
            reply.status = 400;
            return reply;
        }
        File f = new File(dataDir, "uploads/oss/" + rel);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), r.body);
        // A quoted hex SHA-1 of the body, where OSS answers a plain PutObject with the content's
        // MD5 in upper-case hex.
        reply.headers.put("ETag", "\"" + hex(MessageDigestHolder.sha1(r.body)) + "\"");
        byte[] id = new byte[8];
        random.nextBytes(id);
        reply.headers.put("x-oss-request-id", hex(id));
        return reply;
    }

    private Reply analysisPage(Req r) {
        List<JsonObject> f = flightsOf(x -> String.valueOf(r.p("flightid")).equals(str(x, "flightId")));
        StringBuilder html = new StringBuilder("<html><body><h3>Flight analysis</h3>");
        if (f.isEmpty()) {
            html.append("<p>No such flight.</p>");
        } else {
            for (Map.Entry<String, JsonElement> e : f.get(0).entrySet()) {
                html.append("<p>").append(e.getKey()).append(": ").append(e.getValue()).append("</p>");
            }
        }
        Reply reply = new Reply();
        reply.contentType = "text/html; charset=utf-8";
        reply.body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private List<String> store(Req r, String dir) throws IOException {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            String name = newId("i") + "-" + r.fileNames.get(e.getKey()).replaceAll("[^A-Za-z0-9._-]", "_");
            File f = new File(dataDir, "uploads/" + dir + "/" + name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), e.getValue());
            urls.add(url() + "/files/" + dir + "/" + name);
        }
        if (urls.isEmpty()) {
            urls.add(null);
        }
        return urls;
    }

    private Reply file(Req r) throws IOException {
        File f = new File(dataDir, "uploads/" + r.path.substring("/files/".length()));
        Reply reply = new Reply();
        if (r.path.contains("..") || !f.isFile()) {
            reply.status = 404;
            reply.body = new byte[0];
            return reply;
        }
        reply.contentType = "application/octet-stream";
        reply.body = Files.readAllBytes(f.toPath());
        return reply;
    }

    // ---------------------------------------------------------------- flight records and tasks as the lists read them

    /**
     * The playback frames of a flight, from its stored offline file as DataCenterOfflineFile writes
     * it (start time, aircraft id, then frames of records); the raw M2 telemetry bundles (record
     * 57089) are decoded with the project's own M2 classes.
     */
    private List<JsonObject> frames(JsonObject flight) {
        List<JsonObject> out = new ArrayList<>();
        File file = str(flight, "path") == null ? null : new File(dataDir, str(flight, "path"));
        java.nio.ByteBuffer b;
        try {
            b = java.nio.ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return out;
        }
        long created = b.getLong();
        b.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int idLength = b.getShort() & 0xFFFF;
        b.position(b.position() + idLength);
        while (b.remaining() > 10 && b.get() == 0x7b && b.get() == 0x7b) {
            int end = b.position() + 4 + b.getInt();
            long time = created + b.getInt();
            while (b.position() + 6 < end) {
                int type = (b.get() & 0xFF) << 8 | (b.get() & 0xFF);
                byte[] c = new byte[b.getInt()];
                b.get(c);
                b.position(b.position() + 2);
                if (type == 57089 && c.length > 16 && (c[0] & 0xFF) == 0xEB && c[12] == 33 && c[13] == 1) {
                    com.nortetor.message.M2LinkPacket packet = new com.nortetor.message.M2LinkPacket(c.length - 16);
                    packet.getData().putByteArr(java.util.Arrays.copyOfRange(c, 14, c.length - 2));
                    com.nortetor.protocol.m2.telemetry.M2MsgPacketTelemetry bundle = new com.nortetor.protocol.m2.telemetry.M2MsgPacketTelemetry();
                    bundle.unpack(packet);
                    JsonObject frame = new JsonObject();
                    frame.addProperty("time", time);
                    for (Object m : bundle.getTelemetryDatas()) {
                        if (m instanceof com.nortetor.protocol.m2.telemetry.M2MsgGroundLatLongAlt) {
                            com.nortetor.protocol.m2.telemetry.M2MsgGroundLatLongAlt p = (com.nortetor.protocol.m2.telemetry.M2MsgGroundLatLongAlt) m;
                            frame.addProperty("f_lat", p.getLatitude());
                            frame.addProperty("f_lng", p.getLongitude());
                            frame.addProperty("f_alt", p.getAltitude());
                        } else if (m instanceof com.nortetor.protocol.m2.telemetry.M2MsgEulerAngle) {
                            frame.addProperty("f_yaw", ((com.nortetor.protocol.m2.telemetry.M2MsgEulerAngle) m).getF_yaw());
                        } else if (m instanceof com.nortetor.protocol.m2.telemetry.M2MsgGroundLineSpeed) {
                            frame.addProperty("f_vel_n", ((com.nortetor.protocol.m2.telemetry.M2MsgGroundLineSpeed) m).getF_vel_n());
                            frame.addProperty("f_vel_e", ((com.nortetor.protocol.m2.telemetry.M2MsgGroundLineSpeed) m).getF_vel_e());
                        }
                    }
                    if (frame.has("f_lat")) {
                        out.add(frame);
                    }
                }
            }
            b.position(end);
        }
        return out;
    }

    /** Flights with their tracks as [longitude, latitude] points (a flight with no stored file keeps its own). */
    private JsonArray trails(List<JsonObject> flights) {
        JsonArray a = new JsonArray();
        for (JsonObject f : flights) {
            JsonObject o = f.deepCopy();
            if (str(f, "path") == null && f.has("trail")) {
                a.add(o);
                continue;
            }
            JsonArray points = new JsonArray();
            for (JsonObject frame : frames(f)) {
                JsonArray p = new JsonArray();
                p.add(frame.get("f_lng"));
                p.add(frame.get("f_lat"));
                points.add(p);
            }
            JsonObject trail = new JsonObject();
            trail.add("trailPoints", points);
            o.add("trail", trail);
            a.add(o);
        }
        return a;
    }

    /** Tasks with their grounds in full, how many there are, their area and how many are worked. */
    private List<JsonObject> taskViews(List<JsonObject> tasks) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks) {
            JsonObject o = t.deepCopy();
            JsonArray grounds = new JsonArray();
            float area = 0;
            int worked = 0;
            if (t.has("ground") && t.get("ground").isJsonArray()) {
                for (JsonElement e : t.getAsJsonArray("ground")) {
                    JsonObject g = obj(col("grounds"), e.isJsonObject() ? str(e.getAsJsonObject(), "_id") : e.getAsString());
                    if (g != null) {
                        g = g.deepCopy();
                        groundView(g);
                        grounds.add(g);
                        area += g.has("area") ? g.get("area").getAsFloat() : 0;
                        worked += g.has("workState") && g.get("workState").getAsInt() != 0 ? 1 : 0;
                    }
                }
            }
            o.add("ground", grounds);
            // teams and crops are sent by id: the lists show their names
            for (String list : new String[]{"team", "crops"}) {
                if (o.has(list) && o.get(list).isJsonArray()) {
                    for (JsonElement e : o.getAsJsonArray(list)) {
                        JsonObject named = e.isJsonObject() ? obj(col(list.equals("team") ? "teams" : "crops"), str(e.getAsJsonObject(), "_id")) : null;
                        if (named != null) {
                            e.getAsJsonObject().addProperty("name", str(named, "name"));
                        }
                    }
                }
            }
            o.addProperty("groundSize", grounds.size());
            o.addProperty("workGroundSize", worked);
            o.addProperty("area", area);
            o.addProperty("percent", grounds.size() == 0 ? 0 : 100 * worked / grounds.size());
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- small helpers

    private interface Test {
        boolean ok(JsonObject o);
    }

    private static List<JsonObject> values(JsonObject collection, Test test) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : collection.entrySet()) {
            if (test.ok(e.getValue().getAsJsonObject())) {
                out.add(e.getValue().getAsJsonObject());
            }
        }
        return out;
    }

    private List<JsonObject> flightsOf(Test test) {
        return values(col("flights"), test);
    }

    private static JsonObject obj(JsonObject collection, String id) {
        JsonElement e = id == null ? null : collection.get(id);
        return e == null ? null : e.getAsJsonObject();
    }

    private static boolean matches(JsonObject o, String keyword, String field) {
        return keyword == null || keyword.isEmpty() || String.valueOf(str(o, field)).contains(keyword);
    }

    private JsonObject page(List<JsonObject> items, Req r) {
        int page = r.p("page") == null ? 1 : Integer.parseInt(r.p("page"));
        int limit = r.p("limit") == null ? Math.max(items.size(), 1) : Integer.parseInt(r.p("limit"));
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.add("data", gson.toJsonTree(items.subList(Math.min((page - 1) * limit, items.size()),
                Math.min(page * limit, items.size()))));
        return o;
    }

    private static float sum(List<JsonObject> items, String field) {
        float s = 0;
        for (JsonObject o : items) {
            s += o.has(field) ? o.get(field).getAsFloat() : 0;
        }
        return s;
    }

    /** Whether dotted version a is above b (a missing b counts as below everything). */
    /** The newest release of this module type above this version (above none: any), null while none is. */
    private JsonObject newestRelease(String type, String above) {
        JsonObject best = null;
        JsonObject releases = db.getAsJsonObject("firmware");
        for (Map.Entry<String, JsonElement> e : releases == null ? new JsonObject().entrySet() : releases.entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            if (type.equals(str(f, "type")) && newerVersion(str(f, "version"), above)
                    && (best == null || newerVersion(str(f, "version"), str(best, "version")))) {
                best = f;
            }
        }
        return best;
    }

    /** A release as the screens read it: version, package url and size, what it brings, update 1. */
    private JsonObject releaseInfo(JsonObject release) {
        JsonObject d = new JsonObject();
        d.addProperty("version", str(release, "version"));
        d.addProperty("update", 1);
        d.addProperty("url", url() + "/files/" + str(release, "file"));
        d.addProperty("size", new File(dataDir, "uploads/" + str(release, "file")).length());
        d.addProperty("content", str(release, "content"));
        return d;
    }

    static boolean newerVersion(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (c != 0) {
                return c > 0;
            }
        }
        return false;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String hash(String password) {
        return hex(MessageDigestHolder.sha1(("cloud-standin:" + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    private static class MessageDigestHolder {
        static byte[] sha1(byte[] data) {
            try {
                return MessageDigest.getInstance("SHA-1").digest(data);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
