/*
 * Decodes an exact 20-byte payload (control 0xFE) into four 16-bit counters. pack builds a packet
 * that carries only that length and control code.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgDataLinkTest extends T1LinkMessage 
{
	public static final int TXG_MSG_TEST_LENGTH	= 20;
	public static final int TXG_MSG_TEST_CONTROL	= 0xFE;//254
	
	public int fcuRecevieCount;
	public	int fcuSendCount;
	public	int dataLinkFromBTCount;		//地面站加挂的蓝牙口数据链路 BT_UART
	public	int dataLinkFromFcuCount;	//遥控器加挂的数传口数据链路 FCU_ENB
	
	
	@Override
	public T1LinkPacket pack() 
	{
		T1LinkPacket mqLinkPacket = new T1LinkPacket(TXG_MSG_TEST_LENGTH);
		mqLinkPacket.control = TXG_MSG_TEST_CONTROL;
		return mqLinkPacket;
	}

	@Override
	public void unpack(T1LinkPacket pkt) 
	{
		if (pkt.data!=null && pkt.data.size()==TXG_MSG_TEST_LENGTH)
		{
			pkt.data.resetIndex();
			// Each counter is read unsigned, so it ranges from 0 to 65535. The four counters fill
			// only the first 8 of the 20 bytes.
			fcuRecevieCount = pkt.data.getUnsignedShort();
			fcuSendCount = pkt.data.getUnsignedShort();
			dataLinkFromBTCount = pkt.data.getUnsignedShort();
			dataLinkFromFcuCount = pkt.data.getUnsignedShort();
		}
	}
}
