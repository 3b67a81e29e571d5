package com.nortetor.agservice.user.app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.cloud.bean.ClientUserInfo;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.bean.Team;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.event.LogoutEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The logged-in user and its token. It is kept as JSON in the "AGRI_CACHE" preferences under
 * "login_user" (where CacheManager.getLoginInfo reads it), so the login survives a restart.
 * A LogoutEvent posted by any screen (password changed, account switched) clears it. The cloud
 * data center (TXGCloud) is handed each change: it names the user in its files and connect message,
 * and uploads the flight files with the user's token.
 */
public class UserManager {
    private static final String CACHE_FILE_NAME = "AGRI_CACHE";
    private static final String LOGIN_INFO = "login_user";

    private static volatile UserManager instance;

    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    private UserInfo loginUser;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {
        sp = AppContext.getInstance().getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(LOGIN_INFO, "");
        if (!TextUtils.isEmpty(json)) {
            loginUser = gson.fromJson(json, UserInfo.class);
        }
        TXGCloud.getInstance().setUserInfo(clientUserInfo(loginUser));
        EventBus.getDefault().register(this);
    }

    /**
     * Null while nobody is logged in.
     */
    public synchronized UserInfo getLoginUser() {
        return loginUser;
    }

    public synchronized boolean isLogin() {
        return loginUser != null && !TextUtils.isEmpty(loginUser.token);
    }

    /**
     * Replies other than sign-in and sign-up (user details) carry no token; the session's token is
     * kept for them.
     */
    public synchronized void setLoginUser(UserInfo userInfo) {
        if (userInfo != null && TextUtils.isEmpty(userInfo.token)) {
            if (loginUser == null) {
                // a details reply that lands after a logout: there is no session left to refresh
                return;
            }
            userInfo.token = loginUser.token;
        }
        loginUser = userInfo;
        TXGCloud.getInstance().setUserInfo(clientUserInfo(userInfo));
        sp.edit().putString(LOGIN_INFO, userInfo == null ? "" : gson.toJson(userInfo)).commit();
    }

    /**
     * The user as the data center reports it; nobody logged in gives an empty one.
     */
    private static ClientUserInfo clientUserInfo(UserInfo user) {
        ClientUserInfo info = new ClientUserInfo();
        if (user != null) {
            Team team = user.getCurrentTeam();
            info.setUserid(user.getId());
            info.setUsername(user.name);
            info.setUsertoken(user.token);
            info.setTeam_id(team.getTeamId());
            info.setTeam_name(team.getTeamName());
            info.setLeader_id(team.getLeaderId());
        }
        return info;
    }

    /**
     * Reloads the user's details from the server.
     */
    public void refreshUserInfo() {
        if (!isLogin()) {
            return;
        }
        AppContext.getInstance().getAppComponent().repositoryManager().obtainRetrofitService(UserApi.class)
                .getUserDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UserInfo>>(
                        AppContext.getInstance().getAppComponent().rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult<UserInfo> result) {
                        if (result.data != null) {
                            setLoginUser(result.data);
                        }
                    }
                });
    }

    /**
     * Forgets the user here and tells the open screens (LogoutEvent), only when somebody was logged
     * in: a request refused for want of a token before anyone logs in (the home's carousel) closes no screen.
     */
    public void logout() {
        boolean wasLogin = isLogin();
        setLoginUser(null);
        if (wasLogin) {
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        setLoginUser(null);
    }
}
