/*
 * Decodes a 20-long work-point record: four mode bytes, a scaled altitude and heading, a
 * fixed-point longitude and latitude, then month, day, hour and minute. The fields are declared
 * after the methods, and pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgSparyPointData extends T1LinkMessage {

	public static final int TXG_MSG_SPARY_POINT_CONTROL = 74;

    public static final int TXG_MSG_SPARY_POINT_LENGTH = 20;

	
	@Override
    public void unpack(T1LinkPacket packet) {
		
        // Missing data or a wrong length returns without touching any field.
        if (packet.data == null || packet.data .size()!=TXG_MSG_SPARY_POINT_LENGTH) {
            return ;
        }
        packet.data.resetIndex();

		resu_flag = packet.data.getByte();

		resu_roll_mode = packet.data.getByte();

		resu_pitch_mode = packet.data.getByte();

		resu_stick_dir = packet.data.getByte();

		// Altitude and heading are divided by 100, so raw 2550 gives 25.5. Heading is read
		// unsigned.
		resu_alt = (float)packet.data.getShort()/100.0f;;

        resu_yaw = (float)packet.data.getUnsignedShort()/100.0f;

		// Coordinates are fixed-point with seven decimals: raw 1134567890 divided by 10000000
		// gives 113.456789.
		resu_lon = (double)packet.data.getInt()/(double)10000000;

		resu_lat = (double)packet.data.getInt()/(double)10000000;

		resu_mon = packet.data.getUnsignedByte();

		resu_day = packet.data.getUnsignedByte();

		resu_hour = packet.data.getUnsignedByte();

		resu_min = packet.data.getUnsignedByte();



    }

    @Override
    public T1LinkPacket pack() {
        return null;
    }

	//作业点标志
    public int resu_flag;
    //roll杆（遥控器操纵roll轴控制杆状态量：1～4）
    public int resu_roll_mode;
    //pitch杆（遥控器操纵pitch轴的控制杆状态量1～5）
    public int resu_pitch_mode;
    //（遥置控器方向1～5）
    public int resu_stick_dir;
   //三角点高度
   public float resu_alt;
    //飞机机头，水平逆时针转顺时针是递减的
   	public float resu_yaw;
   	//三角点经度
   	public double resu_lon;
   	//三角点纬度
   	public double resu_lat;
   	//月
   	public int resu_mon;
    //日
   	public int resu_day;
   	//时
   	public int resu_hour;
   	//分
   	public int resu_min;

}
