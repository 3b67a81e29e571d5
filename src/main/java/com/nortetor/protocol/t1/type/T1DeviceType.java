/*
 * Maps each device kind to a numeric code and a display string, and turns either one back into a
 * constant by a linear scan that returns null when nothing matches. The setters change the shared
 * enum constant itself, so a changed code or name affects every later lookup in the process.
 */
package com.nortetor.protocol.t1.type;

public enum T1DeviceType {

    PUMP(0, "PUMP"),
    Liquid(1, "Liquid"),
    LIDAR(2, "LIDAR"),
    FLOWMETER(3, "FLOWMETER"),
    OPTICALFLOW(4, "OPTICALFLOW"),
    OB_AVOID_BEFORE(5, "OB_AVOID_BEFORE");

    private int no;

    private String name;

    private T1DeviceType(int no,String name) {
        this.no = no;
        this.name = name;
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

    public void setNo(int no) {
        this.no = no;
    }

    /**
     * Matching is exact and case-sensitive, so "PUMP" yields PUMP, while "pump" or "LIQUID" yields
     * null.
     */
    public static T1DeviceType getType(String name){
        for (T1DeviceType type : T1DeviceType.values()){
            if (type.getName().equals(name)){
                return type;
            }
        }

        return null;
    }

    public static T1DeviceType getType(int no){
        for (T1DeviceType type : T1DeviceType.values()){
            if (type.no == no){
                return type;
            }
        }

        return null;
    }


}
