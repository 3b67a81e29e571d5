/*
 * Process-wide holder of the current RTK connection. connectRTK chooses the connection class from
 * the delegate, sets its listener and starts connecting, and the other methods query or disconnect
 * that one connection. The mode queries return false whenever there is no connection or it reports
 * not connected, and only otherwise ask the connection itself.
 */
package com.nortetor.connection.rtk;

import com.nortetor.connection.rtk.f9p.UbxRTKConnection;
import com.nortetor.connection.rtk.r20.R20RTKConnection;
import com.nortetor.connection.rtk.tmark.TMarkConnection;
import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.api.base.ConnectionListener;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.utils.Log;

public class RTKManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final RTKManager ourInstance = new RTKManager();

    public static RTKManager getInstance() {
        return ourInstance;
    }

    /**
     * Only connectRTK assigns this; each call replaces the previous connection, and disconnect
     * leaves it stored.
     */
    BaseRTKConnection rtkConnection = null;

    private RTKManager() {
    }

    /**
     * 蓝牙连接按设备名称选择RTK连接类型，其它连接使用UbxRTKConnection
     */
    public void connectRTK(TXGConnectionDelegate delegate, ConnectionListener listener) {
        // For Bluetooth the device name prefix picks the class. A name matching none of the
        // prefixes clears rtkConnection, so the block below connects nothing.
        if(delegate instanceof BluetoothConnection) {
            BluetoothConnection connection = (BluetoothConnection) delegate;
            String rtkName  = connection.getName();
            // Matches by prefix in this order, so for example a device named NorteTor-RTK-01 gets
            // an R20RTKConnection.
            if(rtkName.startsWith("NorteTor-RTK")) {
                rtkConnection = new R20RTKConnection(delegate);
            } else if(rtkName.startsWith("TRTK")) {
                rtkConnection = new UbxRTKConnection(delegate);
            } else if(rtkName.startsWith("TMark")){
                rtkConnection = new TMarkConnection(delegate);
            } else {
                rtkConnection = null;
            }
            if (rtkConnection != null) {
                // Records the Bluetooth name in the connection's status, where callers can read it
                // through getRtkStatus.
                rtkConnection.getRtkStatus().rtkName = rtkName;
            }
        } else {
            // Every non-Bluetooth delegate gets the Ubx connection, with no name check.
            rtkConnection = new UbxRTKConnection(delegate);
        }

        if (rtkConnection != null) {
            rtkConnection.setConnectionListener(listener);
            rtkConnection.connect();
            Log.d("RTK Connection start connect");
        }
    }

    public boolean isConnected() {
        // False both before any connectRTK call and when the stored connection is not connected.
        return rtkConnection == null ? false : rtkConnection.hasConnected();
    }

    public boolean isR20BaseStation() {
        return !(rtkConnection == null) && rtkConnection instanceof R20RTKConnection;
    }

    /**
     * True for any UbxRTKConnection, which includes every non-Bluetooth connection, whatever the
     * method name suggests.
     */
    public boolean isF9PBaseStation() {
        return !(rtkConnection == null) && rtkConnection instanceof UbxRTKConnection;
    }

    public boolean isTMark() {
        return  !(rtkConnection == null) && rtkConnection instanceof TMarkConnection;
    }

    public void disconnect() {
        if (rtkConnection != null) {
            // Listeners are cleared after disconnecting. The connection object stays stored, so
            // isConnected then depends on its hasConnected.
            rtkConnection.disconnect();
            rtkConnection.clearStatusListener();
        }

    }

    public BaseRTKConnection getRtkConnection() {
        return this.rtkConnection;
    }

    public boolean isInkerMode() {
        // Each of these mode checks returns false when disconnected, so a false result does not
        // tell the mode apart from a missing link.
        if (!isConnected()) return false;
        return getRtkConnection().isInkerMode();
    }

    public boolean isBaseMode() {
        if (!isConnected()) return false;
        return getRtkConnection().isBaseMode();
    }

    public boolean isInkerMode(int currentMode) {
        if (!isConnected()) return false;
        return getRtkConnection().isInkerMode(currentMode);
    }

    public boolean isBaseMode(int currentMode) {
        if (!isConnected()) return false;
        return getRtkConnection().isBaseMode(currentMode);
    }
    public boolean isTargetBaseMode() {
        if (!isConnected()) return false;
        return getRtkConnection().isTargetBaseMode();
    }

    /**
     * 根据不同的RTK模式辨别是基站模式还是流动站模式
     */
    @Deprecated
    public void processWorkMode(int workMode, IWorkModeSorter sorter) {
        // For R20, 2 maps to onBaseMode(false), 0 to onInkerMode(true) and 1 to
        // onInkerMode(false). Otherwise 1 maps to onBaseMode(false), 2 to onBaseMode(true) and 0
        // to onInkerMode(true). So workMode 2 is reported as a non-auto base on R20 but an auto
        // base elsewhere.
        if (getInstance().isR20BaseStation()) {
            if (workMode == 2)//r20
                sorter.onBaseMode(false);
            else if (workMode == 0)
                sorter.onInkerMode(true);
            else if (workMode == 1)
                sorter.onInkerMode(false);
            else sorter.onUnknown();
        } else {
            if (workMode == 1)//f9p
                sorter.onBaseMode(false);
            else if (workMode == 2)
                sorter.onBaseMode(true);
            else if (workMode == 0)
                sorter.onInkerMode(true);
            else sorter.onUnknown();
        }
    }

    /**
     * processWorkMode never calls onSwitching; values it does not recognise go to onUnknown.
     */
    @Deprecated public interface IWorkModeSorter {
        void onBaseMode(boolean auto); //基站模式

        void onInkerMode(boolean auto); //移动站模式

        void onSwitching(); //模式切换中

        void onUnknown();//其它未知模式
    }
}
