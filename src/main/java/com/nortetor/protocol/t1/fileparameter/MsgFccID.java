/*
 * Sends an empty request under control 29, adding a copy of RX_ID when one is set. The class has
 * no fields and decodes no reply.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 外圈ID
 * 
 * 
 */
public class MsgFccID extends T1LinkMessage {

	public static final int TXG_MSG_FCC_ID_CONTROL = 29;
	public static final int TXG_MSG_REQUEST_FCC_ID_LENGTH = 0;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet = new T1LinkPacket(TXG_MSG_REQUEST_FCC_ID_LENGTH);
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_FCC_ID_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

}
