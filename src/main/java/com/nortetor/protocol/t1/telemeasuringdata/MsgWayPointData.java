/*
 * Decodes a 21-long waypoint report: a waypoint number, a fixed-point position, raw altitude and
 * attitude values, and a trailing reserved int. pack returns null.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgWayPointData extends T1LinkMessage {

	public static final int TXG_MSG_WAY_POINT_CONTROL = 73;

    public static final int TXG_MSG_WAY_POINT_LENGTH = 21;

	
	@Override
    public void unpack(T1LinkPacket packet) {
		
        // Missing data or another length leaves the previous waypoint fields in place.
        if (packet.data == null || packet.data .size()!=TXG_MSG_WAY_POINT_LENGTH) {
            return ;
        }
        packet.data .resetIndex();
		
		wpNo = packet.data.getByte();

        
        // Longitude and latitude carry seven decimals, so raw 1134567890 gives 113.456789.
        wpLon = (double)packet.data.getInt()/(double)10000000;

		wpLat = (double)packet.data.getInt()/(double)10000000;
        
        // Altitude and angles are cast without scaling, so a roll in 0.1° units stays raw: 150
        // stands for 15.0°.
        wpAlt = (double)packet.data.getShort();
        
        wpRoll = (double)packet.data.getShort();
        
        wpPitch = (double)packet.data.getShort();
        
        wpYaw = (double)packet.data.getShort();


        RES = packet.data.getInt();
       
       

    }

    @Override
    public T1LinkPacket pack() {
        return null;
    }
	
	//航点标志
    public int wpNo;
    //航点经度
    public double wpLon;
    //航点纬度
    public double wpLat;
    //航点相对起飞点的高度
    public double wpAlt;
    //飞机的横滚角，单位 0.1°
   	public double wpRoll ;
   	//飞机的俯仰角，单位 0.1°
   	public double wpPitch;
   	//飞机机头方向 ，水平逆时针转顺时针是递减的
   	public double wpYaw;
    //保留用于对齐 
    public int RES;

}
