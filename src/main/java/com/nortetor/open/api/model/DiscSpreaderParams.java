/*
 * A public pair of ints: the disc speed and the gate opening angle.
 */
package com.nortetor.open.api.model;

public class DiscSpreaderParams {
    public int discSpeed;
    public int gateOpenAngle;
}
