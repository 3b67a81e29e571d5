/*
 * Checks how the display area unit is picked and how areas are converted between units.
 * getAreaUnit follows the default locale until setAreaUnit stores a choice in ACache under
 * areaUnit, and conversions scale through each unit's factorToM2.
 */
package com.nortetor.commonsdk.utils;

import static org.junit.Assert.assertEquals;

import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.service.ACacheApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The area unit that dosage and area figures are shown in. */
@RunWith(RobolectricTestRunner.class)
public class AreaUtilTest {
    /**
     * Captured when JUnit creates the instance for each test, so tearDown puts back the locale
     * that was in force before that test.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void defaultFollowsLanguageUntilChosen() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals(AreaUtil.AreaUnit.MU, AreaUtil.getAreaUnit());
        Locale.setDefault(Locale.JAPAN);
        assertEquals(AreaUtil.AreaUnit.HA, AreaUtil.getAreaUnit());
        Locale.setDefault(Locale.US);
        assertEquals(AreaUtil.AreaUnit.ACRE, AreaUtil.getAreaUnit());

        AreaUtil.setAreaUnit(AreaUtil.AreaUnit.RAI);
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals(AreaUtil.AreaUnit.RAI, AreaUtil.getAreaUnit());

        // Overwriting the stored choice with a name that matches no AreaUnit stops RAI from being
        // returned; with the Chinese locale still set, the result is MU.
        ACache.get(AppContext.getInstance()).put(ACacheApi.Param.areaUnit, "FURLONG");
        assertEquals(AreaUtil.AreaUnit.MU, AreaUtil.getAreaUnit());
    }

    @Test
    public void conversionsGoThroughSquareMetres() {
        // These figures fix MU at 10000 / 15 ≈ 666.67 m² and RAI at 10000 / 6.25 = 1600 m².
        assertEquals(15, AreaUtil.convertAreaUnit(10000, AreaUtil.AreaUnit.M2, AreaUtil.AreaUnit.MU), 1e-9);
        assertEquals(1, AreaUtil.convertAreaUnit(15, AreaUtil.AreaUnit.MU, AreaUtil.AreaUnit.HA), 1e-9);
        assertEquals(2.4710538, AreaUtil.convertAreaUnit(1, AreaUtil.AreaUnit.HA, AreaUtil.AreaUnit.ACRE), 1e-6);
        assertEquals(6.25, AreaUtil.convertAreaUnit(1, AreaUtil.AreaUnit.HA, AreaUtil.AreaUnit.RAI), 1e-9);
        // a dosage of 1 L per mu, shown per hectare (as the spray settings convert it)
        double perHa = 1 * AreaUtil.AreaUnit.HA.factorToM2 / AreaUtil.AreaUnit.MU.factorToM2;
        // A per-area dosage scales by the inverse of the area: 1 L per mu times 10000 / 666.67
        // gives 15 L per hectare.
        assertEquals(15, perHa, 1e-9);
    }
}
