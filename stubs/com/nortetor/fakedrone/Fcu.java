/*
 * Part of the fake drone stand-in (see FakeDrone): a simulated flight controller, fed the bytes
 * the app sends and ticked to stream its telemetry.
 */
package com.nortetor.fakedrone;

public interface Fcu {
    void receive(byte[] data);

    void tick();
}
