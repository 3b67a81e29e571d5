/*
 * Maps external device numbers to named device types in both directions. Each lookup scans every
 * constant and returns null when nothing matches.
 */
package com.nortetor.protocol.m2.type;

/**
 * 可扩展外接设备类型
 */

public enum M2DeviceType {
    LIDAR(1, "LIDAR"),
    OB_AVOID_BEFORE(2, "OB_AVOID_BEFORE"),
    OPTICALFLOW(3, "OPTICALFLOW"),
    RTKPOSIT(8, "RTKPOSIT"),
    RTKDIRET(9, "RTKDIRET");

    private int no;
    private String name;

    M2DeviceType(int no, String name) {
        this.no = no;
        this.name = name;
    }

    public static M2DeviceType getType(String name) {
        for (M2DeviceType type : M2DeviceType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    public static M2DeviceType getType(int no) {
        for (M2DeviceType type : M2DeviceType.values()) {
            if (type.no == no) {
                return type;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change the single shared constant, so later getType lookups by name or number match
     * the new value, not the declared one.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }
}
