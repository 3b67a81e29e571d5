/*
 * Starts or ends remote-controller calibration with one byte under control 5: 3 to start, 12 to
 * end. No constructor is declared, so isStart stays false and pack sends the end code until a
 * caller sets it. unpack decodes nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 遥控器校准命令
 * 
 * 
 */
public class MsgControllerAdjust extends T1LinkMessage {

	public static final int TXG_MSG_CONTROLLER_ADJUST_CONTROL = 5;
	public static final int TXG_MSG_CONTROLLER_ADJUST_LENGTH = 1;

	public static final int TXG_MSG_CONTROLLER_ADJUST_START = 3;
	public static final int TXG_MSG_CONTROLLER_ADJUST_END = 12;
	
	public boolean isStart;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet = new T1LinkPacket(TXG_MSG_CONTROLLER_ADJUST_LENGTH);
		if (isStart)
			packet.data.putByte((byte) TXG_MSG_CONTROLLER_ADJUST_START);
		else
			packet.data.putByte((byte) TXG_MSG_CONTROLLER_ADJUST_END);
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_CONTROLLER_ADJUST_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

}
