/*
 * Tracks the connection to a radio pair through the RainbowSetting singleton and turns its
 * wireless status reports into signal-quality updates. One shared callback drives an atomic state.
 * A successful connect marks the link connected and starts a ten-second poll, whose status replies
 * are converted to a signal level and passed to notifySignalQualityUpdate. Stopping cancels the
 * poll before disconnecting.
 */
package com.nortetor.open.api.impl.airlink;

import com.nortetor.open.api.base.IAirLink;
import com.nortetor.utils.Log;
import com.nortetor.x30.pojo.R1.WirelessStatus;
import com.nortetor.x30.setting.RainbowSetting;
import com.nortetor.x30.util.CommonUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class R1Link extends IAirLink {

    /**
     * Holds NOT_CONNECT, CONNECTING or CONNECTED; being atomic lets compareAndSet admit only one
     * caller into the connect path at a time.
     */
    private AtomicInteger airConnecteStatus = new AtomicInteger(NOT_CONNECT);
    private final static int NOT_CONNECT = 0;
    private final static int CONNECTING = 1;
    private final static int CONNECTED = 2;
    private String groundIp;
    private String airIp;


    public R1Link(String groundIp, String airIp) {
        this.groundIp = groundIp;
        this.airIp = airIp;
        // init must come before connect so the singleton targets these addresses; the callback
        // field is already set here because field initializers run before the constructor body.
        RainbowSetting.GetInstance().init(groundIp, airIp);
        RainbowSetting.GetInstance().connect(airRainbowSettingCallback);
    }

    /** The radios at the addresses that RainbowSetting holds (its defaults until its init). */
    public R1Link() {
        this(RainbowSetting.GetInstance().getRainbowGroundIp(), RainbowSetting.GetInstance().getRainbowAirIp());
    }

    /**
     * The address is only checked for null or empty. A call while connecting or connected returns
     * true without reconnecting, and once onConnectRainbowFailed resets the state a later call
     * tries again.
     */
    public boolean startGetWirelessStatus(String address) {
        if (address == null || address.isEmpty()) {
            return false;
        }
        if (airConnecteStatus.compareAndSet(NOT_CONNECT, CONNECTING)) {
            return RainbowSetting.GetInstance().connect(airRainbowSettingCallback);
        }
        return true;
    }

    public void stopGetWirelessStatus() {
        // Stops the poll first so no status query is issued after the disconnect.
        setCheckActive(false);
        if (airConnecteStatus.get() != NOT_CONNECT) {
            airConnecteStatus.set(NOT_CONNECT);
            RainbowSetting.GetInstance().disconnect();
        }
    }


    /**
     * Shared by connect and by every poll, so each status reply goes through onGetWirelessStatus
     * whichever request produced it.
     */
    private RainbowSetting.RainbowSettingCallback airRainbowSettingCallback = new RainbowSetting.RainbowSettingCallback() {
        @Override
        public void onConnectRainbowSuccess() {
            airConnecteStatus.set(CONNECTED);
            setCheckActive(true);
        }

        @Override
        public void onConnectRainbowFailed() {
            airConnecteStatus.set(NOT_CONNECT);
        }

        @Override
        public void onGetWirelessStatus(WirelessStatus wirelessStatus) {
            // The raw RSSI is mapped to a level by CommonUtils before listeners see it.
            int signalLevel = CommonUtils.calculateSignalLevel(wirelessStatus.getRssi());
            notifySignalQualityUpdate(signalLevel);
        }

        @Override
        public void onWirelessNotConnect() {

        }

        @Override
        public void onReceiveResponse(boolean success, int type, int errorCode) {

        }

        @Override
        public void onCompleteAllTasks() {

        }

        @Override
        public void onRequestFailed() {

        }
    };

    private ScheduledExecutorService checkExecutor = null;
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            Log.w("RainbowTelnet", "##############    CHECK WIRELESS STATUS   ##############");
            RainbowSetting.GetInstance().getConnectionInfo(airRainbowSettingCallback);
        }
    };

    // Polls the wireless status every 10 seconds while active
    private synchronized void setCheckActive(boolean active) {
        if (active) {
            if (checkExecutor == null || checkExecutor.isShutdown()) {
                checkExecutor = Executors.newSingleThreadScheduledExecutor();
                // A zero initial delay fires the first query at once; a fixed delay counts the ten
                // seconds from the end of one run, so runs never overlap.
                checkExecutor.scheduleWithFixedDelay(checkTask, 0, 10, TimeUnit.SECONDS);
            }
        } else {
            if (checkExecutor != null && !checkExecutor.isShutdown()) {
                // shutdownNow interrupts a query in progress; nulling the field lets the next
                // activation build a fresh executor.
                checkExecutor.shutdownNow();
                checkExecutor = null;
            }
        }
    }

    @Override
    public String getAirLinkName() {
        return "R1";
    }
}
