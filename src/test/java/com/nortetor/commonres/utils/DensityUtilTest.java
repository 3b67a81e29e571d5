/*
 * Checks DensityUtil under a fixed hdpi screen of 400 by 640 dp, where each dp or sp is 1.5
 * pixels, rounded to the nearest pixel.
 */
package com.nortetor.commonres.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * These qualifiers fix the density and the screen size for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h640dp-hdpi")
public class DensityUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dpAndSpConvertAtTheDisplayDensityRoundingToTheNearestPixel() {
        // hdpi: 1.5 pixels a dp
        assertEquals(30, DensityUtil.dp2px(context, 20));
        assertEquals(15, DensityUtil.dip2px(context, 10f));
        assertEquals(2, DensityUtil.dp2px(context, 1.1f)); // 1.65 rounds up
        assertEquals(1, DensityUtil.dp2px(context, 0.9f)); // 1.35 rounds down
        assertEquals(0, DensityUtil.dp2px(context, 0));
        // 14 sp times 1.5 is 21 pixels at the default font scale.
        assertEquals(21, DensityUtil.sp2px(context, 14));
    }

    @Test
    public void displaySizeIsInPixels() {
        // 400 dp times 1.5 gives 600 pixels, and 640 dp gives 960.
        assertEquals(600, DensityUtil.getDisplayWidth(context));
        assertEquals(960, DensityUtil.getDisplayHeight(context));
        assertEquals(960, DensityUtil.getScreenHeight(context));
        assertEquals(600, DensityUtil.getScreenWidth(context));
    }
}
