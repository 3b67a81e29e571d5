/*
 * Builds a two-byte request packet under control code 0x91. The first byte is a type: 1 when the
 * constructor's flag is true and 2 otherwise. It is followed by the position index truncated to
 * one byte. unpack does nothing, so replies are not read here.
 */
package com.nortetor.protocol.t1.databinding;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

// 请求 UTC

public class MsgRequestUTC extends T1LinkMessage{

	// 长度
	public static final int TXG_MSG_REQUEST_UTC_LENGTH                  = 0x02;

	// 控制码
	public static final int TXG_MSG_REQUEST_UTC_CONTROL                 = 0x91; /* PC -> Flight Control */

	private boolean requestType;
	private int positionIndex;

	/**
	 * 获取消息载荷
	 */
	@Override
	public T1LinkPacket pack(){

		// 构造载荷数据
		T1LinkPacket payload = new T1LinkPacket(TXG_MSG_REQUEST_UTC_LENGTH);

		// 类型
		if( requestType ) {
			payload.data.putByte((byte) 1 );
		}else {
			payload.data.putByte( (byte) 2 );
		}

		// Only the low 8 bits of positionIndex are sent; for example, 257 goes out as 1.
		payload.data.putByte( (byte) positionIndex);

		// 设定接收者ID
		if( RX_ID != null ) {
			payload.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}

		// 设定命令ID
		payload.control = TXG_MSG_REQUEST_UTC_CONTROL;

		return payload;
	}

	@Override
	public void unpack(T1LinkPacket linkPacket){

	}

	public MsgRequestUTC( boolean requestType , int positionIndex ){
		this.requestType = requestType;
		this.positionIndex = positionIndex;
	}
}
