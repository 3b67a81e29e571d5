/*
 * Stand-in for an R20 RTK box (name prefix "NorteTor-RTK"): a TCP server on 127.0.0.1 that speaks
 * the box's ASCII command protocol. It keeps the serial routing and the COM interface modes it is
 * configured with, answers each command as the R20 parser expects (Config Start, CONCOM echo,
 * System Save OK, <OK, <COMCONFIG table, OK for radio AT commands), streams a GPGGA fix twice a
 * second and takes RTCM3 frames written to it as corrections, checking their CRC and passing them
 * on to its radio (the link to the aircraft).
 * The app reaches it over Bluetooth SPP (under Robolectric, a BluetoothSocket's streams piped to
 * this port).
 *
 * Start: java -cp <classes> standin.rtk.FakeR20Box [port]   (default 2102)
 */
package standin.rtk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FakeR20Box {
    public static final int DEFAULT_PORT = 2102;

    private final ServerSocket serverSocket;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, String[]> interfaceModes = new HashMap<>();
    private volatile OutputStream client;
    private volatile OutputStream radio;
    private volatile String routing = "";
    private volatile int correctionFrames;
    private volatile double lat = 23.0918410, lon = 113.8160000, alt = 4.915;

    public FakeR20Box(int port) throws IOException {
        serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        interfaceModes.put("COM1", new String[]{"NOVATEL", "NOVATEL"});
        interfaceModes.put("COM2", new String[]{"NOVATEL", "NOVATEL"});
        interfaceModes.put("COM3", new String[]{"RTCMV3", "NOVATEL"});
        Thread accept = new Thread(this::acceptLoop, "FakeR20Box-accept");
        accept.setDaemon(true);
        accept.start();
        ticker.scheduleAtFixedRate(this::sendGga, 500, 500, TimeUnit.MILLISECONDS);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Where the box's radio sends the corrections it receives: the link to the aircraft. */
    public void setRadio(OutputStream radio) {
        this.radio = radio;
    }

    public int getCorrectionFrames() {
        return correctionFrames;
    }

    public String getRouting() {
        return routing;
    }

    public void stop() {
        ticker.shutdownNow();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                client = socket.getOutputStream();
                Thread reader = new Thread(() -> readLoop(socket), "FakeR20Box-read");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket socket) {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (line.size() == 0 && b == 0xD3) {
                    readRtcm(in);
                    continue;
                }
                line.write(b);
                String text = line.toString("US-ASCII");
                if (text.endsWith("\r\n") || text.equals("+++")) {
                    line.reset();
                    handleCommand(text.trim());
                }
            }
        } catch (IOException ignored) {
        }
    }

    private void readRtcm(InputStream in) throws IOException {
        int h1 = in.read(), h2 = in.read();
        int length = ((h1 & 0x03) << 8) | (h2 & 0xff);
        byte[] frame = new byte[length + 6];
        frame[0] = (byte) 0xD3;
        frame[1] = (byte) h1;
        frame[2] = (byte) h2;
        int off = 3;
        while (off < frame.length) {
            int n = in.read(frame, off, frame.length - off);
            if (n < 0) throw new IOException("end of stream in RTCM frame");
            off += n;
        }
        int crc = ((frame[frame.length - 3] & 0xff) << 16) | ((frame[frame.length - 2] & 0xff) << 8) | (frame[frame.length - 1] & 0xff);
        if (crc != FakeRtcmCaster.crc24q(frame, frame.length - 3)) {
            return;
        }
        correctionFrames++;
        OutputStream r = radio;
        if (r != null) {
            r.write(frame);
            r.flush();
        }
    }

    private void handleCommand(String cmd) throws IOException {
        if (cmd.isEmpty()) {
            return;
        }
        if (cmd.startsWith("SET UART CONFIG")) {
            reply("Config Start\r\n");
        } else if (cmd.startsWith("CONCOM")) {
            routing = cmd;
            reply(cmd + "\r\nDone\r\n");
        } else if (cmd.startsWith("SAVE LIST")) {
            StringBuilder sb = new StringBuilder("System Save OK\r\n");
            for (int i = 1; i < 14; i++) {
                sb.append("Route ").append(i).append(' ').append(routing).append("\r\n");
            }
            reply(sb.toString());
        } else if (cmd.equals("LOG COMCONFIG")) {
            StringBuilder sb = new StringBuilder("<COMCONFIG COM1 0 FINESTEERING\r\n<     3\r\n");
            for (String port : new String[]{"COM1", "COM2", "COM3"}) {
                String[] mode = interfaceModes.get(port);
                sb.append("<     ").append(port).append(" 115200 N 8 1 N OFF ON ")
                        .append(mode[0]).append(' ').append(mode[1]).append(" ON\r\n");
            }
            reply(sb.toString());
        } else if (cmd.startsWith("INTERFACEMODE")) {
            String[] f = cmd.split("\\s+");
            if (f.length >= 4) {
                interfaceModes.put(f[1], new String[]{f[2], f[3]});
            }
            reply("<OK\r\n");
        } else if (cmd.equals("+++") || cmd.startsWith("AT")) {
            reply("OK\r\n");
        } else {
            reply("<OK\r\n");
        }
    }

    private void sendGga() {
        if (client == null) {
            return;
        }
        double alat = Math.abs(lat), alon = Math.abs(lon);
        // The sentence always reports fix quality 4 (RTK fixed) with 12 satellites, from the first
        // tick and whether or not any correction frame has arrived. Its position never moves,
        // because lat, lon and alt are never written after they are set. A real GNSS receiver
        // reports the position it measures and the fix quality it has actually reached.
        String body = String.format(Locale.US, "GPGGA,%s,%02d%010.7f,%s,%03d%010.7f,%s,4,12,0.8,%.3f,M,0.0,M,1,0000",
                new java.text.SimpleDateFormat("HHmmss.SS", Locale.US).format(new java.util.Date()),
                (int) alat, (alat - (int) alat) * 60, lat >= 0 ? "N" : "S",
                (int) alon, (alon - (int) alon) * 60, lon >= 0 ? "E" : "W", alt);
        int cs = 0;
        for (char c : body.toCharArray()) cs ^= c;
        try {
            reply("$" + body + String.format("*%02X\r\n", cs));
        } catch (IOException e) {
            client = null;
        }
    }

    private synchronized void reply(String text) throws IOException {
        OutputStream out = client;
        if (out != null) {
            out.write(text.getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new FakeR20Box(port);
        System.out.println("FakeR20Box on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
