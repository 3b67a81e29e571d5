// Stand-in for the FY image transmitter's ground unit (a device, not rebuilt): the USB serial
// device (vendor 0x10C4, product 0xEA60, 512-byte bulk packets) that the app polls through its own
// UartClient. Each frame the app writes (FF 02 00 flag length, a type byte, length bytes) is
// answered by one 512-byte frame (FF, 16-bit length, type, payload): the camera's video as A5 (a
// small H.264 picture, SPS, PPS and IDR, five times a second), else the aircraft's bytes as A3,
// else an empty A5. What the app sends as A3 or A1 (the aircraft link and the FY remote
// controller's frames) goes on to the aircraft at 127.0.0.1:dronePort, when one is given.
// Start: java -cp <classpath> standin.camera.FakeFyTransmitter [port=14680] [dronePort]
package standin.camera;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class FakeFyTransmitter {
    private static final int FRAME = 512;
    private static final int A1 = 0xA1, A3 = 0xA3, A5 = 0xA5;
    /** SPS, PPS and an IDR slice, Annex-B. */
    private static final byte[] PICTURE = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80,
            0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x21};

    private final ServerSocket server;
    private final int dronePort;

    public FakeFyTransmitter(int port, int dronePort) throws IOException {
        this.dronePort = dronePort;
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket app = server.accept();
                    Thread link = new Thread(() -> serve(app), "FakeFyTransmitter-link");
                    link.setDaemon(true);
                    link.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "FakeFyTransmitter");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket app) {
        LinkedBlockingQueue<byte[]> fromAircraft = new LinkedBlockingQueue<>();
        try (Socket socket = app; Socket aircraft = dronePort > 0 ? new Socket(InetAddress.getLoopbackAddress(), dronePort) : null) {
            if (aircraft != null) {
                Thread reader = new Thread(() -> {
                    byte[] buffer = new byte[FRAME - 4];
                    try {
                        InputStream in = aircraft.getInputStream();
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            fromAircraft.add(Arrays.copyOf(buffer, n));
                        }
                    } catch (IOException ignored) {
                    }
                }, "FakeFyTransmitter-aircraft");
                reader.setDaemon(true);
                reader.start();
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            long lastPicture = 0;
            byte[] reply = null;
            while (!server.isClosed()) {
                byte[] head = new byte[6];
                in.readFully(head);
                byte[] payload = new byte[head[4] & 0xFF];
                in.readFully(payload);
                int type = head[5] & 0xFF;
                if ((type == A3 || type == A1) && payload.length > 0 && aircraft != null) {
                    aircraft.getOutputStream().write(payload);
                }
                if (head[3] == 0 && reply != null) {
                    // the app's last read failed: the same reply again
                    out.write(reply);
                    out.flush();
                    continue;
                }
                reply = new byte[FRAME];
                reply[0] = (byte) 0xFF;
                byte[] data = new byte[0];
                int replyType = A5;
                if (System.currentTimeMillis() - lastPicture >= 200) {
                    lastPicture = System.currentTimeMillis();
                    data = PICTURE;
                } else if (!fromAircraft.isEmpty()) {
                    data = fromAircraft.poll();
                    replyType = A3;
                }
                reply[1] = (byte) (data.length >> 8);
                reply[2] = (byte) data.length;
                reply[3] = (byte) replyType;
                System.arraycopy(data, 0, reply, 4, data.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException ignored) {
            // the app closed the link
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14680;
        int dronePort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        FakeFyTransmitter transmitter = new FakeFyTransmitter(port, dronePort);
        System.out.println("Fake FY transmitter on 127.0.0.1:" + transmitter.getPort());
        Thread.currentThread().join();
    }
}
