/*
 * Public flags and a signal intensity describing mobile network health.
 */
package com.nortetor.open.api.model;

/**
 * 移动网络
 *
 */

public class GSMState {

    public int mode;

    public boolean sim_ok;

    public boolean modem_ok;

    public boolean network_ok;

    public int signal_intensity;

}
