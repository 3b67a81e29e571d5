package com.nortetor.open.api.internal;

import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.FileTransportRequest;
import com.nortetor.open.api.model.TXGBlackBoxFile;

import java.util.List;

/**
 * 黑匣子相关接口。
 */
public interface IBlackBoxApi {

    /**
     * 搜索黑匣子文件过滤条件。
     */
    public class SearchFilter {
        /**
         * 搜索文件类型。
         */
        public int type;
        /**
         * 搜索日志文件，开始时间毫秒数。
         * <p>startTime 和 endTime 同时为 0 表示不按时间过滤</p>
         */
        public long startTime;
        /**
         * 搜索日志文件，结束时间毫秒数。
         * <p>startTime 和 endTime 同时为 0 表示不按时间过滤</p>
         */
        public long endTime;
    }

    /**
     * 黑匣子文件搜索结果回调。
     */
    public interface BlackBoxSearchCallback {

        /**
         * 搜索成功
         *
         * @param files 搜索出来的文件列表
         */
        void onSuccess(List<TXGBlackBoxFile> files);

        /**
         * 搜索失败
         */
        void onFailed();

    }

    /**
     * 黑匣子文件下载回调。
     */
    public interface BlackBoxFileDownloadCallback {

        /**
         * 开始下载。
         */
        void onStartDownload();

        /**
         * 下载进度。
         *
         * @param percent       百分比
         * @param localFilePath 文件保存路径
         * @param totalSize     文件总字节数
         * @param downloadSize  已下载字节数
         */
        void onDownlaoding(int percent, String localFilePath, int totalSize, int downloadSize);

        /**
         * 下载完成。
         *
         * @param success 是否下载成功。
         */
        void onDone(boolean success);

    }

    /**
     * 黑匣子文件上传回调。
     */
    public interface BlackBoxFileUploadCallback {
        /**
         * 开始上传。
         */
        void onStartUpload(String filePath);

        /**
         * 上传进度。
         */
        void onUploading(String filePath, int totalSize, int currentSize, int percent);

        /**
         * 上传完成。
         */
        void onDone(boolean success, String filePath);
    }

    /**
     * 搜索黑匣子文件。
     * @param filter 搜索过滤条件。
     * @param callback 搜索结果回调
     */
    void searchBlackBox(SearchFilter filter, BlackBoxSearchCallback callback);

    /**
     * 下载飞控日志列表文件。
     *
     * @param files     日志文件列表，{@link TXGBlackBoxFile}。
     * @param saveFiles 下载结果保存路径列表，注意分别与 files 中的文件一一对应。
     * @param callback  下载回调
     */
    void downloadBlackBoxFileList(List<TXGBlackBoxFile> files, List<String> saveFiles, BlackBoxFileDownloadCallback callback);

    /**
     * 下载飞控日志文件。
     *
     * @param file     飞控日志文件。
     * @param saveFile 下载结果保存路径。
     * @param callback 下载回调
     */
    void downloadBlackBoxFile(TXGBlackBoxFile file, String saveFile, BlackBoxFileDownloadCallback callback);

    /**
     * 生成下载飞控日志文件请求。
     *
     * @param file     飞控日志文件。
     * @param saveFile 下载结果保存路径。
     * @param callback 下载回调
     * @return 飞控日志文件下载请求。
     */
    FileTransportRequest downloadBlackBoxFileRequest(TXGBlackBoxFile file, String saveFile, BlackBoxFileDownloadCallback callback);

    /**
     * 设置 debug 模式。只有在 debug 模式下，飞行中才能记录黑匣子。
     *
     * @param en       true - 开启 false - 关闭。
     * @param callback 设置回调
     */
    void setDebugMode(boolean en, ApiCallback callback);

    /**
     * 获取 debug 模式状态。只有在 debug 模式下，飞行中才能记录黑匣子。
     * @param callback 状态回调。
     */
    void getDebugMode(ApiCallback<Boolean> callback);

}
