/*
 * Splits a payload (control 0x53) into a type byte and 21 raw bytes. pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgModuleData extends T1LinkMessage{
	public static final int TXG_MSG_MODULE_DATA_LENGTH = 22;
	public static final int TXG_MSG_MODULE_DATA_CONTROL = 0x53;
	
	public int moduleType;		//模块类型
	public byte[] moduleData;
	
	@Override
	public void unpack(T1LinkPacket pkt) {
		// Payloads of 22 bytes or more are read and extra bytes are ignored. Shorter payloads
		// leave both fields as they were.
		if (pkt.data!=null&&pkt.data.size()>=TXG_MSG_MODULE_DATA_LENGTH){
			pkt.data.resetIndex();
			moduleType = pkt.data.getByte();
			moduleData = pkt.data.getByteArr(21);
		}		
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}
}
