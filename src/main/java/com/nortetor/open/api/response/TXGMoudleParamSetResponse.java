/*
 * Holds the reply to a mounted-module parameter read or set under control id 125: a module id, a
 * parameter id and a payload buffer. unpack fills these from a link packet. It skips the control
 * byte and reads both ids. For the DCU module with parameter 3, 5, 7 or 9, it copies the next 17
 * bytes, but only when the data is exactly 20 bytes long. Each getter decodes the buffer only when
 * both ids match its own case; otherwise it returns null or -1.
 */
package com.nortetor.open.api.response;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.TXGLinkPayload;
import com.nortetor.open.api.model.TXGAtomizerSpeed;
import com.nortetor.open.api.model.TXGLiquidScale;
import com.nortetor.protocol.t1.type.T1ModuleType;
import com.nortetor.utils.CommonUtil;

import java.io.UnsupportedEncodingException;

/**
 * 功 能：挂载模块参数设置响应类(雾化器开关、设置档位和雾化器转速获取，设置响应)
 */
public class TXGMoudleParamSetResponse extends TXGResponse {

    private int mouleId = 0;      // 模块id
    private int paramsId = 0;       // 参数id

    /**
     * The payload that follows the ids. It stays null after the no-argument constructor, and after
     * an unpack that matched no case or failed the size check.
     */
    private TXGLinkPayload params;

    public TXGMoudleParamSetResponse() {

    }

    public TXGMoudleParamSetResponse(int mouleId, int paramsId, byte[] data) {
        setControl(125);
        setMouleId(mouleId);
        setParamsId(paramsId);

        // The buffer is sized to the input exactly, so data must be non-null.
        this.params = new TXGLinkPayload(data.length);
        this.params.getData().put(data);
    }

    public int getMouleId() {
        return mouleId;
    }

    public void setMouleId(int mouleId) {
        this.mouleId = mouleId;
    }

    public int getParamsId() {
        return paramsId;
    }

    public void setParamsId(int paramsId) {
        this.paramsId = paramsId;
    }

    /**
     * 获取档位信息
     */
    public TXGLiquidScale getLiquidScale() {
        // Parameter 3 layout: one index byte, 15 name bytes, then one scale byte divided by 100,
        // so 250 gives 2.5. That is 1 + 15 + 1 = 17 bytes.
        if (this.mouleId == T1ModuleType.DCU.ordinal() && this.paramsId == 3) {
            TXGLiquidScale liquidScale = new TXGLiquidScale();
            liquidScale.index = this.params.getByte();
            try {
                byte[] dataArray = this.params.getByteArr(15);
                // A name field of all zero bytes gives an empty string. Otherwise, trim removes
                // leading and trailing characters up to space, which includes NUL padding.
                if (CommonUtil.isZeroArray(dataArray)) {
                    liquidScale.name = "";
                } else {
                    liquidScale.name = new String(dataArray, 0, dataArray.length, "UTF-8").trim();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            float scale = this.params.getUnsignedByte();
            liquidScale.scale = scale / 100;
            return liquidScale;
        }
        return null;
    }

    /**
     * 获取雾化器档位
     */
    public TXGAtomizerSpeed getAtomizerSpeed() {
        // Parameter 7 layout: an index byte, then an unsigned speed percent byte.
        if (this.mouleId == T1ModuleType.DCU.ordinal() && this.paramsId == 7) {
            TXGAtomizerSpeed tXGAtomizerSpeed = new TXGAtomizerSpeed();
            tXGAtomizerSpeed.index = this.params.getByte();
            tXGAtomizerSpeed.speedPercent = this.params.getUnsignedByte();
            return tXGAtomizerSpeed;
        }
        return null;
    }

    public int getCurLiquidScaleIndex() {
        int index = -1;
        // This check and the one in getEscWorkMode also test params for null and return -1 when no
        // matching payload was unpacked.
        if (this.mouleId == T1ModuleType.DCU.ordinal() && this.paramsId == 5 && this.params != null) {
            index = this.params.getByte();
        }
        return index;
    }

    public int getEscWorkMode() {
        int workMode = -1;
        if (this.mouleId == T1ModuleType.DCU.ordinal() && this.paramsId == 9 && this.params != null) {
            workMode = this.params.getByte();
        }
        return workMode;
    }

    public void unpack(T1LinkPacket link) {
        super.unpack(link);
        // Rewinds the data cursor so reading starts at the control byte, whatever earlier reads
        // consumed.
        link.data.resetIndex();
        // 跳过控制类型字节
        link.data.getByte();
        this.mouleId = link.data.getByte();
        this.paramsId = link.data.getByte();

        // Only the DCU module's payload is kept; replies from any other module keep just the two
        // ids.
        if (this.mouleId == T1ModuleType.DCU.ordinal()) {
            if (this.paramsId == 3) {
                // 20 bytes is the control byte, module id and parameter id plus 17 payload bytes.
                // Any other size leaves params unchanged.
                if (link.data.size() == 20) {
                    this.params = new TXGLinkPayload(17);
                    this.params.putByteArr(link.data.getByteArr(17));
                }

            } else if (this.paramsId == 5) {
                if (link.data.size() == 20) {
                    this.params = new TXGLinkPayload(17);
                    this.params.putByteArr(link.data.getByteArr(17));
                }

            } else if (this.paramsId == 7) {
                if (link.data.size() == 20) {
                    this.params = new TXGLinkPayload(17);
                    this.params.putByteArr(link.data.getByteArr(17));
                }

            } else if (this.paramsId == 9) {
                if (link.data.size() == 20) {
                    this.params = new TXGLinkPayload(17);
                    this.params.putByteArr(link.data.getByteArr(17));
                }

            }
        }
    }

    @Override
    public String toString() {
        return this.getClass().getName() + " -- " + this.getControl();
    }

}
