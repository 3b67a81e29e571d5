/*
 * Carries the low-voltage protection settings under control 12 in both directions. A request
 * packet has no payload. A set packet holds two trigger voltages in hundredths of a volt and a
 * one-byte strategy, and unpack reads the same five bytes back into the fields.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 电池电压保护参数
 * 
 * 
 */
public class MsgBatVoltProtect extends T1LinkMessage {

	public static final int TXG_MSG_BAT_VOLT_PROTECT_CONTROL = 12;
	public static final int TXG_MSG_REQUEST_BAT_VOLT_PROTECT_LENGTH = 0;
	public static final int TXG_MSG_SET_BAT_VOLT_PROTECT_LENGTH = 5;

	/**
	 * Set only by the constructor. When true, pack sends an empty query instead of the current
	 * settings.
	 */
	public boolean isRequest;

	public double lv_trigger_1 = 10.8; // 单位V
	public double lv_trigger_2 = 10.6; // 单位V
	public static final int STRATEGY_CLOSE = 0;
	public static final int STRATEGY_AUTOMATIC_RETURN = 1;
	public static final int STRATEGY_AUTOMATIC_LANDING = 2;
	public int lv_strategy = STRATEGY_CLOSE;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isRequest) {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_BAT_VOLT_PROTECT_LENGTH);
		} else {
			packet = new T1LinkPacket(TXG_MSG_SET_BAT_VOLT_PROTECT_LENGTH);
			// Math.round gives the nearest hundredth, so 10.8 becomes 1080 and 10.6 becomes 1060.
			packet.data.putUnsignedShort((short) Math.round(lv_trigger_1 * 100));
			packet.data.putUnsignedShort((short) Math.round(lv_trigger_2 * 100));
			packet.data.putByte((byte) lv_strategy);
		}

		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_BAT_VOLT_PROTECT_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
		// The index is reset first so the fields are read in the order pack writes them: trigger
		// 1, trigger 2, strategy.
		packet.data.resetIndex();
		// Dividing by 100.0 reverses the scaling, turning 1080 back into 10.8.
		lv_trigger_1 = packet.data.getUnsignedShort() / 100.0;
		lv_trigger_2 = packet.data.getUnsignedShort() / 100.0;
		lv_strategy = packet.data.getByte();
	}

	public MsgBatVoltProtect(boolean isRequest) {
		this.isRequest = isRequest;
	}

}
