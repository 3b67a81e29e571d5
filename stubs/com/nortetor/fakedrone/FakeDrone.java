/*
 * Stand-in for the aircraft: a fake drone on 127.0.0.1 that plays the flight controller in the
 * T1 or the M2 protocol, or the Apollo onboard computer with a T1 or M2 flight controller behind
 * it. It keeps a simple simulated state (DroneState), answers the handshake and the commands with
 * frames built by the project's own message classes, and streams telemetry five times a second.
 *
 * Start: java -cp <classes and dependencies> com.nortetor.fakedrone.FakeDrone t1|m2|apollo [port] [t1|m2]
 * The app reaches it through a TCP connection delegate pointed at 127.0.0.1:port.
 */
package com.nortetor.fakedrone;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.CameraDelegate;
import com.nortetor.open.api.base.IPlatformHandler;
import com.nortetor.open.api.base.TXGConnectionDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FakeDrone {
    public static final int DEFAULT_PORT = 14660;
    private static final long TICK_MS = 200;

    private final String protocol;
    private final String fcuProtocol;
    private final DroneState state = new DroneState();
    private final ServerSocket serverSocket;
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private volatile Socket client;
    private volatile Fcu fcu;
    /** The link of the current client, and the FY remote controller at that end once asked for. */
    private volatile Link link;
    private volatile FyRemote fyRemote;

    /**
     * @param protocol    "t1", "m2" or "apollo"
     * @param port        port on 127.0.0.1, 0 for any free one
     * @param fcuProtocol for "apollo": the flight controller behind it, "t1" or "m2"
     */
    public FakeDrone(String protocol, int port, String fcuProtocol) throws IOException {
        this.protocol = protocol;
        this.fcuProtocol = fcuProtocol;
        serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread acceptThread = new Thread(this::acceptLoop, "FakeDrone-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        ticker.scheduleAtFixedRate(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public DroneState getState() {
        return state;
    }

    /** Puts the FY remote controller on the link (before the app connects), answering its own frames. */
    public synchronized FyRemote withFyRemote() {
        if (fyRemote == null) {
            fyRemote = new FyRemote();
        }
        return fyRemote;
    }

    /** Drops the current client, as a broken radio link would. */
    public void dropClient() {
        closeClient();
    }

    public void stop() {
        ticker.shutdownNow();
        closeClient();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                closeClient();
                client = socket;
                fcu = newDevice(socket.getOutputStream());
                Thread reader = new Thread(() -> readLoop(socket, fcu), "FakeDrone-read");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private Fcu newDevice(final OutputStream out) {
        Link link = new Link() {
            @Override
            public void send(byte[] frame) {
                try {
                    synchronized (out) {
                        out.write(frame);
                        out.flush();
                    }
                } catch (IOException e) {
                    closeClient();
                }
            }
        };
        this.link = link;
        switch (protocol) {
            case "m2":
                return new M2Fcu(state, link);
            case "apollo":
                return new ApolloPeer(state, link, fcuProtocol);
            default:
                return new T1Fcu(state, link);
        }
    }

    private void readLoop(Socket socket, Fcu device) {
        byte[] buffer = new byte[4096];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                device.receive(Arrays.copyOf(buffer, n));
                FyRemote remote = fyRemote;
                if (remote != null) {
                    remote.receive(Arrays.copyOf(buffer, n), link);
                }
            }
        } catch (IOException ignored) {
        }
        if (client == socket) {
            closeClient();
        }
    }

    private void tick() {
        try {
            state.step(TICK_MS / 1000f);
            Fcu device = fcu;
            if (device != null && client != null) {
                device.tick();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private synchronized void closeClient() {
        Socket socket = client;
        client = null;
        fcu = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (TXGSDK.getInstance().getPlatformHandler() == null) {
            // the RMT framing of ApolloDataClient stamps its connect requests with the SDK's clock
            TXGSDK.getInstance().init(new IPlatformHandler() {
                @Override
                public void runOnUIThread(Runnable runnable) {
                    runnable.run();
                }

                @Override
                public long uptimeMillis() {
                    return System.nanoTime() / 1000000L;
                }

                @Override
                public rx.Scheduler getRxUIScheduler() {
                    return rx.schedulers.Schedulers.immediate();
                }

                @Override
                public String getCacheDir() {
                    return System.getProperty("java.io.tmpdir");
                }

                @Override
                public CameraDelegate getCameraDelegate() {
                    return null;
                }

                @Override
                public BaseRCConnection getRCConnection(TXGConnectionDelegate delegate) {
                    return null;
                }
            });
        }
        String protocol = args.length > 0 ? args[0] : "t1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        String fcuProtocol = args.length > 2 ? args[2] : "t1";
        FakeDrone drone = new FakeDrone(protocol, port, fcuProtocol);
        System.out.println("Fake drone (" + protocol + ") on 127.0.0.1:" + drone.getPort());
        Thread.currentThread().join();
    }
}
