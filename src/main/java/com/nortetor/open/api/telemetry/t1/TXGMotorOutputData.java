/*
 * Holds one set of eight motor outputs. The outputs are fixed in the constructor and read through
 * getters, and the type reports its own getControl constant.
 */
package com.nortetor.open.api.telemetry.t1;

public class TXGMotorOutputData extends T1TelemetryBase {
    private int m1, m2, m3, m4, m5, m6, m7, m8; //电机1~8输出

    /**
     * Argument position n maps to getMn. All eight are ints, so an order mistake compiles without
     * warning.
     */
    public TXGMotorOutputData(int m1, int m2, int m3, int m4, int m5, int m6, int m7, int m8) {
        this.m1 = m1;
        this.m2 = m2;
        this.m3 = m3;
        this.m4 = m4;
        this.m5 = m5;
        this.m6 = m6;
        this.m7 = m7;
        this.m8 = m8;
    }

    public int getM1() {
        return m1;
    }

    public int getM2() {
        return m2;
    }

    public int getM3() {
        return m3;
    }

    public int getM4() {
        return m4;
    }

    public int getM5() {
        return m5;
    }

    public int getM6() {
        return m6;
    }

    public int getM7() {
        return m7;
    }

    public int getM8() {
        return m8;
    }

    /**
     * Fixed value for this type; setControlID does not change it.
     */
    @Override
    public int getControl() {
        // The value 6 differs from TXGIMUData (4) and TXGSensorData (0), so one getControl check
        // can tell the three types apart.
        return 6;
    }
}
