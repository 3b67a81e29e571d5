/*
 * Connects BaseAddLandView's view fields to the child views of its inflated layout and releases
 * them again. The constructor looks up each id under source, checks the view's class and stores it
 * in the matching field of target. unbind clears the stored target first and then nulls every one
 * of those fields, which drops the screen's references to its views. Binding has to happen before
 * any subclass code uses these fields, for example the RTK view's initView adding its panel to
 * mLlContent.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.newui.view.weight.LocateCenterVerticalView;
import com.nortetor.newui.view.weight.WorkUavInfoView;

public class BaseAddLandView_ViewBinding implements Unbinder {
    /**
     * Set only between binding and unbind; a null value marks the bindings as already cleared.
     */
    private BaseAddLandView target;

    @UiThread
    public BaseAddLandView_ViewBinding(BaseAddLandView target) {
        // Uses the target view itself as the root that every id is searched under.
        this(target, target);
    }

    @UiThread
    public BaseAddLandView_ViewBinding(BaseAddLandView target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException, naming the field in the quoted description,
        // if the id is missing under source or the view is not of the expected class. A layout
        // that lacks any one of these ids therefore cannot be bound at all.
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", FrameLayout.class);
        target.clearPointTV = Utils.findRequiredViewAsType(source, R.id.abal_tv_clear_point, "field 'clearPointTV'", TextView.class);
        target.pointTypeRG = Utils.findRequiredViewAsType(source, R.id.abal_rg_point_type, "field 'pointTypeRG'", RadioGroup.class);
        target.borderPointRB = Utils.findRequiredViewAsType(source, R.id.abal_rb_border_point, "field 'borderPointRB'", RadioButton.class);
        target.barrierPointRB = Utils.findRequiredViewAsType(source, R.id.abal_rb_barrier_point, "field 'barrierPointRB'", RadioButton.class);
        target.referencePointRB = Utils.findRequiredViewAsType(source, R.id.abal_rb_reference_point, "field 'referencePointRB'", RadioButton.class);
        target.baseAddLandPointRecycler = Utils.findRequiredViewAsType(source, R.id.base_add_land_point_recycler, "field 'baseAddLandPointRecycler'", LocateCenterVerticalView.class);
        target.addPointBtn = Utils.findRequiredViewAsType(source, R.id.base_add_land_point_addPointBtn, "field 'addPointBtn'", Button.class);
        target.mLlAddBarrier = Utils.findRequiredViewAsType(source, R.id.rl_add_barrier, "field 'mLlAddBarrier'", LinearLayout.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.mTvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'mTvRename'", TextView.class);
        target.mTvFlightStatusTop = Utils.findRequiredViewAsType(source, R.id.tv_flight_status_top, "field 'mTvFlightStatusTop'", TextView.class);
        target.mTvFlightStatusBottom = Utils.findRequiredViewAsType(source, R.id.tv_flight_status_bottom, "field 'mTvFlightStatusBottom'", TextView.class);
        target.llPlaneInfo = Utils.findRequiredViewAsType(source, R.id.ll_plane_info, "field 'llPlaneInfo'", LinearLayout.class);
        target.addLandInfoLayout = Utils.findRequiredViewAsType(source, R.id.base_add_land_info_layout, "field 'addLandInfoLayout'", LinearLayout.class);
        target.addLandInfoVelocity = Utils.findRequiredViewAsType(source, R.id.base_add_land_velocity, "field 'addLandInfoVelocity'", WorkUavInfoView.class);
        target.addLandInfoHeight = Utils.findRequiredViewAsType(source, R.id.base_add_land_height, "field 'addLandInfoHeight'", WorkUavInfoView.class);
        target.addLandInfoDistance = Utils.findRequiredViewAsType(source, R.id.base_add_land_distance, "field 'addLandInfoDistance'", WorkUavInfoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseAddLandView target = this.target;
        // A second call to unbind throws instead of doing nothing, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code that reads these fields gets null, so callers must not touch the
        // views once unbind has run.
        target.mLlContent = null;
        target.clearPointTV = null;
        target.pointTypeRG = null;
        target.borderPointRB = null;
        target.barrierPointRB = null;
        target.referencePointRB = null;
        target.baseAddLandPointRecycler = null;
        target.addPointBtn = null;
        target.mLlAddBarrier = null;
        target.mTvCancel = null;
        target.mTvSave = null;
        target.mTvRename = null;
        target.mTvFlightStatusTop = null;
        target.mTvFlightStatusBottom = null;
        target.llPlaneInfo = null;
        target.addLandInfoLayout = null;
        target.addLandInfoVelocity = null;
        target.addLandInfoHeight = null;
        target.addLandInfoDistance = null;
    }
}
