/*
 * Value holder for one recorded sample: a record number, a position as longitude, latitude and
 * altitude doubles, and roll, pitch and yaw as floats. The constructor passes each argument
 * through its setter, and any field can be changed later. getControl reports the fixed code 12,
 * and toString returns only the "AddOn 3:" label with no field values.
 */
package com.nortetor.open.api.telemetry.t1;

/**
 * AddOn 3 Data
 *
 */
public class TXGAddOn3Data extends T1TelemetryBase {

    /**
     * The initializers give zero defaults, but the only constructor sets every field, so these
     * values are always overwritten before use.
     */
    private int nRecNo = 0;
    private double dRecLongitude = 0.0;
    private double dRecLatitde = 0.0;
    private double dRecAltitude = 0.0;
    private float fRecRoll = 0;
    private float fRecPitch = 0;
    private float fRecYaw = 0;

    public int getnRecNo() {
        return nRecNo;
    }

    public void setnRecNo(int nRecNo) {
        this.nRecNo = nRecNo;
    }

    public double getdRecLongitude() {
        return dRecLongitude;
    }

    public void setdRecLongitude(double dRecLongitude) {
        this.dRecLongitude = dRecLongitude;
    }

    public double getdRecLatitde() {
        return dRecLatitde;
    }

    public void setdRecLatitde(double dRecLatitde) {
        this.dRecLatitde = dRecLatitde;
    }

    public double getdRecAltitude() {
        return dRecAltitude;
    }

    public void setdRecAltitude(double dRecAltitude) {
        this.dRecAltitude = dRecAltitude;
    }

    public float getfRecRoll() {
        return fRecRoll;
    }

    public void setfRecRoll(float fRecRoll) {
        this.fRecRoll = fRecRoll;
    }

    public float getfRecPitch() {
        return fRecPitch;
    }

    public void setfRecPitch(float fRecPitch) {
        this.fRecPitch = fRecPitch;
    }

    public float getfRecYaw() {
        return fRecYaw;
    }

    public void setfRecYaw(float fRecYaw) {
        this.fRecYaw = fRecYaw;
    }

    /**
     * Angles come after the position, in roll, pitch, yaw order. The three doubles can be swapped
     * among themselves without a compile error, as can the three floats.
     */
    public TXGAddOn3Data(int nRecNo, double dRecLongitude, double dRecLatitde, double dRecAltitude,
                         float fRecRoll, float fRecPitch, float fRecYaw) {
        this.setnRecNo(nRecNo);
        this.setdRecLongitude(dRecLongitude);
        this.setdRecLatitde(dRecLatitde);
        this.setdRecAltitude(dRecAltitude);
        this.setfRecRoll(fRecRoll);
        this.setfRecPitch(fRecPitch);
        this.setfRecYaw(fRecYaw);
    }

    @Override
    public int getControl() {
        return 12;
    }

    @Override
    public String toString() {
        return "AddOn 3:";
    }
}
