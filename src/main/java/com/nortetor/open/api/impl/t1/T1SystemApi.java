/*
 * Updates T1 firmware through a chain of request and acknowledgement messages, and reports most
 * other system queries as unsupported. updateFirmware reads the file into memory;
 * startUpdateFirmware then pauses the heartbeat and telemetry check and sends an update request.
 * Each accepted reply triggers the next step: module id and version, image length, the image in
 * 242-byte chunks, and finally a done message. In the first three steps a denied reply, a failure
 * or a timeout goes to onUpdateFail. That method sends the done message without waiting and
 * restores the heartbeat and telemetry check through endUpdateFailed.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseSystemApi;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.ModuleInfo;
import com.nortetor.open.api.model.TXGMaintainInfo;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.protocol.t1.updatefirmware.MsgAppAttr;
import com.nortetor.protocol.t1.updatefirmware.MsgRequestUpdate;
import com.nortetor.protocol.t1.updatefirmware.MsgSendContent;
import com.nortetor.protocol.t1.updatefirmware.MsgUpdateDone;
import com.nortetor.protocol.t1.updatefirmware.MsgUpdateID;
import com.nortetor.utils.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class T1SystemApi extends BaseSystemApi {
    public T1SystemApi(AircraftConnection connection)  {
        super(connection);
        // Fails with ClassCastException if the connection is not a T1Connection.
        t1Connection = (T1Connection) connection;
    }

    @Override
    public void updateFirmware(String firmware, int moduleId, File firmwareFile, ISystemApi.FirmwareUpdateCallback cb) {
        // A missing path or a directory fails before any message is sent. The callback may be null
        // here.
        if(firmwareFile == null || !firmwareFile.exists() || !firmwareFile.isFile()){
            if(cb != null) cb.onFailed(TXGLanguageResource.getString("firmware_data_error"));
            return;
        }

        // Null means opening or reading the file threw an exception.
        byte[] app = getBytes(firmwareFile);
        if(app == null){
            if(cb != null) cb.onFailed(TXGLanguageResource.getString("firmware_data_error"));
            return;
        }
        startUpdateFirmware(firmware, moduleId, app, cb);
    }

    @Override
    public boolean updateFirmwareV2(String firmware, String type, ISystemApi.FirmwareUpdateCallback cb) {
        // The V2 path is not supported: it returns false and never calls the callback.
        return false;
    }

    public void startUpdateFirmware(String version, final int moduleID, final byte[] app, final ISystemApi.FirmwareUpdateCallback cb) {
        // The heartbeat and telemetry check stay off for the whole transfer. endUpdateFailed turns
        // them back on after a failure.
        t1Connection.stopHeartBeatTask();
        t1Connection.setCheckTelemetry(false);

        // request start update
        MsgRequestUpdate msgRequestUpdate = new MsgRequestUpdate();
        t1Connection.sendMessage(msgRequestUpdate, new Packetlistener(2000){
            @Override
            public void onSuccess(Object data) {
                T1LinkPacket packet = (T1LinkPacket) data;
                byte result = packet.data.getByte();
                if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    cb.onPrepare();
                    // The version string must hold at least two dot-separated integers. For
                    // example, "3.12.1" gives main 3 and sub 12, and the third part is ignored.
                    String[] arr = version.split("\\.");
                    int mainVersion = Integer.parseInt(arr[0]), subVersion = Integer.parseInt(arr[1]);
                    sendD3(mainVersion, subVersion, moduleID, app, cb);
                }else if(result == MAV_RESULT.MAV_RESULT_DENIED.ordinal()) {
                    onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }

            @Override
            public void onTimeout() {
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }
        });
    }

    /**
     * Second step: sends the target module id with the parsed version. Only an accepted reply
     * moves on to the length step.
     */
    private void sendD3(int mainVersion, int subVersion, final int moduleID, final byte[] app, final ISystemApi.FirmwareUpdateCallback cb) {
        MsgUpdateID msgUpdateID = new MsgUpdateID();
        msgUpdateID.updateId = moduleID;
        msgUpdateID.mainVersion = mainVersion;
        msgUpdateID.subVersion = subVersion;
        t1Connection.sendMessage(msgUpdateID, new Packetlistener(2000) {
            @Override
            public void onSuccess(Object data) {
                T1LinkPacket packet = (T1LinkPacket) data;
                byte result = packet.data.getByte();
                if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    cb.onSetAttr();
                    sendD4(app, cb);
                }else if(result == MAV_RESULT.MAV_RESULT_DENIED.ordinal()) {
                    onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
                }
            }

            @Override
            public void onFaild() {
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }

            @Override
            public void onTimeout() {
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }
        });
    }

    /**
     * Third step: sends the total image length before any content.
     */
    private void sendD4(final byte[] app, final ISystemApi.FirmwareUpdateCallback cb) {
        MsgAppAttr msgAppAttr = new MsgAppAttr();
        msgAppAttr.appLength = app.length;
        t1Connection.sendMessage(msgAppAttr, new Packetlistener(2000){
            @Override
            public void onSuccess(Object data) {
                T1LinkPacket packet = (T1LinkPacket) data;
                byte result = packet.data.getByte();
                if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    sendD5(app, cb);
                }else if(result == MAV_RESULT.MAV_RESULT_DENIED.ordinal()) {
                    onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
                }
            }

            @Override
            public void onFaild() {
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }

            @Override
            public void onTimeout() {
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }
        });
    }

    private void sendD5(byte[] app, ISystemApi.FirmwareUpdateCallback cb) {
        Object[] pack = CommonUtil.splitAry(app, 242);  // 按每包242 byte分包
        // Chunks are numbered from 1, so step n sends pack[n − 1].
        sendD5ByStep(1, pack, cb);
    }

    private void sendD5ByStep(final int step, final Object[] pack, final ISystemApi.FirmwareUpdateCallback cb) {
        // If splitting yields no chunks, the update ends through endUpdateFailed without sending
        // the done message.
        if(pack.length == 0) {
            endUpdateFailed(TXGLanguageResource.getString("firmware_update_fail"), cb);
            return;
        }
        final  byte[] buf = (byte[]) pack[step-1];
        final MsgSendContent msgSendContent = new MsgSendContent();
        // The 1-based chunk number is cast to short.
        msgSendContent.contentIndex = (short)step;
        msgSendContent.contentLength = buf.length;
        msgSendContent.appContent = buf;
        t1Connection.sendMessage(msgSendContent, new Packetlistener(1200, 10) {
            @Override
            public void onSuccess(Object data) {
                T1LinkPacket packet = (T1LinkPacket) data;
                byte result = packet.data.getByte();
                if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    // Progress is reported as (total, step) after each accepted chunk. With 3
                    // chunks this gives onUpdate(3,1), (3,2) and (3,3), and then the done message
                    // is sent.
                    cb.onUpdate(pack.length, step);
                    int nextStep = step + 1;
                    if(step < pack.length) {
                        sendD5ByStep(nextStep, pack, cb);
                    }else {
                        sendD6(cb);
                    }
                } else if(result == MAV_RESULT.MAV_RESULT_TEMPORARILY_REJECTED.ordinal()) {
                    // A temporarily rejected chunk is sent again with the same step number.
                    sendD5ByStep(step, pack, cb);
                }else if(result == MAV_RESULT.MAV_RESULT_DENIED.ordinal()) {
                    onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
                }
            }

            @Override
            public void onFaild(int errorCode) {
                super.onFaild(errorCode);
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }

            @Override
            public void onTimeout() {
                onUpdateFail(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }
        });
    }

    private void sendD6(final ISystemApi.FirmwareUpdateCallback cb) {
        final MsgUpdateDone msgUpdateDone = new MsgUpdateDone();
        // A null callback is the failure path from onUpdateFail: the done message is sent with no
        // listener.
        if(cb == null) {
            t1Connection.sendMessage(msgUpdateDone, null);
            return;
        }

        t1Connection.sendMessage(msgUpdateDone, new Packetlistener(2000) {
            @Override
            public void onSuccess(Object data) {
                T1LinkPacket packet = (T1LinkPacket) data;
                byte result = packet.data.getByte();
                if(result == MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()) {
                    // Success calls onDone and then onFinish.
                    cb.onDone();
                    cb.onFinish();
                }else if(result == MAV_RESULT.MAV_RESULT_TEMPORARILY_REJECTED.ordinal()) {
                    // At this step a temporary rejection, a failure or a timeout skips
                    // onUpdateFail, so no second done message is sent.
                    endUpdateFailed(TXGLanguageResource.getString("firmware_update_fail"), cb);
                }
            }

            @Override
            public void onFaild() {
                endUpdateFailed(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }

            @Override
            public void onTimeout() {
                endUpdateFailed(TXGLanguageResource.getString("firmware_update_fail"), cb);
            }
        });
    }

    private void onUpdateFail(String msg, ISystemApi.FirmwareUpdateCallback cb) {
        // Sends the done message with no listener before restoring the connection checks and
        // reporting the failure.
        sendD6(null);
        endUpdateFailed(msg, cb);
    }

    // Restores the heartbeat and telemetry checks, then reports the failure and the end.
    private void endUpdateFailed(String msg, ISystemApi.FirmwareUpdateCallback cb) {
        t1Connection.startHeartBeatTask();
        t1Connection.setCheckTelemetry(true);
        if(cb != null) {
            cb.onFailed(msg);
            cb.onFinish();
        }
    }

    /**
     * Reads the whole file in 1000-byte blocks into memory. Any IOException, including a missing
     * file, is printed and null is returned.
     */
    private byte[] getBytes(File filePath) {
        byte[] buffer = null;
        try {
            FileInputStream fis = null;
            fis = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    @Override
    public void getSystemVersion(ApiCallback<String> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getSystemModuleVersion(ApiCallback<ModuleInfo> callback) {
        checkCmdUnsupport(callback);
    }
    @Override
    public void getFcuParamsVersion(ApiCallback<String> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public int getSystemState() {
        // Returns 1 while the connection reports connected, otherwise −1.
        if(connection.hasConnected()) {
            return 1;
        }
        return -1;
    }

    @Override
    public void getMaintain(ApiCallback<TXGMaintainInfo> callback) {
        checkCmdUnsupport(callback);
    }

    /**
     * The listener is ignored; no system-state events are sent.
     */
    @Override
    public void setSystemStateListener(ISystemApi.SystemStateListener listener) {

    }

    T1Connection t1Connection;

}
