/*
 * Builds the one-byte acceleration calibration command. pack writes either the chosen adjustType
 * or the fixed end code 12, attaches a copy of RX_ID when one is set and sets control 22. unpack
 * reads nothing.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 加速度校准命令
 * 
 * 
 */
public class MsgAccelerationAdjust extends T1LinkMessage {

	public static final int TXG_MSG_ACCELERATION_ADJUST_CONTROL = 22;
	public static final int TXG_MSG_ACCELERATION_ADJUST_LENGTH = 1;

	public static final int TXG_MSG_ACCELERATION_ADJUST_END = 12;

	/**
	 * Set by the constructor. When true, pack sends adjustType; when false, it sends the end code
	 * and ignores adjustType.
	 */
	public boolean isStart;
	public int adjustType;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet = new T1LinkPacket(TXG_MSG_ACCELERATION_ADJUST_LENGTH);
		// Only the low 8 bits of adjustType are sent, so an adjustType of 300 would go out as 44.
		if (isStart)
			packet.data.putByte((byte) adjustType);
		else
			packet.data.putByte((byte) TXG_MSG_ACCELERATION_ADJUST_END);
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_ACCELERATION_ADJUST_CONTROL;
		return packet;
	}
	
	public MsgAccelerationAdjust(boolean isStart){
		this.isStart = isStart;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

}
