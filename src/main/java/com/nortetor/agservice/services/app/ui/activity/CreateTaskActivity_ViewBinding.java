/*
 * Fills CreateTaskActivity's view fields by looking each id up under a root view and casting it to
 * the field's type, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Unbind may run only once, since it nulls the target
 * and throws if called again.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class CreateTaskActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    private CreateTaskActivity target;

    @UiThread
    public CreateTaskActivity_ViewBinding(CreateTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTaskActivity_ViewBinding(CreateTaskActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is missing or the view has
        // another type.
        target.mEtGroundName = Utils.findRequiredViewAsType(source, R.id.et_ground_name, "field 'mEtGroundName'", EditText.class);
        target.mTvCropType = Utils.findRequiredViewAsType(source, R.id.tv_crop_type, "field 'mTvCropType'", TextView.class);
        target.mTvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'mTvTaskTime'", TextView.class);
        target.mTvAssignTeam = Utils.findRequiredViewAsType(source, R.id.tv_assign_team, "field 'mTvAssignTeam'", TextView.class);
        target.mTvRelationGround = Utils.findRequiredViewAsType(source, R.id.tv_relation_ground, "field 'mTvRelationGround'", TextView.class);
        target.mRtvCreateTask = Utils.findRequiredViewAsType(source, R.id.rtv_create_task, "field 'mRtvCreateTask'", RoundTextView.class);
        target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
        target.mRlGroundName = Utils.findRequiredViewAsType(source, R.id.rl_ground_name, "field 'mRlGroundName'", RelativeLayout.class);
        target.mRlCropType = Utils.findRequiredViewAsType(source, R.id.rl_crop_type, "field 'mRlCropType'", RelativeLayout.class);
        target.mRlTaskTime = Utils.findRequiredViewAsType(source, R.id.rl_task_time, "field 'mRlTaskTime'", RelativeLayout.class);
        target.mRlAssignTeam = Utils.findRequiredViewAsType(source, R.id.rl_assign_team, "field 'mRlAssignTeam'", RelativeLayout.class);
        target.mRlRelationGround = Utils.findRequiredViewAsType(source, R.id.rl_relation_ground, "field 'mRlRelationGround'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTaskActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a second call fails the null check above.
        this.target = null;

        target.mEtGroundName = null;
        target.mTvCropType = null;
        target.mTvTaskTime = null;
        target.mTvAssignTeam = null;
        target.mTvRelationGround = null;
        target.mRtvCreateTask = null;
        target.mTxgToolBar = null;
        target.mRlGroundName = null;
        target.mRlCropType = null;
        target.mRlTaskTime = null;
        target.mRlAssignTeam = null;
        target.mRlRelationGround = null;
    }
}
