/*
 * Stand-in for the network-RTK correction caster that the QXWZ SDK stand-in (com.qxwz.sdk) reads
 * from: a TCP server on 127.0.0.1. For every NMEA GGA line a client sends it answers with one RTCM3
 * 1005 message (reference station position, ECEF) for the position in that GGA, so the rover gets
 * corrections for where it is.
 *
 * Start: java -cp <classes> standin.rtk.FakeRtcmCaster [port]   (default 2101)
 */
package standin.rtk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FakeRtcmCaster {
    public static final int DEFAULT_PORT = 2101;

    private final ServerSocket serverSocket;
    private volatile int framesSent;

    public FakeRtcmCaster(int port) throws IOException {
        serverSocket = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "FakeRtcmCaster-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public int getFramesSent() {
        return framesSent;
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                Thread t = new Thread(() -> serve(client), "FakeRtcmCaster-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                double[] llh = parseGga(line);
                if (llh != null) {
                    // Here each GGA line gets exactly one 1005 frame, which carries only a station
                    // position and no observation messages, whereas a real RTK correction stream
                    // also carries the reference station's observations. Lines are answered as
                    // soon as they are read, with no request or login step first.
                    out.write(rtcm1005(llh[0], llh[1], llh[2]));
                    out.flush();
                    framesSent++;
                }
            }
        } catch (IOException ignored) {
        }
    }

    /** lat, lon (degrees) and height (m) of a GGA sentence, or null when it carries no position. */
    static double[] parseGga(String line) {
        String[] f = line.trim().split(",");
        if (f.length < 10 || !f[0].endsWith("GGA") || f[2].isEmpty() || f[4].isEmpty()) {
            return null;
        }
        try {
            double lat = Integer.parseInt(f[2].substring(0, 2)) + Double.parseDouble(f[2].substring(2)) / 60;
            double lon = Integer.parseInt(f[4].substring(0, 3)) + Double.parseDouble(f[4].substring(3)) / 60;
            if ("S".equals(f[3])) lat = -lat;
            if ("W".equals(f[5])) lon = -lon;
            double alt = f[9].isEmpty() ? 0 : Double.parseDouble(f[9]);
            return new double[]{lat, lon, alt};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An RTCM3 frame holding message 1005 for the given WGS84 position. */
    public static byte[] rtcm1005(double latDeg, double lonDeg, double h) {
        double a = 6378137.0, e2 = 6.69437999014e-3;
        double lat = Math.toRadians(latDeg), lon = Math.toRadians(lonDeg);
        double n = a / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
        double x = (n + h) * Math.cos(lat) * Math.cos(lon);
        double y = (n + h) * Math.cos(lat) * Math.sin(lon);
        double z = (n * (1 - e2) + h) * Math.sin(lat);
        BitWriter w = new BitWriter(19);
        w.put(1005, 12);
        w.put(0, 12);      // reference station id
        w.put(0, 6);       // ITRF realization year
        w.put(0b1000, 4);  // GPS only, physical station
        w.put(Math.round(x * 10000), 38);
        w.put(0, 2);       // oscillator indicator, reserved
        w.put(Math.round(y * 10000), 38);
        w.put(0, 2);       // quarter cycle indicator
        w.put(Math.round(z * 10000), 38);
        return frame(w.bytes);
    }

    static byte[] frame(byte[] payload) {
        byte[] out = new byte[payload.length + 6];
        out[0] = (byte) 0xD3;
        out[1] = (byte) ((payload.length >> 8) & 0x03);
        out[2] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 3, payload.length);
        int crc = crc24q(out, payload.length + 3);
        out[out.length - 3] = (byte) (crc >> 16);
        out[out.length - 2] = (byte) (crc >> 8);
        out[out.length - 1] = (byte) crc;
        return out;
    }

    public static int crc24q(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xff) << 16;
            for (int b = 0; b < 8; b++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) crc ^= 0x1864CFB;
            }
        }
        return crc & 0xFFFFFF;
    }

    private static class BitWriter {
        final byte[] bytes;
        int pos;

        BitWriter(int size) {
            bytes = new byte[size];
        }

        void put(long value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                if (((value >> i) & 1) != 0) {
                    bytes[pos >> 3] |= (byte) (0x80 >> (pos & 7));
                }
                pos++;
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new FakeRtcmCaster(port);
        System.out.println("FakeRtcmCaster on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
