/*
 * Binds the two zoom buttons of a MapZoom by id and clears them on unbind. The one-argument
 * constructor looks the buttons up inside the MapZoom itself. unbind nulls both fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.nortetor.agservice.gcs.app.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class MapZoom_ViewBinding implements Unbinder {
  private MapZoom target;

  @UiThread
  public MapZoom_ViewBinding(MapZoom target) {
    this(target, target);
  }

  @UiThread
  public MapZoom_ViewBinding(MapZoom target, View source) {
    this.target = target;

    target.mBtnZoomIn = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'mBtnZoomIn'", ImageView.class);
    target.mBtnZoomOut = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'mBtnZoomOut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapZoom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnZoomIn = null;
    target.mBtnZoomOut = null;
  }
}
