// Stand-in for the X30 gimbal camera and its video transmitter (devices, not rebuilt). On
// 127.0.0.1 it serves the camera's CGI endpoints over HTTP with digest authentication
// (admin/admin), keeping the configuration tables, the clock and a list of media files, and it
// takes the transmitter's TCP command frames (M2 frames, read with the project's M2LinkParser):
// snapshots and recordings add files to the list, zoom and gimbal angle commands change its state.
// Start: java -cp <classpath> standin.camera.FakeX30Camera [httpPort] [tcpPort]   (0 = any free port)
package standin.camera;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.M2LinkParser;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.protocol.m2.control.M2MsgDeviceControl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both sides of the device share one object and its lock: each HTTP request must first pass the
 * digest check against nonces this object issued, then is answered while holding the lock, and
 * each accepted TCP connection gets its own thread whose decoded frames change the same media
 * list, zoom and angles under that lock, so a media search sees the files that snapshots and
 * recordings have added.
 */
public class FakeX30Camera {
    private static final String USER = "admin";
    private static final String PASSWORD = "admin";
    private static final String REALM = "Login to X30";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long CARD_BYTES = 32L * 1024 * 1024 * 1024;

    private final int httpPortWanted;
    private final int tcpPortWanted;
    private HttpServer http;
    private ServerSocket tcp;

    private final Map<String, String> config = new TreeMap<>();
    private final List<MediaFile> files = new ArrayList<>();
    private final Map<Long, List<MediaFile>> finders = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long nextHandle = 1000;
    private long clockOffset = 0;
    private long recordStart = -1;
    private int zoom = 1;
    private int yaw = 0;
    private int pitch = 0;

    static class MediaFile {
        String path;
        String type;
        long start;
        long end;
        long length;
    }

    public FakeX30Camera(int httpPort, int tcpPort) {
        httpPortWanted = httpPort;
        tcpPortWanted = tcpPort;
        String[][] defaults = {
                {"VideoColor[0][0].Style", "Standard"}, {"VideoColor[0][0].Brightness", "50"},
                {"VideoColor[0][0].ChromaSuppress", "50"}, {"VideoColor[0][0].Contrast", "50"},
                {"VideoColor[0][0].Gamma", "50"}, {"VideoColor[0][0].Saturation", "50"},
                {"Encode[0].MainFormat[0].Video.Width", "1920"}, {"Encode[0].MainFormat[0].Video.Height", "1080"},
                {"Encode[0].MainFormat[0].Video.BitRate", "4096"}, {"Encode[0].MainFormat[0].Video.FPS", "25"},
                {"Encode[0].MainFormat[0].Video.GOP", "50"},
                {"VideoInMode[0].Config[0]", "0"},
                {"VideoInDayNight[0][0].Mode", "Color"},
                {"VideoInExposure[0][0].Mode", "0"}, {"VideoInExposure[0][0].IrisMax", "100"},
                {"VideoInExposure[0][0].IrisMin", "0"}, {"VideoInExposure[0][0].GainMax", "50"},
                {"VideoInExposure[0][0].GainMin", "0"}, {"VideoInExposure[0][0].Value1", "0.100000"},
                {"VideoInExposure[0][0].Value2", "40.000000"},
                {"VideoInWhiteBalance[0][0].Mode", "Auto"},
                {"VideoInDefog[0][0].Mode", "Off"},
                {"VideoInSharpness[0][0].Sharpness", "50"}, {"VideoInSharpness[0][0].Level", "5"},
                {"Locales.TimeFormat", "yyyy-MM-dd HH:mm:ss"},
        };
        for (String[] kv : defaults) {
            config.put(kv[0], kv[1]);
        }
    }

    public void start() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, httpPortWanted), 0);
        http.createContext("/cgi-bin/", this::handle);
        http.start();
        tcp = new ServerSocket(tcpPortWanted, 4, local);
        Thread accept = new Thread("FakeX30Camera-tcp") {
            @Override
            public void run() {
                while (!tcp.isClosed()) {
                    try {
                        final Socket s = tcp.accept();
                        new Thread("FakeX30Camera-link") {
                            @Override
                            public void run() {
                                readFrames(s);
                            }
                        }.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getTcpPort() {
        return tcp.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException e) {
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!authorized(ex)) {
                String nonce = newNonce();
                ex.getResponseHeaders().add("WWW-Authenticate",
                        "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + nonce + "\", opaque=\"" + md5(REALM) + "\"");
                reply(ex, 401, "Error\r\nUnauthorized!\r\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String action = query.get("action");
            String body;
            synchronized (this) {
                if (path.startsWith("/cgi-bin/RPC_Loadfile")) {
                    MediaFile file = findFile(path.substring("/cgi-bin/RPC_Loadfile".length()));
                    if (file == null) {
                        reply(ex, 404, "Error\r\nFile not found!\r\n".getBytes(StandardCharsets.UTF_8));
                    } else {
                        // The body is zero bytes of the file's recorded length, where the camera
                        // sends the stored photo or video itself.
                        reply(ex, 200, new byte[(int) file.length]);
                    }
                    return;
                } else if (path.equals("/cgi-bin/configManager.cgi")) {
                    body = config(action, query);
                } else if (path.equals("/cgi-bin/global.cgi") && "setCurrentTime".equals(action)) {
                    body = setTime(query.get("time"));
                } else if (path.equals("/cgi-bin/storageDevice.cgi") && "getDeviceAllInfo".equals(action)) {
                    body = storage();
                } else if (path.equals("/cgi-bin/mediaFileFind.cgi")) {
                    body = mediaFind(action, query);
                } else {
                    body = null;
                }
            }
            if (body == null) {
                reply(ex, 400, "Error\r\nBad Request!\r\n".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(ex, 400, ("Error\r\n" + e.getMessage() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "text/plain;charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The camera decodes the whole query before splitting it, so parameters packed into one
     * encoded value (action=setConfig%26Name%3Dvalue) read the same as plain ones.
     */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        try {
            raw = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                params.put(part, "");
            } else {
                params.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return params;
    }

    private synchronized String newNonce() {
        String nonce = Long.toHexString(random.nextLong());
        nonces.add(nonce);
        return nonce;
    }

    private synchronized boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> p = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(header.substring(7));
        while (m.find()) {
            p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        String uri = p.get("uri");
        if (!USER.equals(p.get("username")) || !REALM.equals(p.get("realm")) || uri == null
                || !nonces.contains(p.get("nonce"))) {
            return false;
        }
        // the digest must have been made for this request's path
        String requestPath = ex.getRequestURI().getRawPath();
        if (!URI.create(uri).getRawPath().equals(requestPath)) {
            return false;
        }
        String ha1 = md5(USER + ":" + REALM + ":" + PASSWORD);
        String ha2 = md5(ex.getRequestMethod() + ":" + uri);
        String expected = p.get("qop") == null
                ? md5(ha1 + ":" + p.get("nonce") + ":" + ha2)
                : md5(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2);
        return expected.equals(p.get("response"));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String config(String action, Map<String, String> query) {
        if ("getConfig".equals(action)) {
            String name = query.get("name");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : config.entrySet()) {
                if (name != null && (e.getKey().startsWith(name + "[") || e.getKey().startsWith(name + "."))) {
                    sb.append("table.").append(e.getKey()).append('=').append(e.getValue()).append("\r\n");
                }
            }
            return sb.length() == 0 ? null : sb.toString();
        }
        if ("setConfig".equals(action)) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (!e.getKey().equals("action")) {
                    config.put(e.getKey(), e.getValue());
                }
            }
            return "OK\r\n";
        }
        return null;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String setTime(String time) {
        try {
            clockOffset = new SimpleDateFormat(TIME_FORMAT).parse(time).getTime() - System.currentTimeMillis();
            return "OK\r\n";
        } catch (Exception e) {
            return null;
        }
    }

    private String storage() {
        long used = 0;
        for (MediaFile f : files) {
            used += f.length;
        }
        return "list.info[0].Detail[0].IsError=false\r\n"
                + "list.info[0].Detail[0].Path=/mnt/sd\r\n"
                + "list.info[0].Detail[0].TotalBytes=" + CARD_BYTES + ".000000\r\n"
                + "list.info[0].Detail[0].Type=ReadWrite\r\n"
                + "list.info[0].Detail[0].UsedBytes=" + used + ".000000\r\n";
    }

    private String mediaFind(String action, Map<String, String> query) {
        if ("factory.create".equals(action)) {
            long handle = nextHandle++;
            finders.put(handle, new ArrayList<MediaFile>());
            return "result=" + handle + "\r\n";
        }
        Long handle = query.containsKey("object") ? Long.valueOf(query.get("object")) : null;
        List<MediaFile> found = handle == null ? null : finders.get(handle);
        if (found == null) {
            return null;
        }
        if ("findFile".equals(action)) {
            SimpleDateFormat fmt = new SimpleDateFormat(TIME_FORMAT);
            String type = query.get("condition.Types[0]");
            String from = query.get("condition.StartTime");
            String to = query.get("condition.EndTime");
            found.clear();
            for (MediaFile f : files) {
                String start = fmt.format(new Date(f.start));
                if ((type == null || type.equals(f.type)) && (from == null || start.compareTo(from) >= 0)
                        && (to == null || start.compareTo(to) <= 0)) {
                    found.add(f);
                }
            }
            return "OK\r\n";
        }
        if ("findNextFile".equals(action)) {
            int count = Integer.parseInt(query.get("count"));
            SimpleDateFormat fmt = new SimpleDateFormat(TIME_FORMAT);
            List<MediaFile> page = new ArrayList<>(found.subList(0, Math.min(count, found.size())));
            found.removeAll(page);
            StringBuilder sb = new StringBuilder("found=" + page.size() + "\r\n");
            for (int i = 0; i < page.size(); i++) {
                MediaFile f = page.get(i);
                String item = "items[" + i + "].";
                sb.append(item).append("Channel=0\r\n");
                sb.append(item).append("StartTime=").append(fmt.format(new Date(f.start))).append("\r\n");
                sb.append(item).append("EndTime=").append(fmt.format(new Date(f.end))).append("\r\n");
                sb.append(item).append("Type=").append(f.type).append("\r\n");
                sb.append(item).append("FilePath=").append(f.path).append("\r\n");
                sb.append(item).append("Length=").append(f.length).append("\r\n");
                sb.append(item).append("Duration=").append((f.end - f.start) / 1000).append("\r\n");
            }
            return sb.toString();
        }
        if ("close".equals(action) || "destroy".equals(action)) {
            finders.remove(handle);
            return "OK\r\n";
        }
        return null;
    }

    private MediaFile findFile(String path) {
        for (MediaFile f : files) {
            if (f.path.equals(path)) {
                return f;
            }
        }
        return null;
    }

    private void addFile(String type, long start, long end, long length) {
        MediaFile f = new MediaFile();
        f.type = type;
        f.start = start;
        f.end = end;
        f.length = length;
        f.path = "/mnt/sd/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(start)) + "/" + type + "/"
                + new SimpleDateFormat("HH.mm.ss").format(new Date(start)) + "-" + (files.size() + 1) + "." + type;
        files.add(f);
    }

    // ---------------------------------------------------------------- transmitter

    private void readFrames(Socket s) {
        M2LinkParser parser = new M2LinkParser();
        try {
            InputStream in = s.getInputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                for (int i = 0; i < n; i++) {
                    TXGLinkPacket packet = parser.txglinkParse(i, buf);
                    if (packet instanceof M2LinkPacket) {
                        onFrame((M2LinkPacket) packet);
                    }
                }
            }
        } catch (IOException e) {
            // link closed
        } finally {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    private synchronized void onFrame(M2LinkPacket packet) {
        if (packet.getDid() != M2MsgDeviceControl.TXG_MSG_DID) {
            return;
        }
        packet.getData().resetIndex();
        if (packet.getData().getByte() != 0x0f) {
            return;
        }
        int cmd = packet.getData().getUnsignedByte();
        switch (cmd) {
            case M2MsgDeviceControl.CMD_CAMERA_SNAPSHOT: { // snapshot: 1 single, 2 continuous (count), 3 delayed, 4 stop
                int mode = packet.getData().getUnsignedByte();
                int shots = mode == 2 ? packet.getData().getUnsignedByte() : (mode == 1 || mode == 3 ? 1 : 0);
                for (int i = 0; i < shots; i++) {
                    long t = now();
                    // The size is made up (2 MiB plus the current list length, so no two are
                    // equal), not taken from any picture data.
                    addFile("jpg", t, t, 2 * 1024 * 1024 + files.size());
                }
                break;
            }
            case M2MsgDeviceControl.CMD_CAMERA_RECORD: { // record: 1 start, 2 stop
                int mode = packet.getData().getUnsignedByte();
                if (mode == 1 && recordStart < 0) {
                    recordStart = now();
                } else if (mode == 2 && recordStart >= 0) {
                    long end = now();
                    // The size is made up as 1 MiB plus 1 KiB per millisecond recorded, not taken
                    // from any encoded video.
                    addFile("mp4", recordStart, end, 1024 * 1024 + (end - recordStart) * 1024);
                    recordStart = -1;
                }
                break;
            }
            case M2MsgDeviceControl.CMD_CAMERA_ZOOM: { // zoom: 1 in, 2 out, 4 reset, 7 one step in, 8 one step out
                int mode = packet.getData().getUnsignedByte();
                if (mode == 1 || mode == 7) {
                    zoom = Math.min(30, zoom + 1);
                } else if (mode == 2 || mode == 8) {
                    zoom = Math.max(1, zoom - 1);
                } else if (mode == 4) {
                    zoom = 1;
                }
                break;
            }
            case M2MsgDeviceControl.CMD_PTZ_ORDER_ANGLE: { // gimbal angle: 1 yaw x10, 2 pitch x10, 3 zoom x100
                int which = packet.getData().getUnsignedByte();
                short value = packet.getData().getShort();
                if (which == 1) {
                    yaw = value / 10;
                } else if (which == 2) {
                    pitch = value / 10;
                } else if (which == 3) {
                    zoom = Math.max(1, value / 100);
                }
                break;
            }
            case M2MsgDeviceControl.CMD_ONE_KEY_CENTER: // one key centre
                yaw = 0;
                pitch = 0;
                break;
            case M2MsgDeviceControl.CMD_ONE_KEY_DOWN: // one key down
                pitch = -90;
                break;
            default:
                break;
        }
    }

    public static void main(String[] args) throws Exception {
        FakeX30Camera camera = new FakeX30Camera(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 2001);
        camera.start();
        System.out.println("fake X30 camera: http://127.0.0.1:" + camera.getHttpPort() + "/ , transmitter tcp 127.0.0.1:" + camera.getTcpPort());
    }
}
