package com.nortetor.commonsdk.utils;

import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.service.ACacheApi;

import java.util.Locale;

/**
 * The area unit the user shows areas and dosages in, kept in ACache under
 * {@link ACacheApi.Param#areaUnit}. Until one is chosen: mu in Chinese, hectare in Japanese, acre
 * otherwise.
 */
public class AreaUtil {

    public enum AreaUnit {
        M2(1d),
        MU(2000d / 3d),
        HA(10000d),
        ACRE(4046.8564224d),
        RAI(1600d);

        /** Square metres in one unit. */
        public final double factorToM2;

        AreaUnit(double factorToM2) {
            this.factorToM2 = factorToM2;
        }
    }

    private AreaUtil() {
    }

    public static AreaUnit getAreaUnit() {
        String name = ACache.get(AppContext.getInstance()).getAsString(ACacheApi.Param.areaUnit);
        if (name != null) {
            try {
                return AreaUnit.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // an unknown name falls back to the language default
            }
        }
        String language = Locale.getDefault().getLanguage();
        if (language.equals(Locale.CHINESE.getLanguage())) {
            return AreaUnit.MU;
        } else if (language.equals(Locale.JAPANESE.getLanguage())) {
            return AreaUnit.HA;
        }
        return AreaUnit.ACRE;
    }

    public static void setAreaUnit(AreaUnit unit) {
        ACache.get(AppContext.getInstance()).put(ACacheApi.Param.areaUnit, unit.name());
    }

    /**
     * The same area expressed in another unit.
     */
    public static double convertAreaUnit(double value, AreaUnit from, AreaUnit to) {
        return value * from.factorToM2 / to.factorToM2;
    }
}
