/*
 * Part of the fake drone stand-in (see FakeDrone): where a simulated device writes its frames.
 */
package com.nortetor.fakedrone;

public interface Link {
    void send(byte[] frame);
}
