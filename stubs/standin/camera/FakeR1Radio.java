// Stand-in for the R1 radio of the video link (a device, not rebuilt): a telnet server on
// 127.0.0.1 with the radio's login (admin/12345) and prompt, answering the AT+MW commands that
// RainbowTelnet sends, and keeping transmit power, bandwidth, frequency and link status.
// Start: java -cp <classpath> standin.camera.FakeR1Radio [port]   (the app always uses port 2000)
package standin.camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FakeR1Radio {
    private static final String USER = "admin";
    private static final String PASSWORD = "12345";
    private static final String PROMPT = "UserDevice>";
    private static final int IAC = 255, SB = 250, SE = 240, WILL = 251, DONT = 254;
    private static final int[] BANDWIDTHS = {8, 4, 2, 1};

    private final int portWanted;
    private ServerSocket server;

    private int txPower = 20;
    private int bandIndex = 0;
    private int frequency = 2440;
    private boolean linked = true;
    /**
     * No command changes the link state or the RSSI. AT+MWSTATUS therefore always reports a
     * connected link at -60 dBm, while a real radio reports the live signal.
     */
    private int rssi = -60;

    public FakeR1Radio(int port) {
        portWanted = port;
    }

    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), portWanted), 4);
        Thread accept = new Thread("FakeR1Radio") {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        new Thread("FakeR1Radio-session") {
                            @Override
                            public void run() {
                                session(s);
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

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
    }

    private void session(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String user = null;
            boolean loggedIn = false;
            send(out, "\r\nUserDevice login: ");
            String line;
            while ((line = readLine(in, out)) != null) {
                if (!loggedIn && user == null) {
                    user = line.trim();
                    send(out, "Password: ");
                } else if (!loggedIn) {
                    loggedIn = USER.equals(user) && PASSWORD.equals(line.trim());
                    user = null;
                    send(out, loggedIn ? "\r\n" + PROMPT : "\r\nLogin incorrect\r\n\r\nUserDevice login: ");
                } else if (!line.trim().isEmpty()) {
                    send(out, command(line.trim()) + "\r\n" + PROMPT);
                }
            }
        } catch (IOException e) {
            // session closed
        } finally {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    private static void send(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /**
     * One line of input without the telnet option bytes; options the client offers are refused.
     */
    private static String readLine(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == IAC) {
                int cmd = in.read();
                if (cmd == SB) {
                    while ((c = in.read()) >= 0 && !(c == IAC && in.read() == SE)) {
                    }
                } else if (cmd >= WILL && cmd <= DONT) {
                    int option = in.read();
                    if (cmd == WILL) {
                        out.write(new byte[]{(byte) IAC, (byte) DONT, (byte) option});
                        out.flush();
                    }
                }
                continue;
            }
            if (c == '\n') {
                return line.toString("US-ASCII");
            }
            if (c != '\r' && c != 0) {
                line.write(c);
            }
        }
        return line.size() > 0 ? line.toString("US-ASCII") : null;
    }

    synchronized String command(String cmd) {
        int eq = cmd.indexOf('=');
        String name = eq < 0 ? cmd : cmd.substring(0, eq);
        String value = eq < 0 ? null : cmd.substring(eq + 1).trim();
        try {
            switch (name) {
                case "AT+MWTXPOWER":
                    if (value == null) {
                        return "+MWTXPOWER: " + txPower + "dbm\r\nOK";
                    }
                    int power = Integer.parseInt(value);
                    if (power < 20 || power > 30) {
                        return "ERROR: invalid power";
                    }
                    txPower = power;
                    return "OK";
                case "AT+MWBAND":
                    if (value == null) {
                        return "+MWBAND: " + bandIndex + "-" + BANDWIDTHS[bandIndex] + "MHz\r\nOK";
                    }
                    int index = Integer.parseInt(value);
                    if (index < 0 || index >= BANDWIDTHS.length) {
                        return "ERROR: invalid bandwidth";
                    }
                    bandIndex = index;
                    return "OK";
                case "AT+MWFREQ":
                    if (value == null) {
                        return "+MWFREQ:" + frequency + "-" + (frequency + BANDWIDTHS[bandIndex]) + "MHz\r\nOK";
                    }
                    int mhz = Integer.parseInt(value);
                    if (mhz < 2405 || mhz > 2479) {
                        return "ERROR: invalid frequency";
                    }
                    frequency = mhz;
                    return "OK";
                case "AT+MWSTATUS":
                    if (value != null) {
                        return "ERROR: read only";
                    }
                    return "Wireless Status\r\n       AP Info\r\n"
                            + (linked ? "       Connection Info\r\n       Bridge Info\r\n       RSSI (dBm): " + rssi + "\r\n" : "")
                            + "OK";
                default:
                    return "ERROR: unknown command";
            }
        } catch (NumberFormatException e) {
            return "ERROR: invalid value";
        }
    }

    public static void main(String[] args) throws Exception {
        FakeR1Radio radio = new FakeR1Radio(args.length > 0 ? Integer.parseInt(args[0]) : 2000);
        radio.start();
        System.out.println("fake R1 radio: telnet 127.0.0.1:" + radio.getPort());
        Thread.currentThread().join();
    }
}
