/*
 * Abstract FrameLayout base for modules that live inside a BaseModActivity and share its app-wide
 * services. Every constructor funnels into init, which takes the host activity from the view's
 * context and pulls the RxErrorHandler and IRepositoryManager from the application component.
 * Subclasses supply attach, detach and back handling, while pause and resume fade the module out
 * and in, and overrides of those two must call super to keep the fade.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.gcs.app.ui.ground.BaseModActivity;
import com.nortetor.commonsdk.utils.VAlphaToggle;
import com.nortetor.commonsdk.AppContext;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class BaseMod<T extends BaseModActivity> extends FrameLayout {
    /**
     * Set in init from the view's context; subclasses use it to reach the host's map, status views
     * and navigation.
     */
    T attachActivity;

    protected RxErrorHandler mErrorHandler;

    protected IRepositoryManager mRepositoryManager;

    public BaseMod(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseMod(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseMod(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // T erases to BaseModActivity, so this cast is checked only against that bound at runtime;
        // constructing the view with any context that is not a BaseModActivity throws
        // ClassCastException here.
        attachActivity = (T) getContext();

        // Both services come from the same app component singleton, so all modules share one error
        // handler and one repository manager.
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();

    }

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract boolean onBack();

    @CallSuper
    public void onPause(){
        // Fades this whole module view out over 300 ms with a decelerating curve; onResume below
        // is the matching fade-in.
        VAlphaToggle.closeView(this,300, new DecelerateInterpolator(),null);
    }

    @CallSuper
    public void onResume(){
        VAlphaToggle.openView(this,300, new DecelerateInterpolator(),null);
    }
}
