/*
 * Turns geofence, no-fly-zone, route and per-waypoint camera-task data into M2 binding messages,
 * sends them over the M2 connection and reports each acknowledgement through an ApiCallback or a
 * listener. A call that needs one message sends a single packet and maps the reply's result code.
 * Calls that need many messages (no-fly zone, route upload, waypoint fetch) build RxJava chains
 * with concatMap, so each packet waits for the previous acknowledgement and the first failure
 * stops the rest. Route upload runs in a fixed order: global parameters, then waypoints numbered
 * from 1, then camera tasks, with status checks and heartbeat paused until the chain ends. The
 * waypoint heading logic keeps state between waypoints in the preLatLng field, so waypoints must
 * be sent one after another.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.internal.IDataBindingApi;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.utils.GisUtil;
import com.nortetor.protocol.m2.databinding.M2MsgGeoFenceBinding;
import com.nortetor.protocol.m2.databinding.M2MsgNoflyZoneBinding;
import com.nortetor.protocol.m2.databinding.M2MsgRoutePointBinding;
import com.nortetor.protocol.m2.databinding.M2MsgRoutePointGlobalSetting;
import com.nortetor.protocol.m2.databinding.M2MsgTaskBinding;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.model.TXGNoflyZone;
import com.nortetor.protocol.t1.type.MAV_RESULT;
import com.nortetor.utils.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds two references to the same link: the base class keeps it as an AircraftConnection for
 * connection checks and flight-state reads, and the field below keeps it typed as M2Connection for
 * sending and heartbeat control.
 */
public class M2DataBindingApi extends BaseApi implements IDataBindingApi {

    /**
     * Same object as the base connection, cast once in the constructor so every method can call
     * M2-specific methods without casting again.
     */
    M2Connection m2Connection;

    public M2DataBindingApi(AircraftConnection connection) {
        super(connection);
        // The cast throws ClassCastException if a connection of any other type is passed, so this
        // API can only be built on an M2 link.
        m2Connection=(M2Connection) connection;
    }



    /**
     * With a null callback the message is sent with no listener, so nothing reports whether the
     * fence was accepted.
     */
    public void uploadGeoFence(TXGGeoFence geoFence, final ApiCallback callback) {
        if (!checkConnection(callback)) {
            return;
        }

        final M2MsgGeoFenceBinding msgGeoFenceBinding = M2MsgGeoFenceBinding.newBindingMsg(geoFence);

        if (callback != null) {
            m2Connection.sendMessage(msgGeoFenceBinding, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket packet = (M2LinkPacket) o;
                    msgGeoFenceBinding.unpack(packet);
                    // The reply is unpacked into the same message object that was sent, and its
                    // result code is compared with the ordinal of MAV_RESULT_ACCEPTED; any other
                    // code is reported as -1, so the device's own code is not passed on.
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()
                            == msgGeoFenceBinding.getResultCode()) {
                        checkT1ResultCode(0, null, callback);
                    } else {
                        checkT1ResultCode(-1, null, callback);
                    }
                }

                @Override
                public void onFaild(int resultCode) {
                    // Transport failures pass their own code through unchanged, unlike refused
                    // replies, which become -1.
                    checkT1ResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        } else {
            m2Connection.sendMessage(msgGeoFenceBinding, null);
        }

    }

    /**
     * Sends a request-type geofence message and, on an accepted reply, returns the fence that
     * unpack filled in on the message object.
     */
    public void getGeoFence(final ApiCallback<TXGGeoFence> callback) {
        if (!checkConnection(callback)) {
            return;
        }

        final M2MsgGeoFenceBinding msgGeoFenceBinding = M2MsgGeoFenceBinding.newRequestMsg();
        if (callback != null) {
            m2Connection.sendMessage(msgGeoFenceBinding, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket msg = (M2LinkPacket) o;
                    msgGeoFenceBinding.unpack(msg);
                    // A result code of 4 counts as success here too, next to the accepted ordinal,
                    // and the unpacked fence is returned to the caller in both cases.
                    if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()
                            == msgGeoFenceBinding.getResultCode() || msgGeoFenceBinding.getResultCode() == 4) {

                        checkT1ResultCode(0, msgGeoFenceBinding.fence, callback);
                    } else {
                        checkT1ResultCode(-1, null, callback);
                    }

                }

                @Override
                public void onFaild(int resultCode) {

                    checkT1ResultCode(resultCode, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        } else {
            m2Connection.sendMessage(msgGeoFenceBinding, null);
        }
    }

    /**
     * Builds one parameter message followed by one content message per sector and per polygon
     * vertex, then sends them strictly in list order. Example with 2 sectors and a 3-point
     * polygon: params first, then sectors with wpIndex 0 and 1, then vertices with wpIndex 2, 3
     * and 4.
     */
    public void uploadNoflyZone(TXGNoflyZone noflyZone, ApiCallback callback) {

        if (!checkConnection(callback)) {
            return;
        }

        // List order is send order, because concatMap below subscribes to each message only after
        // the previous one completes.
        List<M2MsgNoflyZoneBinding> lst = new ArrayList<>();

        M2MsgNoflyZoneBinding.NoflyZoneParams params = new M2MsgNoflyZoneBinding.NoflyZoneParams();
        params.nfzAction = noflyZone.getNfzAction();
        // The sector count is the full list size. When the polygon list is empty, the polygon and
        // vertex counts keep the default values of NoflyZoneParams.
        params.nfzSectorNumber = noflyZone.getNoflyZoneSectorList().size();

        if (noflyZone.getNoflyZonePolygonList().size() > 0) {
            // m2有效禁飞区只有1个
            params.nfzPolygonNumber = 1;
            params.nfzVertexNumber = noflyZone.getNoflyZonePolygonList().get(0).pointList.size();
        }

        // The parameter message goes first so the counts are sent ahead of any content message.
        lst.add(M2MsgNoflyZoneBinding.newParamsBindingMsg(params));
        // wpIndex runs on across sectors and polygon vertices, giving each content message a
        // unique slot, and nfzNextWpIndex links each slot to the next one.
        int wpIndex = 0;
        for (TXGNoflyZone.NoflyZoneSector sector : noflyZone.getNoflyZoneSectorList()) {

            M2MsgNoflyZoneBinding.NoflyZoneContent content = new M2MsgNoflyZoneBinding.NoflyZoneContent();
            content.nfzWpIndex = wpIndex;
            // Type 0 marks a sector entry; polygon vertices below use type 1.
            content.nfzType = 0;
            // Without a polygon every sector points to slot 0. With a polygon each sector points
            // to the following slot, so the last sector links on to the first vertex. Example: 2
            // sectors, a polygon present, gives next indexes 1 and 2.
            if (noflyZone.getNoflyZonePolygonList().size() == 0) {
                content.nfzNextWpIndex = 0;
            } else {
                content.nfzNextWpIndex = wpIndex + 1;
            }
            content.nfzData = sector;
            lst.add(M2MsgNoflyZoneBinding.newContentBindingMsg(content));
            wpIndex++;
        }
        // 多边形相关
        if (noflyZone.getNoflyZonePolygonList().size() > 0) {
            // 多边形只有1个
            TXGNoflyZone.NoflyZonePolygon polygon = noflyZone.getNoflyZonePolygonList().get(0);

            // pointIndex counts vertices within the polygon, while wpIndex keeps counting from
            // where the sectors stopped.
            int pointIndex = 0;
            for (TXGGeoPoint point : polygon.pointList) {
                M2MsgNoflyZoneBinding.NoflyZoneContent content = new M2MsgNoflyZoneBinding.NoflyZoneContent();
                content.nfzWpIndex = wpIndex;
                content.nfzType = 1;
                // The last vertex links back to slot 0. Example with 2 sectors and 3 vertices:
                // vertex slots 2, 3 and 4 get next indexes 3, 4 and 0.
                if (pointIndex == (polygon.pointList.size() - 1)) {
                    content.nfzNextWpIndex = 0;
                } else {
                    content.nfzNextWpIndex = wpIndex + 1;
                }
                M2MsgNoflyZoneBinding.NoflyZonePolygonPoint nfzPoint = new M2MsgNoflyZoneBinding.NoflyZonePolygonPoint();
                nfzPoint.index = pointIndex;
                nfzPoint.lat = point.getLat();
                nfzPoint.lon = point.getLon();
                // Inside the vertex data the ring is closed separately: vertex indexes 0, 1 and 2
                // get next indexes 1, 2 and 0.
                if (pointIndex == (polygon.pointList.size() - 1)) {
                    nfzPoint.nextIndex = 0;
                } else {
                    nfzPoint.nextIndex = pointIndex + 1;
                }
                content.nfzData = nfzPoint;
                lst.add(M2MsgNoflyZoneBinding.newContentBindingMsg(content));
                wpIndex++;
                pointIndex++;
            }
        }


        // concatMap makes each Observable.create send its packet only when the previous one has
        // completed, so an error from any message ends the chain and later messages are never
        // sent.
        Observable.from(lst).concatMap(new Func1<M2MsgNoflyZoneBinding, Observable<? extends BaseResult>>() {
            @Override
            public Observable<? extends BaseResult> call(final M2MsgNoflyZoneBinding msgNoflyZoneBinding) {
                return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        // Unlike the other sends in this class, this listener is built with the
                        // BaseApi default timeout and resend count.
                        m2Connection.sendMessage(msgNoflyZoneBinding, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                            @Override
                            public void onSuccess(Object o) {
                                M2LinkPacket packet = (M2LinkPacket) o;
                                msgNoflyZoneBinding.unpack(packet);
                                if (MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal()
                                        == msgNoflyZoneBinding.getResultCode()) {
                                    BaseResult baseResult = new BaseResult();
                                    baseResult.code = 0;
                                    baseResult.message = TXGResultCode.getCommonResultMessage(0);
                                    // The unsubscribed guard drops replies that arrive after the
                                    // chain has already ended, so a late ack cannot emit after a
                                    // terminal event.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onNext(baseResult);
                                        subscriber.onCompleted();
                                    }
                                } else {
                                    if (!subscriber.isUnsubscribed()) {
                                        // A refused reply becomes an exception carrying the
                                        // message for code -1, and a timeout below carries the
                                        // message for -2; the final onError reduces every case to
                                        // -1 plus that text.
                                        subscriber.onError(new Exception(TXGResultCode.getCommonResultMessage(-1)));
                                    }
                                }
                            }

                            @Override
                            public void onFaild(int resultCode) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(new Exception(TXGResultCode.getCommonResultMessage(resultCode)));
                                }
                            }

                            @Override
                            public void onTimeout() {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(new Exception(TXGResultCode.getCommonResultMessage(-2)));
                                }
                            }
                        });


                    }
                });

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        // Success is reported only once every message in the list has been
                        // acknowledged.
                        if (callback != null) {
                            checkDefaultSuccessResult(null, callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // All failures reach the caller as code -1 with the message of the
                        // exception that ended the chain.
                        checkT1ResultCode(-1, e.getMessage(), null, callback);
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {

                    }
                });


    }

    /**
     * 上一个航点的坐标，用于计算航向
     */
    private GisUtil.DLatLng preLatLng;

    /**
     * Accepts 1 to 255 waypoints; null, empty or longer lists fail at once with -3 and send
     * nothing. The upload is three chained stages, and any stage error skips the rest and reports
     * 3002.
     */
    @Override
    public void uploadWaypoints(final List<TXGRoutePointInfo> waypoints, final OnUploadRouteListener listener) {
        // Cleared so a heading seed left by an earlier upload cannot leak in; uploadRouteWayPoint
        // re-seeds it from the drone position for waypoint 1.
        preLatLng = null;
        if (waypoints == null || waypoints.size() > 255 || waypoints.size() <= 0) {
            if (listener != null) {
                listener.onFail(-3, TXGLanguageResource.getString("params_error"));
            }
            return;
        }

        Observable<BaseResult> setParamsObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {

                // The global setting carries the total waypoint count with route 1 and execution
                // mode 1. The listener hears onSetGlobalParametersSuccess only after this stage
                // has completed.
                setRouteGlobalParameters(waypoints.size(), 1, 1, new ApiCallback() {

                    @Override
                    public void onResult(final BaseResult result) {
                        if (!subscriber.isUnsubscribed()) {
                            if (result.getCode() == 0) {

                                subscriber.onNext(result);
                                subscriber.onCompleted();
                                if (listener != null) {
                                    listener.onSetGlobalParametersSuccess();
                                }
                            } else {
                                subscriber.onError(new Exception(result.getMessage()));
                            }

                        }

                    }
                });
            }
        });

        // Waypoints are sent with 1-based numbers (list index 0 becomes wpNo 1), and only the
        // final list entry is flagged as last.
        Observable<BaseResult> uploadWpsObservable = Observable.range(0, waypoints.size()).concatMap(new Func1<Integer, Observable<? extends BaseResult>>() {
            @Override
            public Observable<? extends BaseResult> call(final Integer index) {
                final TXGRoutePointInfo point = waypoints.get(index);
                return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        boolean isLast = index == waypoints.size() - 1;

                        uploadRouteWayPoint(index + 1, isLast, point, new ApiCallback() {

                            @Override
                            public void onResult(final BaseResult result) {
                                if (!subscriber.isUnsubscribed()) {
                                    if (result.getCode() == 0) {
                                        subscriber.onNext(result);
                                        subscriber.onCompleted();
                                        // Progress is reported as the 1-based number just
                                        // acknowledged out of the total, e.g. 3 of 10 after the
                                        // third ack.
                                        if (listener != null)
                                            listener.onUploadRoutePoint(index + 1, waypoints.size());

                                    } else {
                                        subscriber.onError(new Exception(result.getMessage()));
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });

        // Only waypoints whose first task is a WpCameraTask get a task message in the third stage;
        // other task types, and tasks after the first, are not sent.
        List<TXGRoutePointInfo> photoPoints = new ArrayList<>();
        for (TXGRoutePointInfo point : waypoints) {
            if (point.getWpTaskGroup().getWpTasks() != null && !point.getWpTaskGroup().getWpTasks().isEmpty()) {
                if (point.getWpTaskGroup().getWpTasks().get(0) instanceof TXGRoutePointInfo.WpCameraTask) {
                    photoPoints.add(point);
                }
            }
        }
        Observable<BaseResult> uploadTasksObservable = Observable.from(photoPoints).concatMap(new Func1<TXGRoutePointInfo, Observable<? extends BaseResult>>() {
            @Override
            public Observable<? extends BaseResult> call(final TXGRoutePointInfo point) {
                return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult> subscriber) {
                        List<TXGRoutePointInfo.WpTask> tasks = point.getWpTaskGroup().getWpTasks();
                        if (tasks != null && !tasks.isEmpty() && tasks.get(0) instanceof TXGRoutePointInfo.WpCameraTask) {
                            TXGRoutePointInfo.WpCameraTask cameraTask = (TXGRoutePointInfo.WpCameraTask) tasks.get(0);
                            Log.w("TASK", "Current wp task: NO-" + cameraTask.wpNo +
                                    ", angle-" + cameraTask.angleStatus + ", follow-" + cameraTask.followHeader +
                                    ", heading-" + cameraTask.headingAngle + ", pitching-" + cameraTask.pitchingAngle +
                                    ", photo-" + cameraTask.photoSize + ", zoom-" + cameraTask.zoom);

                            uploadWpCameraTask(cameraTask, new ApiCallback() {
                                @Override
                                public void onResult(BaseResult result) {
                                    if (!subscriber.isUnsubscribed()) {
                                        if (result.getCode() == 0) {
                                            subscriber.onNext(result);
                                            subscriber.onCompleted();
                                        } else {
                                            subscriber.onError(new Exception(result.getMessage()));
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        // Status checks and heartbeat stay off for the whole upload. Both terminal handlers below
        // turn them back on, so any new way of ending the chain must restore them too.
        m2Connection.setStatusCheckActive(false);
        m2Connection.stopHeartBeatTask();

        // concat subscribes to the three stages one after another, so waypoints go only after the
        // global parameters are accepted and tasks only after every waypoint is accepted.
        Observable.concat(setParamsObservable, uploadWpsObservable, uploadTasksObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w("DataBinding", "uploadWaypoints error: " + throwable.getMessage());
                    }
                }).subscribe(new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                // Restored before the listener is told, so the listener sees a connection that has
                // its normal checks active again.
                m2Connection.setStatusCheckActive(true);
                m2Connection.startHeartBeatTask();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                m2Connection.setStatusCheckActive(true);
                m2Connection.startHeartBeatTask();
                if (listener != null) {
                    // Every stage failure uses code 3002, and the message comes from the failing
                    // step's result.
                    listener.onFail(3002, e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResult o) {

            }
        });

    }

    /**
     * 设置航点全局参数
     *
     * @param totalNumber   总航点数量
     * @param route         航线的编号
     * @param executionMode 执行模式
     */
    private void setRouteGlobalParameters(int totalNumber,
                                          int route, int executionMode, final ApiCallback callback) {

        // Rejects counts outside 1..255 before a message is built, matching the limit in
        // uploadWaypoints.
        if (totalNumber <= 0 || totalNumber > 255) {

            checkParamsError(callback);
            return;
        }

        final M2MsgRoutePointGlobalSetting cmd = new M2MsgRoutePointGlobalSetting(totalNumber, executionMode, 0,
                1, 0, 0);
        if (!checkConnection(callback)) {
            return;
        }

        if (callback == null) {
            m2Connection.sendMessage(cmd, null);
        } else {
            m2Connection.sendMessage(cmd, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket packet = (M2LinkPacket) o;
                    cmd.unpack(packet);
                    // A reply is reported with the M2 result-code mapping, unlike the geofence
                    // calls that use the T1 mapping.
                    checkM2ResultCode(cmd.getResultCode(), null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int resultCode) {
                    // The base listener's onFaild runs first, then the code is passed to the
                    // callback unchanged.
                    super.onFaild(resultCode);
                    checkM2ResultCode(resultCode, null, callback);
                }
            });
        }

    }

    /**
     * 上传航点
     *
     * @param wpNo        航点编号
     * @param isLastPoint 是否为最后的航点
     */
    private void uploadRouteWayPoint(int wpNo, boolean isLastPoint,
                                     TXGRoutePointInfo routePoint, final ApiCallback callback) {

        if (routePoint == null) {
            checkParamsError(callback);
            return;
        }
        // Types 0 to 4 and -1 each map to a waypoint id; any other type keeps id 10 with param 0.
        // Types 0 and -1 send the waypoint delay as param, and types 3 and 4 send getWpParams.
        int wpId = 10;
        int param = 0;
        if (routePoint.getWpType() == 0) {
            wpId = 16;
            param = routePoint.getWpDelay();

        } else if (routePoint.getWpType() == 1) {
            wpId = 21;
            param = 0;
        } else if (routePoint.getWpType() == 2) {
            wpId = 20;
            param = 0;
        } else if (routePoint.getWpType() == -1) {
            wpId = 22;
            param = routePoint.getWpDelay();
        } else if (routePoint.getWpType() == 3) {
            wpId = 32;
            param = routePoint.getWpParams();
        } else if (routePoint.getWpType() == 4) {
            wpId = 33;
            param = routePoint.getWpParams();
        }
        Log.w("DataBinding", "uploadPoint:wpNo" + wpNo + " wpId=" + wpId);
        List<TXGRoutePointInfo.WpTask> tasks = routePoint.getWpTaskGroup().getWpTasks();
        // A first task of type CameraTask overrides the id from the type mapping. Camera type 4
        // gives id 49 with param 0, camera type 1 gives id 48 with the shooting interval as param,
        // and other camera types keep the earlier values.
        if (tasks != null && tasks.size() > 0) {
            if (tasks.get(0) instanceof TXGRoutePointInfo.CameraTask) {
                TXGRoutePointInfo.CameraTask cameraTask = (TXGRoutePointInfo.CameraTask) tasks.get(0);
                if (cameraTask.getType() == 4) { //单拍一次
                    wpId = 49;
                    param = 0;
                    Log.w("DataBinding", "task:wpNo" + wpNo + " wpId=" + wpId);
                } else if (cameraTask.getType() == 1) {

                    wpId = 48;

                    param = cameraTask.getInterval();

                    Log.w("DataBinding", "task:wpNo" + wpNo + " wpId=" + wpId);
                }
            }
        }


        // Waypoint 1 measures its bearing from the drone's current position, so the flight
        // controller must already have a location when the upload starts.
        if (wpNo == 1) {
            TXGLocationCoordinate3D droneLocation = connection.getFlightController().getFlightState().getDroneLocation();
            preLatLng = new GisUtil.DLatLng(droneLocation.getLongitude(), droneLocation.getLatitude());
        }

        int droneHeading = 0;
        // Head type 0, or no previous point, sends heading 0. Type 1 sends 360, and type 2 sends
        // the waypoint's own heading as given.
        if (routePoint.getWpHeadType() == 0 || preLatLng == null) {
            // 默认航向，保持为0
        } else if (routePoint.getWpHeadType() == 1) {
            droneHeading = 360;
        } else if (routePoint.getWpHeadType() == 2) {
            droneHeading = routePoint.getWpHead();

        } else if (routePoint.getWpHeadType() == 3) {

            // Type 3 treats wpHead as relative to the bearing from the previous point and wraps
            // the difference into 0..359. Example: wpHead 30 with bearing 90 gives -60, then 300.
            int dldHeading = (int) GisUtil.getAngle(preLatLng, new GisUtil.DLatLng(routePoint.getWpLon(), routePoint.getWpLat()));
            float result = routePoint.getWpHead() - dldHeading;
            droneHeading = (int) (result < 0 ? result + 360 : result);

        }
        // Updated after the heading is computed, so the next waypoint measures its bearing from
        // this one. This is why waypoints must be sent in order.
        preLatLng = new GisUtil.DLatLng(routePoint.getWpLon(), routePoint.getWpLat());

        M2MsgRoutePointBinding wpMsg = null;
        // A paused waypoint sends 1 with a param of 65535 in place of the param chosen above. The
        // next-waypoint field is wpNo + 1, or 0 for the last point, e.g. with 3 points: 1→2, 2→3,
        // 3→0.
        if (routePoint.isWpPause()) {
            wpMsg=new M2MsgRoutePointBinding(wpNo, wpId, routePoint.getWpLat(), routePoint.getWpLon(),
                    routePoint.getWpAlt(), (int) routePoint.getWpV(), droneHeading, 1, 65535, isLastPoint ? 0 : wpNo + 1);
        } else {
            wpMsg=new M2MsgRoutePointBinding(wpNo, wpId, routePoint.getWpLat(), routePoint.getWpLon(),
                    routePoint.getWpAlt(), (int) routePoint.getWpV(), droneHeading, 0, param, isLastPoint ? 0 : wpNo + 1);
        }

        // The connection is checked only after the message is built, so preLatLng has already
        // advanced even when nothing is sent.
        if (!checkConnection(callback)) {
            return;
        }
        if (callback == null) {
            m2Connection.sendMessage(wpMsg, null);
        } else {

            final M2MsgRoutePointBinding cmd=wpMsg;
            m2Connection.sendMessage(wpMsg, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {

                    M2LinkPacket packet = (M2LinkPacket) o;
                    cmd.unpack(packet);
                    checkM2ResultCode(cmd.getResultCode(), null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int faild) {
                    super.onFaild(faild);
                    checkM2ResultCode(faild, null, callback);
                }
            });

        }

    }


    /**
     * Builds a single task message with task number 1 and repeat size 1 for the waypoint number
     * stored in the task, carrying six camera values in a fixed order.
     */
    public void uploadWpCameraTask(TXGRoutePointInfo.WpCameraTask wpCameraTask, final ApiCallback callback) {
        if (wpCameraTask == null) {
            checkParamsError(callback);
            return;
        }
        final M2MsgTaskBinding cmd = new M2MsgTaskBinding(false);
        cmd.setWpNo(wpCameraTask.wpNo);
        cmd.setTaskNo(1);
        cmd.setRepeatSize(1);

        cmd.addParameter((byte) wpCameraTask.angleStatus);
        cmd.addParameter((byte) wpCameraTask.followHeader);
        // Angles are scaled by 10 and truncated toward zero before narrowing, e.g. 12.34 becomes
        // 123 and -45.67 becomes -456. Values beyond ±3276.7 degrees wrap in the short cast.
        cmd.addParameter((short) (int) (wpCameraTask.headingAngle * 10.0));
        cmd.addParameter((short) (int) (wpCameraTask.pitchingAngle * 10.0));
        // Zoom and photo size are narrowed to byte, so only their low 8 bits are sent.
        cmd.addParameter((byte) wpCameraTask.zoom);
        cmd.addParameter((byte) wpCameraTask.photoSize);

        if (!checkConnection(callback)) {
            return;
        }

        if (callback == null) {
            m2Connection.sendMessage(cmd, null);
        } else {

            m2Connection.sendMessage(cmd, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket packet = (M2LinkPacket) o;
                    cmd.unpack(packet);
                    checkM2ResultCode(cmd.getResultCode(), null, callback);

                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int faild) {
                    super.onFaild(faild);
                    checkM2ResultCode(faild, null, callback);
                }
            });
        }

    }

    /**
     * Fetches the listed waypoint numbers one at a time in list order. The listener gets every
     * point at once on success, or 3003 with the message of the first failure.
     */
    @Override
    public void fetchWayPointsInfo(final List<Integer> indexNums, final OnFetchRoutePointListener listener) {

        if (indexNums == null || indexNums.isEmpty()) {
            if (listener != null) {
                listener.onFail(-3, TXGLanguageResource.getString("params_error"));
            }
            return;
        }
        // Filled only from the serial chain, so entries follow the order of indexNums. The list is
        // handed to the listener only on completion.
        final List<TXGRoutePointInfo> lstRoutePoint = new ArrayList<TXGRoutePointInfo>();

        Observable.from(indexNums).concatMap(new Func1<Integer, Observable<? extends BaseResult<Integer>>>() {
            @Override
            public Observable<? extends BaseResult<Integer>> call(final Integer wpNo) {
                return Observable.create(new Observable.OnSubscribe<BaseResult<Integer>>() {
                    @Override
                    public void call(final Subscriber<? super BaseResult<Integer>> subscriber) {
                        M2MsgRoutePointBinding cmd = new M2MsgRoutePointBinding(wpNo);
                        fetchRouteWayPoint(wpNo, new ApiCallback<TXGRoutePointInfo>() {

                            @Override
                            public void onResult(BaseResult<TXGRoutePointInfo> result) {
                                if (!subscriber.isUnsubscribed()) {
                                    // Failure is detected by missing data rather than by result
                                    // code. Each success completes without onNext, so results
                                    // arrive only through lstRoutePoint.
                                    if (result.getData() != null) {
                                        lstRoutePoint.add(result.getData());
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Exception(result.getMessage()));
                                    }
                                }

                            }
                        });
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w("DataBinding", "fetchWayPointsInfo error: " + throwable.getMessage());
                    }
                }).subscribe(new Subscriber<BaseResult<Integer>>() {
            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.onSuccess(lstRoutePoint);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onFail(3003, e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResult<Integer> result) {
            }
        });

    }


    /**
     * Accepts numbers 0 to 255, including 0, which uploadWaypoints never uses as a waypoint
     * number.
     */
    private void fetchRouteWayPoint(final int wpNo, final ApiCallback<TXGRoutePointInfo> callback) {
        if (wpNo < 0 || wpNo > 255) {
            checkParamsError(callback);
            return;
        }
        final M2MsgRoutePointBinding cmd = new M2MsgRoutePointBinding(wpNo);
        if (!checkConnection(callback)) {
            return;
        }

        if (callback == null) {
            m2Connection.sendMessage(cmd, null);
        } else {

            m2Connection.sendMessage(cmd, new Packetlistener() {
                @Override
                public void onSuccess(Object o) {
                    M2LinkPacket m2LinkPacket = (M2LinkPacket) o;
                    cmd.unpack(m2LinkPacket);

                    int resultCode=cmd.getResultCode();
                    // Only an accepted reply builds data; any other code is reported through the
                    // default failure result and returns no point.
                    if (resultCode == M2AckResult.ACK_CMD_ACCEPTED) {
                        TXGRoutePointInfo data = new TXGRoutePointInfo();
                        // The raw waypoint id from the reply is stored as the type, not the 0..4
                        // type code that uploadRouteWayPoint maps from. Heading type, pause flag
                        // and tasks are not filled in.
                        data.setWpType(cmd.getWP_Id());
                        data.setWpLat(cmd.getWP_Lat());
                        data.setWpLon(cmd.getWP_Lng());
                        data.setWpAlt((float) cmd.getWP_Alt());
                        data.setWpV(cmd.getWP_Vel());
                        data.setWpHead((int) (cmd.getWP_Heading()));
                        // The param is narrowed to short. If the reply holds the 65535 sent for
                        // paused points, the stored delay reads -1.
                        data.setWpDelay((short) (cmd.getWP_Param()));
                        checkM2ResultCode(resultCode, data, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int faild) {
                    super.onFaild(faild);
                    checkM2ResultCode(faild, null, callback);
                }
            });
        }
    }


}
