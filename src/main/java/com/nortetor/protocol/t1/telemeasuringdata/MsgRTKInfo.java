/*
 * Decodes an exact 24-byte payload (control 0x4E) into position, velocity, solution status,
 * satellite and base counts, and heading. pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgRTKInfo extends T1LinkMessage {

	public static final int TXG_MSG_ADDON4_LENGTH = 24;
	public static final int TXG_MSG_RTK_INFO_CONTROL = 0x4E;

	public double rtk_lng = 0;
	public double rtk_lat = 0;
	public double rtk_alt = 0;

	public float rtk_vel_n = 0;      //m/s 单位
	public float rtk_vel_e = 0;
	public float rtk_vel_u = 0;

	public int rtk_pos_status = 0;    //1-single，2-rtd ,3-fixed，4-float
	public int rtk_sat_num = 0;
	public int rtk_base_status = 0;    //基站的定位信息
	public int rtk_flr = 0;

	public double rtk_heading = 0;
	public float rtk_head_std = 0;

	@Override
	public void unpack(T1LinkPacket pkt) {
		if (pkt.data!=null&&pkt.data.size()== TXG_MSG_ADDON4_LENGTH){
			pkt.data.resetIndex();

			// Reads 22 of the 24 bytes. Longitude and latitude are divided by 1e7 and altitude by
			// 1e3.
			rtk_lng = pkt.data.getInt()/1e7;
			rtk_lat = pkt.data.getInt()/1e7;
			rtk_alt = pkt.data.getInt()/1e3;

			// Each velocity is one byte in fifths, e.g. 7 gives 1.4.
			rtk_vel_n = pkt.data.getByte() / 5.0f;
			rtk_vel_e = pkt.data.getByte() / 5.0f;
			rtk_vel_u = pkt.data.getByte() / 5.0f;

			rtk_pos_status  = pkt.data.getByte();
			rtk_sat_num = pkt.data.getByte();
			rtk_base_status = pkt.data.getByte();

			rtk_flr = pkt.data.getByte();

			// Heading is a signed short in hundredths, e.g. 9000 gives 90.0. The following value
			// is a single byte in tenths.
			rtk_heading = pkt.data.getShort()/1e2;
			rtk_head_std = pkt.data.getByte()/1e1f;
		}
	}

	@Override
	public T1LinkPacket pack() {
		return null;
	}

}
