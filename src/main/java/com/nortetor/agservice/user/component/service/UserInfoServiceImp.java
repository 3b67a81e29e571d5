/*
 * Exposes the user module's account and app-update operations to other modules through the shared
 * UserInfoService contract. Account calls are forwarded one by one to the UserManager singleton.
 * Update checks go to the UpdateManager singleton. The manual check shows a wait dialog and turns
 * each outcome reported by the update callback into a toast. The local version name is read
 * directly from the PackageManager.
 */
package com.nortetor.agservice.user.component.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.component.UpdateManager;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonsdk.utils.CommonUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.service.UserInfoService;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * ARouter registers this implementation under this path, so other modules can obtain it by path
 * rather than by referencing the class.
 */
@Route(path = "/user/service/UserInfoService", name = "用户信息服务")
public class UserInfoServiceImp implements UserInfoService {

    public UserInfo getUserInfo() {
        return UserManager.getInstance().getLoginUser();
    }

    public void setUserInfo(UserInfo userInfo) {
        UserManager.getInstance().setLoginUser(userInfo);
    }

    public void refreshUserInfo() {
        UserManager.getInstance().refreshUserInfo();
    }

    @Override
    public void checkVersionAuto(Context context) {
        // The context argument is not used; only UpdateManager's automatic check is triggered.
        UpdateManager.getInstance().checkAuto();
    }

    @Override
    public void checkVersion(final Context context) {
        // The wait dialog is shown before the check. Every callback below except onCheckStart
        // hides it, so any reported outcome closes the dialog.
        WaitDialog.show_(context);
        UpdateManager.getInstance().check(new CheckCallback() {
            @Override
            public void onCheckStart() {

            }

            @Override
            public void hasUpdate(Update update) {
                // An available update produces no toast here; only the dialog is closed.
                WaitDialog.hide_();
            }

            @Override
            public void noUpdate() {
                WaitDialog.hide_();
                ToastContext.getInstance().toastShort(R.string.user_has_no_update);
            }

            @Override
            public void onCheckError(Throwable e) {
                WaitDialog.hide_();

                // The error message depends on connectivity at the moment of failure: when offline
                // the no-network tip is shown, otherwise the generic update-error text.
                if (!CommonUtil.isNetworkConnected(context)) {
                    ToastContext.getInstance().toastShort(R.string.please_nonet_tip);
                } else {
                    ToastContext.getInstance().toastShort(R.string.user_has_err_update);
                }
            }

            @Override
            public void onUserCancel() {
                WaitDialog.hide_();
                ToastContext.getInstance().toastShort(R.string.user_has_cancel_update);
            }

            @Override
            public void onCheckIgnore(Update update) {
                WaitDialog.hide_();
                ToastContext.getInstance().toastShort(R.string.user_has_ignore_update);
            }
        });
    }

    public String getLocalVersionName(Context context) {
        // Returned unchanged when the lookup throws NameNotFoundException, so a failed lookup
        // yields an empty string.
        String versionName = "";
        try {
            // Flag 0 requests no optional package details, because only basic fields such as
            // versionName are read.
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    @Override
    public void logout() {
        UserManager.getInstance().logout();
    }

    /**
     * Nothing is prepared at init. The other methods fetch their singletons on each call instead.
     */
    @Override
    public void init(Context context) {

    }
}
