/*
 * ARouter provider interface for user info: get, set and refresh the UserInfo, log out, check
 * login state, and run version checks that need a Context.
 */
package com.nortetor.commonservice.user.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.nortetor.commonservice.user.bean.UserInfo;

public interface UserInfoService extends IProvider {
    UserInfo getUserInfo();

    void setUserInfo(UserInfo newUserInfo);

    void logout();

    boolean isLogin();

    void refreshUserInfo();

    void checkVersion(Context context);

    void checkVersionAuto(Context context);
}
