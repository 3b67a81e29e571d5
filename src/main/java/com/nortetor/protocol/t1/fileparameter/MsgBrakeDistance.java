/*
 * Queries or sets three brake parameters, tagged with parameter type 64, under control 31. The
 * no-argument constructor builds a get request that carries only the type byte in a four-byte
 * payload. The three-argument constructor builds a set request that adds brakeRate, brakeGain and
 * brakeAngleM as single bytes in a seven-byte payload. unpack decodes nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 刹车距离
 * 
 * 
 */
public class MsgBrakeDistance extends T1LinkMessage {

	public static final int TXG_MSG_BRAKE_DISTANCE_CONTROL = 31;
	public static final int TXG_MSG_REQUEST_GET_LENGTH = 4;
	public static final int TXG_MSG_REQUEST_SET_LENGTH = 7;

	public boolean isSet = false;

	public static final byte PARAMETER_TYPE = 64;

	/**
	 * These fields are private and written only by the set constructor, so a get request never
	 * sends them.
	 */
	private int brakeRate = 50;
	private int brakeGain = 50;
	private int brakeAngleM = 0;
	
	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isSet) {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_SET_LENGTH);
			packet.data.putByte(PARAMETER_TYPE);
			// Each value is cast to a byte, so only its low 8 bits are sent.
			packet.data.putByte((byte) brakeRate);
			packet.data.putByte((byte) brakeGain);
			packet.data.putByte((byte) brakeAngleM);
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

	public MsgBrakeDistance(int brakeRate, int brakeGain, int brakeAngleM) {
		isSet = true;
		this.brakeRate = brakeRate;
		this.brakeGain = brakeGain;
		this.brakeAngleM = brakeAngleM;
	}

	public MsgBrakeDistance() {
		isSet = false;
	}
}
