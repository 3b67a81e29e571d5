/*
 * Packs the battery voltage calibration request as three bytes under control 11: the series count
 * as one byte, then the rated voltage in hundredths of a volt as a short. Nothing is decoded on
 * receipt.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

/**
 * 电池电压校准命令
 * 
 * 
 */
public class MsgBatVoltAdjust extends T1LinkMessage {

	public static final int TXG_MSG_BAT_VOLT_ADJUST_CONTROL = 11;
	public static final int TXG_MSG_BAT_VOLT_ADJUST_LENGTH = 3;
	/**
	 * These bounds are not applied in this class; pack writes bat_series and bat_volt as given.
	 */
	public static final float MAX_BAT_VOLT = 25.2f;
	public static final float MIN_BAT_VOLT = 0f;
	public static final int MAX_BAT_SERIES = 12;
	public static final int MIN_BAT_SERIES = 2;
	
	public int bat_series = 3;//电池串数
	public float bat_volt = 11.1f;//电池额定电压

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet = new T1LinkPacket(TXG_MSG_BAT_VOLT_ADJUST_LENGTH);
		
		packet.data.putByte((byte) bat_series);
		// The float-to-short cast truncates rather than rounds, so the default 11.1 goes out as
		// 1110 and 25.2 as 2520.
		packet.data.putShort((short) (bat_volt * 100));
		
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_BAT_VOLT_ADJUST_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
	}

}
