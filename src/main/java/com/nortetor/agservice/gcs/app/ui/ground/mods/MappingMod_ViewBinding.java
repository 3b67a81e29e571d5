/*
 * Binds MappingMod's container frame by id and releases it on unbind. The constructor requires
 * R.id.ll_mapping_mod under the source view as a FrameLayout, and unbind clears that field once. A
 * second unbind throws.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class MappingMod_ViewBinding implements Unbinder {
  private MappingMod target;

  @UiThread
  public MappingMod_ViewBinding(MappingMod target) {
    // The module is its own lookup root, which is why MappingMod inflates into itself before
    // binding.
    this(target, target);
  }

  @UiThread
  public MappingMod_ViewBinding(MappingMod target, View source) {
    this.target = target;

    target.mLlMappingMod = Utils.findRequiredViewAsType(source, R.id.ll_mapping_mod, "field 'mLlMappingMod'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MappingMod target = this.target;
    // The target reference is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMappingMod = null;
  }
}
