/*
 * Finds the six views SplitGroundMod uses by layout id under a root view and assigns them to the
 * target's fields, then clears them again in unbind. No click listeners are attached here.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class SplitGroundMod_ViewBinding implements Unbinder {
  private SplitGroundMod target;

  @UiThread
  public SplitGroundMod_ViewBinding(SplitGroundMod target) {
    // Passing the target as both arguments searches the target's own view tree, so SplitGroundMod
    // has to be a View.
    this(target, target);
  }

  @UiThread
  public SplitGroundMod_ViewBinding(SplitGroundMod target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws here with the field named in the message.
    target.rbiTV = Utils.findRequiredViewAsType(source, R.id.tv_rbi, "field 'rbiTV'", TextView.class);
    target.splitTV = Utils.findRequiredViewAsType(source, R.id.tv_split, "field 'splitTV'", TextView.class);
    target.clearTV = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'clearTV'", TextView.class);
    target.resetLL = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'resetLL'", LinearLayout.class);
    target.callLL = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'callLL'", LinearLayout.class);
    target.saveLL = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'saveLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplitGroundMod target = this.target;
    // A second unbind hits this check, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbiTV = null;
    target.splitTV = null;
    target.clearTV = null;
    target.resetLL = null;
    target.callLL = null;
    target.saveLL = null;
  }
}
