/*
 * Declares fetching route points by id and uploading a route-point list, each reporting
 * asynchronously through its own listener instead of a return value.
 */
package com.nortetor.open.api.internal;

import com.nortetor.open.api.model.TXGRoutePointInfo;

import java.util.List;

/**
 * route 相关操作
 *
 */
public interface IDataBindingApi {

    /**
     * 获取航点信息回调监听接口
     */
    public interface  OnFetchRoutePointListener {
        void onSuccess(List<TXGRoutePointInfo> routePointInfos);
        void onFail(int code, String message);
    }

    /**
     * 上传航点信息监听接口（直接吧所有参数传给了飞控，一次性的）
     * 1、不允许在航线执行过程中读航线（可以在航线任务执行完以后，或者在空中暂停航线任务后立即读航点任务）
     * 2、一次性上传所有航线相关联的的目标参数
     */
    public interface OnUploadRouteListener {
        /**
         * Reports upload progress as the current point index against the total count.
         */
        void onUploadRoutePoint(int index, int total);
        void onSuccess();
        void onSetGlobalParametersSuccess();
        /**
         * A failure carries an int code and a text message.
         */
        void onFail(int code, String message);
    }

    void fetchWayPointsInfo(List<Integer> idList, final OnFetchRoutePointListener listener);

    void uploadWaypoints(List<TXGRoutePointInfo> routePointInfos, final OnUploadRouteListener onUploadRouteListener);
}
