/*
 * Decodes a fixed 20-byte payload (control code 0x4B) into public fields for the lidar, the
 * remote-control signal, the flow meter, device status flags, a power unit and spray settings.
 * unpack reads the payload front to back in one fixed order and scales some raw integers into
 * floats. pack returns a packet that carries only the length and control code; none of these
 * fields are written into it.
 */
package com.nortetor.protocol.t1.telemeasuringdata;

import com.nortetor.message.T1LinkMessage;
import com.nortetor.message.T1LinkPacket;
import com.nortetor.protocol.t1.type.T1DeviceType;
import com.nortetor.utils.CommonUtil;

import java.util.HashMap;

public class MsgAddOn1 extends T1LinkMessage {

	public static final int TXG_MSG_ADDON1_LENGTH = 20;
	public static final int TXG_MSG_ADDON1_CONTROL = 0x4B;

	public int lidar_state;     // 雷达状态
	public float lidar_alt;           //雷达飞行高度

	public int rc_rssi;              //遥控器信号强度

	public int flowMeter;

	public int devStatusRes;
	
	/**
	 * Created once and refilled by each successful unpack. The same three keys are overwritten
	 * each time and never cleared.
	 */
	public HashMap<T1DeviceType,Boolean> devStatus=new HashMap<>();

	public int flowCap;

	public float dcuVolt;
	public float dcuCurrent;
	public int dcuTemp;
	public int singleFlowCap;
	public float maxWorkSpeed;

	public int pumpMaxPower;//泵电机所能达到的最大工作速度
	
	public float sprayWidth;
	
	public int liquidLevel;	//液位位置

	@Override
	public T1LinkPacket pack() {
		T1LinkPacket mqLinkPacket = new T1LinkPacket(TXG_MSG_ADDON1_LENGTH);
		mqLinkPacket.control = TXG_MSG_ADDON1_CONTROL;
		return mqLinkPacket;
	}

	@Override
	public void unpack(T1LinkPacket pkt) {
		// Any other payload size is ignored, so every field keeps its previous value.
		if (pkt.data != null && pkt.data.size() == TXG_MSG_ADDON1_LENGTH){

			pkt.data.resetIndex();
			lidar_state = pkt.data.getUnsignedByte();
			int alitde = pkt.data.getUnsignedShort();		//单位：m，精度：0.01m
			// The raw value is in hundredths, e.g. 1234 becomes 12.34.
			lidar_alt = (float) alitde/100;
			rc_rssi = pkt.data.getUnsignedByte();
			int flow = pkt.data.getUnsignedShort()  ;
			flowMeter = flow;
			
			devStatusRes = pkt.data.getByte();
			
			byte[] devStatusByte=CommonUtil.getBitArray((byte) devStatusRes);
			CommonUtil.reverseByteArray(devStatusByte);
			// The flags come from the bit array of devStatusRes after CommonUtil reverses it.
			// Entries 0, 1 and 2 of that array map to pump, lidar and flow meter.
			devStatus.put(T1DeviceType.PUMP, devStatusByte[0]==1);//bit 0 - pump
			devStatus.put(T1DeviceType.LIDAR, devStatusByte[1]==1);//bit 1 - lidar
			devStatus.put(T1DeviceType.FLOWMETER,devStatusByte[2]==1);//bit 2 - flow meter
			
			
			flowCap = pkt.data.getUnsignedShort();

			// Voltage and current arrive in tenths, e.g. raw 486 gives 48.6.
			dcuVolt = (float) pkt.data.getUnsignedShort() / 10;
			dcuCurrent = (float) pkt.data.getUnsignedByte() / 10;
			dcuTemp = pkt.data.getUnsignedByte();
			
			singleFlowCap = pkt.data.getUnsignedShort();
			maxWorkSpeed = (float) pkt.data.getByte() /10 ;
			pumpMaxPower = pkt.data.getByte();
			
			sprayWidth = (float)pkt.data.getShort()/100;
			
			liquidLevel = pkt.data.getByte();
			
		}else {
			return;
		}
	}

}
