/*
 * Binds the views of a MapController to its fields by resource id and clears them again. The
 * two-argument constructor finds each required view under the given source view and stores it in
 * the matching target field, cast to its declared type. The one-argument form passes the target as
 * its own source, so MapController must itself be a View. unbind may succeed only once per
 * binding: it drops the target, nulls every bound field, and a second call throws.
 */
package com.nortetor.agservice.gcs.app.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.view.CompassView;

public class MapController_ViewBinding implements Unbinder {
  private MapController target;

  @UiThread
  public MapController_ViewBinding(MapController target) {
    this(target, target);
  }

  @UiThread
  public MapController_ViewBinding(MapController target, View source) {
    this.target = target;

    // Each lookup fails if the id is not under source; the quoted text names the field for that
    // error.
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootLL'", LinearLayout.class);
    target.mIvMoveToEfence = Utils.findRequiredViewAsType(source, R.id.iv_move_to_efence, "field 'mIvMoveToEfence'", ImageView.class);
    // The split views are bound as plain View, so no cast is applied.
    target.splitVEfence = Utils.findRequiredView(source, R.id.iv_move_to_efence_split, "field 'splitVEfence'");
    target.mIvMoveToPlane = Utils.findRequiredViewAsType(source, R.id.iv_move_to_plane, "field 'mIvMoveToPlane'", ImageView.class);
    target.splitVPlane = Utils.findRequiredView(source, R.id.iv_move_to_plane_split, "field 'splitVPlane'");
    target.mIvMoveToPerson = Utils.findRequiredViewAsType(source, R.id.iv_move_to_person, "field 'mIvMoveToPerson'", ImageView.class);
    target.splitVPerson = Utils.findRequiredView(source, R.id.iv_move_to_person_split, "field 'splitVPerson'");
    target.mCbMapType = Utils.findRequiredViewAsType(source, R.id.cb_map_type, "field 'mCbMapType'", CheckBox.class);
    target.compassView = Utils.findRequiredViewAsType(source, R.id.compass_view, "field 'compassView'", CompassView.class);
    target.routeTypeIV = Utils.findRequiredViewAsType(source, R.id.iv_route_type, "field 'routeTypeIV'", ImageView.class);
    target.ivMoveToRtk = Utils.findRequiredViewAsType(source, R.id.iv_move_to_rtk, "field 'ivMoveToRtk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapController target = this.target;
    // A null target marks a binding that was already cleared, so a repeated unbind becomes an
    // exception rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the controller's references to views it no longer owns.
    target.rootLL = null;
    target.mIvMoveToEfence = null;
    target.splitVEfence = null;
    target.mIvMoveToPlane = null;
    target.splitVPlane = null;
    target.mIvMoveToPerson = null;
    target.splitVPerson = null;
    target.mCbMapType = null;
    target.compassView = null;
    target.routeTypeIV = null;
    target.ivMoveToRtk = null;
  }
}
