/*
 * Builds an outgoing attitude-state packet of 0x1C bytes under control code 0x90 from the public
 * fields: body rates, attitude angles, velocity and position. Nine shorts, two ints and a final
 * short make the 28 bytes. Replies are ignored because unpack does nothing.
 */
package com.nortetor.protocol.t1.databinding;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

import java.util.Arrays;

// 姿态信息

public class MsgPostureBinding extends T1LinkMessage{

	// 长度
	public static final int TXG_MSG_POSTURE_BINDING_LENGTH                  = 0x1C;

	// 控制码
	public static final int TXG_MSG_POSTURE_BINDING_CONTROL                 = 0x90; /* PC -> Flight Control */

	// 机身角速度
	public short rateP = 0;		// (rad*100)
	public short rateQ = 0;	// (rad*100)
	public short rateR = 0;	// (rad*100)

	// 机身姿态
	public short phi = 0;   	// 横滚角    单位(rad*100)
	public short theta = 0; 	// 俯仰角    单位(rad*100)
	public short psi = 0;		// 航向角    单位(rad*100)

	// 机体速度
	public short speedX = 0; 	// (north, m/s*100)
	public short speedY = 0; 	// (east, m/s*100)
	public short speedZ = 0; 	// (down, m/s*100)

	// 机体位置
	public double  posX = 0; 	// (north)
	public double  posY = 0; 	// (east)
	public short posZ = 0; 	// (down, m*100)

	/**
	 * 获取消息载荷
	 */
	@Override
	public T1LinkPacket pack(){

		// 构造载荷数据
		T1LinkPacket payload = new T1LinkPacket(TXG_MSG_POSTURE_BINDING_LENGTH);

		// 设定接收者ID
		if( RX_ID != null ) {
			payload.RX_ID = Arrays.copyOfRange(RX_ID, 0, RX_ID.length);
		}

		// 设定命令ID
		payload.control = TXG_MSG_POSTURE_BINDING_CONTROL;

		// 数据
		payload.data.putShort((short) (rateP*100));
		// Each short field is multiplied by 100 again when packed and cast back to short. For
		// example, rateQ 3 is sent as 300, while 400 becomes 40000 and wraps to -25536.
		payload.data.putShort((short) (rateQ*100));
		payload.data.putShort((short) (rateR*100));

		payload.data.putShort((short) (phi*100));
		payload.data.putShort((short) (theta*100));
		payload.data.putShort((short) (psi*100));

		payload.data.putShort((short) (speedX*100));
		payload.data.putShort((short) (speedY*100));
		payload.data.putShort((short) (speedZ*100));

		// Horizontal position goes out as int at 1e7 scale (30.5 becomes 305000000). posZ is
		// packed as a short ×100, like the other short fields.
		payload.data.putInt((int) (posX*1e7));
		payload.data.putInt((int) (posY*1e7));
		payload.data.putShort((short) (posZ*100));

		return payload;
	}

	@Override
	public void unpack(T1LinkPacket linkPacket){

	}
}
