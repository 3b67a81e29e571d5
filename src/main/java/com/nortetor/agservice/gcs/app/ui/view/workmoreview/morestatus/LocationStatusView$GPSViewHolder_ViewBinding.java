/*
 * Binds the six DirectoryBar fields of LocationStatusView.GPSViewHolder to views under a given
 * root and clears them on unbind. The holder is not itself a View, so a separate source view must
 * be passed.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectoryBar;

public class LocationStatusView$GPSViewHolder_ViewBinding implements Unbinder {
  private LocationStatusView.GPSViewHolder target;

  /**
   * The only constructor; source must contain all six ids, or construction throws
   * IllegalStateException.
   */
  @UiThread
  public LocationStatusView$GPSViewHolder_ViewBinding(LocationStatusView.GPSViewHolder target,
      View source) {
    this.target = target;

    target.lonDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_lon, "field 'lonDirBar'", DirectoryBar.class);
    target.latDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_lat, "field 'latDirBar'", DirectoryBar.class);
    target.heightDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_height, "field 'heightDirBar'", DirectoryBar.class);
    target.horAccuracyDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_hor_accuracy, "field 'horAccuracyDirBar'", DirectoryBar.class);
    target.verAccuracyDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_ver_accuracy, "field 'verAccuracyDirBar'", DirectoryBar.class);
    target.satNumDirBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_satnum, "field 'satNumDirBar'", DirectoryBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationStatusView.GPSViewHolder target = this.target;
    // Fails on a second call; target is cleared before the six fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lonDirBar = null;
    target.latDirBar = null;
    target.heightDirBar = null;
    target.horAccuracyDirBar = null;
    target.verAccuracyDirBar = null;
    target.satNumDirBar = null;
  }
}
