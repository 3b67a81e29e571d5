/*
 * Splits a payload (control 0x54) into a type byte and a 21-byte block that is left undecoded.
 * pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgControllerMonitorData extends T1LinkMessage {

	public static final int TXG_MSG_CONTROLLER_MONITOR_LENGTH = 22;
	public static final int TXG_MSG_CONTROLLER_MONITOR_CONTROL = 0x54;
	
	
	public int controllerType;
	public byte[] controllerData;
	@Override
	public void unpack(T1LinkPacket pkt) {
		// Payloads of 22 bytes or more are accepted, and bytes past the first 22 are ignored.
		// Shorter payloads leave both fields as they were.
		if (pkt.data!=null&&pkt.data.size()>=TXG_MSG_CONTROLLER_MONITOR_LENGTH){
			pkt.data.resetIndex();
			controllerType = pkt.data.getByte();
			controllerData = pkt.data.getByteArr(21);
		}
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}

}
