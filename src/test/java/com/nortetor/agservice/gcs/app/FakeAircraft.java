package com.nortetor.agservice.gcs.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;

import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.cloud.DataCenterManager;
import com.nortetor.cloud.cloud.IDataCenter;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.fakedrone.FakeDrone;
import com.nortetor.open.android.FakeLinks;
import com.nortetor.x30.setting.CameraSetting;

import java.io.IOException;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * The fake drone (Apollo with an M2 flight controller, unless another protocol is named) at a
 * Bluetooth address, joined to the app as the device scan dialog joins it; the camera, its
 * transmitter and the data center's broker point at this machine. Tests using it run with the
 * FakeLinks.SppDevice shadow and close() it after.
 */
public class FakeAircraft {
    public final FakeDrone drone;
    private final String address;

    /** The Apollo drone at this address, joined. */
    public FakeAircraft(String address) throws Exception {
        this(address, "apollo");
        try {
            connect();
        } catch (Throwable e) {
            close();
            throw e;
        }
    }

    /** The drone of this protocol ("apollo", "m2", "t1", or "apollo/t1": a T1 behind the Apollo) at this address, not joined yet. */
    public FakeAircraft(String address, String protocol) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the flight controller's X30 camera opens its transmitter link at connect: this machine, no camera
        CameraSetting.GetInstance().setX30Ip("127.0.0.1");
        CameraSetting.GetInstance().setTransmitterIp("127.0.0.1", 1);
        System.setProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING, "tcp://127.0.0.1:1");
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), mqtt.onBind(new Intent()));

        String[] protocols = (protocol + "/m2").split("/");
        drone = new FakeDrone(protocols[0], 0, protocols[1]);
        this.address = address;
        FakeLinks.BT_PORTS.put(address, drone.getPort());
    }

    /** Joins the app (no aircraft known yet) to the drone; returns once the aircraft's id is read. */
    public void connect() throws Exception {
        TXGSdkManagerApollo.getInstance().getFccInfo().setId(null);
        assertTrue(TXGSdkManagerApollo.getInstance().connectWithFccViaBlueTooth(address));
        // the SDK tries the Apollo, M2 and T1 handshakes in turn
        FakeLinks.waitFor("aircraft connected", () -> TXGSdkManagerApollo.getInstance().hasConnected()
                && TXGSdkManagerApollo.getInstance().getFccInfo().getId() != null);
    }

    public void close() {
        // disconnect() leaves the GPS and RC links on the Bluetooth delegate running, destroy() ends them
        TXGSdkManagerApollo.getInstance().destroy();
        // the data center's upload, which the link started, runs every two minutes for as long as the app: it ends with the test
        IDataCenter dataCenter = TXGCloud.getInstance().getDataCenterManager();
        if (dataCenter != null) {
            ((DataCenterManager) dataCenter).getDataCenterFileUploader().stopUpload();
        }
        CameraSetting.GetInstance().destroy();
        drone.stop();
        FakeLinks.BT_PORTS.remove(address);
        System.clearProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING);
    }
}
