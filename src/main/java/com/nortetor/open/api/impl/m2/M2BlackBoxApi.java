/*
 * Sets and reads the aircraft's black-box debug mode by sending an M2MsgBlackDebug message over
 * the M2 connection and turning the reply into an ApiCallback result. Both calls check the
 * connection first and send nothing if that check fails. The reply is unpacked into the same
 * message object that was sent. An accepted ack gives success, and any other result gives the
 * default failure. Timeouts and link errors go to the callback through the base helpers.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.FileTransportRequest;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.TXGBlackBoxFile;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.infoparams.M2MsgBlackDebug;
import com.nortetor.protocol.m2.type.M2AckResult;

import java.util.List;

public class M2BlackBoxApi extends BaseApi implements IBlackBoxApi {

    /**
     * The constructor's cast throws ClassCastException for any other connection type; a null
     * passes the cast unchanged.
     */
    private M2Connection m2Connection = null;

    public M2BlackBoxApi(AircraftConnection connection) {
        super(connection);
        this.m2Connection = (M2Connection)connection;
    }

    @Override
    public void setDebugMode(final boolean enable, final ApiCallback callback) {
        if (checkConnection(callback)) {
            // true is sent as mode 1 and false as mode 0.
            final M2MsgBlackDebug msg = new M2MsgBlackDebug(enable ? 1 : 0);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    // The reply is decoded into the message that was sent, so getResultCode
                    // reflects the aircraft's answer only after this unpack.
                    msg.unpack(m2LinkPacket);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errCode) {
                    // The base listener's handling runs first, then the error code is mapped for
                    // the caller with no data.
                    super.onFaild(errCode);
                    checkM2ResultCode(errCode, null, callback);
                }
            });
        }
    }

    @Override
    public void getDebugMode(final ApiCallback<Boolean> callback) {
        // Built with the no-argument constructor, unlike the setter, and created before the
        // connection check even though it is only sent when that check passes.
        final M2MsgBlackDebug m2MsgBlackDebug = new M2MsgBlackDebug();
        if (checkConnection(callback)) {
            m2Connection.sendMessage(m2MsgBlackDebug, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    m2MsgBlackDebug.unpack(m2LinkPacket);
                    if (m2MsgBlackDebug.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        // Only mode 1 reads as true; 0 or any other value reads as false.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, m2MsgBlackDebug.getMode() == 1, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int errCode) {
                    super.onFaild(errCode);
                    checkM2ResultCode(errCode, null, callback);
                }
            });
        }
    }

    @Override
    public void searchBlackBox(SearchFilter filter, BlackBoxSearchCallback callback) {

    }

    @Override
    public void downloadBlackBoxFileList(List<TXGBlackBoxFile> list, List<String> list1, BlackBoxFileDownloadCallback callback) {

    }

    @Override
    public FileTransportRequest downloadBlackBoxFileRequest(TXGBlackBoxFile file, String storePath, BlackBoxFileDownloadCallback callback) {
        // Always null, so callers must check for null before using the request.
        return null;
    }

    @Override
    public void downloadBlackBoxFile(TXGBlackBoxFile file, String storePath, BlackBoxFileDownloadCallback callback) {

    }
}
