/*
 * Shared base for SDK API classes that turn device acknowledgements into BaseResult objects and
 * deliver them to an ApiCallback. Subclasses hold an AircraftConnection and call checkConnection
 * before a command. They then report the reply through the check*ResultCode methods, or through
 * checkTimeOut, checkParamsError, checkCmdUnsupport and the default success and failure helpers.
 * Each protocol checker first maps its accept code, and for T1 its reject codes, onto the common
 * codes. checkCommonCode then builds the result, and codes without a common message fall back to
 * the protocol's own message table. Every reporting method ignores a null callback.
 */
package com.nortetor.open.api.base;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.index.ApolloSettingDefine;
import com.nortetor.open.api.index.M2SettingDefine;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.utils.TextUtils;

public class BaseApi {
    /**
     * This may be null when built with the no-argument constructor, until setConnection is called;
     * checkConnection treats null as not connected.
     */
    protected AircraftConnection connection;

    /**
     * Static and not final, so these defaults are shared by every BaseApi subclass, and a change
     * to them applies to all of them at once.
     */
    protected static long DEFAULT_TIMEOUT = 2000;
    protected static int DEFAULT_RESEND_COUNT = 3;

    public BaseApi(AircraftConnection connection) {
        this.connection = connection;
    }
    public BaseApi() {
    }

    public void setConnection(AircraftConnection connection) {
        this.connection = connection;
    }

    /**
     * 请求成功结果
     *
     * @param data
     * @return
     */
    private BaseResult packSuccessResult(Object data) {
        return packResult(TXGResultCode.TXG_CODE_SUCCESS, TXGResultCode.getCommonResultMessage(TXGResultCode.TXG_CODE_SUCCESS), data);
    }

    /**
     * 自定义成功结果
     *
     * @param message
     * @param data
     * @return
     */
    private BaseResult packCustomSuccessResult(String message, Object data) {
        return packResult(TXGResultCode.TXG_CODE_SUCCESS, message, data);
    }

    /**
     * 自定义失败结果
     * @param code
     * @param message
     * @return
     */
    private BaseResult packCustomFailResult(int code, String message) {
        return packResult(code, message, null);
    }

    /**
     * 默认失败结果
     * @return
     */
    private BaseResult packDefaultFailResult() {
        return packResult(TXGResultCode.TXG_CODE_FAILURE, TXGResultCode.getCommonResultMessage(TXGResultCode.TXG_CODE_FAILURE), null);
    }

    /**
     * 请求超时结果
     * @return
     */
    private BaseResult packTimeoutResult() {
        return packResult(TXGResultCode.TXG_CODE_TIMEOUT, TXGResultCode.getCommonResultMessage(TXGResultCode.TXG_CODE_TIMEOUT), null);
    }

    /**
     * 未连接成功时的结果
     *
     * @return
     */
    protected BaseResult packNotConnectResult() {
        return packResult(TXGResultCode.TXG_CODE_FCU_DISCONNECT, TXGResultCode.getCommonResultMessage(TXGResultCode.TXG_CODE_FCU_DISCONNECT), null);
    }

    /**
     * Central builder used by every pack helper; the failure helpers pass null data.
     */
    private BaseResult packResult(int code, String message, Object data) {
        BaseResult result = new BaseResult();
        result.setCode(code);
        result.setMessage(message);
        result.setData(data);
        return result;
    }


    /**
     * Returns false, and reports the not-connected result, when the connection is missing or not
     * yet connected; callers should stop on false.
     */
    protected boolean checkConnection(ApiCallback callback) {
        if (connection != null && connection.hasConnected()) {
            return true;
        } else {
            if (callback != null) {
                callback.onResult(packNotConnectResult());
            }
        }
        return false;
    }

    /**
     * Looked up on the TXGSDK singleton on each call rather than kept in a field.
     */
    protected IPlatformHandler getPlatformHandler() {
        return TXGSDK.getInstance().getPlatformHandler();
    }

    /**
     * A code counts as common when getCommonResultMessage returns non-empty text; otherwise
     * nothing is reported, and the false return lets the caller use its own table. A non-empty
     * message argument overrides the common text. Only the success code carries data. For common
     * codes the method returns true even when the callback is null.
     */
    private boolean checkCommonCode(int code, String message, Object data, ApiCallback callback) {
        String tempMessage = TXGResultCode.getCommonResultMessage(code);
        if (TextUtils.isEmpty(tempMessage)) {
            return false;
        } else {
            if (TextUtils.isEmpty(message)) {
                message = tempMessage;
            }
            if (callback != null) {
                if (code == TXGResultCode.TXG_CODE_SUCCESS) {
                    callback.onResult(packCustomSuccessResult(message, data));
                } else {
                    callback.onResult(packCustomFailResult(code, message));
                }
            }
            return true;
        }
    }

    protected void checkDefaultFailResult(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packDefaultFailResult());
        }
    }

    private void checkCustomSuccessResult(String message, Object data, ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packCustomSuccessResult(message, data));
        }
    }

    protected void checkDefaultSuccessResult(Object data, ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packSuccessResult(data));
        }
    }

    protected void checkT1ResultCode(int code, String message, Object data, ApiCallback callback) {
        //转换特定的值
        if(code == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
            // The ACCEPTED ordinal becomes the success code. These checks compare against enum
            // ordinals, so the mapping depends on MAV_RESULT's declaration order.
            code = TXGResultCode.TXG_CODE_SUCCESS;
        }else if(code == MAV_RESULT.MAV_RESULT_DENIED.ordinal()
                || code == MAV_RESULT.MAV_RESULT_TEMPORARILY_REJECTED.ordinal()) {
            // DENIED and TEMPORARILY_REJECTED both become the generic failure; any other T1 code
            // passes through unchanged.
            code = TXGResultCode.TXG_CODE_FAILURE;
        }
        // Example: an unmapped T1 code with no common message is reported as a failure with
        // getT1ResultMessage's text, while an unmapped code equal to a common code gets the common
        // message instead.
        if (!checkCommonCode(code, message, data, callback)) {
            if (callback != null) {
                callback.onResult(packCustomFailResult(code, TXGResultCode.getT1ResultMessage(code)));
            }
        }
    }

    protected void checkT1ResultCode(int code, Object data, ApiCallback callback) {
        // A null message lets the common message table supply the text.
        checkT1ResultCode(code, null, data, callback);
    }

    protected void checkM2ResultCode(int code, String message, Object data, ApiCallback callback) {
        // Only ACK_CMD_ACCEPTED is remapped. Other M2 codes keep their value and, unless they
        // match a common code, take M2SettingDefine's message.
        if (code == M2AckResult.ACK_CMD_ACCEPTED) {
            code = TXGResultCode.TXG_CODE_SUCCESS;
        }
        if (!checkCommonCode(code, message, data, callback)) {
            if (callback != null) {
                callback.onResult(packCustomFailResult(code, M2SettingDefine.getAckMessage(code)));
            }
        }
    }

    protected void checkM2ResultCode(int code, Object data, ApiCallback callback) {
        checkM2ResultCode(code, null, data, callback);
    }

    protected void checkApolloResultCode(int code, Object data, ApiCallback callback) {
        // Apollo codes are not remapped, so a device code equal to a common code is reported as
        // that common result; other codes get ApolloSettingDefine's text.
        if (!checkCommonCode(code, null, data, callback)) {
            if (callback != null) {
                callback.onResult(packCustomFailResult(code, ApolloSettingDefine.getResultMessage(code)));
            }
        }
    }

    protected void checkTimeOut(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packTimeoutResult());
        }
    }


    protected void checkCmdUnsupport(ApiCallback callback) {
        if (callback != null) {
            // The text comes from TXGLanguageResource under the key cmd_unsupported, not from the
            // common code table.
            callback.onResult(packCustomFailResult(TXGResultCode.TXG_CODE_CMD_UNSUPPORT, TXGLanguageResource.getString("cmd_unsupported")));
        }
    }

    protected void checkParamsError(ApiCallback callback) {
        if (callback != null) {
            callback.onResult(packCustomFailResult(TXGResultCode.TXG_CODE_PARAMETER_ERROR, TXGResultCode.getCommonResultMessage(TXGResultCode.TXG_CODE_PARAMETER_ERROR)));
        }
    }

}
