/*
 * Reads flight settings with a default through ACache.get on the app context, stores values of
 * several types, and reads them back through a second ACache.get. Nothing stored, or a stored
 * value of another type such as a String under a numeric key, gives the default.
 */
package com.nortetor.commonsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortetor.commonsdk.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings the flight screens keep in ACache (take-off height, stop action, FPV switches). */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void storedValuesComeBackAndMissingOnesGiveTheDefault() {
        ACache cache = ACache.get(AppContext.getInstance());
        assertEquals(4.0, cache.getAsObject(ACacheApi.Param.FlightHeight.startHeight, 4.0d), 0);
        assertEquals(Integer.valueOf(0), cache.getAsObject(ACacheApi.Param.FlightHeight.stopAction, 0));

        cache.put(ACacheApi.Param.FlightHeight.startHeight, Double.valueOf(6.5));
        cache.put(ACacheApi.Param.FlightHeight.stopAction, Integer.valueOf(2));
        cache.put(ACacheApi.Param.MoreSettingParams.showFPV, Boolean.FALSE);
        cache.put(ACacheApi.Jpush.REGISTRATION_ID, "reg-1");

        // A fresh ACache.get reads what the first handle stored, so values are not tied to one
        // handle.
        ACache again = ACache.get(AppContext.getInstance());
        assertEquals(6.5, again.getAsObject(ACacheApi.Param.FlightHeight.startHeight, 4.0d), 0);
        assertEquals(Integer.valueOf(2), again.getAsObject(ACacheApi.Param.FlightHeight.stopAction, 0));
        assertEquals(Boolean.FALSE, again.getAsObject(ACacheApi.Param.MoreSettingParams.showFPV, true));
        assertEquals("reg-1", again.getAsString(ACacheApi.Jpush.REGISTRATION_ID));
    }

    @Test
    public void aValueOfAnotherTypeGivesTheDefault() {
        ACache cache = ACache.get(AppContext.getInstance());
        // A String read back with a Double default yields the default, 4.0.
        cache.put(ACacheApi.Param.FlightHeight.startHeight, "high");
        assertEquals(4.0, cache.getAsObject(ACacheApi.Param.FlightHeight.startHeight, 4.0d), 0);
        cache.put(ACacheApi.Param.FlightHeight.stopAction, Integer.valueOf(1));
        // A stored Integer is not a string, so getAsString gives null.
        assertNull(cache.getAsString(ACacheApi.Param.FlightHeight.stopAction));
    }
}
