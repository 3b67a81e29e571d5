/*
 * Queries or sets the aircraft type under control 2. A request carries no payload, and a set sends
 * copterType as one byte. Replies are not decoded here.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 飞机类型设置
 * 
 * 
 */
public class MsgCopterType extends T1LinkMessage {

	public static final int TXG_MSG_COPTER_TYPE_CONTROL = 2;
	public static final int TXG_MSG_REQUEST_COPTER_TYPE_LENGTH = 0;
	public static final int TXG_MSG_SET_COPTER_TYPE_LENGTH = 1;

	/**
	 * Only the low 8 bits are sent, and the field is ignored when isRequest is true.
	 */
	public int copterType = 0;

	public boolean isRequest = false;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isRequest) {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_COPTER_TYPE_LENGTH);
		} else {
			packet = new T1LinkPacket(TXG_MSG_SET_COPTER_TYPE_LENGTH);
			packet.data.putByte((byte) copterType);
		}
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_COPTER_TYPE_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

	public MsgCopterType(boolean isRequest) {
		this.isRequest = isRequest;
	}

}
