/*
 * Mutable value object carrying a single calibration on/off flag, set at construction and
 * changeable through the setter.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

public class CalibrationEvent {
    boolean isCalibration;

    public CalibrationEvent(boolean isCalibration){
        this.isCalibration = isCalibration;
    }

    public boolean isCalibration() {
        return isCalibration;
    }

    public void setCalibration(boolean calibration) {
        isCalibration = calibration;
    }
}
