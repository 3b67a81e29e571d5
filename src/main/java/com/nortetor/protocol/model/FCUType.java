/*
 * Maps flight-controller model numbers to model types and back. Lookups scan all constants and
 * return null when nothing matches.
 */
package com.nortetor.protocol.model;

/**
 * FCU型号类型
 */

public enum FCUType {
    T1(1, "T1"),
    T1S(2, "T1-S"),
    T1Pro(3, "T1-Pro"),
    TOPD1(4, "TOP-D1"),
    T1A(5, "T1-A"),
    T1AR(6, "T1-AR"),
    M2(100, "M2");

    private int no;
    private String name;

    FCUType(int no, String name) {
        this.no = no;
        this.name = name;
    }

    /**
     * Compares against the display name, so getType("T1-Pro") yields T1Pro but getType("T1Pro")
     * yields null. A null argument also yields null.
     */
    public static FCUType getType(String name) {
        for (FCUType type : FCUType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    public static FCUType getType(int no) {
        for (FCUType type : FCUType.values()) {
            if (type.no == no) {
                return type;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    /**
     * Changes the shared constant for every user of FCUType.
     */
    public void setNo(int no) {
        this.no = no;
    }
}
