/*
 * Decodes an exact 16-byte payload (control 0x42) into attitude, velocities, position and relative
 * altitude. pack builds a packet that carries only that length and control code.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgPose extends T1LinkMessage {
	
	public static final int TXG_MSG_POSE_LENGTH = 16;
	public static final int TXG_MSG_POSE_CONTROL = 0x42;
	

	public int theta;
	public int phi;
	public int psi;
	public float speed_north;
	public float speed_east;
	public float climbRate;

	public double lon;
	public double lat;
	public float relaAlt;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket mqLinkPacket = new T1LinkPacket(TXG_MSG_POSE_LENGTH);
		mqLinkPacket.control = TXG_MSG_POSE_CONTROL;
		return mqLinkPacket;
	}

	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_POSE_LENGTH){
			pkt.data.resetIndex();
			theta = pkt.data.getByte();
			phi = pkt.data.getByte();
			// psi arrives as an unsigned byte in steps of 2, e.g. raw 90 gives 180. Its range is 0
			// to 510, in even values only.
			psi = pkt.data.getUnsignedByte() * 2;
			// Speeds and climb rate are read as bytes in tenths, e.g. 15 gives 1.5. Latitude is
			// read before longitude, even though lon is declared first.
			speed_north = pkt.data.getByte() / 10.0f;
			speed_east = pkt.data.getByte() / 10.0f;
			climbRate = pkt.data.getByte() / 10.0f;
			lat = pkt.data.getInt() / 1e7;
			lon = pkt.data.getInt() / 1e7;
			relaAlt = pkt.data.getShort() / 10.0f;

		}
	}

}
