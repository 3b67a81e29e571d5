/*
 * Asks for the unique identifier of one module. The get request carries the module id byte, and
 * the reply gives a result code, 12 identifier bytes and the module id. The identifier bytes are
 * turned into a hex string through CommonUtil and stored together with the module id as reported.
 * Only the get direction builds a packet: packSetParamsPacket returns null and the set reply is
 * ignored.
 */
package com.nortetor.protocol.m2.infoparams;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.protocol.m2.type.M2CmdType;
import com.nortetor.utils.CommonUtil;

import java.nio.ByteBuffer;

/**
 * 获取模块ID
 */

public class M2MsgModuleID extends M2BaseParamsMsg {

    public static final int TXG_MSG_GET_DID = 14;
    public static final int TXG_MSG_GET_LENGTH = 4;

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

    private String moduleUID = null;

    /**
     * Leaves moduleID at 0 and moduleUID null until a reply is unpacked.
     */
    public M2MsgModuleID() {
        super(false);
    }

    public M2MsgModuleID(int moduleID) {
        super(true);

        this.moduleID = moduleID;
    }

    @Override
    protected M2LinkPacket packGetParamsPacket() {

        M2LinkPacket packet = new M2LinkPacket(TXG_MSG_GET_LENGTH);
        packet.setCmd(M2CmdType.CMD_TYPE_FCU_PARAMS);
        packet.setDid(TXG_MSG_GET_DID);
        packet.getData().putByte((byte)moduleID);
        packet.getData().fillPayload();
        return packet;
    }

    @Override
    protected void unpackGetParamsResponsePacket(M2LinkPacket packet) {

        packet.getData().resetIndex();

        // The result code is stored but not checked, so the 12 identifier bytes and the module id
        // are read whatever it says.
        this.resultCode = packet.getData().getByte();
        // uuid 12 bytes
        ByteBuffer buff=ByteBuffer.allocate(12);
        for(int i=0;i<12;i++)
        {
            Byte b= packet.getData().getByte();
            buff.put(b);
        }
        String uuid= CommonUtil.bytesToHexString(buff.array());
        // The byte is sign-extended, so a module id of 0x85 is stored as -123.
        int moduleid= packet.getData().getByte();
        this.moduleUID=uuid;
        this.moduleID=moduleid;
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
    public int getModuleID()
    {
        return this.moduleID;
    }

    /**
     * 获取模块的uuid
     * @return 模块的uuid
     */
    public String getModuleUID(){return this.moduleUID;}
}
