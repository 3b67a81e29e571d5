/*
 * Holds one IMU sample of three accelerations and three angles. All six are set once in the
 * constructor and read through getters, and there are no setters.
 */
package com.nortetor.open.api.telemetry.t1;

public class TXGIMUData extends T1TelemetryBase {
    private float accelx; //加速度x
    private float accely; //加速度y
    private float accelz; //加速度z
    private float theta; //俯仰角
    private float phi; //横滚角
    private float psi; //航向角

    /**
     * The order is accelerations, then theta, phi and psi. Swapping the angles still compiles but
     * mixes up pitch, roll and heading.
     */
    public TXGIMUData(float accelx, float accely, float accelz, float theta, float phi, float psi) {
        this.accelx = accelx;
        this.accely = accely;
        this.accelz = accelz;
        this.theta = theta;
        this.phi = phi;
        this.psi = psi;
    }

    public float getAccelx() {
        return accelx;
    }

    public float getAccely() {
        return accely;
    }

    public float getAccelz() {
        return accelz;
    }

    public float getTheta() {
        return theta;
    }

    public float getPhi() {
        return phi;
    }

    public float getPsi() {
        return psi;
    }

    /**
     * Fixed value for this type; setControlID does not change it.
     */
    @Override
    public int getControl() {
        // This constant lets code that branches on getControl tell this type apart from
        // TXGMotorOutputData (6) and TXGSensorData (0).
        return 4;
    }
}
