// Stand-in for the tallerex BaseFramework BaseActivity (not served by Maven Central): sets the layout that
// resetLayoutResId() names, binds the ButterKnife fields, then runs initViews(), initDatas(JumpParameter) with the
// starting intent's extras and setEvents(). @FullScreen(true) on the subclass hides the status bar.
// The screen is on the event bus while it lives: subclasses have @Subscriber methods and register nothing.
package com.tallerex.baseframework;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.tallerex.baseframework.interfaces.FullScreen;
import com.tallerex.baseframework.util.JumpParameter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreen fullScreen = getClass().getAnnotation(FullScreen.class);
        if (fullScreen != null && fullScreen.value()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(resetLayoutResId());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initDatas(new JumpParameter(getIntent() == null ? null : getIntent().getExtras()));
        setEvents();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    protected abstract int resetLayoutResId();

    public abstract void initViews();

    public abstract void initDatas(JumpParameter parameter);

    public abstract void setEvents();

    public int getColorS(@ColorRes int colorResId) {
        return ContextCompat.getColor(this, colorResId);
    }

    /** Hides the navigation bar; it comes back for a while on a swipe from the edge. */
    public void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
