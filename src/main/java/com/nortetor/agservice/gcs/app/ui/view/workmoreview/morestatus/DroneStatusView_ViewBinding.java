/*
 * Connects the fields of a DroneStatusView to the child views of its layout and later disconnects
 * them. The constructor finds each required id under a source view, casts it to the field's type
 * and writes it straight into the target's field, so the layout must contain every id. unbind
 * nulls the same fields and works once per binding instance.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectoryBar;

public class DroneStatusView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private DroneStatusView target;

  /**
   * Searches the target itself, which is accepted as the View source, so its own children must
   * include every id below.
   */
  @UiThread
  public DroneStatusView_ViewBinding(DroneStatusView target) {
    this(target, target);
  }

  @UiThread
  public DroneStatusView_ViewBinding(DroneStatusView target, View source) {
    // Stored before any lookup; if a lookup throws partway, the fields already assigned stay set
    // on the target and the constructor does not complete.
    this.target = target;

    // Each lookup finds the view with this id under source and casts it to the given class. If the
    // id is absent or the view is of another type, ButterKnife throws an IllegalStateException
    // whose message includes the quoted description, e.g. "field 'modelTV'".
    target.modelTV = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'modelTV'", TextView.class);
    target.snTV = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'snTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_plane_name, "field 'nameTV'", TextView.class);
    target.powerTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_power_on_time, "field 'powerTimeTV'", TextView.class);
    target.flyTimeTV = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_flight_time, "field 'flyTimeTV'", TextView.class);
    target.maintenanceTV = Utils.findRequiredViewAsType(source, R.id.tv_distance_maintenance, "field 'maintenanceTV'", TextView.class);
    target.mTVPlaneVersion = Utils.findRequiredViewAsType(source, R.id.tv_plane_version, "field 'mTVPlaneVersion'", TextView.class);
    // Update buttons are bound as Button, so a view at btn_plane_update, btn_app_update or
    // btn_remotecontrol_update that is not a Button fails the cast here.
    target.btnPlaneUpdate = Utils.findRequiredViewAsType(source, R.id.btn_plane_update, "field 'btnPlaneUpdate'", Button.class);
    target.mTVAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTVAppVersion'", TextView.class);
    target.btnAppUpdate = Utils.findRequiredViewAsType(source, R.id.btn_app_update, "field 'btnAppUpdate'", Button.class);
    target.mTVRemoteControlVersion = Utils.findRequiredViewAsType(source, R.id.tv_remotecontrol_version, "field 'mTVRemoteControlVersion'", TextView.class);
    target.btnRemoteControlUpdate = Utils.findRequiredViewAsType(source, R.id.btn_remotecontrol_update, "field 'btnRemoteControlUpdate'", Button.class);
    // From here the fields are DirectoryBar views from the commonres package, and these ids must
    // resolve to that class or a subclass.
    target.mDBBlackBox = Utils.findRequiredViewAsType(source, R.id.dir_bar_blackbox, "field 'mDBBlackBox'", DirectoryBar.class);
    target.ownerDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_owner, "field 'ownerDirBar'", DirectoryBar.class);
    target.fcuidDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_fcuid, "field 'fcuidDirBar'", DirectoryBar.class);
    target.imsiDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_imsi, "field 'imsiDirBar'", DirectoryBar.class);
    target.imeiDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_imei, "field 'imeiDirBar'", DirectoryBar.class);
    target.vendorDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_vendor, "field 'vendorDirBar'", DirectoryBar.class);
    target.manufactureDateDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_manufacture_date, "field 'manufactureDateDirBar'", DirectoryBar.class);
    target.activationDateDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_activation_date, "field 'activationDateDirBar'", DirectoryBar.class);
    target.flyManDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_fly_man, "field 'flyManDirBar'", DirectoryBar.class);
    target.licenseDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_license, "field 'licenseDirBar'", DirectoryBar.class);
    target.uploadTimeDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_last_time_data_upload, "field 'uploadTimeDirBar'", DirectoryBar.class);
    target.dataNotUploadSizeDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_data_size_not_upload, "field 'dataNotUploadSizeDirBar'", DirectoryBar.class);
    target.btnTmarkUpdate = Utils.findRequiredViewAsType(source, R.id.btn_tmark_update, "field 'btnTmarkUpdate'", Button.class);
    target.tvTmarkVersion = Utils.findRequiredViewAsType(source, R.id.tv_tmark_version, "field 'tvTmarkVersion'", TextView.class);
    target.pbTmark = Utils.findRequiredViewAsType(source, R.id.pb_tmark, "field 'pbTmark'", ProgressBar.class);

    // The battery and atomize groups each also bind their RelativeLayout container, so the target
    // holds the whole group as well as its parts.
    target.rlBattery = Utils.findRequiredViewAsType(source, R.id.rl_battery, "field 'rlBattery'", RelativeLayout.class);
    target.btnBattery = Utils.findRequiredViewAsType(source, R.id.btn_battery_update, "field 'btnBattery'", Button.class);
    target.tvBatteryVersion = Utils.findRequiredViewAsType(source, R.id.tv_battery_v, "field 'tvBatteryVersion'", TextView.class);

    target.rlAtomize = Utils.findRequiredViewAsType(source, R.id.rl_atomize, "field 'rlAtomize'", RelativeLayout.class);
    target.pbAtomize = Utils.findRequiredViewAsType(source, R.id.pb_atomize, "field 'pbAtomize'", ProgressBar.class);
    target.tvAtomizeVerson = Utils.findRequiredViewAsType(source, R.id.tv_atomize_v, "field 'tvAtomizeVerson'", TextView.class);
    target.btnAtomizeUp = Utils.findRequiredViewAsType(source, R.id.btn_atomize_update, "field 'btnAtomizeUp'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DroneStatusView target = this.target;
    // A second call finds target already null and fails rather than doing nothing, so each binding
    // may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields in the same groups the constructor assigned. A field added to the
    // constructor must also be nulled here, or the target keeps that view after unbind.
    target.modelTV = null;
    target.snTV = null;
    target.nameTV = null;
    target.powerTimeTV = null;
    target.flyTimeTV = null;
    target.maintenanceTV = null;
    target.mTVPlaneVersion = null;
    target.btnPlaneUpdate = null;
    target.mTVAppVersion = null;
    target.btnAppUpdate = null;
    target.mTVRemoteControlVersion = null;
    target.btnRemoteControlUpdate = null;
    target.mDBBlackBox = null;
    target.ownerDirBar = null;
    target.fcuidDirBar = null;
    target.imsiDirBar = null;
    target.imeiDirBar = null;
    target.vendorDirBar = null;
    target.manufactureDateDirBar = null;
    target.activationDateDirBar = null;
    target.flyManDirBar = null;
    target.licenseDirBar = null;
    target.uploadTimeDirBar = null;
    target.dataNotUploadSizeDirBar = null;
    target.btnTmarkUpdate = null;
    target.tvTmarkVersion = null;
    target.pbTmark = null;

    target.rlBattery = null;
    target.btnBattery = null;
    target.tvBatteryVersion = null;

    target.rlAtomize = null;
    target.pbAtomize = null;
    target.tvAtomizeVerson = null;
    target.btnAtomizeUp = null;
  }
}
