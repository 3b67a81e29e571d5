/*
 * Starts or ends compass calibration. pack sends one byte under control 21: 3 when isStart is true
 * and 12 otherwise, with a copy of RX_ID when one is set. Incoming packets are not decoded.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

public class MsgCompassAdjust extends T1LinkMessage {
	
	public static final int TXG_MSG_COMPASS_ADJUST_CONTROL = 21;
	public static final int TXG_MSG_COMPASS_ADJUST_LENGTH = 1;

	public static final int TXG_MSG_COMPASS_ADJUST_START = 3;
	public static final int TXG_MSG_COMPASS_ADJUST_END = 12;
	
	public boolean isStart = false;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet = new T1LinkPacket(TXG_MSG_COMPASS_ADJUST_LENGTH);
		if (isStart)
			packet.data.putByte((byte) TXG_MSG_COMPASS_ADJUST_START);
		else
			packet.data.putByte((byte) TXG_MSG_COMPASS_ADJUST_END);
		// The copy keeps the packet's receiver id separate from later changes to this message's
		// array.
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_COMPASS_ADJUST_CONTROL;
		return packet;
	}

	public MsgCompassAdjust(boolean isStart) {
		this.isStart = isStart;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}
	
}
