/*
 * Sends a one-byte direct motor command under control 194, taking the low 8 bits of command, with
 * a copy of RX_ID when one is set. No reply is decoded.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 电机直接控制命令
 * 
 * 
 */
public class MsgDirectControlMotor extends T1LinkMessage {

	public static final int TXG_MSG_DIRECT_CONTROL_MOTOR_CONTROL = 194;
	public static final int TXG_MSG_REQUEST_DIRECT_CONTROL_MOTOR_LENGTH = 1;

	/**
	 * No constructor sets this field, so it is 0 unless a caller assigns it before pack.
	 */
	public int command;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet = new T1LinkPacket(
				TXG_MSG_REQUEST_DIRECT_CONTROL_MOTOR_LENGTH);
		
		packet.data.putByte((byte) command);
		
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_DIRECT_CONTROL_MOTOR_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

}
