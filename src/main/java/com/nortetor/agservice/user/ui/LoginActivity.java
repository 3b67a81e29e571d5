/*
 * Login screen reachable through the ARouter path "/user/LoginActivity". It inflates
 * activity_login, places a new LoginFragment in fl_content during initData, and requires a second
 * back press within two seconds before leaving.
 */
package com.nortetor.agservice.user.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.user.R;
import com.nortetor.commonsdk.utils.ToastContext;

import org.simple.eventbus.EventBus;

@Route(path = "/user/LoginActivity")
public class LoginActivity extends BaseActivity {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Touches outside the window do not close the activity.
        setFinishOnTouchOutside(false);
        // replace swaps out any fragment already in fl_content, so the container holds only this
        // LoginFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,new LoginFragment()).commitAllowingStateLoss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    long mLastExitTime;

    @Override
    public void onBackPressed() {
        doubleBackOut();
    }

    // a second back press within 2 seconds leaves; otherwise only a hint is shown
    private void doubleBackOut() {
        // mLastExitTime starts at 0, so the first press always shows the hint. Example: a press at
        // t stores t; another at t+1500 ms gives 1500 < 2000 and leaves, while one at t+2500 ms
        // shows the hint again and stores the new time.
        if (System.currentTimeMillis() - mLastExitTime < 2000) {
            super.onBackPressed();
            Message msg = new Message();
            // After the default back handling, a Message with what 5003 is posted to EventBus
            // under the "appmanager_message" tag.
            msg.what = 5003;

            EventBus.getDefault().post(msg, "appmanager_message");

        } else {
            mLastExitTime = System.currentTimeMillis();
            ToastContext.getInstance().toastShort(R.string.public_tip_click_back_again_to_exist);
        }
    }

}
