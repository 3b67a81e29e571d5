/*
 * Foreground service that keeps USB monitoring running. Creation registers the shared USB
 * receiver. Each start shows the required foreground notification and rescans. Destruction
 * unregisters the receiver and removes the notification.
 */
package com.nortetor.open.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;

public class TXGUsbService extends Service {
    private Context context;
    private UsbManager usbManager;

    public static final String CHANNEL_ID = "TXGUsbService";

    @Override
    public void onCreate() {
        context = this;
        TXGUsbManager.getInstance().registerUsbListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager mNotificatioManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the app's label, and creating it again with the same id
            // on later starts does not add a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getApplication().getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_HIGH);
            mNotificatioManager.createNotificationChannel(notificationChannel);
            // Needed promptly because TXGUsbManager starts this service with
            // startForegroundService on Android 8 and later.
            startForeground(1, new Notification.Builder(getApplicationContext(), CHANNEL_ID).build());
        }

        TXGUsbManager.getInstance().findSerialPortDevice(this);
        // Service's default result is START_STICKY, so the system may restart the service after
        // killing it, which runs the scan again.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        TXGUsbManager.getInstance().unregisterUsbListener(this);
        super.onDestroy();
        stopForeground(true);
    }
}
