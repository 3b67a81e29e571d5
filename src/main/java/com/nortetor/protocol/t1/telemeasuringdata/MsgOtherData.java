/*
 * Decodes an exact 4-byte payload (control 0x48) into one unsigned 32-bit value. pack returns
 * null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgOtherData extends T1LinkMessage {

	public static final int TXG_MSG_OTHER_DATA_LENGTH = 4;
	public static final int TXG_MSG_OTHER_DATA_CONTROL = 0x48;
	
	/**
	 * Held in a long so that values above 2147483647 stay positive.
	 */
	public long T_All;

	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_OTHER_DATA_LENGTH){
			pkt.data.resetIndex();
			T_All = pkt.data.getUnsignedInt();
		}
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}
}
