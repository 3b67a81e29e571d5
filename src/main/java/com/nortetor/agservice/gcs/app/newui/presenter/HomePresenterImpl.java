/*
 * Presenter for the home screen. It caches the aircraft connection state and echoes it to the
 * view, and tells the view whether a firmware response carries firmware. It loads carousel images
 * from the AG service. It also queries activation for the aircraft and its battery and keeps the
 * answers in public fields, which callers read once the supplied Runnable runs.
 */
package com.nortetor.agservice.gcs.app.newui.presenter;

import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.model.ModuleResult;
import com.nortetor.agservice.gcs.app.model.ModuleSn;
import com.nortetor.agservice.gcs.app.model.PollImages;
import com.nortetor.agservice.gcs.app.newui.base.BasePresenterImpl;
import com.nortetor.agservice.gcs.app.newui.contract.HomeContract;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.http.ApiErrorException;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class HomePresenterImpl extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {

    /**
     * The last value given to setUavStatus, or 0 before the first call.
     */
    private int clientConnectionState;
    /**
     * Both start at 0, the same value a successful answer sets, so before any answer arrives they
     * read as activated.
     */
    public int planeState, batteryState;
    public FirmVersionResponse firmVersionResponse;

    private RxErrorHandler mErrorHandler;

    public HomePresenterImpl(HomeContract.View view) {
        this.attachView(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }
    
    @Override
    public void getUavStatus() {
        mView.uavStatus(clientConnectionState);

    }

    @Override
    public void setUavStatus(int status) {
        // The value is stored before getUavStatus runs, so the view receives the new state.
        clientConnectionState = status;
        getUavStatus();
    }

    @Override
    public void getFirmwareUpdate(FirmVersionResponse firmVersionResponse, int count) {
        // Reports true only when both the response and its firmware field are non-null.
        mView.firmwareUpdate(firmVersionResponse != null && firmVersionResponse.firmware != null);
    }

    @Override
    public void getViewPagerData() {
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        ApiFactory.getInstance().getAgriApi().getPollImages().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<PollImages>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<PollImages>> pollImagesApiBaseResult) {
                        // Only code 200 reaches the view; other codes are dropped here, and
                        // request errors go to the shared error handler.
                        if (pollImagesApiBaseResult.code == 200) {
                            mView.addViewPager(pollImagesApiBaseResult.data);
                        }
                    }
                });
    }

    /**
     * Asks the AG service whether the connected aircraft (by its id) and its battery (by its serial
     * number) are activated. Each answer sets planeState or batteryState (1: awaits activation) and
     * then runs shown on the main thread; a request that fails leaves the state as it was.
     */
    public void getActivationState(Runnable shown) {
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        // A null connection also fails the instanceof test, so neither query runs and shown is
        // never called.
        if (!(connection instanceof ApolloConnection)) {
            return;
        }
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        ApolloFlightController flightController = (ApolloFlightController) connection.getFlightController();
        // The id query and the serial-number query below run independently, so shown can run up to
        // twice, once for each answer, in either order.
        flightController.getUniqueId(new ApiCallback<String>() {
            @Override
            public void onResult(BaseResult<String> id) {
                // A non-zero code stops here; no request is sent and planeState stays as it was.
                if (id.getCode() != 0) {
                    return;
                }
                ApiFactory.getInstance().getAgriApi().queryPlaneActivation(id.getData()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                            @Override
                            public void onResult(ApiBaseResult result) {
                                // Any successful response counts as activated; the response body
                                // is not inspected.
                                planeState = 0;
                                shown.run();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // the service's answer other than 200: the aircraft is not activated
                                if (t instanceof ApiErrorException) {
                                    planeState = 1;
                                    shown.run();
                                }
                                // Calling super.onError passes every error, including
                                // ApiErrorException, on to the shared error handler.
                                super.onError(t);
                            }
                        });
            }
        });
        flightController.getIbatSN(new ApiCallback<String>() {
            @Override
            public void onResult(BaseResult<String> sn) {
                // A failed read or a missing serial number sends no request and leaves
                // batteryState unchanged.
                if (sn.getCode() != 0 || sn.getData() == null) {
                    return;
                }
                List<ModuleSn> list = new ArrayList<>();
                list.add(new ModuleSn("", sn.getData()));
                ApiFactory.getInstance().getAgriApi().getactivationBattery(list).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<ModuleResult>>>(mErrorHandler) {
                            @Override
                            public void onResult(ApiBaseResult<List<ModuleResult>> result) {
                                if (result.data != null && !result.data.isEmpty()) {
                                    // Only the first entry is used: an isActive of 1 gives
                                    // batteryState 0, and any other value, such as 0, gives 1.
                                    batteryState = result.data.get(0).getIsActive() == 1 ? 0 : 1;
                                    // An empty or null list does not run shown.
                                    shown.run();
                                }
                            }
                        });
            }
        });
    }
}
