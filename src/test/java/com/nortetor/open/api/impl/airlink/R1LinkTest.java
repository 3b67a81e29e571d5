package com.nortetor.open.api.impl.airlink;

import com.nortetor.open.android.connection.R1Connection;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.x30.pojo.R1.WirelessStatus;
import com.nortetor.x30.setting.RainbowSetting;
import com.nortetor.x30.telnet.TelnetConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.camera.FakeR1Radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The air-link side of the R1 radio: an aircraft link over TCP of type R1 gets an R1 air link at
 * the radios' addresses that RainbowSetting holds, which logs in over telnet and turns the radio's
 * RSSI into a signal quality.
 */
@RunWith(RobolectricTestRunner.class)
public class R1LinkTest {

    @Test
    public void signalQualityComesFromTheRadiosRssi() throws Exception {
        FakeR1Radio radio = new FakeR1Radio(TelnetConstant.DEFAULT_PORT);
        radio.start();
        R1Link link = null;
        try {
            final BlockingQueue<Integer> quality = new LinkedBlockingQueue<>();
            RainbowSetting.GetInstance().init("127.0.0.1", "127.0.0.1");
            link = (R1Link) new ApolloConnection(new R1Connection("127.0.0.1", 1)).getAirLink();
            link.setSignalQualityCallback(quality::offer);
            Integer level = quality.poll(10, TimeUnit.SECONDS);
            assertNotNull("signal quality", level);
            // the fake radio reports -60 dBm
            assertEquals((-60 - WirelessStatus.MIN_RSSI) * 100 / (WirelessStatus.MAX_RSSI - WirelessStatus.MIN_RSSI), level.intValue());
        } finally {
            if (link != null) {
                link.stopGetWirelessStatus();
            }
            radio.stop();
        }
    }
}
