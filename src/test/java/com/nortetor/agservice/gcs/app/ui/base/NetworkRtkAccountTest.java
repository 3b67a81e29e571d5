package com.nortetor.agservice.gcs.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.WorkMoreView;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.fakedrone.DroneState;
import com.nortetor.open.android.FakeLinks;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import standin.rtk.FakeR20Box;
import standin.rtk.FakeRtcmCaster;

/**
 * The aircraft's NTRIP proxy asks the app for a network-RTK account; the app asks the cloud,
 * which sells none that a test has not issued, so the aircraft is answered with the refusal and
 * holds no account. Once the user's service runs, the aircraft gets the account; an R20 box in
 * network mode then takes it over (the app releases it on the aircraft, fetches it and keeps it
 * alive), and disconnecting the box releases it.
 */
public class NetworkRtkAccountTest extends WorkbenchTestBase {
    private static final String BOX = "00:11:22:33:44:78";
    private FakeR20Box box;
    private FakeRtcmCaster caster;
    private WorkMoreView panel;

    @After
    public void stopBox() {
        if (panel != null && home.findViewById(R.id.viewPager) != null) {
            // closing the panel takes its pages (and their event subscriptions) away
            panel.findViewById(R.id.iv_close).performClick();
        }
        RTKManager.getInstance().disconnect();
        FakeLinks.BT_PORTS.remove(BOX);
        FakeLinks.BT_NAMES.remove(BOX);
        if (box != null) {
            box.stop();
            caster.stop();
            System.clearProperty("qxwz.caster");
        }
        System.clearProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING);
    }

    @Test
    public void aircraftAccountRequestIsRefusedWithoutAServiceCode() throws Exception {
        startWithDrone("apollo");
        DroneState state = drone.getState();
        waitFor(() -> {
            synchronized (state) {
                byte[] refused = state.params.get("ntrip.refused");
                return refused != null && "404".equals(new String(refused, StandardCharsets.UTF_8));
            }
        });
        synchronized (state) {
            assertNull(state.ntripAccount);
        }
    }

    @Test
    public void aircraftGetsTheAccountAndAnRtkBoxTakesItOverUntilReleased() throws Exception {
        // the data center's broker (started with the link) is not there: its client binds and finds none
        System.setProperty(EnvironmentalVariable.MQTT_ADDRESS_SETTING, "tcp://127.0.0.1:1");
        MqttService mqtt = Robolectric.setupService(MqttService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class), mqtt.onBind(new Intent()));
        startWithDrone("apollo");
        DroneState state = drone.getState();
        // the user's service: a code bought outside the app, bound and activated (the assistant's RTK page)
        String token = UserManager.getInstance().getLoginUser().token;
        String code = server.issueRtkCode("QX1234567890AB", 30);
        String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256")
                .digest("QX1234567890AB".getBytes(StandardCharsets.UTF_8))));
        post("/tagri/app/api/v1/qianxun/bind", token, "account", hash);
        post("/tagri/app/api/v1/qianxun/activation", token, "rtkId", code);

        // the proxy asks again and is handed the cloud's reply, with the account bound to its boom id
        waitFor(() -> account(state) != null);
        JsonObject reply = new JsonParser().parse(account(state)).getAsJsonObject();
        assertEquals(200, reply.get("code").getAsInt());
        JsonObject held = heldAccount();
        assertEquals("BOOM-0001", held.get("holder").getAsString());
        JsonObject given = reply.getAsJsonObject("data").getAsJsonObject("account");
        assertEquals(held.get("appkey").getAsString(), given.get("appkey").getAsString());
        assertEquals("BOOM-0001", given.get("sn").getAsString());

        // an R20 box in network mode, joined from the location tab: the account moves to it
        box = new FakeR20Box(0);
        caster = new FakeRtcmCaster(0);
        System.setProperty("qxwz.caster", "127.0.0.1:" + caster.getPort());
        FakeLinks.BT_PORTS.put(BOX, box.getPort());
        FakeLinks.BT_NAMES.put(BOX, "NorteTor-RTK-0001");
        panel = openMorePanel(2, R.id.btn_rtk_connect);
        panel.findViewById(R.id.btn_rtk_connect).performClick();
        // the radio finds the box; the user picks it
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BOX);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, "NorteTor-RTK-0001"));
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_device_list);
        waitFor(() -> devices.getAdapter().getCount() == 1);
        devices.performItemClick(null, 0, 0);
        waitFor(() -> RTKManager.getInstance().isConnected());
        // the box reports network mode: the app releases the aircraft's account, then fetches it and beats
        waitFor(() -> account(state) == null);

        waitFor(() -> "".equals(heldAccount().get("holder").getAsString()) && heldAccount().get("heartbeats").getAsInt() > 0);
        assertNull(account(state));
        // the tab shows the box joined, in rover (network) mode
        assertEquals(home.getString(R.string.disconnect), text(panel, R.id.btn_rtk_connect));
        assertEquals(home.getResources().getStringArray(R.array.rtk_mode_simple)[1], text(panel, R.id.tv_rtk_modify_tip));
        // the box works with it: corrections from the network reach the box
        waitFor(() -> box.getCorrectionFrames() > 0);

        // disconnecting the box releases the account
        panel.findViewById(R.id.btn_rtk_connect).performClick();
        waitFor(() -> !heldAccount().has("holder"));
        assertFalse(RTKManager.getInstance().isConnected());
        assertEquals(home.getString(R.string.connect), text(panel, R.id.btn_rtk_connect));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String account(DroneState state) {
        synchronized (state) {
            return state.ntripAccount;
        }
    }

    /** The user's network-RTK account as the cloud keeps it. */
    private JsonObject heldAccount() throws Exception {
        JsonObject accounts;
        synchronized (server) {
            // the stand-in writes its store under this lock
            accounts = store().getAsJsonObject("rtkAccounts");
        }
        return accounts.entrySet().iterator().next().getValue().getAsJsonObject();
    }
}
