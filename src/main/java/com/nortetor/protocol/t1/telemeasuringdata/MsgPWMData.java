/*
 * Decodes an exact 8-byte payload (control 0x47) into the fields m1 to m8. pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgPWMData extends T1LinkMessage {

	public static final int TXG_MSG_PWM_LENGTH = 8;
	public static final int TXG_MSG_PWM_CONTROL = 0x47;
		

	/**
	 * PWM数据，按电机顺序依此一个字节
	 */
 	public int m1;
	public int m2;
	public int m3;
	public int m4;
	public int m5;
	public int m6;
	public int m7;
	public int m8;
	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()==TXG_MSG_PWM_LENGTH){
			pkt.data.resetIndex();
			// Each byte goes straight into its field with no scaling. Any payload size other than
			// 8 leaves all eight values unchanged.
			m1 = pkt.data.getByte();
			m2 = pkt.data.getByte();
			m3 = pkt.data.getByte();
			m4 = pkt.data.getByte();
			m5 = pkt.data.getByte();
			m6 = pkt.data.getByte();
			m7 = pkt.data.getByte();
			m8 = pkt.data.getByte();

		}
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}

}
