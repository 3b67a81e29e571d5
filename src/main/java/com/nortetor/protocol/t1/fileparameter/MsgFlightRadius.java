/*
 * Queries or sets the flight radius as parameter type 1 under control 19, which
 * MsgFlightAttitudeAngle shares using type 33. A request sends only the type byte in a four-byte
 * payload. A set adds radius as a short in a nine-byte payload. unpack decodes nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 限位半径
 * 
 * 
 */
public class MsgFlightRadius extends T1LinkMessage {

	public static final int TXG_MSG_FLIGHT_RADIUS_CONTROL = 19;
	public static final int TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH = 4;
	public static final int TXG_MSG_SET_FLIGHT_RADIUS_LENGTH = 9;

	public int radius;

	public boolean isRequest = false;

	public static final byte PARAMETER_TYPE = 1;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isRequest){
			packet = new T1LinkPacket(TXG_MSG_REQUEST_FLIGHT_RADIUS_LENGTH);
			packet.data.putByte(PARAMETER_TYPE);
		}
		else {
			packet = new T1LinkPacket(TXG_MSG_SET_FLIGHT_RADIUS_LENGTH);
			packet.data.putByte(PARAMETER_TYPE);
			// The cast keeps the low 16 bits of radius, so values from 0 to 32767 go out
			// unchanged.
			packet.data.putShort((short) radius);
		}
		packet.data.fillPayload();
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_FLIGHT_RADIUS_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

	public MsgFlightRadius(boolean isRequest) {
		this.isRequest = isRequest;
	}
}
