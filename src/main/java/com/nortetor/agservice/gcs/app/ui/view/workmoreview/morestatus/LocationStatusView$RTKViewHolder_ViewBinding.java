/*
 * Binds the two ListView fields of LocationStatusView.RTKViewHolder to views under a given root,
 * and nulls them once on unbind.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class LocationStatusView$RTKViewHolder_ViewBinding implements Unbinder {
  private LocationStatusView.RTKViewHolder target;

  @UiThread
  public LocationStatusView$RTKViewHolder_ViewBinding(LocationStatusView.RTKViewHolder target,
      View source) {
    this.target = target;

    // Both lists must exist under source as ListView instances, or construction throws
    // IllegalStateException.
    target.mLVInfo = Utils.findRequiredViewAsType(source, R.id.lv_location_status_infolist, "field 'mLVInfo'", ListView.class);
    target.mLVLink = Utils.findRequiredViewAsType(source, R.id.lv_location_status_linklist, "field 'mLVLink'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationStatusView.RTKViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLVInfo = null;
    target.mLVLink = null;
  }
}
