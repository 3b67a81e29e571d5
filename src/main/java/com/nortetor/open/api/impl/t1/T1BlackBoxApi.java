/*
 * Implements the black-box API for the T1 aircraft on top of BaseApi. The constructor keeps a
 * T1Connection view of the connection it passes to BaseApi. Both debug-mode methods give their
 * callback to checkCmdUnsupport and do not issue any command.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.FileTransportRequest;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.TXGBlackBoxFile;

import java.util.List;

public class T1BlackBoxApi extends BaseApi implements IBlackBoxApi {

    /**
     * Starts as null and is set in the constructor, so it holds the connection for the whole life
     * of the object.
     */
    private T1Connection t1Connection = null;

    public T1BlackBoxApi(AircraftConnection connection) {
        super(connection);
        // The cast fails with ClassCastException for any connection that is not a T1Connection,
        // before the object can be used.
        t1Connection = (T1Connection)connection;
    }

    @Override
    public void searchBlackBox(SearchFilter filter, BlackBoxSearchCallback callback) {

    }

    @Override
    public void downloadBlackBoxFile(TXGBlackBoxFile file, String savePath, BlackBoxFileDownloadCallback callback) {

    }

    @Override
    public void downloadBlackBoxFileList(List<TXGBlackBoxFile> files, List<String> savePath, BlackBoxFileDownloadCallback callback) {

    }

    @Override
    public FileTransportRequest downloadBlackBoxFileRequest(TXGBlackBoxFile file, String savePath, BlackBoxFileDownloadCallback callback) {
        return null;
    }

    @Override
    public void setDebugMode(boolean isDebugMode, ApiCallback callback) {
        // Only the callback reaches checkCmdUnsupport, so the requested mode is not sent to the
        // aircraft.
        checkCmdUnsupport(callback);
    }

    @Override
    public void getDebugMode(ApiCallback<Boolean> callback) {
        checkCmdUnsupport(callback);
    }
}
