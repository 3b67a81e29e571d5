package com.nortetor.agservice.gcs.app.ui.base;

import static org.junit.Assert.assertNull;

import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;
import com.nortetor.fakedrone.DroneState;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * F11: the aircraft's NTRIP proxy asks the app for a network-RTK account; the app asks the cloud,
 * which sells none that a test has not issued, so the aircraft is answered with the refusal and
 * holds no account.
 */
public class NetworkRtkAccountTest extends WorkbenchTestBase {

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
}
