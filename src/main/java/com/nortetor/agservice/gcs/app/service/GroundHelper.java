/*
 * Uploads an edited ground record through two chained network calls. First the bitmap is
 * compressed and sent as a multipart image upload. On success, the URL under data.imageUrl in the
 * response map is set on the ground item. The area is then computed from the WGS coordinates of
 * the border points, the state is set, and updateGround is called with the item. That result goes
 * to the caller's subscriber on the main thread, bound to the activity's lifecycle. An upload
 * failure is passed to the same subscriber, so the caller handles the outcome of both stages in
 * one place.
 */
package com.nortetor.agservice.gcs.app.service;

import android.graphics.Bitmap;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.utils.ImageFactory;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.utils.IMapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GroundHelper {

    /**
     * Used for the second call, updateGround; the upload call fetches the repository manager from
     * AppContext again.
     */
    private IRepositoryManager mRepositoryManager;

    public GroundHelper() {
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
    }

    public void uploadEditGround(final BaseActivity baseActivity, final GroundItem groundItem, final int state, final Bitmap bitmap, final AgErrorHandleSubscriber subscriber) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The bitmap returned by compressPicture(bitmap, 640) is encoded as PNG, a lossless
        // format, so the quality argument of 100 has no effect on the output.
        ImageFactory.compressPicture(bitmap, 640).compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), bytes);
        // The form field is "file" and the file name is the current time in milliseconds followed
        // by ".jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", fileBody);

        AppContext.getInstance().getAppComponent().repositoryManager().obtainRetrofitService(AgriApi.class)
                .uploadImage(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<Map>(AppContext.getInstance().getAppComponent().rxErrorHandler()) {
                    @Override
                    public void onResult(Map map) {
                        // Expects the response to hold a "data" map with an "imageUrl" entry; if
                        // either is missing, a NullPointerException is thrown here.
                        Map dataMap = (Map) map.get("data");
                        String url = dataMap.get("imageUrl").toString();
                        groundItem.setUrl(url);
                        // The bitmap only triggers the chain. Because of
                        // subscribeOn(Schedulers.io()) below, the flatMap runs on an io thread, so
                        // the area calculation and the update call run off the main thread.
                        Observable.just(bitmap)
                                .flatMap(new Function<Bitmap, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Bitmap bitmap1) throws Exception {
                                        List<ILatLng> latLngList = new ArrayList<>();
                                        for (BorderPoint point : groundItem.getBorderPoints()) {
                                            latLngList.add(new ILatLng(point.getWgsLatLng().latitude, point.getWgsLatLng().longitude));
                                        }
                                        // The area is cast to int, which drops the fraction; for
                                        // example, 1234.9 becomes 1234.
                                        groundItem.setArea((int) IMapUtils.computeArea((latLngList)));
                                        groundItem.setState(state);
                                        return mRepositoryManager.obtainRetrofitService(AgriApi.class).updateGround(groundItem);
                                    }
                                })
                                .compose(RxLifecycleUtils.bindToLifecycle(baseActivity))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(subscriber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Wraps the upload failure in an error Observable so that the caller's
                        // subscriber gets it through its own error handling, just as it would a
                        // failure of the update stage.
                        Observable.error(e).subscribe(subscriber);
                    }
                });
    }

}
