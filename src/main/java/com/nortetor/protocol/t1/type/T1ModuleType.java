/*
 * Lists the modules by display name and numeric id, and resolves either one back to a constant by
 * linear scan, returning null when nothing matches. Ids run from 0x00 to 0x12, plus 0x82. The id
 * has no setter, but setName changes the shared constant and so changes later name lookups.
 */
package com.nortetor.protocol.t1.type;

public enum T1ModuleType {
    //	对应到模块

    FCU("FCU", 0x00),
    ProIMU("Pro-IMU", 0x01),
    GMU("GMU", 0x02),
    LIU("LIU", 0x03),
    OSD("OSD", 0x04),
    DLU("DLU", 0x05),
    PMU("PMU", 0x06),
    SIMU("S-IMU", 0x07),
    DGPS("DGPS", 0x08),
    DCU("DCU", 0x09),
    /**
     * This constant carries the name "NCU", so getType("NCU") returns FIRU and getType("FIRU")
     * returns null.
     */
    FIRU("NCU", 0x0A),
    IESC("IESC", 0x0B),
    OFU("OFU", 0x0C),
    IBat("IBat", 0x0D),
    RFU("RFU", 0x0E),
    GIMB("GIMB", 0x0F),
    RC("RC", 0x10),
    RR("RR", 0x11),
    PMUHV("PMU-HV", 0x12),
    BKPGMU("BKP-GMU", 0x82);

    private String name;

    private int id;

    private T1ModuleType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public static T1ModuleType getType(String name) {
        for (T1ModuleType type : T1ModuleType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Compares the full int, so getType(0x82) yields BKPGMU, while the same byte read as signed
     * (-126) finds nothing and returns null.
     */
    public static T1ModuleType getType(int id) {
        for (T1ModuleType type : T1ModuleType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return null;
    }


}
