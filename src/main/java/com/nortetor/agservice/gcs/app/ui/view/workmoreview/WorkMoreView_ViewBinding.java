/*
 * Assigns each of WorkMoreView's ten bound fields from the view that has the matching id under the
 * source view, and sets them all back to null in unbind. The one-argument constructor uses the
 * panel itself as the source, which is the case where the panel binds its own children. Each
 * lookup fails at once, with the field name in the message, if the id is missing or the view has a
 * different type.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class WorkMoreView_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and that is what marks the bindings as cleared.
     */
    private WorkMoreView target;

    @UiThread
    public WorkMoreView_ViewBinding(WorkMoreView target) {
        this(target, target);
    }

    @UiThread
    public WorkMoreView_ViewBinding(WorkMoreView target, View source) {
        this.target = target;

        // Each call checks both that a view with the id exists and that it has the expected class.
        target.mRbDisplay = Utils.findRequiredViewAsType(source, R.id.rb_display, "field 'mRbDisplay'", RadioButton.class);
        target.mRbDevice = Utils.findRequiredViewAsType(source, R.id.rb_device, "field 'mRbDevice'", RadioButton.class);
        target.mRbTaskManager = Utils.findRequiredViewAsType(source, R.id.rb_task_manager, "field 'mRbTaskManager'", RadioButton.class);
        target.mRbUserCenter = Utils.findRequiredViewAsType(source, R.id.rb_user_center, "field 'mRbUserCenter'", RadioButton.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mRgMore = Utils.findRequiredViewAsType(source, R.id.rg_more, "field 'mRgMore'", RadioGroup.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mHeaderLayout'",LinearLayout.class);
        target.mTvMoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_more_title, "field 'mTvMoreTitle'", TextView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkMoreView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the panel's references to its child views.
        target.mRbDisplay = null;
        target.mRbDevice = null;
        target.mRbTaskManager = null;
        target.mRbUserCenter = null;
        target.mFlContent = null;
        target.mRgMore = null;
        target.mHeaderLayout = null;
        target.mTvMoreTitle = null;
        target.mIvClose = null;
        target.mIvBack = null;
    }
}
