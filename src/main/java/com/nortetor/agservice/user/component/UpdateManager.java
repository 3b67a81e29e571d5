/*
 * Checks for a newer app release by sending the vendor id and the installed version name to the
 * version-check endpoint, then reports the outcome to an update-plugin CheckCallback on the main
 * thread. checkAuto runs the same check with a callback that only logs. The callback first sees
 * onCheckStart, then hasUpdate, noUpdate or onCheckError for the reply.
 */
package com.nortetor.agservice.user.component;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.utils.DeviceUtils;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.agservice.user.mvp.model.entity.SoftwareInfo;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.http.ApiErrorException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

import timber.log.Timber;

/**
 * App version check: asks the AG service for the latest release of this vendor's app
 * (UserApi.checkVersion) and reports through the update plug-in's CheckCallback. A release counts
 * as an update when it names a download and a version other than the installed one.
 */
public class UpdateManager {
    private static final String VENDOR = "YOUR_SOURCE_ID";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    private UpdateManager() {
    }

    /**
     * The silent check made at start; its outcome is only logged.
     */
    public void checkAuto() {
        // The cancel and ignore callbacks do nothing; only an available update or a failure is
        // logged.
        check(new CheckCallback() {
            @Override
            public void onCheckStart() {
            }

            @Override
            public void hasUpdate(Update update) {
                Timber.tag("UpdateManager").i("a newer version is available");
            }

            @Override
            public void noUpdate() {
            }

            @Override
            public void onCheckError(Throwable t) {
                Timber.tag("UpdateManager").w(t, "version check failed");
            }

            @Override
            public void onUserCancel() {
            }

            @Override
            public void onCheckIgnore(Update update) {
            }
        });
    }

    public void check(final CheckCallback callback) {
        // Called synchronously on the caller's thread, before the request starts.
        callback.onCheckStart();
        final String version = DeviceUtils.getVersionName(AppContext.getInstance());
        AppContext.getInstance().getAppComponent().repositoryManager().obtainRetrofitService(UserApi.class)
                .checkVersion(VENDOR, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiBaseResult<Map>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiBaseResult<Map> result) {
                        // A reply with any code other than 200 is reported as a failure carrying
                        // the server's message and code, not as a missing update.
                        if (result.code != 200) {
                            callback.onCheckError(new ApiErrorException(result.getMessage(), result.code));
                            return;
                        }
                        SoftwareInfo info = result.data == null ? null
                                : new Gson().fromJson(new Gson().toJson(result.data), SoftwareInfo.class);
                        // An update needs a non-empty url, a non-empty version, and a version
                        // string that differs from the installed one. Any difference counts, so
                        // 1.2.0 against an installed 1.3.0 also reports hasUpdate.
                        if (info != null && !TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.version)
                                && !info.version.equals(version)) {
                            callback.hasUpdate(new Update());
                        } else {
                            callback.noUpdate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures arrive here instead of in onNext.
                        callback.onCheckError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
