/*
 * Adapts a remote-controller link to BaseRCConnection, leaving most connection handling to the
 * base class and the delegate it is given. Once the connect command succeeds it opens a separate
 * SBUS data connection, which sendDataBySbus then uses for raw bytes. A LocationListener turns the
 * phone's own location fixes into GPS telemetry. The stick mode is read from and written to an INI
 * file on the device. Link signal strength from RCSDKManager is mapped to a level in rcState. The
 * constructor sets the context and locationManager, which the listener and the GPS start and stop
 * methods all depend on.
 */
package com.nortetor.open.android.rc;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.nortetor.message.TXGLinkMessage;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.open.android.connection.TXGRCSbusDataConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseRCConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGRCLedMode;
import com.nortetor.open.api.telemetry.gps.TXGGpsPosData;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.rcsdk.LinkInfoListener;
import com.nortetor.rcsdk.RCSDKManager;
import com.nortetor.utils.Log;
import com.nortetor.utils.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class TXGRCConnection extends BaseRCConnection {

    private static final String TAG = TXGRCConnection.class.getSimpleName();
    /**
     * Both provider fields are filled only by startTransportGPSData and stay set across later
     * calls.
     */
    private LocationProvider gpsProvider = null;
    private LocationProvider networkProvider = null;

    private Context context;
    private TXGConnectionDelegate sbusConnection;

    LocationManager locationManager;
    /**
     * Holds the latest fix. It is written on each location update.
     */
    private Location  currentLocation = null;
    /**
     * Created lazily on the first fix and then updated in place, so every telemetry report passes
     * the same object.
     */
    TXGGpsPosData gpsPosData;


    @Override
    protected void handleData(byte[] buffer) {

    }

    @Override
    protected void sendConnectCommand() {

    }

    @Override
    protected void sendHeartBeatCommand() {

    }

    /**
     * Any earlier SBUS connection is disconnected before a new one is created, so a reconnect
     * never leaves two SBUS links open.
     */
    @Override
    protected void onConnectCommandSuccess(int timeout) {
        Log.d("TXGRC connected");

        super.onConnectCommandSuccess(timeout);
        if (null != sbusConnection) {
            sbusConnection.disconnect();
        }
        Log.d("catfishc","onConnectCommandSuccess");

         sbusConnection = new TXGRCSbusDataConnection();
         sbusConnection.connectDelegate();
        Log.d("TXGRC connect sbus");
    }

    /**
     * Data is dropped without notice when the SBUS link is absent or not yet connected.
     */
    public void sendDataBySbus(byte[] data) {
        if (null != sbusConnection && sbusConnection.hasConnected()) {
            sbusConnection.sendCommand(data);
        }
    }


    /**
     * Receives updates registered by startTransportGPSData and pushes each fix to
     * onReceiveTelemetryData.
     */
    private LocationListener locationListener =  new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            currentLocation = location;

            // gpsPosData is built here before the permission check, so setSatNum below never runs
            // on a null object.
            if (gpsPosData == null){
                gpsPosData = new TXGGpsPosData(location.getLatitude(),location.getLongitude(), location.getAccuracy() );
            }else{
                gpsPosData.setLat(location.getLatitude());
                gpsPosData.setLon(location.getLongitude());
                gpsPosData.sethAcc(location.getAccuracy());
            }

            // getGpsStatus needs a location permission, so satellites are counted only when fine
            // or coarse access is granted; otherwise the satellite count from the last report is
            // kept.
            if (ActivityCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                // 获取卫星颗数默认最大值
                int maxSatellites = gpsStatus.getMaxSatellites();
                // 创建一个迭代器保存所有卫星
                Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                int count = 0;
                // Only satellites with a nonzero SNR are counted. The loop also stops once the
                // count goes past the reported maximum.
                while (iters.hasNext() && count <= maxSatellites) {
                    if (iters.next().getSnr() != 0) {
                        count++;
                    }
                }

                gpsPosData.setSatNum(count);
            }


            TXGRCConnection.this.onReceiveTelemetryData(gpsPosData);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Asks for the best enabled provider under a fine, low-power, no-cost criteria.
     */
    @Override
    public void startTransportGPSData() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_MEDIUM);

        String provider = locationManager.getBestProvider(criteria, true);
        // A null result becomes an empty string so that compareTo below cannot throw, and neither
        // branch then matches.
        if (provider == null) {
            provider = "";
        }

        // When GPS is the best provider, the network provider is fetched as well. Because of the
        // check order below, network updates are requested in preference to GPS whenever a network
        // provider exists.
        if ("gps".compareTo(provider) == 0) {
            gpsProvider = locationManager.getProvider(provider);
            networkProvider = locationManager.getProvider("network");
        } else if ("network".compareTo(provider) == 0) {
            networkProvider = locationManager.getProvider("network");

        }
        if (networkProvider != null) {

            if (ActivityCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted
                return;
            }
            // Requests updates every 500 ms with no minimum distance. The call returns early
            // without registering if neither permission is granted.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, locationListener);

        } else if (gpsProvider != null) {
            if (ActivityCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted
                return;
            }


            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, locationListener);
        }
    }

    @Override
    public void endTransportGPSData() {
        try {
            // Removal errors are printed rather than thrown, so stopping is harmless even if no
            // updates were registered.
            locationManager.removeUpdates(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pairFrequency(ApiCallback callback) {

    }

    /**
     * Rewrites stick mode, axis assignments and axis reversal in the joystick INI, then stores the
     * file. Modes 1 and 2 are saved with swapped transmitterMode values (1 writes 2, 2 writes 1),
     * while 3 and 4 are written unchanged. Any exception, such as a missing file or section,
     * reports failure.
     */
    @Override
    public void setChannelType(int channel, ApiCallback callback) {
        try {
            Ini ini = new Ini(new File("/data/rc-service/joystickconfig.ini"));

            Profile.Section basic = ini.get("Basic");
            Profile.Section function = ini.get("Function");
            Profile.Section axis0 = ini.get("Axis0Calibration");
            Profile.Section axis1 = ini.get("Axis1Calibration");
            Profile.Section axis2 = ini.get("Axis2Calibration");
            Profile.Section axis3 = ini.get("Axis3Calibration");
            // An unlisted channel matches no case, so the file is stored unchanged and success is
            // still reported.
            switch (channel) {
                // In all four modes the axis-to-function mapping is the same; only transmitterMode
                // and the reversal of axes 1 and 3 differ.
                case 1: // mode 1
                {
                    basic.put("transmitterMode", 2);
                    function.put("PitchAxis", 1);
                    function.put("RollAxis", 0);
                    function.put("ThrottleAxis", 3);
                    function.put("YawAxis", 2);
                    axis1.put("AxisRev", false);
                    axis3.put("AxisRev", true);
                }
                break;
                case 2: // mode 2
                {
                    basic.put("transmitterMode", 1);
                    function.put("PitchAxis", 1);
                    function.put("RollAxis", 0);
                    function.put("ThrottleAxis", 3);
                    function.put("YawAxis", 2);
                    axis1.put("AxisRev", true);
                    axis3.put("AxisRev", false);
                }
                break;
                case 3: // mode 3
                {
                    basic.put("transmitterMode", 3);
                    function.put("PitchAxis", 1);
                    function.put("RollAxis", 0);
                    function.put("ThrottleAxis", 3);
                    function.put("YawAxis", 2);
                    axis1.put("AxisRev", true);
                    axis3.put("AxisRev", false);
                }
                break;
                case 4: // mode 4

                {
                    basic.put("transmitterMode", 4);
                    function.put("PitchAxis", 1);
                    function.put("RollAxis", 0);
                    function.put("ThrottleAxis", 3);
                    function.put("YawAxis", 2);
                    axis1.put("AxisRev", false);
                    axis3.put("AxisRev", true);
                }
                break;
            }
            ini.store();
            notifySuccessResult(null, callback);
        } catch (Exception e) {
            notifyFailResult(callback);
            e.printStackTrace();
        }
    }

    @Override
    public void getChannelType(ApiCallback<Integer> callback) {
        try {
            Ini ini = new Ini(new File("/data/rc-service/joystickconfig.ini"));
            Profile.Section basic = ini.get("Basic");
            String channelType = basic.get("transmitterMode");
            if (TextUtils.isEmpty(channelType)) {
                notifyFailResult(callback);
            } else {
                // Reverses the swap made in setChannelType: a stored 1 reports mode 2 and a stored
                // 2 reports mode 1, so a mode written there reads back as the same number.
                switch (Integer.parseInt(channelType)) {
                    case 1:
                        notifySuccessResult(2, callback);
                        break;
                    case 2:
                        notifySuccessResult(1, callback);
                        break;
                    case 3:
                        notifySuccessResult(3, callback);
                        break;
                    case 4:
                        notifySuccessResult(4, callback);
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyFailResult(callback);
        }
    }

    @Override
    public void sendMessage(TXGLinkMessage message, Packetlistener callback) {
        TXGLinkPacket packet = message.pack();
        // Logs the encoded packet bytes as text before the base class sends the message.
        Log.d("TXGRCConnection", new String(packet.encodePacket()));
        super.sendMessage(message, callback);
    }

    @Override
    public void startHighSpeedUpload() {

    }

    @Override
    public boolean canDispenseTelemetry() {
        return true;
    }

    @Override
    public void startLowSpeedUpload() {

    }

    @Override
    public void sendSetLedMode(TXGRCLedMode rcLedMode) {

    }

    @Override
    public void disconnect() {
        super.disconnect();

    }

    /**
     * Sets up the base-class behaviour: connection check type 0, telemetry checks off, heartbeat
     * off and automatic reconnect on. The heartbeat and connect command bodies here are empty.
     */
    public TXGRCConnection(Context context, TXGConnectionDelegate connectionDelegate) {
        super(connectionDelegate);
        setCheckConnectionType(0);
        setCheckTelemetry(false);
        setHeartCmdEnable(false);
        setAutomaticReconnect(true);
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        // The RC SDK is initialised with the context before the link listener is added.
        RCSDKManager.getInstance().init(context);
        RCSDKManager.getInstance().addLinkInfoListener(new LinkInfoListener() {
            @Override
            public void onSignalStrengthChanged(int strength0, int strength1, int txPwr, int reCvPwr) {
                int signalLevel;
                // use the stronger of the two signals
                if (strength0 <= strength1){
                    strength0 =strength1;
                }
                // Readings above -44 map to -1 and readings from -44 down to -105 map to 5. Below
                // that, each 6-unit band drops one level, so -110 gives 4 and -115 gives 3, and
                // anything below -129 gives 0.
                if (strength0 > -44) {
                    signalLevel = -1;
                } else if (strength0 >=-105) {
                    signalLevel = 5;
                }else {
                    if (strength0 >= -111) {
                        signalLevel = 4;
                    } else if (strength0 >= -117) {
                        signalLevel = 3;
                    } else if (strength0 >= -123) {
                        signalLevel = 2;
                    } else if (strength0 >= -129) {
                        signalLevel = 1;
                    } else if(strength0 >-135){
                        signalLevel =0;
                    } else{
                        signalLevel =0;
                    }
                }
                rcState.signalLevel = signalLevel;

                // The level is always stored, but listeners are notified only while connected.
                if (hasConnected()){
                    Log.d("TXGRC signalLevel="+rcState.signalLevel);
                    notifyRCStateUpdate();
                }
            }

            @Override
            public void onReceiveInterferenceList(String s, Map<String, Integer> map) {

            }

            @Override
            public void onStateChange(boolean b) {

            }

            @Override
            public void onULSpeedChanged(int i, int i1) {

            }

            @Override
            public void pairFreqDone(int i) {

            }
        });
    }
}
