/*
 * Sends a command under control 30 with a 16-byte payload whose first byte is the fixed value 50.
 * The class has no fields to vary, and unpack decodes nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 断点续喷
 * 
 * 
 */
public class MsgDisconnectingPoint extends T1LinkMessage {

	public static final int TXG_MSG_DISCONNECTING_POINT_CONTROL = 30;
	public static final int TXG_MSG_REQUEST_SET_LENGTH = 16;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet = new T1LinkPacket(TXG_MSG_REQUEST_SET_LENGTH);
		// The same byte goes out on every call, because nothing in the class changes it.
		packet.data.putByte((byte) 50);
		packet.data.fillPayload();
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_DISCONNECTING_POINT_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

}
