/*
 * Serves NAV-POSLLH frames from a local TCP socket that the Bluetooth shadow bridges to the device
 * address, turns GPS on in the SDK, connects over Bluetooth and waits for the GPS connection's
 * telemetry to carry the encoded position. The position is written by a telemetry callback and
 * read by the waiting test thread, hence the volatile field.
 */
package com.nortetor.open.android.connection;

import android.bluetooth.BluetoothAdapter;

import com.nortetor.message.gps.UbxPacket;
import com.nortetor.message.gps.UbxPosllhMessage;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.telemetry.gps.TXGGpsPosData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A ground GPS receiver streaming UBX NAV-POSLLH over Bluetooth gives the SDK's GPS
 * connection its position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeLinks.SppDevice.class)
public class GroundGpsTest {
    private static final String ADDRESS = "00:11:22:33:44:66";
    private ServerSocket receiver;
    private volatile TXGGpsPosData position;

    /**
     * Turns off the link and GPS on the shared SDK singleton so the next test starts without them,
     * then closes the server socket.
     */
    @After
    public void tearDown() throws Exception {
        TXGSDK.getInstance().disconnect();
        TXGSDK.getInstance().setGpsEnable(false);
        receiver.close();
    }

    /**
     * Payload fields in order: time of week 0, longitude and latitude in 1e-7 degrees, ellipsoid
     * height and height above sea level, then horizontal and vertical accuracy; for example
     * 113.816 becomes 1138160000.
     */
    static byte[] posllh(double lat, double lon, int hAccMm) {
        UbxPacket packet = new UbxPacket();
        packet.setMessageClass(UbxPosllhMessage.MSG_CLASS);
        packet.setMessageId(UbxPosllhMessage.MSG_ID);
        packet.initPayload(UbxPosllhMessage.MSG_LENGTH);
        packet.data.putInt(0);
        // Rounding rather than truncating guards against a product that lands just below the whole
        // number.
        packet.data.putInt((int) Math.round(lon * 1e7));
        packet.data.putInt((int) Math.round(lat * 1e7));
        packet.data.putInt(12000);
        packet.data.putInt(10000);
        packet.data.putInt(hAccMm);
        packet.data.putInt(3000);
        return packet.encodePacket();
    }

    @Test
    public void positionComesFromUbxFrames() throws Exception {
        // Port 0 takes a free port on loopback, with a backlog of one for the single bridged
        // connection.
        receiver = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread stream = new Thread(() -> {
            try (Socket s = receiver.accept()) {
                OutputStream out = s.getOutputStream();
                // Sends a frame every 200 ms until a write or the sleep fails, so the listener
                // added later still receives a fresh frame.
                while (true) {
                    out.write(posllh(23.0918410, 113.8160000, 1500));
                    out.flush();
                    Thread.sleep(200);
                }
            } catch (Exception ignored) {
            }
        });
        stream.setDaemon(true);
        stream.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Maps the address to the server's port, so opening the device's RFCOMM socket connects to
        // this stream.
        FakeLinks.BT_PORTS.put(ADDRESS, receiver.getLocalPort());
        FakeLinks.initSdk(RuntimeEnvironment.getApplication());
        TXGSDK.getInstance().setGpsEnable(true);
        TXGSDK.getInstance().connectProduct(new BluetoothConnection(RuntimeEnvironment.getApplication(), ADDRESS));
        TelemetryListener listener = telemetry -> {
            if (telemetry instanceof TXGGpsPosData) {
                position = (TXGGpsPosData) telemetry;
            }
        };
        // Waits until getGpsConnection is non-null before adding the listener to it.
        FakeLinks.waitFor("GPS connection", () -> TXGSDK.getInstance().getGpsConnection() != null);
        TXGSDK.getInstance().getGpsConnection().getTelemetryManager().addTelemetryListener(listener);
        FakeLinks.waitFor("ground position", () -> position != null);
        assertEquals(23.0918410, position.getLat(), 1e-7);
        assertEquals(113.8160000, position.getLon(), 1e-7);
        // The 1500 mm horizontal accuracy reads back as 1.5, in metres.
        assertEquals(1.5, position.gethAcc(), 1e-6);
    }
}
