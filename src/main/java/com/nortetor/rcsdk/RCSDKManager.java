/*
 * Connects an app to a remote radio-link service and to two INI configuration files used for
 * joystick and key setup. init stores the context, seeds the files from the app's assets when they
 * are absent or empty, then binds to the service. Once the binding connects, a callback stub is
 * registered and a first info request is sent. Service callbacks arrive on binder threads, update
 * the link and signal fields, and post listener notifications through one Handler, so listeners
 * run on that Handler's looper. The joystick methods read or rewrite the joystick INI file on
 * every call, with no cached copy.
 */
package com.nortetor.rcsdk;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.d2d.ID2DInfoListener;
import com.android.internal.telephony.d2d.ID2DService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ini4j.Ini;
import org.ini4j.Profile.Section;

public class RCSDKManager {

    /**
     * Sentinel for signal values not yet reported; the RSRP fields start at this value and the
     * plane pair returns to it when the link leaves service.
     */
    public static final int INVALID = Integer.MAX_VALUE;

    private static final String TAG = "RCSDK";

    /**
     * Created eagerly when the class is initialized, so its field initializers, including the
     * Handler, run on the thread that first touches this class.
     */
    private static final RCSDKManager ourInstance = new RCSDKManager();

    private RCSDKManager() {
    }

    public static RCSDKManager getInstance() {
        return ourInstance;
    }

    private static final String KEY_PREFERENCE_D2D_INFO_CATEGORY = "key_testassistant_d2d_info";
    private static final String KEY_PREFERENCE_D2D_DL_FREQ_HOP_CTRL = "d2d_config_dl_freq_hop_ctrl";
    private static final String KEY_PREFERENCE_D2D_UL_FREQ_HOP_CTRL = "d2d_config_ul_freq_hop_ctrl";
    private static final String KEY_PREFERENCE_D2D_DL_BW = "d2d_config_dl_bw";
    private static final String KEY_PREFERENCE_D2D_UL_BW = "d2d_config_ul_bw";
    private static final String KEY_PREFERENCE_D2D_RADIO_POWER_CTRL = "d2d_config_radio_power_ctrl";
    private static final String KEY_PREFERENCE_EDIT_TEXT_DL_FREQUENCY = "d2d_config_dl_freqency";
    private static final String KEY_PREFERENCE_D2D_FREQ_DYNAMIC_UPDT_CTRL = "d2d_config_freq_updt_ctrl";
    private static final String KEY_PREFERENCE_EDIT_TEXT_COMMAND_ID = "d2d_config_command_id";
    private static final String KEY_PREFERENCE_EDIT_TEXT_COMMAND_PARAMETER = "d2d_config_command_parameter";
    private static final String KEY_PREFERENCE_D2D_IFACE_DEV = "d2d_config_iface_dev";
    private static final String KEY_PREFERENCE_CONTROLLER_SIGNAL_STRENGTH = "controller_signal_strength";
    private static final String KEY_PREFERENCE_PLANE_SIGNAL_STRENGTH = "plane_signal_strength";
    private static final String KEY_PREFERENCE_PLANE_SERVICE_STATUS = "plane_service_status";
    private static final String KEY_PREFERENCE_PLANE_QOS = "plane_qos";
    private static final String D2D_CMD_RESULT_CODE = "ERR_CODE";
    private static final String DEFAULT_D2D_IFACE_VALUE = "lmi40";


    private static final String D2D_DEVICE_PLANE = "plane";
    private static final String D2D_DEVICE_CONTROLLER = "controller";

    private static final String D2D_INFO_DL_HOPPING_CTRL = "DL_HOP";
    private static final String D2D_INFO_UL_HOPPING_CTRL = "UL_HOP";
    private static final String D2D_BW_CONFIG = "BW_CFG";
    private static final String D2D_CTRL_CMD = "CTRL_CMD";
    private static final String D2D_DEFAULT_DL_FREQUENCY = "47400";

    private static final int QUERY_STATUS_INTERVAL = 100;

    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private Context context;
    /**
     * The no-argument constructor binds to the Looper of the constructing thread, which must have
     * one; every listener notification runs on that thread.
     */
    private Handler handler = new Handler();
    private JoystickListener joystickListener;

    /**
     * Remote proxy; null until onServiceConnected, and null again after a disconnect or destory.
     */
    private ID2DService mD2DService = null;

    /**
     * Listeners are notified in the order they were added; adding the same listener twice keeps a
     * single entry.
     */
    private HashSet<LinkInfoListener> linkInfoListeners = new LinkedHashSet<>();

    /**
     * Maps each frequency point to its interference value in file order; curFreqPoint holds the
     * one-field line from the same file.
     */
    private LinkedHashMap<String, Integer> interferenceList = new LinkedHashMap<>();
    private String curFreqPoint = "";

    /**
     * Written only by the service-state callback; true while the reported state is in service.
     */
    private boolean mD2DLinkConnected = false;
    /**
     * Guards every outgoing service request: a request made while this is false is skipped without
     * any error.
     */
    private boolean mBound = false;

    private String mDlFrequencyNum = null;
    private boolean mIsRadioPowerOn = true;
    private boolean mIsUlFreqHoppingEnabled = false;
    private boolean mIsDlFreqHoppingEnabled = false;

    private ProgressDialog mProgressDialog = null;

    private int mPlaneUlGrantBW = 0;
    private int mPlaneUlDataRate = 0;

    /**
     * These SNR and AGC values are also the defaults that resetD2Dinfo restores when the link
     * leaves service.
     */
    private int mSnrGcsMaster = -40;
    private int mSnrGcsSlave = -40;
    private int mSnrUavMaster = -40;
    private int mSnrUavSlave = -40;
    private int mAgcGcsMaster = 100;
    private int mAgcGcsSlave = 100;
    private int mAgcUavMaster = 100;
    private int mAgcUavSlave = 100;
    /**
     * Filled by onD2DSignalStrengthChanged; resetD2Dinfo restores only the plane pair to INVALID.
     */
    private int mControllerMasterRsrp = INVALID;
    private int mControllerSlaveRsrp = INVALID;
    private int mPlaneMasterRsrp = INVALID;
    private int mPlaneSlaveRsrp = INVALID;

    /**
     * The INI files are prepared before binding, so they exist by the time a config method or a
     * service callback needs them.
     */
    public void init(Context context) {
        this.context = context;
        createIniFile();
        bindToD2DService();
    }

    public boolean isConnected() {
        return mD2DLinkConnected;
    }

    /**
     * 设置手柄模式
     *
     * @param type controller type (1-4)
     */
    public void setChannelType(int type) {
        // Types 1 and 4 leave axis 1 forward and reverse axis 3, while types 2 and 3 do the
        // opposite; the axis-function mapping is the same for all four. The transmitterMode values
        // for types 1 and 2 are swapped, matching getChannelType's reverse mapping. Any other type
        // writes the file back unchanged. If a section is missing, its get returns null and the
        // put throws; the exception is caught before store, so the file stays untouched.
        try {
            Ini ini = new Ini(new File("/data/rc-service/joystickconfig.ini"));
            Section basicCfg = ini.get("Basic");
            Section funcCfg = ini.get("Function");
            Section axis0Cfg = ini.get("Axis0Calibration");
            Section axis1Cfg = ini.get("Axis1Calibration");
            Section axis2Cfg = ini.get("Axis2Calibration");
            Section axis3Cfg = ini.get("Axis3Calibration");
            switch (type) {
                case 1: {
                    basicCfg.put("transmitterMode", 2);
                    funcCfg.put("PitchAxis", 1);
                    funcCfg.put("RollAxis", 0);
                    funcCfg.put("ThrottleAxis", 3);
                    funcCfg.put("YawAxis", 2);
                    axis1Cfg.put("AxisRev", false);//FORWARD
                    axis3Cfg.put("AxisRev", true);//REVERSE
                    break;
                }
                case 2: {
                    basicCfg.put("transmitterMode", 1);
                    funcCfg.put("PitchAxis", 1);
                    funcCfg.put("RollAxis", 0);
                    funcCfg.put("ThrottleAxis", 3);
                    funcCfg.put("YawAxis", 2);
                    axis1Cfg.put("AxisRev", true);//REVERSE
                    axis3Cfg.put("AxisRev", false);//FORWARD
                    break;
                }
                case 3: {
                    basicCfg.put("transmitterMode", 3);
                    funcCfg.put("PitchAxis", 1);
                    funcCfg.put("RollAxis", 0);
                    funcCfg.put("ThrottleAxis", 3);
                    funcCfg.put("YawAxis", 2);
                    axis1Cfg.put("AxisRev", true);//REVERSE
                    axis3Cfg.put("AxisRev", false);//FORWARD
                    break;
                }
                case 4: {
                    basicCfg.put("transmitterMode", 4);
                    funcCfg.put("PitchAxis", 1);
                    funcCfg.put("RollAxis", 0);
                    funcCfg.put("ThrottleAxis", 3);
                    funcCfg.put("YawAxis", 2);
                    axis1Cfg.put("AxisRev", false);//FORWARD
                    axis3Cfg.put("AxisRev", true);//REVERSE
                    break;
                }
                default:
                    break;
            }
            ini.store();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手柄类型
     *
     * @return controller type (1-4), or 0 if unknown
     */
    public int getChannelType() {
        // Example: a file holding transmitterMode=2 returns 1, which is what setChannelType(1)
        // wrote. Only IOException is caught here, so a non-numeric mode or a missing Basic section
        // throws to the caller.
        try {
            Ini ini = new Ini(new File("/data/rc-service/joystickconfig.ini"));
            Section basicCfg = ini.get("Basic");
            String transmitterMode = basicCfg.get("transmitterMode");
            if (TextUtils.isEmpty(transmitterMode)) {
                return 0;
            }
            int mode = Integer.parseInt(transmitterMode);
            switch (mode) {
                case 1:
                    return 2;
                case 2:
                    return 1;
                case 3:
                    return 3;
                case 4:
                    return 4;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置摇杆参数
     *
     * @param axisInfos {@link AxisInfo}
     */
    public void adjustAxis(Map<Integer, AxisInfo> axisInfos) {
        try {
            Ini ini = new Ini(new File("/data/rc-service/joystickconfig.ini"));
            // Each map key k selects section Axis<k>Calibration, so key 2 writes to
            // Axis2Calibration; the four values of the entry replace the stored ones.
            for (Map.Entry<Integer, AxisInfo> entry : axisInfos.entrySet()) {
                Section axisCfg = ini.get("Axis" + entry.getKey() + "Calibration");
                axisCfg.put("AxisMax", entry.getValue().max);
                axisCfg.put("AxisMin", entry.getValue().min);
                axisCfg.put("AxisTrim", entry.getValue().center);
                axisCfg.put("AxisRev", entry.getValue().rev);
            }
            // Storing and the listener callback happen only after every entry has been written, so
            // a failure on any entry leaves the file unchanged and the listener uncalled.
            ini.store();
            // The listener is called directly on the calling thread, not through the Handler.
            if (joystickListener != null) {
                joystickListener.onAdjustStateChange(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手柄配置参数
     */
    public Map<Integer, AxisInfo> getJoystickConfig() {
        Map<Integer, AxisInfo> axisInfos = new HashMap<>();
        try {
            Ini ini = new Ini(new File("/data/rc-service/joystickconfig.ini"));
            // Reads sections Axis0Calibration through Axis4Calibration. A missing section or a bad
            // number stops the loop, and the map keeps only the axes read before it; a bad Axis3
            // returns keys 0 to 2. An unreadable file gives an empty map.
            for (int i = 0; i < 5; i++) {
                Section axisCfg = ini.get("Axis" + i + "Calibration");
                AxisInfo info = new AxisInfo();
                info.max = Integer.parseInt(axisCfg.get("AxisMax"));
                info.min = Integer.parseInt(axisCfg.get("AxisMin"));
                info.center = Integer.parseInt(axisCfg.get("AxisTrim"));
                // parseBoolean yields false for anything other than a case-insensitive "true",
                // including a missing value.
                info.rev = Boolean.parseBoolean(axisCfg.get("AxisRev"));
                axisInfos.put(i, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return axisInfos;
    }

    /**
     * 检查配对频点
     */
    public boolean isPairFrequency() {
        String calibrated = AndroidUtils.getProperty("persist.sys.d2d.calibrated", null);
        // True for any value other than empty, missing or "0"; for example, "1" gives true.
        return !(TextUtils.isEmpty(calibrated) || "0".equals(calibrated));
    }

    /**
     * 使能配对频点
     */
    public void pairFrequency() {
        // When no service is bound, the request is dropped and no pairFreqDone follows. When
        // bound, the result arrives later through onRequestFreqNegotiationDone.
        if (mBound) {
            try {
                mD2DService.requestD2dFreqNegotiation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void addLinkInfoListener(LinkInfoListener listener) {
        linkInfoListeners.add(listener);
    }

    public void removeLinkInfoListener(LinkInfoListener listener) {
        linkInfoListeners.remove(listener);
    }

    public void setJoystcikListener(JoystickListener listener) {
        this.joystickListener = listener;
    }

    /**
     * Unbinds through the stored context, so init must have run first; with the context cleared,
     * init is needed again before rebinding.
     */
    public void destory() {
        unbindToD2DService();
        context = null;
    }

    //创建INI文件
    private void createIniFile() {
        // The second argument is passed as the fallback build number used in the comparisons
        // below.
        String buildNumber = AndroidUtils.getProperty("oem.buildnumber", "TGC200101");
        File jsPath = new File("/data/rc-service/joystickconfig.ini");
        // Seeds the joystick file only when it is absent or empty; an existing file is kept as it
        // is.
        if (!jsPath.exists() || jsPath.length() == 0) {
            AndroidUtils.copyFileFromAssets(context, "joystickconfig.ini", jsPath.getPath());
            chmod("777", jsPath.getPath());
        }

        File bnPath = new File("/data/rc-service/keyconfig.ini");
        if (!bnPath.exists() || bnPath.length() == 0) {
            // Lexicographic string comparison: the fallback "TGC200101" sorts before "TGC201105",
            // so it selects keyconfig.ini, while equal or later strings select keyconfig_v2.ini.
            if (buildNumber.compareTo("TGC201105") < 0) {
                AndroidUtils.copyFileFromAssets(context, "keyconfig.ini", bnPath.getPath());
            } else {
                AndroidUtils.copyFileFromAssets(context, "keyconfig_v2.ini", bnPath.getPath());
            }
            chmod("777", bnPath.getPath());
        } else {
            // An existing key file is replaced only when it lacks the section the chosen layout
            // expects: B8_long_press for the v2 asset and B8_short_press for the other.
            // containsKey on an Ini checks section names.
            if (buildNumber.compareTo("TGC201105") >= 0) {
                try {
                    Ini ini = new Ini(bnPath);
                    boolean keyExisted = ini.containsKey("B8_long_press");
                    if (!keyExisted) {
                        AndroidUtils.copyFileFromAssets(context, "keyconfig_v2.ini", bnPath.getPath());
                        chmod("777", bnPath.getPath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Ini ini = new Ini(bnPath);
                    boolean keyExisted = ini.containsKey("B8_short_press");
                    if (!keyExisted) {
                        AndroidUtils.copyFileFromAssets(context, "keyconfig.ini", bnPath.getPath());
                        chmod("777", bnPath.getPath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs on every init, after seeding, so the joystick file ends up with
        // CircleCorrection=false even when it already existed.
        addCircleCorrection();
    }

    private void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            // exec starts the process and returns without waiting, so the permission change may
            // still be pending when this returns, and a failing chmod reports nothing here.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds "CircleCorrection=false" to the joystick config.
     */
    private void addCircleCorrection() {
        try {
            Ini ini = new Ini(new File("/data/rc-service/joystickconfig.ini"));
            // If the file has no Additional section, get returns null and put throws; the
            // exception is caught and nothing is stored.
            Section section = ini.get("Additional");
            section.put("CircleCorrection", false);
            ini.store();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when the link leaves service; the controller RSRP, the radio flag and the hopping
     * flags keep their last values.
     */
    private void resetD2Dinfo() {
        mPlaneUlGrantBW = 0;
        mPlaneUlDataRate = 0;

        mSnrGcsMaster = -40;
        mSnrGcsSlave = -40;
        mSnrUavMaster = -40;
        mSnrUavSlave = -40;

        mAgcGcsMaster = 100;
        mAgcGcsSlave = 100;
        mAgcUavMaster = 100;
        mAgcUavSlave = 100;

        mPlaneMasterRsrp = INVALID;
        mPlaneSlaveRsrp = INVALID;
    }

    /**
     * Runs on the binder thread that delivered onD2DInterferenceListReceived.
     */
    private void readInterferenceFile() {
        try {
            FileInputStream fis = new FileInputStream("/data/pinecone/radio/d2d_interference.list");
            InputStreamReader isr = new InputStreamReader(fis, "utf8");
            BufferedReader br = new BufferedReader(isr);
            // The clear happens only after the file has opened, so a missing file keeps the
            // previous list and sends no notification.
            interferenceList.clear();
            String line = null;
            while ((line = br.readLine()) != null) {
                // Splits on runs of whitespace: "1200 35" adds key "1200" with value 35, a
                // one-field line sets curFreqPoint, and an empty line also counts as one field and
                // sets it to "". Lines with three or more fields are ignored, and a repeated key
                // keeps its last value.
                String[] fields = line.split("\\s+");
                if (fields.length == 2) {
                    // A non-numeric second field throws, which ends the read with a partly filled
                    // map and skips the notification.
                    interferenceList.put(fields[0], Integer.parseInt(fields[1]));
                } else if (fields.length == 1) {
                    curFreqPoint = fields[0];
                }
            }
            // Listeners receive the live map, which the next read clears and refills.
            notifyInterferenceReceived();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyInterferenceReceived() {
        // Posting moves listener calls off the binder thread and onto the Handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LinkInfoListener listener : linkInfoListeners) {
                    listener.onReceiveInterferenceList(curFreqPoint, interferenceList);
                }
            }
        });
    }

    private void notifyPairFreqDone(final int errorCode) {
        // errorCode is captured as final, so each post delivers its own result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LinkInfoListener listener : linkInfoListeners) {
                    listener.pairFreqDone(errorCode);
                }
            }
        });
    }

    private void notifySignalStrengthChanged() {
        // The four values are read when the runnable runs, not when it is posted, so listeners see
        // any update made in between.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LinkInfoListener listener : linkInfoListeners) {
                    listener.onSignalStrengthChanged(mControllerMasterRsrp, mControllerSlaveRsrp, mPlaneMasterRsrp, mPlaneSlaveRsrp);
                }
            }
        });
    }

    private void notifyUlSpeedChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LinkInfoListener listener : linkInfoListeners) {
                    listener.onULSpeedChanged(mPlaneUlGrantBW, mPlaneUlDataRate);
                }
            }
        });
    }

    private void updateServiceState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LinkInfoListener listener : linkInfoListeners) {
                    listener.onStateChange(mD2DLinkConnected);
                }
            }
        });
    }


    /**
     * Sent once after the callback is registered; any answer comes back through the stub's
     * methods.
     */
    private void requestD2DInfo() {
        if (mBound) {
            try {
                mD2DService.requestGetD2dInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateQosInfo() {
    }

    /**
     * Stub handed to the service. Its methods run on binder threads and write the fields that the
     * notifications later read on the Handler's thread.
     */
    private ID2DInfoListener mD2DInfoListener = new ID2DInfoListener.Stub() {
        @Override
        public void onD2DSignalStrengthChanged(SignalStrength ss) {
            Log.v(TAG, "onD2DSignalStrengthChanged: signal strength = " + ss);
            int rssi = INVALID;
            int master = INVALID;
            int slave = INVALID;
            int ccqi = INVALID;
            int evm = INVALID;
            try {
                // The getters are looked up by name at run time. If any getter is missing or
                // fails, the method returns before any field is assigned or any listener is
                // notified, so no partial update happens.
                Method method1 = ss.getClass().getMethod("getLteSignalStrength");
                rssi = (int) method1.invoke(ss);
                Method method2 = ss.getClass().getMethod("getLteRsrp");
                master = (int) method2.invoke(ss);
                Method method3 = ss.getClass().getMethod("getLteRsrq");
                slave = (int) method3.invoke(ss);
                Method method4 = ss.getClass().getMethod("getLteRssnr");
                ccqi = (int) method4.invoke(ss);
                Method method5 = ss.getClass().getMethod("getLteCqi");
                evm = (int) method5.invoke(ss);

                // An RSRQ equal to INVALID marks a plane report, and any other value marks the
                // controller. The master field takes RSRP when it is valid. The slave field stores
                // the negated signal strength unless that value is 99, so 85 becomes -85.
                if (slave == INVALID) {
                    // Plane Signal Strength
                    Log.v(TAG, "onD2DSignalStrengthChanged: plane");
                    if (master != INVALID) {
                        mPlaneMasterRsrp = master;
                    }
                    if (rssi != 99) {
                        mPlaneSlaveRsrp = -1 * rssi;
                    }
                } else {
                    // Controller Signal Strength
                    Log.v(TAG, "onD2DSignalStrengthChanged: controller");
                    if (master != INVALID) {
                        mControllerMasterRsrp = master;
                    }
                    if (rssi != 99) {
                        mControllerSlaveRsrp = -1 * rssi;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Reached after every successful report, even when neither stored value changed.
            notifySignalStrengthChanged();
        }

        @Override
        public void onD2DULSpeedChanged(int ulGrantBw, int ulDataRate) {
            Log.v(TAG, "onD2DULSpeedChanged: ul_bw = " + ulGrantBw + ", ul_bit_rate = " + ulDataRate);
            mPlaneUlGrantBW = ulGrantBw;
            mPlaneUlDataRate = ulDataRate;
            notifyUlSpeedChanged();
        }

        @Override
        public void onD2DServiceStatusChanged(ServiceState result) {
            Log.v(TAG, "onD2DServiceStatusChanged: service state = " + result);
            // Any state other than in service counts as disconnected, and the defaults are
            // restored before listeners hear false.
            if (result.getState() == ServiceState.STATE_IN_SERVICE) {
                mD2DLinkConnected = true;
            } else {
                mD2DLinkConnected = false;
                resetD2Dinfo();
            }
            updateServiceState();
        }

        @Override
        public void onD2DSnrGcsChanged(int snrMaster, int snrSlave) {
            Log.v(TAG, "onD2DSnrGcsChanged: snr_master = " + snrMaster + " snr_slave = " + snrSlave);
            // The SNR and AGC callbacks only store their values in fields; no listener
            // notification follows.
            mSnrGcsMaster = snrMaster;
            mSnrGcsSlave = snrSlave;
            updateQosInfo();
        }

        @Override
        public void onD2DSnrUavChanged(int snrMaster, int snrSlave) {
            Log.v(TAG, "onD2DSnrUavChanged: snr_master = " + snrMaster + " snr_slave = " + snrSlave);
            mSnrUavMaster = snrMaster;
            mSnrUavSlave = snrSlave;
            updateQosInfo();
        }

        @Override
        public void onD2DAgcGcsChanged(int agcMaster, int agcSlave) {
            Log.v(TAG, "onD2DAgcGcsChanged: agc_master = " + agcMaster + " agc_slave = " + agcSlave);
            mAgcGcsMaster = agcMaster;
            mAgcGcsSlave = agcSlave;
            updateQosInfo();
        }

        @Override
        public void onD2DAgcUavChanged(int agcMaster, int agcSlave) {
            Log.v(TAG, "onD2DAgcUavChanged: agc_master = " + agcMaster + " agc_slave = " + agcSlave);
            mAgcUavMaster = agcMaster;
            mAgcUavSlave = agcSlave;
            updateQosInfo();
        }

        @Override
        public void onRequestFreqNegotiationDone(int errorCode) {
            Log.v(TAG, "onRequestFreqNegotiationDone errorCode=" + errorCode);
            // Forwards the negotiation result of pairFrequency to the listeners' pairFreqDone
            // through the Handler.
            notifyPairFreqDone(errorCode);
        }

        @Override
        public void onD2DInterferenceListReceived() {
            // Reads the announced file on this binder thread before notifying the listeners.
            readInterferenceFile();
        }

        @Override
        public void onRequestFreqResetDone(int errorCode) {
        }

        @Override
        public void onRequestGetFreqHopStateDone(int dlFreqHopEnabled, int ulFreqHopEnabled, int errorCode) {
            Log.v(TAG, "onRequestGetFreqHopStateDone: dl_hop_enabled = " + dlFreqHopEnabled + ", ul_hop_enabled = " + ulFreqHopEnabled + ", errorCode = " + errorCode);
            // The flags change only when errorCode is 0; a value of 1 enables a flag and any other
            // value disables it.
            if (errorCode == 0) {
                mIsDlFreqHoppingEnabled = dlFreqHopEnabled == 1;
                mIsUlFreqHoppingEnabled = ulFreqHopEnabled == 1;
            }
        }

        @Override
        public void onRequestGetDlFrequencyPointDone(int errorCode, int freqPoint) {

        }

        @Override
        public void onRequestFreqHopCtrlDone(int errorCode) {
        }

        @Override
        public void onRequestConfigBandwidthDone(int errorCode) {

        }

        @Override
        public void onRequestSendCtrlCmdDone(int error_code) {

        }

        @Override
        public void onD2DRadioPowerChanged(boolean isOn) {
            Log.v(TAG, "onD2DRadioPowerChanged: is_power_on = " + isOn);
            // Stored only; this is not forwarded to any listener.
            mIsRadioPowerOn = isOn;
        }

        @Override
        public void onD2DFrequencyListReceived() {
            Log.v(TAG, "onD2DFrequencyListReceived");
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.v(TAG, "D2DService connected");

            // Wraps the raw binder in a typed proxy used for every later request.
            mD2DService = ID2DService.Stub.asInterface(service);
            try {
                // Registration comes before mBound and requestD2DInfo, so the reply to that
                // request has a callback to reach. If registration throws, the connection still
                // counts as bound.
                mD2DService.registerForD2dInfoChanged(mD2DInfoListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mBound = true;
            requestD2DInfo();
        }

        // Clears only the proxy and the bound flag; mD2DLinkConnected and the stored values keep
        // their last state until the next state callback.
        public void onServiceDisconnected(ComponentName className) {
            Log.v(TAG, "D2DService disconnected");
            mD2DService = null;
            mBound = false;
        }
    };

    private void bindToD2DService() {
        Log.v(TAG, "bindToD2DService");
        Intent intent = new Intent();
        // Explicit intent naming a service class in another package. BIND_AUTO_CREATE starts the
        // service if needed, and bindService returns before the connection exists, so the proxy
        // appears later in onServiceConnected.
        intent.setClassName("com.pinecone.telephony", "com.pinecone.telephony.D2DService");
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindToD2DService() {
        Log.v(TAG, "unbindToD2DService");
        // Unregistering is attempted only while a proxy exists; unbindService runs in either case,
        // followed by clearing the proxy and the bound flag.
        if (mD2DService != null) {
            try {
                mD2DService.unregisterCallback(mD2DInfoListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        context.unbindService(mConnection);
        mD2DService = null;
        mBound = false;
    }
}
