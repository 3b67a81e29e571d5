/*
 * Three public strings for a SIM card: imsi, imei and number.
 */
package com.nortetor.open.api.model;

public class SimCardStatus {
    public String imsi;
    public String imei;
    public String number;
}
