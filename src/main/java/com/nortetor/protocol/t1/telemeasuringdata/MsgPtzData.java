/*
 * Decodes an exact 22-byte payload (control 0x51) into ptz angles and a measured target's
 * distance, height and position. The values are kept private and read through getters. pack
 * returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgPtzData extends T1LinkMessage
{

	public static final int TXG_MSG_PTZ_LENGTH = 22;
	public static final int TXG_MSG_PTZ_DATA_CONTROL = 0x51;
	
	private int meas_flag;
	private float ptz_pitch;
	private float ptz_yaw;
	private float meas_target_dist;
	private float meas_target_height;
	private double meas_target_lon;
	private double meas_target_lat;
	private float ptz_motor_yaw;
	
	@Override
	public void unpack(T1LinkPacket pkt)
	{
		// The reads total 19 bytes, matching the trailing byte counts, so the last 3 bytes are
		// ignored. Any other size leaves every value unchanged.
		if (pkt.data != null && pkt.data.size() == TXG_MSG_PTZ_LENGTH)
		{
			pkt.data.resetIndex();
			meas_flag = pkt.data.getByte();   //1
			ptz_pitch = pkt.data.getShort() / 100.0f;  //2
			// Yaw is read unsigned, e.g. 35000 gives 350.0. Pitch and motor yaw are read as signed
			// hundredths.
			ptz_yaw = pkt.data.getUnsignedShort() / 100.0f;  //2
			meas_target_dist = pkt.data.getUnsignedShort() / 10.0f;  //2
			meas_target_height = pkt.data.getShort() / 10.0f;   //2
			// Longitude is read before latitude, and each is divided by 1e7.
			meas_target_lon = pkt.data.getInt() / 1e7;    //4
			meas_target_lat = pkt.data.getInt() / 1e7;    //4
			ptz_motor_yaw = pkt.data.getShort() / 100.0f;  //2
		}
	}

	/**
	 * Returns the flag byte exactly as read, with no scaling.
	 */
	public int getMeaslag()
	{
		return meas_flag;
	}
	
	public float getPtzPitch()
	{
		return ptz_pitch;
	}
	
	public float getPtzYaw()
	{
		return ptz_yaw;
	}
	
	public float getMeasTargetDist()
	{
		return meas_target_dist;
	}
	
	public float getMeasTargetHeight()
	{
		return meas_target_height;
	}
	
	public double getMeasTargetLat()
	{
		return meas_target_lat;
	}
	
	public double getMeasTargetLon()
	{
		return meas_target_lon;
	}
	
	public float getPtzMotorYaw()
	{
		return ptz_motor_yaw;
	}
	
	@Override
	public T1LinkPacket pack()
	{
		return null;
	}

}
