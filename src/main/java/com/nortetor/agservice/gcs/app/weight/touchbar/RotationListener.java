/*
 * Callbacks for dial angle changes in radians and for dial open and close.
 */
package com.nortetor.agservice.gcs.app.weight.touchbar;

public interface RotationListener {

    void onRotation(double radian);


    void onOpenRotation();

    void onCloseRotation();
}
