/*
 * Wires the fragment's two expandable lists and its title view to the views with matching ids in
 * the given root, and clears them again on unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view has the wrong class.
 * Its message names the field from the quoted description.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.newui.view.weight.DeviceTitleView;

public class LandStationUpdateFragment_ViewBinding implements Unbinder {
    private LandStationUpdateFragment target;

    @UiThread
    public LandStationUpdateFragment_ViewBinding(LandStationUpdateFragment target, View source) {
        this.target = target;

        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.land_station_update_expandable, "field 'mExpandableListView'", ExpandableListView.class);
        target.mExpandableListView2 = Utils.findRequiredViewAsType(source, R.id.land_station_update_expandable_2, "field 'mExpandableListView2'", ExpandableListView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.device_info_title_view, "field 'titleView'", DeviceTitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LandStationUpdateFragment target = this.target;
        // A second unbind finds target already null and fails here. Only the first call clears the
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mExpandableListView = null;
        target.mExpandableListView2 = null;
        target.titleView = null;
    }
}
