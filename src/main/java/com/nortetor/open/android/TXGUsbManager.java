/*
 * Singleton that finds attached USB devices and accessories and asks the user for permission. On a
 * grant it turns the hardware into a connection delegate passed to TXGSDK.connectProduct.
 * TXGUsbService registers TXGUsbReceiver and runs the first scan. Later attach broadcasts rescan,
 * each permission result arrives as ACTION_USB_PERMISSION and leads to connect, and detach
 * broadcasts disconnect the SDK when its current link is USB or FY. init must run first: it stores
 * the Context and UsbManager that scanning, connecting and stopCheckConnection rely on, and
 * creates the FYCamera only when the camera type is 3 at that moment.
 */
package com.nortetor.open.android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.nortetor.open.android.camera.FYCamera;
import com.nortetor.open.android.connection.FYConnection;
import com.nortetor.open.android.connection.UsbConnection;
import com.nortetor.open.android.usb.SupportUSbAccessoryID;
import com.nortetor.open.android.utils.AndroidUtils;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.open.api.model.TXGConnectType;

import java.util.HashMap;
import java.util.Map;

public class TXGUsbManager {

    private static TXGUsbManager instance;
    private TXGUsbReceiver usbReceiver = new TXGUsbReceiver();
    private UsbManager usbManager;
    private Context mContext;
    public static final String ACTION_USB_PERMISSION = "com.nortetor.open.USB_PERMISSION";
    public static final String TAG = "TXGUsbManager";

    private FYCamera fyCamera;

    public static synchronized TXGUsbManager getInstance() {
        if (instance == null) {
            instance = new TXGUsbManager();
        }
        return instance;
    }

    public void registerUsbListener(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        // From Android 13, a receiver registered at runtime must declare whether it is exported.
        // The permission result still arrives because its broadcast names this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, filter);
        }
    }

    public void unregisterUsbListener(Context context) {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second call. That exception is caught and only printed.
            context.unregisterReceiver(usbReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        mContext = context;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // fyCamera stays null for other camera types, so getFyCamera and the FY branch of connect
        // depend on the type already being 3 when init runs.
        if (TXGSDK.getInstance().getCameraType() == 3) {
            fyCamera = new FYCamera(context);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void startCheckConnection(Context context) {
        Intent intent = new Intent(context, TXGUsbService.class);
        // On Android 8 and later the service must call startForeground soon after this start,
        // which TXGUsbService does in onStartCommand.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void stopCheckConnection() {
        Intent intent = new Intent(mContext, TXGUsbService.class);
        mContext.stopService(intent);
    }

    void findSerialPortDevice(Context context) {
        // Request permission for the first usb device that is not excluded below, then for a supported accessory
        HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
        UsbAccessory[] accessories = usbManager.getAccessoryList();
        if (!(usbDevices.isEmpty() && (accessories == null || accessories.length <= 0))) {
            boolean keep = true;
            // HashMap iteration order is unspecified, so which of several eligible devices gets
            // the request is arbitrary.
            for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
                UsbDevice device = entry.getValue();
                int deviceVID = device.getVendorId();
                int devicePID = device.getProductId();

                // The two tests are joined by &&, so a device is skipped if its vendor is 0x1d6b
                // or its product id is 1, 2 or 3 under any vendor. For example, vendor 0x1234 with
                // product 0x0002 is skipped, while vendor 0x1234 with product 0x5678 moves on to
                // the next test.
                if (deviceVID != 0x1d6b && (devicePID != 0x0001 && devicePID != 0x0002 && devicePID != 0x0003)) {
                    // Skip the other excluded vendor and product ids
                    if (!(deviceVID == 0x12D1 && (devicePID == 0x1F01 || devicePID == 0x14DC || devicePID == 0x14DB))
                            && deviceVID != 0x5C6 && devicePID != 0x904C) {
                        // Product 0x904C is skipped under any vendor, as is every product of
                        // vendor 0x5C6, and vendor 0x12D1 only with the three listed products.
                        // Vendor 0x1234 with product 0x5678 passes all three checks and gets a
                        // permission request.
                        XLog.Log.d("USB Device", "vid =" + deviceVID + " pid=" + devicePID);
                        requestUserPermission(context, device);
                        keep = false;
                    }
                }
                if (!keep)
                    break;
            }
            // If a device request was already made, keep is false, so this loop still checks the
            // first accessory, may request permission for it, then breaks. Each call makes at most
            // one device request and one accessory request.
            if (accessories != null) {
                for (UsbAccessory accessory : accessories) {
                    if (SupportUSbAccessoryID.probeAccessory(accessory)) {
                        requestUserPermission(context, accessory);
                        keep = false;
                    }
                    if (!keep)
                        break;
                }
            }
            if (!keep)
                XLog.Log.d(TAG, "usb host were listed");

        } else {
            XLog.Log.d("TXGUsbManager", "NO USB DEVICE connected");
        }
    }

    /**
     * Try to query permission for a usbDevice
     */
    private void requestUserPermission(Context context, UsbDevice usbDevice) {
        // The explicit package keeps the broadcast inside this app. From Android 12 a mutability
        // flag is required, and it must be mutable so the system can add the grant result and the
        // device or accessory extras.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        usbManager.requestPermission(usbDevice, mPendingIntent);
    }

    /**
     * Try to query permission for a usb accessory
     */
    private void requestUserPermission(Context context, UsbAccessory usbAccessory) {
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        usbManager.requestPermission(usbAccessory, mPendingIntent);
    }


    /*
     * 判断是否处于usb授权称中
     */
    private boolean isUsbPermissionActivityShowing() {
        String topActivityName = AndroidUtils.getTopActivityName(mContext);
        // A suffix match on the top activity's class name, where a null or empty name counts as
        // not showing.
        if (!TextUtils.isEmpty(topActivityName) && topActivityName.endsWith("UsbConfirmActivity")) {
            return true;
        } else {
            return false;
        }
    }

    private void disconnectUsb(UsbDevice device) {
        // Decides by the SDK's current connection type alone, so any USB detach disconnects an
        // active USB or FY link. Nothing happens when no delegate is set.
        if (TXGSDK.getInstance().getDelegate() != null && (TXGSDK.getInstance().getDelegate().getConnectType() == TXGConnectType.TYPE_USB
                || TXGSDK.getInstance().getDelegate().getConnectType() == TXGConnectType.TYPE_FY
        )) {
            TXGSDK.getInstance().disconnect();
        }
    }

    private void connect(TXGConnectionDelegate connectionAgent) {
        TXGSDK.getInstance().connectProduct(connectionAgent);
    }

    public void connect(Context context, UsbDevice device) {
        TXGConnectionDelegate connection;
        // Vendor 4292 with product 60000 gets an FYConnection only under camera type 3, and it is
        // also handed to fyCamera so the camera returned by PlatformAndroid uses this link. Any
        // other device gets a UsbConnection with 115200. Both are built with mContext from init,
        // not with the context argument.
        if (TXGSDK.getInstance().getCameraType() == 3
                && device.getVendorId() == 4292
                && device.getProductId() == 60000) {
            connection = new FYConnection(mContext, device);
            fyCamera.setFYConnection((FYConnection) connection);
        } else {
            connection = new UsbConnection(mContext, device, 115200);
        }
        connect(connection);
    }

    public void connect(Context context, UsbAccessory accessory) {
        //开始创建连接
        XLog.Log.d("TXG_SDK", "Create Usb connection delegate.");
        TXGConnectionDelegate connection = new UsbConnection(context, accessory, 115200);
        connect(connection);
    }

    public FYCamera getFyCamera() {
        return fyCamera;
    }

    public class TXGUsbReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_USB_PERMISSION)) {
                // The device extra is checked before the accessory extra, and a grant carrying
                // neither connects nothing.
                boolean granted = intent.getExtras().getBoolean(UsbManager.EXTRA_PERMISSION_GRANTED);
                UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                UsbAccessory accessory
                        = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                //user choose YES for your previously popup window asking for grant dermission for this usb device
                if (granted) {
                    XLog.Log.d("TXGUsbReceiver", "usbgranted");
                    if (usbDevice != null)
                        connect(context.getApplicationContext(), usbDevice);
                    else if (accessory != null)
                        connect(context.getApplicationContext(), accessory);
                } else//user choose No for your previously popup window asking for grant dermission for this usb device
                {
                    XLog.Log.d("TXGUsbReceiver", "USB not granted");
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {//usb插入
                XLog.Log.d("usb", "usb device attach");
                // An attach only rescans. Connecting waits for the permission broadcast that the
                // rescan may trigger.
                TXGUsbManager.getInstance().findSerialPortDevice(context);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {//usb拔出
                XLog.Log.d("usb", "usb device detached");
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                disconnectUsb(device);
            } else if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(intent.getAction())) {//usb插入
                TXGUsbManager.getInstance().findSerialPortDevice(context);
                XLog.Log.d("usb", "usb accessory attach");
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(intent.getAction())) {//usb拔出
                XLog.Log.d("usb", "usb accessory detach");
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                disconnectUsb(device);
            }
        }
    }


}
