/*
 * Queries or sets three attitude gains under control 10. A request has no payload. A set writes
 * sensRateP, sensRateD and altRateP as three shorts in that order, six bytes in all. unpack
 * decodes nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 飞机姿态参数
 * 
 * 
 */
public class MsgEnsitivity extends T1LinkMessage {

	public static final int TXG_MSG_ENSITIVITY_CONTROL = 10;
	public static final int TXG_MSG_REQUEST_ENSITIVITY_LENGTH = 0;
	public static final int TXG_MSG_SET_ENSITIVITY_LENGTH = 6;
	
	
	public short sensRateP = 100;
	public short sensRateD = 100;
	public short altRateP = 100;
	/**
	 * These bounds are not applied in this class; pack sends the three shorts as given, and each
	 * defaults to 100.
	 */
	public static final short MIN_VALUE = 50;
	public static final short MAX_VALUE = 500;

	public boolean isRequest = false;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isRequest) {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_ENSITIVITY_LENGTH);
		} else {
			packet = new T1LinkPacket(TXG_MSG_SET_ENSITIVITY_LENGTH);
			packet.data.putShort(sensRateP);
			packet.data.putShort(sensRateD);
			packet.data.putShort(altRateP);
		}
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_ENSITIVITY_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

	public MsgEnsitivity(boolean isRequest) {
		this.isRequest = isRequest;
	}
}
