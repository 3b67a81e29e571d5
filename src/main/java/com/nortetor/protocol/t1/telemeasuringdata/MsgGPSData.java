/*
 * Decodes an exact 18-byte payload (control 0x44) into satellite count, coordinates, altitude,
 * speeds, accuracy and state. pack builds a packet that carries only that length and control code.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgGPSData extends T1LinkMessage {

	public static final int TXG_MSG_GPS_DATA_LENGTH = 18;
	public static final int TXG_MSG_GPS_DATA_CONTROL = 0x44;

	public int state;
	public int sat_Num;

	public double lat;
	public double lon;
	public float alt;
	public float velocity;
	public float vel_D;
	
	public float HAcc;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket mqLinkPacket = new T1LinkPacket(TXG_MSG_GPS_DATA_LENGTH);
		mqLinkPacket.control = TXG_MSG_GPS_DATA_CONTROL;
		return mqLinkPacket;
	}

	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_GPS_DATA_LENGTH){
			pkt.data.resetIndex();
			
			// The read order differs from the field order: state is the last byte, and latitude
			// comes before longitude.
			sat_Num = pkt.data.getUnsignedByte();
			lat = pkt.data.getInt() / 10000000.0;
			lon = pkt.data.getInt() / 10000000.0;
			
			// Altitude is in tenths, the two speeds in hundredths, and HAcc in thousandths, e.g.
			// 1500 gives 1.5.
			alt = pkt.data.getShort() / 10.0f;
			velocity = pkt.data.getShort() / 100.0f;
			vel_D = pkt.data.getShort() / 100.0f;
			
			HAcc = pkt.data.getUnsignedShort() / 1000.0f;
			
			state = pkt.data.getUnsignedByte();	

		}
	}

}
