/*
 * Checks CommonUtil's area formatting in whatever unit AreaUtil currently holds, its rounding to
 * two decimals, and its deep copy of a Serializable object. The area unit is global state, so each
 * assertion follows an explicit setAreaUnit.
 */
package com.nortetor.commonres.utils;

import android.content.Context;

import com.nortetor.commonsdk.utils.AreaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void areasAreWrittenInTheChosenUnitWithTwoDecimals() {
        AreaUtil.setAreaUnit(AreaUtil.AreaUnit.HA);
        // The input is in square metres: 15000 divided by 10000 gives 1.50 ha.
        assertEquals("1.50ha", CommonUtil.getAreaFormat(context, 15000f));
        assertEquals("1.50 ha", CommonUtil.getAreaFormat2(context, 15000f));
        assertEquals("1.50", CommonUtil.getAreaFormat_2(context, 15000f));

        AreaUtil.setAreaUnit(AreaUtil.AreaUnit.MU);
        // Two thousand thirds of a square metre is exactly one mu, written 1.00.
        assertEquals("1.00mu", CommonUtil.getAreaFormat(context, 2000f / 3f));
        assertEquals("acre", CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE));
    }

    @Test
    public void keep2DecimalRoundsHalfUp() {
        assertEquals(1.24f, CommonUtil.keep2Decimal(1.235f), 0f);
        assertEquals(1.23f, CommonUtil.keep2Decimal(1.234f), 0f);
        // -0.499 times 100 is -49.9, which rounds to -50, giving -0.5.
        assertEquals(-0.5f, CommonUtil.keep2Decimal(-0.499f), 0f);
    }

    /**
     * The nested list of arrays would stay shared under a shallow copy, so the test below catches
     * one.
     */
    static class Fence implements Serializable {
        List<double[]> points = new ArrayList<>();
    }

    @Test
    public void cloneToMakesADeepCopy() {
        Fence fence = new Fence();
        fence.points.add(new double[]{30.1, 120.2});
        Fence copy = CommonUtil.cloneTo(fence);
        assertNotSame(fence.points, copy.points);
        // Writing through the copy must leave the original's array untouched.
        copy.points.get(0)[0] = 0;
        assertEquals(30.1, fence.points.get(0)[0], 0);
        assertEquals(120.2, copy.points.get(0)[1], 0);
    }
}
