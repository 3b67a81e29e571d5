/*
 * Binds DataListComp's working icon by id from a view the caller supplies, since the fragment is
 * not a View itself, and clears it on unbind.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class DataListComp_ViewBinding implements Unbinder {
  private DataListComp target;

  @UiThread
  public DataListComp_ViewBinding(DataListComp target, View source) {
    this.target = target;

    target.workingImg = Utils.findRequiredViewAsType(source, R.id.data_list_working_icon, "field 'workingImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataListComp target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workingImg = null;
  }
}
