/*
 * Decodes an exact 12-byte payload (control 0x45) of six signed 16-bit values, three accelerations
 * followed by three angles, each divided by 100. pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgIMUData extends T1LinkMessage {

	public static final int TXG_MSG_IMU_LENGTH = 12;
	public static final int TXG_MSG_IMU_CONTROL = 0x45;
	
	public float accel_x;
	public float accel_y;
	public float accel_z;


	public float theta;
	public float phi;
	public float psi;
	

	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_IMU_LENGTH){
			pkt.data.resetIndex();
			// Signed reads keep the sign, e.g. raw -981 becomes -9.81. Any other payload size
			// leaves all six values unchanged.
			accel_x = pkt.data.getShort() / 100.0f;
			accel_y = pkt.data.getShort() / 100.0f;
			accel_z = pkt.data.getShort() / 100.0f;
			theta = pkt.data.getShort() / 100.0f;
			phi = pkt.data.getShort() / 100.0f;
			psi = pkt.data.getShort() / 100.0f;
		}
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}
}
