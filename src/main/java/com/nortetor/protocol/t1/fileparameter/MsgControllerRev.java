/*
 * Reads and sets stick reversal for eight channels, one flag per channel, packed into a single
 * byte under control 6. A request has no payload. A set packs the flags through a string of
 * digits, and unpack splits a received byte back into the flags. revController flips one flag,
 * chosen by a TYPE_ code, between 0 and 1, so flags read by unpack can be toggled and sent again
 * by pack.
 */
package com.nortetor.protocol.t1.fileparameter;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.utils.CommonUtil;

import java.util.Arrays;

/**
 * 摇杆反向
 * 
 * 
 */
public class MsgControllerRev extends T1LinkMessage {

	public static final int TXG_MSG_CONTROLLER_REV_CONTROL = 6;
	public static final int TXG_MSG_REQUEST_CONTROLLER_REV_LENGTH = 0;
	public static final int TXG_MSG_SET_CONTROLLER_REV_LENGTH = 1;
	
	public static final int TYPE_ROLLING = 100;
	public static final int TYPE_PITCH = 101;
	public static final int TYPE_YAW = 102;
	public static final int TYPE_THROTTLE = 103;
	public static final int TYPE_MODE = 104;
	public static final int TYPE_RETURN_FLIGHT = 105;
	public static final int TYPE_CH7 = 106;
	public static final int TYPE_CH8 = 107;

	/**
	 * Each flag is expected to be 0 or 1, since pack writes each one as a single character of the
	 * bit string.
	 */
	public int rolling;
	public int pitch;
	public int throttle;
	public int yaw;
	public int mode;
	public int return_flight;
	public int ch7;
	public int ch8;

	public boolean isRequest = false;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket packet;
		if (isRequest) {
			packet = new T1LinkPacket(TXG_MSG_REQUEST_CONTROLLER_REV_LENGTH);
		} else {
			packet = new T1LinkPacket(TXG_MSG_SET_CONTROLLER_REV_LENGTH);
			StringBuffer sb = new StringBuffer();
			// The string runs from ch8 down to rolling. With only rolling set it is "00000001";
			// with only ch8 set it is "10000000".
			sb.append(ch8).append(ch7).append(return_flight).append(mode)
					.append(yaw).append(throttle).append(pitch).append(rolling);
			packet.data.putByte(CommonUtil.bitToByte(sb.toString()));
		}
		if (RX_ID != null) {
			packet.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}
		packet.control = TXG_MSG_CONTROLLER_REV_CONTROL;
		return packet;
	}

	@Override
	public void unpack(T1LinkPacket packet) {
		packet.data.resetIndex();
		// After the reversal, index 0 is read into rolling and index 7 into ch8, the reverse of
		// the order in which pack builds its string.
		byte[] decodeNum = CommonUtil.getBitArray(packet.data.getByte());
		CommonUtil.reverseByteArray(decodeNum);
		
		rolling = decodeNum[0];
		pitch = decodeNum[1];
		throttle = decodeNum[2];
		yaw = decodeNum[3];
		mode = decodeNum[4];
		return_flight = decodeNum[5];
		ch7 = decodeNum[6];
		ch8 = decodeNum[7];
	}
	
	public void revController(int control){
		// A value of 1 becomes 0, and any other value becomes 1. An unknown code, such as 99,
		// changes nothing. For example, TYPE_YAW (102) with yaw 0 sets yaw to 1.
		switch(control){
		case TYPE_ROLLING:
			if (rolling == 1)
				rolling = 0;
			else
				rolling = 1;
			break;
		case TYPE_PITCH:
			if (pitch == 1)
				pitch = 0;
			else
				pitch = 1;
			break;
		case TYPE_YAW:
			if (yaw == 1)
				yaw = 0;
			else
				yaw = 1;
			break;
		case TYPE_THROTTLE:
			if (throttle == 1)
				throttle = 0;
			else
				throttle = 1;
			break;
		case TYPE_MODE:
			if (mode == 1)
				mode = 0;
			else
				mode = 1;
			break;
		case TYPE_RETURN_FLIGHT:
			if (return_flight == 1)
				return_flight = 0;
			else
				return_flight = 1;
			break;
		case TYPE_CH7:
			if (ch7 == 1)
				ch7 = 0;
			else
				ch7 = 1;
			break;
		case TYPE_CH8:
			if (ch8 == 1)
				ch8 = 0;
			else
				ch8 = 1;
			break;
		}
	}

	public MsgControllerRev(boolean isRequest) {
		this.isRequest = isRequest;
	}
}
