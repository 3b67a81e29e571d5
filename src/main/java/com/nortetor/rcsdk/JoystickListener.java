/*
 * Callback told whether an adjustment ended in success or failure.
 */
package com.nortetor.rcsdk;

public interface JoystickListener {
    void onAdjustStateChange(boolean success);
}
