/*
 * Requests one version number of one module. The get request carries the module id and a version
 * type (firmware 2 or hardware 3). An accepted reply returns both and adds a main and a sub
 * version byte. When the result code is anything but accepted, the fields keep their earlier
 * values. No set request exists: packSetParamsPacket returns null and set replies are ignored.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

/**
 * 获取模块版本号
 */

public class M2MsgModuleVersion extends M2BaseParamsMsg {

	public static final int TXG_MSG_GET_DID = 8;
	public static final int TXG_MSG_GET_LENGTH = 6;

	public static final int VERSION_TYPE_FIRMWARE = 2;
	public static final int VERSION_TYPE_HARDWARE = 3;

	/**
	 * moduleId
	 * <ul>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_FCU}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_COM}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_PMU}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_GMUP}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_GMUB}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_DLU}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_RTK}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_FIRU}</li>
	 *   <li>{@link com.nortetor.protocol.m2.M2ModuleParamID#ModuleID_LIU}</li>
	 * </ul>
	 */
	private int moduleID = 0;

	/**
	 * 版本类型
	 * <ul>
	 *   <li>{@link #VERSION_TYPE_FIRMWARE}</li>
	 *   <li>{@link #VERSION_TYPE_HARDWARE}</li>
	 * </ul>
	 */
	private int versionType = VERSION_TYPE_FIRMWARE;
	/**
	 * 主版本号
	 */
	private int mainVersionCode = 0;
	/**
	 * 子版本号
	 */
	private int subVersionCode = 0;

	/**
	 * Always a get exchange. Both arguments are cast to a single byte when packed, so only their
	 * low 8 bits are sent.
	 */
	public M2MsgModuleVersion(int moduleID, int versionType) {
		super(true);
		
		this.moduleID = moduleID;
		this.versionType = versionType;
	}

	@Override
	protected M2LinkPacket packGetParamsPacket() {

		M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
		packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
		packet.setDid(TXG_MSG_GET_DID);

		packet.getData().putByte((byte)moduleID);
		packet.getData().putByte((byte)versionType);
		
		packet.getData().fillPayload();

		return packet;
	}

	@Override
	protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {

		packet.getData().resetIndex();

		this.resultCode = packet.getData().getByte();

		// All four values are read as signed bytes and sign-extended, so a sub version of 200
		// (0xC8) is stored as -56. After a non-accepted result, the constructor's module id and
		// type remain, along with zero version codes.
		if ( this.resultCode == M2AckResult.ACK_CMD_ACCEPTED ) {
			this.moduleID = packet.getData().getByte();
			this.versionType = packet.getData().getByte();
			this.mainVersionCode = packet.getData().getByte();
			this.subVersionCode = packet.getData().getByte();
		}
	}

	@Override
	protected M2LinkPacket packSetParamsPacket() {
		return null;
	}

	@Override
	protected void unpackSetParamsResponsePacket(M2LinkPacket packet) {

	}

	/**
	 * 获取模块ID
	 * @return 模块ID
	 */
	public int getModuleID() {
		return moduleID;
	}

	/**
	 * 获取模块版本号类型
	 * <ul>
	 *   <li>{@link #VERSION_TYPE_FIRMWARE}</li>
	 *   <li>{@link #VERSION_TYPE_HARDWARE}</li>
	 * </ul>
	 * @return 返回模块版本号类型
	 */
	public int getVersionType() {
		return versionType;
	}

	/**
	 * 获取主版本号
	 * @return 主版本号
	 */
	public int getMainVersionCode() {
		return mainVersionCode;
	}

	/**
	 * 获取子版本号
	 * @return 子版本号
	 */
	public int getSubVersionCode() {
		return subVersionCode;
	}

}
