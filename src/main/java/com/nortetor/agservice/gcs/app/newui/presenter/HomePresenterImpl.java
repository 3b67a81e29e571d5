package com.nortetor.agservice.gcs.app.newui.presenter;

import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.model.PollImages;
import com.nortetor.agservice.gcs.app.newui.base.BasePresenterImpl;
import com.nortetor.agservice.gcs.app.newui.contract.HomeContract;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class HomePresenterImpl extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Last status given to setUavStatus. It starts at 0 until the first call.
     */
    private int clientConnectionState;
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
    
    /**
     * Pushes the cached status to the view instead of returning it.
     */
    @Override
    public void getUavStatus() {
        mView.uavStatus(clientConnectionState);

    }

    @Override
    public void setUavStatus(int status) {
        clientConnectionState = status;
        // Storing a new status immediately refreshes the view.
        getUavStatus();
    }

    @Override
    public void getFirmwareUpdate(FirmVersionResponse firmVersionResponse, int count) {
        // An update is flagged only when both the response and its firmware field are non-null.
        mView.firmwareUpdate(firmVersionResponse != null && firmVersionResponse.firmware != null);
    }

    @Override
    public void getViewPagerData() {
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        // The request runs on the io scheduler, and results arrive on the main thread so the view
        // can be touched directly.
        ApiFactory.getInstance().getAgriApi().getPollImages().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<PollImages>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<PollImages>> pollImagesApiBaseResult) {
                        // Only code 200 adds pages. Other codes are dropped silently, and
                        // transport errors go to the shared error handler.
                        if (pollImagesApiBaseResult.code == 200) {
                            mView.addViewPager(pollImagesApiBaseResult.data);
                        }
                    }
                });
    }
}
