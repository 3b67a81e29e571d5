/*
 * Tests RainbowTelnet against a fake R1 radio listening on the fixed telnet port. Every
 * RainbowSettingCallback event is recorded as one line of text in a queue, so a run is checked as
 * an exact sequence. The sequence starts with the connection, then one line per answered request,
 * then completion.
 */
package com.nortetor.x30.telnet;

import com.nortetor.x30.pojo.R1.Command;
import com.nortetor.x30.pojo.R1.R1Command;
import com.nortetor.x30.pojo.R1.WirelessStatus;
import com.nortetor.x30.setting.RainbowSetting;
import com.nortetor.x30.util.CommonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.camera.FakeR1Radio;

import static org.junit.Assert.assertEquals;

/**
 * Radio status and frequency of the R1 radio over telnet, against the fake radio on
 * 127.0.0.1 at the port the code uses. Robolectric, because RxJava 1 looks at the Android
 * platform when its schedulers start.
 */
@RunWith(RobolectricTestRunner.class)
public class RainbowTelnetTest {
    private static FakeR1Radio radio;

    @BeforeClass
    public static void startRadio() throws Exception {
        radio = new FakeR1Radio(TelnetConstant.DEFAULT_PORT);
        // the port is fixed in the code; another run on this machine may hold it for a while
        for (long deadline = System.currentTimeMillis() + 60000; ; Thread.sleep(500)) {
            try {
                radio.start();
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
            }
        }
    }

    @AfterClass
    public static void stopRadio() {
        radio.stop();
    }

    /** Each callback as one line of text, in the order they come. */
    private static class Recorder implements RainbowSetting.RainbowSettingCallback {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        @Override
        public void onConnectRainbowSuccess() {
            events.add("connected");
        }

        @Override
        public void onConnectRainbowFailed() {
            events.add("connect failed");
        }

        @Override
        public void onWirelessNotConnect() {
            events.add("not linked");
        }

        @Override
        public void onRequestFailed() {
            events.add("request failed");
        }

        @Override
        public void onGetWirelessStatus(WirelessStatus wirelessStatus) {
            // Records the raw RSSI together with the level from CommonUtils.calculateSignalLevel.
            events.add("rssi " + wirelessStatus.getRssi() + " level " + CommonUtils.calculateSignalLevel(wirelessStatus.getRssi()));
        }

        @Override
        public void onReceiveResponse(boolean isSuccess, int commands, int num) {
            events.add(commands + (isSuccess ? " = " : " failed ") + num);
        }

        @Override
        public void onCompleteAllTasks() {
            events.add("done");
        }

        String next() throws InterruptedException {
            String event = events.poll(15, TimeUnit.SECONDS);
            // A timeout yields the text nothing, so a missing event fails assertEquals with a
            // readable message instead of a null.
            return event == null ? "nothing" : event;
        }
    }

    @Test
    public void readsStatusAndSetsFrequency() throws Exception {
        R1Command commands = new R1Command();
        commands.addCommand(new Command(TelnetConstant.GET_WIRELESS_STATUS, true, null));
        // The set command is built with false, and in the expected sequence it produces no event
        // of its own.
        commands.addCommand(new Command(TelnetConstant.SET_FREQUENCY_REQUEST, false, "2430"));
        commands.addCommand(new Command(TelnetConstant.GET_FREQUENCY_REQUEST, true, null));
        Recorder recorder = new Recorder();

        RainbowTelnet telnet = new RainbowTelnet("127.0.0.1");
        telnet.connectThenRequest(commands, recorder);

        assertEquals("connected", recorder.next());
        // The fake radio reports RSSI -60, which calculateSignalLevel turns into level 40.
        assertEquals("rssi -60 level 40", recorder.next());
        // The read-back frequency must equal the 2430 set just before, under the frequency-read
        // command id.
        assertEquals(TelnetConstant.ID_GET_FREQUENCY + " = 2430", recorder.next());
        assertEquals("done", recorder.next());
        telnet.disconnect();
    }
}
