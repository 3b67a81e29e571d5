/*
 * Binds the child views of a ControlView's layout to the view fields of that ControlView, in the
 * Butter Knife style. The constructor looks up each view by resource id under a source view and
 * writes it into the target's fields. unbind later sets every one of those fields back to null.
 * Two parallel groups of fields are bound: a first set of four bars, five plain views, a container
 * and four labels, then a matching set suffixed 02 that also carries four hint labels. Construct
 * once, then unbind at most once.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

/**
 * The target is held only between construction and unbind, and a null target means the bindings
 * have already been cleared.
 */
public class ControlView_ViewBinding implements Unbinder {
  private ControlView target;

  @UiThread
  public ControlView_ViewBinding(ControlView target) {
    // This constructor uses the target itself as the search root, so every id must be found inside
    // the ControlView's own hierarchy, which means its layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public ControlView_ViewBinding(ControlView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source, and the quoted text names
    // the field in that error; the AsType form also casts the view to the given class.
    target.barRight = Utils.findRequiredViewAsType(source, R.id.bar_right, "field 'barRight'", ProgressBar.class);
    target.barLeft = Utils.findRequiredViewAsType(source, R.id.bar_left, "field 'barLeft'", ProgressBar.class);
    target.barTop = Utils.findRequiredViewAsType(source, R.id.bar_top, "field 'barTop'", ProgressBar.class);
    target.barBottom = Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'barBottom'", ProgressBar.class);
    // These views are bound as plain View with no cast, so any widget type placed at these ids is
    // accepted.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvBootom = Utils.findRequiredViewAsType(source, R.id.tv_bootom, "field 'tvBootom'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The 02 group repeats the first group's pattern under separate ids, so the two sets of fields
    // never share a view.
    target.barRight02 = Utils.findRequiredViewAsType(source, R.id.bar_right02, "field 'barRight02'", ProgressBar.class);
    target.barLeft02 = Utils.findRequiredViewAsType(source, R.id.bar_left02, "field 'barLeft02'", ProgressBar.class);
    target.barTop02 = Utils.findRequiredViewAsType(source, R.id.bar_top02, "field 'barTop02'", ProgressBar.class);
    target.barBottom02 = Utils.findRequiredViewAsType(source, R.id.bar_bottom02, "field 'barBottom02'", ProgressBar.class);
    target.viewBottom02 = Utils.findRequiredView(source, R.id.view_bottom02, "field 'viewBottom02'");
    target.viewLeft02 = Utils.findRequiredView(source, R.id.view_left02, "field 'viewLeft02'");
    target.viewCenter02 = Utils.findRequiredView(source, R.id.view_center02, "field 'viewCenter02'");
    target.viewRight02 = Utils.findRequiredView(source, R.id.view_right02, "field 'viewRight02'");
    target.viewTop02 = Utils.findRequiredView(source, R.id.view_top02, "field 'viewTop02'");
    target.rlControl02 = Utils.findRequiredViewAsType(source, R.id.rl_control02, "field 'rlControl02'", RelativeLayout.class);
    // Hint fields are filled from the highest number down, and each is paired with the id of the
    // same number.
    target.tvHint4 = Utils.findRequiredViewAsType(source, R.id.tv_hint04, "field 'tvHint4'", TextView.class);
    target.tvHint3 = Utils.findRequiredViewAsType(source, R.id.tv_hint03, "field 'tvHint3'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint02, "field 'tvHint2'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint01, "field 'tvHint1'", TextView.class);
    target.tvRight02 = Utils.findRequiredViewAsType(source, R.id.tv_right02, "field 'tvRight02'", TextView.class);
    target.tvBootom02 = Utils.findRequiredViewAsType(source, R.id.tv_bootom02, "field 'tvBootom02'", TextView.class);
    target.tvTop02 = Utils.findRequiredViewAsType(source, R.id.tv_top02, "field 'tvTop02'", TextView.class);
    target.tvLeft02 = Utils.findRequiredViewAsType(source, R.id.tv_left02, "field 'tvLeft02'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is then nulled, so only the first call clears
    // anything; a second call finds null and throws.
    ControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to views from this layout, and any use of
    // these fields after unbind sees null.
    target.barRight = null;
    target.barLeft = null;
    target.barTop = null;
    target.barBottom = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewCenter = null;
    target.viewRight = null;
    target.viewTop = null;
    target.rlControl = null;
    target.tvRight = null;
    target.tvBootom = null;
    target.tvTop = null;
    target.tvLeft = null;
    target.barRight02 = null;
    target.barLeft02 = null;
    target.barTop02 = null;
    target.barBottom02 = null;
    target.viewBottom02 = null;
    target.viewLeft02 = null;
    target.viewCenter02 = null;
    target.viewRight02 = null;
    target.viewTop02 = null;
    target.rlControl02 = null;
    target.tvHint4 = null;
    target.tvHint3 = null;
    target.tvHint2 = null;
    target.tvHint1 = null;
    target.tvRight02 = null;
    target.tvBootom02 = null;
    target.tvTop02 = null;
    target.tvLeft02 = null;
  }
}
