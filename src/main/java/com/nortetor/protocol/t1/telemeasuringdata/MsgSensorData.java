/*
 * Decodes an 18-long sensor payload into nine floats: gyro, accel and mag readings for x, y and z,
 * read in that order from the packet's data buffer. pack returns null, so this message is only
 * ever decoded.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;

public class MsgSensorData extends T1LinkMessage {

	public static final int TXG_MSG_SENSOR_CONTROL = 65;
    public static final int TXG_MSG_SENSOR_LENGTH = 18;


    public float gyro_x;

    public float gyro_y;

    public float gyro_z;


    public float accel_x;

    public float accel_y;

    public float accel_z;


    public float mag_x;

    public float mag_y;

    public float mag_z;

	   
	@Override
    public void unpack(T1LinkPacket  packet){

        // Missing data or any other length returns early and keeps the previous readings.
        if(packet.data ==null || packet.data.size()!=TXG_MSG_SENSOR_LENGTH){
            return ;
        }

        packet.data.resetIndex();

        // Gyro and accel values are divided by 100, so a raw 150 becomes 1.5. The mag values below
        // are only cast, not scaled.
        this.gyro_x=(float)(packet.data.getShort())/100;

        this.gyro_y=(float)(packet.data.getShort())/100;

        this.gyro_z=(float)(packet.data.getShort())/100;


        this.accel_x=(float)(packet.data.getShort())/100;

        this.accel_y=(float)(packet.data.getShort())/100;

        this.accel_z=(float)(packet.data.getShort())/100;


        this.mag_x=(float)(packet.data.getShort());

        this.mag_y=(float)(packet.data.getShort());

        this.mag_z=(float)(packet.data.getShort());

    }

    @Override
    public T1LinkPacket pack(){


        return null;
    }

}
