/*
 * Decodes an exact 8-byte payload (control 0x46) into eight one-byte channels. pack builds a
 * packet that carries only that length and control code.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgControllerData extends T1LinkMessage {

	public static final int TXG_MSG_CONTROLLER_LENGTH = 8;
	public static final int TXG_MSG_CONTROLLER_CONTROL = 0x46;
		

	/**
	 * 遥控器输入摇杆数据
	 */
	public int rc_ail;
	public int rc_ele;
	public int rc_thr;
	public int rc_rud;
	public int rc_mode;
	public int rc_AUX1;
	public int rc_AUX2;
	public int rc_AUX3;

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket mqLinkPacket = new T1LinkPacket(TXG_MSG_CONTROLLER_LENGTH);
		mqLinkPacket.control =TXG_MSG_CONTROLLER_CONTROL;
		return mqLinkPacket;
	}

	@Override
	public void unpack(T1LinkPacket pkt) {
		// The bytes map one to one, in order, to rc_ail through rc_AUX3, with no scaling. Any
		// other size leaves every channel unchanged.
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_CONTROLLER_LENGTH){
			pkt.data.resetIndex();
			rc_ail = pkt.data.getByte();
			rc_ele = pkt.data.getByte();
			rc_thr = pkt.data.getByte();
			rc_rud = pkt.data.getByte();
			rc_mode = pkt.data.getByte();
			rc_AUX1 = pkt.data.getByte();
			rc_AUX2 = pkt.data.getByte();
			rc_AUX3 = pkt.data.getByte();

		}
	}

}
