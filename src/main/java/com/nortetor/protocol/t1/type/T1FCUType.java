/*
 * Pairs each controller model with a numeric code and a display name, and finds a constant by
 * either one, returning null on a miss. The setters change the shared constant, so they alter
 * later lookups everywhere.
 */
package com.nortetor.protocol.t1.type;

public enum T1FCUType {

    /**
     * [0-99]为飞控类
     * [100-199]为从控类
     */
    T1(1,"T1"),
    T1S(2, "T1-S"),
    T1Pro(3, "T1-Pro"),
    TOPD1(4, "TOP-D1"),
    T1A(5,"T1-A"),
    T1AR(6, "T1-AR"),
    M2(100,"M2");

    private int no;

    private String name;

    private T1FCUType(int no,String name) {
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
     * Matches the display name, not the constant name: getType("T1-S") yields T1S, while
     * getType("T1S") yields null.
     */
    public static T1FCUType getType(String name){
        for (T1FCUType type : T1FCUType.values()){
            if (type.getName().equals(name)){
                return type;
            }
        }

        return null;
    }

    /**
     * Scans in declaration order and returns the first code match, so getType(100) yields M2 and
     * getType(0) yields null.
     */
    public static T1FCUType getType(int no){
        for (T1FCUType type : T1FCUType.values()){
            if (type.no == no){
                return type;
            }
        }

        return null;
    }


}
