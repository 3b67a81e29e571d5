/*
 * Lists the two day and night modes, each with an index and a display name, and maps a name back
 * to a mode. It also accepts one extra alias.
 */
package com.nortetor.open.api.impl.camera;

/**
 * Day and night mode
 */
public enum DayNightMode {
    COLOR(0, "Color"),
    BLACKWHITE(1, "BlackWhite");

    private int index = 0;
    private String name = null;

    private DayNightMode(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Matching is exact and case-sensitive. For "Mechanism", the first pass compares it with
     * "Color" and fails, then the alias check returns COLOR. Null, empty or other unmatched names
     * return null.
     */
    public static DayNightMode GetByName(String name) {
        if (null == name || true == name.isEmpty())
            return null;

        for (DayNightMode dnm : DayNightMode.values()) {
            if (0 == name.compareTo(dnm.getName())) {
                return dnm;
            }

            if (0 == name.compareTo("Mechanism")) {
                return DayNightMode.COLOR;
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
