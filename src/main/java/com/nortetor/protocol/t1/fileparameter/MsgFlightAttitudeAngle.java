/*
 * Queries or sets the angle limit as parameter type 33 under control 19. MsgFlightRadius uses the
 * same control with type 1, so the type byte tells the two apart. The no-argument constructor
 * makes a get with a four-byte payload holding the type. The int constructor makes a set that adds
 * angle as one byte in a nine-byte payload.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 限位角度
 * 
 * 
 */
public class MsgFlightAttitudeAngle extends T1LinkMessage {

	public static final int TXG_MSG_FLIGHT_ATTITUDE_ANGLE_CONTROL = 19;
	public static final int TXG_MSG_REQUEST_GET_LENGTH = 4;
	public static final int TXG_MSG_REQUEST_SET_LENGTH = 9;

	public boolean isSet = false;

	public static final byte PARAMETER_TYPE = 33;

	/**
	 * This field is private and written only by the set constructor, so a get never sends it.
	 */
	private int angle = 50;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isSet) {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_SET_LENGTH);
			packet.data.putByte(PARAMETER_TYPE);
			packet.data.putByte((byte) angle);
		} else {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_GET_LENGTH);
			packet.data.putByte(PARAMETER_TYPE);
		}
		packet.data.fillPayload();
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_FLIGHT_ATTITUDE_ANGLE_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {

	}

	public MsgFlightAttitudeAngle(int angle) {
		isSet = true;
		this.angle = angle;
	}

	public MsgFlightAttitudeAngle() {
		isSet = false;
	}
}
