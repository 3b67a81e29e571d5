package com.nortetor.agservice.gcs.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;

import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.x30.setting.CameraSetting;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * The fake drone (Apollo with an M2 flight controller) joined to the app over Bluetooth, as the
 * device screens find it connected; the camera and the data center's broker point at this machine.
 * Tests using it run with the FakeLinks.SppDevice shadow.
 */
public class FakeAircraft {
    public final FakeDrone drone;

    public FakeAircraft(String address) throws Exception {
        this(address, false);
    }

    /** With fyRemote the FY remote controller answers at this end of the link (FakeDrone.withFyRemote). */
    public FakeAircraft(String address, boolean fyRemote) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CameraSetting.GetInstance().setX30Ip("127.0.0.1");
        System.setProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING, "tcp://127.0.0.1:1");
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));

        drone = new FakeDrone("apollo", 0, "m2");
        if (fyRemote) {
            drone.withFyRemote();
        }
        FakeLinks.BT_PORTS.put(address, drone.getPort());
        TXGSdkManagerApollo.getInstance().init(app);
        try {
            assertTrue(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(address));
            FakeLinks.waitFor("aircraft connected", () -> TXGSdkManagerApollo.getInstance().hasConnected()
                    && TXGSdkManagerApollo.getInstance().getFccInfo().getId() != null);
        } catch (Throwable e) {
            close();
            throw e;
        }
    }

    public void close() {
        TXGSdkManagerApollo.getInstance().disconnect();
        drone.stop();
        System.clearProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING);
    }
}
