/*
 * Decodes an exact 20-byte payload (control 0x4C) into two points, A and B. pack is not supported
 * and returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgAddOn2 extends T1LinkMessage {

	public static final int TXG_MSG_ADDON2_LENGTH = 20;
	public static final int TXG_MSG_ADDON2_CONTROL = 0x4C;
	

	public double wpA_lon;
	public double wpA_lat;
	public double wpB_lon;
	public double wpB_lat;

	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_ADDON2_LENGTH){
			pkt.data.resetIndex();
			// Each value is a signed 32-bit int divided by 1e7, e.g. 1139876543 gives 113.9876543.
			// Longitude is read before latitude, and only the first 16 bytes are used.
			wpA_lon = pkt.data.getInt()/1e7;
			wpA_lat = pkt.data.getInt()/1e7;
			wpB_lon = pkt.data.getInt()/1e7;
			wpB_lat = pkt.data.getInt()/1e7;

		}
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}

}
