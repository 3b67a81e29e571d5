/*
 * Queries or sets the flight height limit under control 17. A request carries no payload, and a
 * set sends heightLimit as one two-byte short. unpack decodes nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 限位高度设置
 * 
 * 
 */
public class MsgFlightHeightLimit extends T1LinkMessage {

	public static final int TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL = 17;
	public static final int TXG_MSG_REQUEST_FLIGHT_HIGHT_LIMIT_LENGTH = 0;
	public static final int TXG_MSG_SET_FLIGHT_HIGHT_LIMIT_LENGTH = 2;

	/**
	 * These bounds are not checked in this class. pack casts heightLimit to a short as given, so
	 * values outside -32768..32767 wrap.
	 */
	public static final int MIN_FLIGHT_HEIGHT = 50;
	public static final int MAX_FLIGHT_HEIGHT = 500;
	public int heightLimit;

	/**
	 * Set only by the constructor; when true, heightLimit is not sent.
	 */
	public boolean isRequest;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isRequest)
			packet = new T1LinkPacket(TXG_MSG_REQUEST_FLIGHT_HIGHT_LIMIT_LENGTH);
		else {
			packet = new T1LinkPacket(TXG_MSG_SET_FLIGHT_HIGHT_LIMIT_LENGTH);
			packet.data.putShort((short) heightLimit);
		}
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_FLIGHT_HIGHT_LIMIT_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

	public MsgFlightHeightLimit(boolean isRequest) {
		this.isRequest = isRequest;
	}

}
