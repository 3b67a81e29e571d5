/*
 * Pairs a white balance mode with a color temperature value. The nested enum carries a numeric
 * index and a display name for each mode, and it can look a mode up by that name; colorTemperature
 * starts at 0 until set.
 */
package com.nortetor.open.api.impl.camera;

/**
 * White balance information
 */
public class CameraWhiteBalance {

    /**
     * White balance mode (0-Auto,  6-Custom, 7-Preset(Neutral))
     */
    private WhiteBalanceMode whiteBalanceMode;
    /**
     * Color temperature
     */
    private int colorTemperature;

    /**
     * Index values are not unique: 1 is shared by INDOOR and SUNNY, and 2 by OUTDOOR and CLOUDY. A
     * given index therefore maps back to more than one constant, and only GetByName distinguishes
     * them.
     */
    public enum WhiteBalanceMode {
        AUTO(0, "Auto"),
        INDOOR(1, "Indoor"),
        OUTDOOR(2, "Outdoor"),
        SUNNY(1, "SUNNY"),
        CLOUDY(2, "CLOUDY"),
        WATER_SURFACE(3, "WATER_SURFACE"),
        INDOOR_INCANDESCENT(4, "INDOOR_INCANDESCENT"),
        INDOOR_FLUORESCENT(5, "INDOOR_FLUORESCENT"),
        CUSTOM(6, "CUSTOM"),
        PRESET_NEUTRAL(7, "PRESET_NEUTRAL"),

        /**
         * Index 0xff is 255.
         */
        UNKNOWN(0xff, "UNKNOWN");

        private int index = 0;
        private String name = null;

        private WhiteBalanceMode(int index, String name) {
            this.index = index;
            this.name = name;
        }

        /**
         * Returns null for null or empty input. Otherwise it compares display names ignoring case,
         * in declaration order, and returns the first match; "outdoor" yields OUTDOOR. An
         * unmatched name also gives null rather than UNKNOWN.
         */
        public static WhiteBalanceMode GetByName(String name) {
            if (null == name || true == name.isEmpty())
                return null;

            for (WhiteBalanceMode wb : WhiteBalanceMode.values()) {
                if (0 == wb.getName().compareToIgnoreCase(name)) {
                    return wb;
                }
            }

            return null;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public WhiteBalanceMode getWhiteBalanceMode() {
        return whiteBalanceMode;
    }

    public void setWhiteBalanceMode(WhiteBalanceMode whiteBalanceMode) {
        this.whiteBalanceMode = whiteBalanceMode;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
    }
}
