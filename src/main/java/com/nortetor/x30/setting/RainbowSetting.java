/*
 * Keeps telnet links to two devices, air and ground, behind one shared instance. init must run
 * before connect or getConnectionInfo, because they use the air link without a null check. Only
 * the air link carries requests; the ground link is created in init and closed in disconnect.
 * Outcomes come back through RainbowSettingCallback.
 */
package com.nortetor.x30.setting;

import com.nortetor.x30.pojo.R1.Command;
import com.nortetor.x30.pojo.R1.R1Command;
import com.nortetor.x30.pojo.R1.WirelessStatus;
import com.nortetor.x30.telnet.RainbowTelnet;

public class RainbowSetting {

    public static final String DEFAULT_RAINBOW_AIR_IP = "192.168.42.200";
    public static final String DEFAULT_RAINBOW_GROUND_IP = "192.168.42.2";
    private static RainbowSetting sInstance = new RainbowSetting();

    private String rainbowAirIp;
    private String rainbowGroundIp;
    private RainbowTelnet airRainbowTelnet;
    private RainbowTelnet groundRainbowTelnet;

    private RainbowSetting() {
        rainbowAirIp = DEFAULT_RAINBOW_AIR_IP;
        rainbowGroundIp = DEFAULT_RAINBOW_GROUND_IP;
        airRainbowTelnet = null;
        groundRainbowTelnet = null;
    }

    public static RainbowSetting GetInstance() {
        return sInstance;
    }

    /**
     * Takes the ground address first and the air address second. Each link is built from the
     * address given here.
     */
    public void init(String groundIp, String airIp) {
        rainbowAirIp = airIp;
        rainbowGroundIp = groundIp;
        airRainbowTelnet = new RainbowTelnet(rainbowAirIp);
        groundRainbowTelnet = new RainbowTelnet(groundIp);
    }

    public boolean connect(RainbowSettingCallback rainbowSettingCallback) {
        // Connects with a null request, so only the connection outcome is reported to the
        // callback.
        return airRainbowTelnet.connectThenRequest(null, rainbowSettingCallback);
    }

    public void disconnect() {
        // Each link is checked separately, so this is harmless before init.
        if (airRainbowTelnet != null) {
            airRainbowTelnet.disconnect();
        }
        if (groundRainbowTelnet != null) {
            groundRainbowTelnet.disconnect();
        }
    }

    public boolean getConnectionInfo(RainbowSettingCallback callback) {
        if (callback == null) {
            return false;
        }

        R1Command cmd = new R1Command();
        cmd.addCommand(new Command("AT+MWSTATUS", true, null));
        // The return of sendATRequest is not used, so true only means the AT command was handed to
        // the air link.
        airRainbowTelnet.sendATRequest(cmd, callback);
        
        return true;
    }

    public String getRainbowAirIp() {
        return rainbowAirIp;
    }

    /**
     * Only the stored address changes. The existing links keep the address they were built with
     * until init runs again.
     */
    public void setRainbowAirIp(String rainbowAirIp) {
        this.rainbowAirIp = rainbowAirIp;
    }

    public String getRainbowGroundIp() {
        return rainbowGroundIp;
    }

    public void setRainbowGroundIp(String rainbowGroundIp) {
        this.rainbowGroundIp = rainbowGroundIp;
    }



    public interface RainbowSettingCallback {
        void onConnectRainbowSuccess();

        void onConnectRainbowFailed();

        void onWirelessNotConnect();

        void onRequestFailed();

        void onGetWirelessStatus(WirelessStatus wirelessStatus);

        void onReceiveResponse(boolean isSuccess,int commands,int num);

        void onCompleteAllTasks();
    }
}
