/*
 * Decodes an exact 24-byte payload (control 0x4D) into a record number, a position and an
 * attitude, and formats them through toString. pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgAddOn3 extends T1LinkMessage {

	public static final int TXG_MSG_ADDON3_LENGTH = 24;
	public static final int TXG_MSG_ADDON3_CONTROL = 0x4D;

	public int nRecNo = 0;
	public double dRecLongitude = 0;
	public double dRecLatitde = 0;
	public double dRecAltitude = 0;
	public float fRecRoll = 0;

	public float fRecPitch = 0;

	public float fRecYaw = 0;

	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_ADDON3_LENGTH){
			pkt.data.resetIndex();

			// Reads 20 of the 24 bytes: a 2-byte number, three 4-byte ints, then three 2-byte
			// angles.
			nRecNo  = pkt.data.getUnsignedShort();
			dRecLongitude = pkt.data.getInt()/1e7;
			dRecLatitde = pkt.data.getInt()/1e7;
			// Altitude is divided by 1e3, e.g. 12345 gives 12.345, while the coordinates above are
			// divided by 1e7.
			dRecAltitude = pkt.data.getInt()/1e3;
			fRecRoll = (float) (pkt.data.getShort()/1e2);
			fRecPitch = (float) (pkt.data.getShort()/1e2);
			// Yaw is read unsigned, so it never goes negative, e.g. 35999 gives 359.99. Roll and
			// pitch are read signed.
			fRecYaw = (float) (pkt.data.getUnsignedShort()/1e2);

		}
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}

	@Override
	public String toString(){

		// Prints pitch before roll, the reverse of the order they are read in.
		return "No:"+nRecNo+" Longitude:"+dRecLongitude
		+" Latitude:"+ dRecLatitde
		+" Altitude:"+dRecAltitude
		+" Pitch:" + fRecPitch
		+" Roll:"+fRecRoll
		+" Yaw:"+fRecYaw
		+" Absolute altitude:" + dRecAltitude;
	}

}
