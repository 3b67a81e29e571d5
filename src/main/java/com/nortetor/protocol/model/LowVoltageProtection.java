/*
 * Two-level battery protection settings, where each level pairs a trigger value with a protection
 * code. protectionType defaults to PROTECTION_TYPE_LOW_VOLTAGE (0).
 */
package com.nortetor.protocol.model;

public class LowVoltageProtection {
	
	public final static int PROTECTION_TYPE_LOW_VOLTAGE = 0;
	public final static int PROTECTION_TYPE_LOW_CHARGE = 1;
	
	public int protectionType = PROTECTION_TYPE_LOW_VOLTAGE;
	
	public float lv1Trigger;
	public int lv1Protection;
	
	public float lv2Trigger;
	public int lv2Protection;
	
}
