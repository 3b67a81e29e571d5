/*
 * Stand-in for the battery charger (charging station): a fake charger on 127.0.0.1 that speaks
 * its EB90 frames, built with the project's own EB90Frame. It announces its serial number and
 * firmware version (cmd 0x13/did 0x90) twice a second while idle, and takes a firmware update
 * (cmd 0x61: did 0x81 enter update, 0x83 version/CRC/size, 0x84 data at an address, 0x85 finish),
 * checking the CRC16 and size of what it received before it takes the new version.
 *
 * Start: java -cp <classes and dependencies> com.nortetor.fakedrone.FakeCharger [port]
 */
package com.nortetor.fakedrone;

import com.nortetor.protocol.apollo.ApolloDataDelegate;
import com.nortetor.protocol.apollo.EB90Frame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

public class FakeCharger {
    public static final int DEFAULT_PORT = 14670;

    private final ServerSocket serverSocket;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private volatile OutputStream out;
    private volatile boolean updating;
    private final Buffer received = new Buffer();
    private final Buffer firmware = new Buffer();
    private int newMain;
    private int newSub;
    private int expectedCrc;
    private int expectedSize;
    public volatile int mainVersion = 1;
    public volatile int subVersion = 3;

    public FakeCharger(int port) throws IOException {
        serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread acceptThread = new Thread(this::acceptLoop, "FakeCharger-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        ticker.scheduleAtFixedRate(this::announce, 200, 500, TimeUnit.MILLISECONDS);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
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
                out = socket.getOutputStream();
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    receive(Arrays.copyOf(buffer, n));
                }
                out = null;
            } catch (IOException e) {
                out = null;
            }
        }
    }

    /** The service announcement: 16-byte serial number, version, 32-byte hardware serial. */
    private void announce() {
        if (updating || out == null) {
            return;
        }
        Buffer data = new Buffer();
        data.write(Arrays.copyOf("TXGCHG0001".getBytes(StandardCharsets.US_ASCII), 16));
        data.writeByte(mainVersion);
        data.writeByte(subVersion);
        data.write(Arrays.copyOf("HW-CHARGER-A".getBytes(StandardCharsets.US_ASCII), 32));
        send(0x13, 0x90, 0, data.readByteArray());
    }

    private synchronized void receive(byte[] bytes) throws IOException {
        received.write(bytes);
        while (received.size() > 4) {
            if ((received.getByte(0) & 0xFF) != 0xEB || (received.getByte(1) & 0xFF) != 0x90) {
                received.skip(1);
                continue;
            }
            int length = (received.getByte(2) & 0xFF) + 12 + 2;
            if (received.size() < length) {
                return;
            }
            Buffer frameBytes = new Buffer();
            received.read(frameBytes, length);
            EB90Frame frame = EB90Frame.decode(frameBytes, true);
            byte[] data = Arrays.copyOf(frame.getData(), frame.getData().length - 2);
            if (frame.getCmd() == 0x61) {
                send(0x61, frame.getDid(), frame.getHeader().getSeq(), new byte[]{(byte) update(frame.getDid(), data)});
            }
        }
    }

    /** Answers one update step: 0 accepted, 1 refused. */
    private int update(int did, byte[] data) throws IOException {
        Buffer in = new Buffer().write(data);
        switch (did) {
            case 0x81:
                updating = !updating;
                firmware.clear();
                return 0;
            case 0x83:
                newMain = in.readByte() & 0xFF;
                newSub = in.readByte() & 0xFF;
                expectedCrc = in.readIntLe();
                expectedSize = in.readShortLe() & 0xFFFF;
                firmware.clear();
                return 0;
            case 0x84:
                in.readInt();
                firmware.write(in.readByteArray());
                return 0;
            case 0x85:
                int crc = ApolloDataDelegate.crc16(firmware.snapshot(), (int) firmware.size());
                boolean good = firmware.size() == expectedSize && crc == expectedCrc;
                if (good) {
                    mainVersion = newMain;
                    subVersion = newSub;
                }
                updating = false;
                return good ? 0 : 1;
            default:
                return 1;
        }
    }

    private void send(int cmd, int did, int seq, byte[] data) {
        OutputStream stream = out;
        if (stream == null) {
            return;
        }
        EB90Frame frame = new EB90Frame();
        frame.getHeader().setSeq(seq);
        frame.setCmd(cmd);
        frame.setDid(did);
        frame.setData(data);
        try {
            synchronized (stream) {
                stream.write(frame.toByteArray());
                stream.flush();
            }
        } catch (IOException e) {
            out = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        FakeCharger charger = new FakeCharger(port);
        System.out.println("Fake charger on 127.0.0.1:" + charger.getPort());
        Thread.currentThread().join();
    }
}
