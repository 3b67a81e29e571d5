/*
 * Binds the fragment's RecyclerView, its title view and seven TextViews to the views with matching
 * ids inside the given root, and nulls them on unbind. Those fields are package-private, and this
 * class can assign them because it sits in the same package. ButterKnife's
 * Utils.findRequiredViewAsType throws when a view is missing or of the wrong class. A layout
 * lacking any of these nine ids therefore fails when the binding is created, not at the view's
 * first use.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.newui.view.weight.DeviceTitleView;

public class UavInfoFragment_ViewBinding implements Unbinder {
    private UavInfoFragment target;

    @UiThread
    public UavInfoFragment_ViewBinding(UavInfoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.uav_info_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.device_info_title_view, "field 'titleView'", DeviceTitleView.class);
        target.tvFw = Utils.findRequiredViewAsType(source, R.id.tv_fw, "field 'tvFw'", TextView.class);
        target.tvPlane = Utils.findRequiredViewAsType(source, R.id.tv_plane, "field 'tvPlane'", TextView.class);
        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
        target.tvPlaneName = Utils.findRequiredViewAsType(source, R.id.tv_plane_name, "field 'tvPlaneName'", TextView.class);
        target.tvPowerOnTime = Utils.findRequiredViewAsType(source, R.id.tv_power_on_time, "field 'tvPowerOnTime'", TextView.class);
        target.tvFlyTime = Utils.findRequiredViewAsType(source, R.id.tv_fly_time, "field 'tvFlyTime'", TextView.class);
        target.tvMaintainTime = Utils.findRequiredViewAsType(source, R.id.tv_maintain_time, "field 'tvMaintainTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local before clearing this.target keeps a reference, so the
        // fragment's fields can still be nulled below. A second unbind sees null and throws
        // instead of passing silently.
        UavInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.titleView = null;
        target.tvFw = null;
        target.tvPlane = null;
        target.tvSn = null;
        target.tvPlaneName = null;
        target.tvPowerOnTime = null;
        target.tvFlyTime = null;
        target.tvMaintainTime = null;
    }
}
