package com.nortetor.commonres.utils;

import android.content.Context;

import com.nortetor.commonsdk.utils.AreaUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Area texts in the unit the user chose (AreaUtil.getAreaUnit()), from areas given in square
 * metres, and a deep copy of serializable objects.
 */
public class CommonUtil {

    /** The area in the chosen unit with two decimals, followed by the unit name. */
    public static String getAreaFormat(Context context, float areaM2) {
        AreaUtil.AreaUnit unit = AreaUtil.getAreaUnit();
        return getAreaFormat_2(context, areaM2) + getAreaUnitName(unit);
    }

    /** The area in the chosen unit with two decimals, followed by a space and the unit name. */
    public static String getAreaFormat2(Context context, float areaM2) {
        AreaUtil.AreaUnit unit = AreaUtil.getAreaUnit();
        return getAreaFormat_2(context, areaM2) + " " + getAreaUnitName(unit);
    }

    /** The area in the chosen unit with two decimals, without a unit. */
    public static String getAreaFormat_2(Context context, float areaM2) {
        double area = AreaUtil.convertAreaUnit(areaM2, AreaUtil.AreaUnit.M2, AreaUtil.getAreaUnit());
        return String.format(Locale.US, "%.2f", area);
    }

    public static String getAreaUnitName(AreaUtil.AreaUnit unit) {
        if (unit == null) {
            return "";
        }
        switch (unit) {
            case MU:
                return "mu";
            case HA:
                return "ha";
            case ACRE:
                return "acre";
            case RAI:
                return "rai";
            default:
                return "m²";
        }
    }

    /** Rounds half up to two decimals. */
    public static float keep2Decimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** A deep copy made by serializing the object and reading it back; null when that fails. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T cloneTo(T src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(src);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
