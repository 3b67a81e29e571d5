/*
 * Maps module ids to module types and back. Each lookup scans every constant and returns null when
 * none matches.
 */
package com.nortetor.protocol.m2.type;

/**
 * 模块类型
 */

public enum M2ModuleType {
    FCU("FCU", 0),
    CoMCU("Co-MCU", 1),
    GMUP("GMU-P", 2),
    GMUB("GMU-B", 0x42),
    LIU("LIU", 3),
    DLU("DLU-HP", 5),
    PMU("PMU", 6),
    RTK("RTK", 8),
    FIRU("FIRU", 10),
    ACU("ACU", 0x20);

    private String name;
    private int id;

    M2ModuleType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Matches the display name, which can differ from the constant name: getType("GMU-P") returns
     * GMUP, while getType("GMUP") returns null.
     */
    public static M2ModuleType getType(String name) {
        for (M2ModuleType type : M2ModuleType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * No two ids are equal, so getType(0x42) can only return GMUB.
     */
    public static M2ModuleType getType(int id) {
        for (M2ModuleType type : M2ModuleType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
