/*
 * Plays an RTSP stream's H.264 video on a texture view. start runs play on a worker thread,
 * reconnecting if asked. play connects over TCP and sends OPTIONS, DESCRIBE, SETUP and PLAY
 * through request, which reads each reply with readResponse and answers one 401 challenge with
 * credentials. It then reads interleaved frames: RTP goes to onRtp, which rebuilds NAL units for
 * onNal, and onNal feeds them to a decoder made on first use. The worker owns the socket state,
 * session state and decoder objects, and releaseDecoder frees the decoder objects when the
 * worker's loop ends.
 */
package com.nortetor.open.ui.widget.rtspclient;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Base64;
import android.view.Surface;

import com.elvishew.xlog.XLog;
import com.gallalio.android.OpenH264.Decoder;
import com.nortetor.open.ui.widget.rtspclient.renderview.VideoTextureView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the H.264 video of an RTSP address on a VideoTextureView: RTSP over TCP with interleaved
 * RTP (basic or digest authentication), H.264 depacketised (single NAL, STAP-A, FU-A) and handed as
 * Annex-B units to the OpenH264 decoder (DECODER_SOFTWARE) or to MediaCodec (DECODER_HARDWARE).
 */
public class RtspClient {
    private static final String TAG = "RtspClient";
    public static final int DECODER_SOFTWARE = 0;
    public static final int DECODER_HARDWARE = 1;
    /**
     * Prefixed to every NAL unit in onNal, turning a bare unit into the Annex-B form both decoders
     * are given.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private final String url;
    private final String user;
    private final String password;
    private VideoTextureView textureView;
    private int decoderType = DECODER_SOFTWARE;
    private volatile boolean started;
    /**
     * Volatile so that shutdown, on another thread, can close the socket the worker is blocked
     * reading; the read then throws IOException and play ends.
     */
    private volatile Socket socket;
    private Thread worker;

    /**
     * Incremented before each request, and reset to 0 in play, so the first request of each
     * connection carries CSeq 1.
     */
    private int cseq = 0;
    private String session;
    /**
     * The latest WWW-Authenticate challenge; realm and nonce are parsed from it, and a non-null
     * realm makes every later request carry an Authorization header.
     */
    private String authHeader;
    private String realm;
    private String nonce;

    private Surface surface;
    private Decoder decoder;
    private MediaCodec codec;
    /**
     * Collects FU-A fragments across RTP packets: the rebuilt one-byte NAL header, then each
     * fragment's payload.
     */
    private ByteArrayOutputStream fuBuffer = new ByteArrayOutputStream();

    public RtspClient(String url) {
        this(url, null, null);
    }

    public RtspClient(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public void setTextureView(VideoTextureView textureView) {
        this.textureView = textureView;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Starts playing on a background thread. With reconnect set, a lost or refused stream is
     * opened again after timeoutMs; timeoutMs also bounds the connect.
     */
    public void start(final boolean reconnect, final int timeoutMs) {
        if (started) {
            return;
        }
        // A worker still finishing after shutdown is joined first, so two workers never share the
        // socket, session or decoder fields; if the caller is interrupted while waiting, nothing
        // starts.
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        started = true;
        worker = new Thread(TAG) {
            @Override
            public void run() {
                while (started) {
                    try {
                        // play returns normally only once started is cleared; otherwise a closed
                        // socket, end of stream or non-200 reply ends it with IOException.
                        play(timeoutMs);
                    } catch (IOException e) {
                        XLog.Log.d(TAG, "stream ended: " + e.getMessage());
                    }
                    closeSocket();
                    if (!reconnect) {
                        break;
                    }
                    try {
                        // shutdown's interrupt wakes this sleep and breaks the loop.
                        Thread.sleep(timeoutMs);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                // Runs on the worker thread that created the decoder objects, after its last use
                // of them.
                releaseDecoder();
                started = false;
            }
        };
        worker.start();
    }

    public void shutdown() {
        started = false;
        // Closing the socket unblocks a pending read; interrupt() ends a reconnect sleep.
        closeSocket();
        if (worker != null) {
            worker.interrupt();
        }
    }

    private void closeSocket() {
        // The field is copied and cleared before the close, so close acts on the socket held at
        // that moment.
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    private void play(int timeoutMs) throws IOException {
        Uri uri = Uri.parse(url);
        Socket s = new Socket();
        socket = s;
        // Uri.getPort() is -1 when the URL has no port, so 554 is used; the connect fails after
        // timeoutMs.
        s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554), timeoutMs);
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        String requestUrl = url.replaceFirst("//[^/@]*@", "//");
        // Resets per-connection state, so a reconnect starts with a fresh CSeq, session and
        // challenge.
        cseq = 0;
        session = null;
        authHeader = null;
        realm = null;

        request(in, out, "OPTIONS", requestUrl, null);
        Response describe = request(in, out, "DESCRIBE", requestUrl, "Accept: application/sdp\r\n");
        String sdp = describe.body;
        // Header names are stored lower-cased by readResponse, hence the lower-case key.
        String base = describe.headers.containsKey("content-base") ? describe.headers.get("content-base") : requestUrl;
        String control = null;
        boolean inVideo = false;
        // An m= line marks whether the SDP lines that follow belong to the video section. Only the
        // first video a=control is kept. The sprop-parameter-sets values are Base64-decoded and
        // decoded before any RTP arrives.
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                inVideo = line.startsWith("m=video");
            } else if (inVideo && line.startsWith("a=control:") && control == null) {
                // 10 is the length of "a=control:".
                control = line.substring(10).trim();
            } else if (inVideo && line.contains("sprop-parameter-sets=")) {
                Matcher m = Pattern.compile("sprop-parameter-sets=([^;\\s]+)").matcher(line);
                if (m.find()) {
                    for (String set : m.group(1).split(",")) {
                        onNal(Base64.decode(set, Base64.DEFAULT));
                    }
                }
            }
        }
        String track = control == null || control.equals("*") ? base
                : control.startsWith("rtsp://") ? control
                : base.endsWith("/") ? base + control : base + "/" + control;
        // Asks for RTP on interleaved channel 0 and RTCP on channel 1 of this same TCP connection.
        Response setup = request(in, out, "SETUP", track, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
        String sessionHeader = setup.headers.get("session");
        // A header such as "1234;timeout=60" keeps only "1234", which request then sends on PLAY.
        session = sessionHeader == null ? null : sessionHeader.split(";")[0].trim();
        request(in, out, "PLAY", base, "Range: npt=0.000-\r\n");

        while (started) {
            // An interleaved frame is '$', a channel byte and a 16-bit big-endian length, followed
            // by that many packet bytes.
            int first = in.readUnsignedByte();
            if (first != '$') {
                // an RTSP reply between packets: skip its head and body
                readResponse(in, (char) first);
                continue;
            }
            int channel = in.readUnsignedByte();
            byte[] packet = new byte[in.readUnsignedShort()];
            in.readFully(packet);
            // Frames on other channels, such as RTCP on 1, are read and dropped.
            if (channel == 0) {
                onRtp(packet);
            }
        }
    }

    private static class Response {
        int status;
        Map<String, String> headers = new HashMap<>();
        String body = "";
    }

    /**
     * Each attempt sends a new CSeq. The first 401 carrying a challenge, when a user is set,
     * stores the challenge and retries once with Authorization. Any later 401 or other non-200
     * reply throws IOException, which ends play.
     */
    private Response request(DataInputStream in, OutputStream out, String method, String uri, String extra) throws IOException {
        for (int attempt = 0; ; attempt++) {
            StringBuilder sb = new StringBuilder();
            sb.append(method).append(' ').append(uri).append(" RTSP/1.0\r\n");
            sb.append("CSeq: ").append(++cseq).append("\r\n");
            sb.append("User-Agent: ").append(TAG).append("\r\n");
            if (session != null) {
                sb.append("Session: ").append(session).append("\r\n");
            }
            if (realm != null && user != null) {
                sb.append("Authorization: ").append(authorization(method, uri)).append("\r\n");
            }
            if (extra != null) {
                sb.append(extra);
            }
            sb.append("\r\n");
            out.write(sb.toString().getBytes("UTF-8"));
            out.flush();
            // The first byte is read here and passed in, because the frame loop in play also hands
            // over a byte it has already consumed.
            Response response = readResponse(in, (char) in.readUnsignedByte());
            if (response.status == 401 && attempt == 0 && user != null && response.headers.containsKey("www-authenticate")) {
                authHeader = response.headers.get("www-authenticate");
                realm = param(authHeader, "realm");
                nonce = param(authHeader, "nonce");
                continue;
            }
            if (response.status != 200) {
                throw new IOException(method + " answered " + response.status);
            }
            return response;
        }
    }

    /**
     * "RTSP/1.0 200 OK" gives status 200, and a line without a space gives 0. The body is exactly
     * Content-Length bytes, or empty when that header is absent.
     */
    private Response readResponse(DataInputStream in, char first) throws IOException {
        Response response = new Response();
        String status = first + readLine(in);
        String[] parts = status.split(" ");
        response.status = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                response.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        String length = response.headers.get("content-length");
        if (length != null) {
            byte[] body = new byte[Integer.parseInt(length)];
            in.readFully(body);
            response.body = new String(body, "UTF-8");
        }
        return response;
    }

    /**
     * Reads up to LF and drops every CR, mapping each byte to one char. End of stream throws
     * EOFException.
     */
    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.readUnsignedByte()) != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /**
     * Only quoted values match: realm="cam" gives cam, and a missing or unquoted parameter gives
     * null.
     */
    private static String param(String header, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    /**
     * A challenge starting with "basic" gets Base64 user:password. Otherwise it gets digest: HA1 =
     * md5(user:realm:password), HA2 = md5(method:uri), response = md5(HA1:nonce:HA2).
     */
    private String authorization(String method, String uri) {
        if (authHeader.toLowerCase(Locale.US).startsWith("basic")) {
            return "Basic " + Base64.encodeToString((user + ":" + password).getBytes(), Base64.NO_WRAP);
        }
        String ha1 = md5(user + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        return "Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + uri + "\", response=\"" + md5(ha1 + ":" + nonce + ":" + ha2) + "\"";
    }

    /**
     * 16 digest bytes become 32 lower-case hex characters.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Under 13 bytes there is no payload after the 12-byte fixed header.
     */
    private void onRtp(byte[] packet) {
        if (packet.length < 13) {
            return;
        }
        // Skips 4 bytes per CSRC; the count is in the low 4 bits of byte 0, so 0x80 gives offset
        // 12 and 0x82 gives 20.
        int offset = 12 + (packet[0] & 0x0f) * 4;
        if ((packet[0] & 0x10) != 0 && packet.length > offset + 4) {
            // With the extension bit, 4 header bytes plus the length word in 32-bit units are
            // skipped; 0x90 with length 1 gives 12+4+4 = 20.
            offset += 4 + (((packet[offset + 2] & 0xff) << 8) | (packet[offset + 3] & 0xff)) * 4;
        }
        if (offset >= packet.length) {
            return;
        }
        // The low 5 bits are the NAL type; types 1 to 23 arrive whole in one packet.
        int type = packet[offset] & 0x1f;
        if (type >= 1 && type <= 23) {
            onNal(Arrays.copyOfRange(packet, offset, packet.length));
        } else if (type == 24) {
            // STAP-A: 16-bit sizes, each followed by one NAL unit
            int p = offset + 1;
            // Stops at a zero size or a size running past the packet, dropping the rest.
            while (p + 2 <= packet.length) {
                int size = ((packet[p] & 0xff) << 8) | (packet[p + 1] & 0xff);
                p += 2;
                if (size == 0 || p + size > packet.length) {
                    break;
                }
                onNal(Arrays.copyOfRange(packet, p, p + size));
                p += size;
            }
        } else if (type == 28 && packet.length > offset + 2) {
            // FU-A: the fragments of one NAL unit, begun by the start bit, ended by the end bit
            int header = packet[offset + 1] & 0xff;
            // On the start bit the NAL header is rebuilt from the indicator's top 3 bits and the
            // FU header's type: indicator 0x7C and header 0x85 give 0x65.
            if ((header & 0x80) != 0) {
                fuBuffer.reset();
                fuBuffer.write((packet[offset] & 0xe0) | (header & 0x1f));
            }
            fuBuffer.write(packet, offset + 2, packet.length - offset - 2);
            // The end bit emits the unit, but only if more than the header byte was gathered.
            if ((header & 0x40) != 0 && fuBuffer.size() > 1) {
                onNal(fuBuffer.toByteArray());
                fuBuffer.reset();
            }
        }
    }

    private void onNal(byte[] nal) {
        byte[] unit = new byte[nal.length + START_CODE.length];
        System.arraycopy(START_CODE, 0, unit, 0, START_CODE.length);
        System.arraycopy(nal, 0, unit, START_CODE.length, nal.length);
        // The surface is made once the view's texture exists; until then it stays null.
        if (surface == null && textureView != null) {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture != null) {
                surface = new Surface(texture);
            }
        }
        try {
            // The decoder type is checked for every unit, so a change takes effect on the next
            // one.
            if (decoderType == DECODER_HARDWARE) {
                decodeHardware(unit);
            } else {
                if (decoder == null) {
                    decoder = new Decoder();
                }
                if (!decoder.hasCreated()) {
                    decoder.create(surface);
                }
                decoder.decode(unit, unit.length);
            }
        } catch (Exception e) {
            // A failing unit is logged and skipped, and the stream goes on.
            XLog.Log.d(TAG, "decode error: " + e.getMessage());
        }
    }

    /**
     * Until a surface exists, units are dropped, because the codec renders to it. It is made once
     * as AVC 1280x720. If no input buffer frees up within 10 ms (10000 µs), the unit is dropped.
     * Presentation times are System.nanoTime() in microseconds. Every ready output is then drained
     * without waiting and rendered to the surface.
     */
    private void decodeHardware(byte[] unit) throws IOException {
        if (codec == null) {
            if (surface == null) {
                return;
            }
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720), surface, null, 0);
            codec.start();
        }
        int index = codec.dequeueInputBuffer(10000);
        if (index >= 0) {
            codec.getInputBuffer(index).put(unit);
            codec.queueInputBuffer(index, 0, unit.length, System.nanoTime() / 1000, 0);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int out;
        while ((out = codec.dequeueOutputBuffer(info, 0)) >= 0) {
            codec.releaseOutputBuffer(out, true);
        }
    }

    /**
     * A failing stop() is ignored so release() still runs. Nulling each field lets the next start
     * build fresh objects.
     */
    private void releaseDecoder() {
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
            }
            codec.release();
            codec = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
