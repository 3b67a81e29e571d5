/*
 * Wires the fragment's three expandable lists and its title view to the views with matching ids in
 * the given root, and clears them again on unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType. It throws when the id is absent or the view is not of the
 * requested class, and uses the quoted field description in its message. A layout lacking any of
 * these four ids therefore fails when the binding is created, not at the view's first use.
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

public class UavFirmwareUpdateFragment_ViewBinding implements Unbinder {
    private UavFirmwareUpdateFragment target;

    @UiThread
    public UavFirmwareUpdateFragment_ViewBinding(UavFirmwareUpdateFragment target, View source) {
        this.target = target;

        target.uavFirmwareCurrentVersion = Utils.findRequiredViewAsType(source, R.id.uav_firmware_current_version, "field 'uavFirmwareCurrentVersion'", ExpandableListView.class);
        target.uavFirmwareRecommendVersion = Utils.findRequiredViewAsType(source, R.id.uav_firmware_recommend_version, "field 'uavFirmwareRecommendVersion'", ExpandableListView.class);
        target.uavFirmwareHistoryVersion = Utils.findRequiredViewAsType(source, R.id.uav_firmware_history_version, "field 'uavFirmwareHistoryVersion'", ExpandableListView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.device_info_title_view, "field 'titleView'", DeviceTitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UavFirmwareUpdateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above. The view fields
        // are then nulled, so the fragment holds no views after unbind.
        this.target = null;

        target.uavFirmwareCurrentVersion = null;
        target.uavFirmwareRecommendVersion = null;
        target.uavFirmwareHistoryVersion = null;
        target.titleView = null;
    }
}
