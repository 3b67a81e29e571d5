/*
 * Holds the extended state-detection reply: a fault byte, a no-fly fence byte, obstacle-sensor
 * maps with distance and direction, terrain height, data used and sprayed area. The fault byte is
 * unpacked into a cached bit array. Its first four entries become TXGLanguageResource texts, one
 * combined fault string, or WarningType values. The fence byte splits into a trigger level and a
 * fence number. With no constructor of its own, every field starts at zero or null until it is
 * set.
 */
package com.nortetor.open.api.telemetry.t1;

import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.protocol.model.WarningType;
import com.nortetor.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 状态检测从回包
 */

public class TXGStateDetectionAddOnData extends T1TelemetryBase {

	/**
	 * 拓展故障代码(具体报错见TXGStateDetectionData顶层注释)
	 */
	public byte extErrCodeValue; //拓展故障代码
	public byte[] extErrCode;   //按位解析后的结果 0 app未连接, 1 未预解锁, 2 出界, 3 超限, 4~7 N/A
	
	/**
	 * 掉入禁飞区的围栏编号和触发等级(现在只做了不让飞机起飞的功能，掉入禁飞区时该值才有效)
	 */
	public byte nfzFenceCode;
	/**
	 * 12避障传感器各个槽位探测到的数据,值越大,表示离障碍物越近，12个检测点的报警等级
	 */
	public HashMap<Integer, Integer> obLevel;
	/**
	 * 探测到障碍点的距离飞机中轴线的距离, 米
	 */
	public float obDistance;
	/**
	 * 障碍物方向
	 */
	public int obDirection;
	/**
	 * 12个探测点各自的数据有效位置
	 */
	public HashMap<Integer, Boolean> obPosition;
	/**
	 * 喷洒系统地形汇报仿地高度值(米)
	 */
	public float tfHeight;

	public float trackCovered;//已用4G流量
	public float sprayAcreage;//作业面积

	/**
	 * Sets the raw byte and its cached bit array together. The fault getters rebuild the array
	 * only when it is null, so a direct write to extErrCodeValue after this call leaves them
	 * reading the old bits.
	 */
	public void setExtErrCodeValue(byte value){
		extErrCodeValue = value;
		extErrCode = CommonUtil.getBitArray(value);
		CommonUtil.reverseByteArray(extErrCode);
	}

	public void setNfzFenceCode(byte nfzFenceCode) {
		this.nfzFenceCode = nfzFenceCode;
	}

	/**
	 * 拓展故障信息
	 */
	public List<String> getExtErrList(){
		// Builds the array from extErrCodeValue when no setter ran. Entries 4 to 7 are never read,
		// and messages come out in entry order: entries 0 and 2 set give the app-not-connected
		// text, then the out-of-fence text.
		if(extErrCode==null){
			extErrCode = CommonUtil.getBitArray(extErrCodeValue);
			CommonUtil.reverseByteArray(extErrCode);
		}
		List<String> error =new ArrayList<>();
		if(extErrCode[0]==1){
			error.add(TXGLanguageResource.getString("app_not_connect"));
		}
		if(extErrCode[1]==1){
			error.add(TXGLanguageResource.getString("fault_not_pre_unlock"));
		}
		if(extErrCode[2]==1){
			error.add(TXGLanguageResource.getString("fault_out_geo_fence"));
		}
		if(extErrCode[3]==1){
			error.add(TXGLanguageResource.getString("fault_beyond_limit"));
		}

		return error;
	}

	/**
	 * @return 拓展故障信息
	 */
	public List<WarningType> getExtErrTypeList() {
		// Uses the same checks and order as getExtErrList, so the two lists line up index by
		// index.
		if (extErrCode == null) {
			extErrCode = CommonUtil.getBitArray(extErrCodeValue);
			CommonUtil.reverseByteArray(extErrCode);
		}

		List<WarningType> error = new ArrayList<>();
		if(extErrCode[0]==1){
			error.add(WarningType.APP_NOT_CONNECT);
		}
		if(extErrCode[1]==1){
			error.add(WarningType.NOT_PRE_UNLOCK);
		}
		if(extErrCode[2]==1){
			error.add(WarningType.OUT_GEO_FENCE);
		}
		if(extErrCode[3]==1){
			error.add(WarningType.BEYOND_LIMITS);
		}

		return error;
	}

	/**
	 * 将所有故障拿出来
	 */
	public String getFault(){
		List<String> list = getExtErrList();

		// No faults give the normal-status text, and one fault gives its message alone. Two or
		// more are joined with a full-width semicolon after each one, so faults A and B give
		// "A；B；".
		if(list.size()==0){
			return TXGLanguageResource.getString("fault_normal");
		} else if(list.size()==1){
			return list.get(0);
		}else {
			StringBuffer sb = new StringBuffer();
			for (String str:list) {
				sb.append(str+"；");
			}
			return  sb.toString();
		}
	}

	/**
	 * 获取禁飞区等待触发等级
	 */
	public int getNfzTrigLv(){
		// The result is always 0 to 7. For example, 0x2B (binary 00101011) gives 3.
		return nfzFenceCode&0x07; //低三位
	}

	/**
	 * 获取禁飞区围栏编号
	 */
	public int getNfzTrigNo(){
		// The byte is sign-extended before the shift, and the mask drops the extra bits, so the
		// result is always 0 to 31. For example, 0x2B gives 5 and (byte) 0xFF gives 31.
		return (nfzFenceCode>>3)&0x1f;//高五位
	}

	/**
	 * 12个点的检测等级
	 */
	public HashMap<Integer, Integer> getObLevel() {
		// Returns the stored map itself, not a copy, and null until setObLevel runs. getObPosition
		// behaves the same way.
		return obLevel;
	}
	public void setObLevel(HashMap<Integer, Integer> obLevel) {
		this.obLevel = obLevel;
	}

	/**
	 * 探测到障碍点的最低距离飞机中轴的距离, 米
	 */
	public float getObDistance() {
		return obDistance;
	}
	public void setObDistance(float obDistance) {
		this.obDistance = obDistance;
	}

	/**
	 * 障碍物方向
	 */
	public int getObDirection() {
		return obDirection;
	}
	public void setObDirection(int obDirection) {
		this.obDirection = obDirection;
	}

	/**
	 * 12个点的有效性, true:数据有效，false: 数据无效
	 */
	public HashMap<Integer, Boolean> getObPosition() {
		return obPosition;
	}
	public void setObPosition(HashMap<Integer, Boolean> obPosition) {
		this.obPosition = obPosition;
	}

	public float getTfHeight() {
		return tfHeight;
	}

	public void setTfHeight(float tfHeight) {
		this.tfHeight = tfHeight;
	}

	public float getTrackCovered() {
		return trackCovered;
	}

	public void setTrackCovered(float trackCovered) {
		this.trackCovered = trackCovered;
	}

	public float getSprayAcreage() {
		return sprayAcreage;
	}

	public void setSprayAcreage(float sprayAcreage) {
		this.sprayAcreage = sprayAcreage;
	}

	/**
	 * Fixed code 18 for every instance.
	 */
	@Override
	public int getControl() {
		return 18;
	}

}
