/*
 * Queries or sets three attitude limits as parameter type 0x33 under control 31, the control
 * MsgBrakeDistance also uses with type 64. A get sends only the type byte in a four-byte payload.
 * A set, built by the three-argument constructor, adds angRpMax, rateRpMax and rateYMax as one
 * byte each in a seven-byte payload. unpack decodes nothing.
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
public class MsgFlightAttitudeAngleV2 extends T1LinkMessage {

	public static final int TXG_MSG_BRAKE_DISTANCE_CONTROL = 31;
	public static final int TXG_MSG_REQUEST_GET_LENGTH = 4;
	public static final int TXG_MSG_REQUEST_SET_LENGTH = 7;

	public boolean isSet = false;

	public static final byte PARAMETER_TYPE = 0x33;

	private int angRpMax = 0;
	private int rateRpMax = 0;
	private int rateYMax = 0;
	
	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isSet) {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_SET_LENGTH);
			packet.data.putByte(PARAMETER_TYPE);
			// Each limit is cast to a byte, so only its low 8 bits are sent. The default of 0
			// never goes out, because a get sends none of these fields.
			packet.data.putByte((byte) angRpMax);
			packet.data.putByte((byte) rateRpMax);
			packet.data.putByte((byte) rateYMax);
		} else {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_GET_LENGTH);
			packet.data.putByte(PARAMETER_TYPE);
		}
		packet.data.fillPayload();
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_BRAKE_DISTANCE_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {

	}

	public MsgFlightAttitudeAngleV2(int angRpMax,int rateRpMax,int rateYMax) {
		isSet = true;
		this.angRpMax = angRpMax;
		this.rateRpMax = rateRpMax;
		this.rateYMax = rateYMax;
	}

	public MsgFlightAttitudeAngleV2() {
		isSet = false;
	}
}
