package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.DroneLink;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The Apollo link to the fake onboard computer: protobuf requests over RMT, and the M2 flight
 * controller behind it reached through EB90 frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloConnectionTest {
    private DroneLink link;

    @Before
    public void setUp() throws Exception {
        link = new DroneLink("apollo", ApolloConnectionDriver.class).connect();
    }

    @After
    public void tearDown() {
        link.close();
    }

    @Test
    public void flightControllerTelemetryComesThroughTheOnboardComputer() throws Exception {
        M2GroundLatLongAltData position = link.nextTelemetry(M2GroundLatLongAltData.class);
        assertEquals(30.0, position.getLatitude(), 1e-6);
        assertEquals(114.0, position.getLongitude(), 1e-6);
    }
}
