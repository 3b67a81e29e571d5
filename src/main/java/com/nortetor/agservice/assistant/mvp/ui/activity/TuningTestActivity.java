/*
 * Test screen registered under the ARouter path /assistant/TuningTestActivity. On creation it
 * inflates its layout and looks up the TuningService implementation through ARouter by interface
 * type.
 */
package com.nortetor.agservice.assistant.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nortetor.agservice.assistant.R;
import com.nortetor.commonservice.assistant.TuningService;

/**
 * 调参服务模块测试集合
 */
@Route(path = "/assistant/TuningTestActivity")
public class TuningTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuning_test);
        // ARouter resolves the provider by its interface class rather than by a path string.
        TuningService tuningService = ARouter.getInstance().navigation(TuningService.class);
    }
}
