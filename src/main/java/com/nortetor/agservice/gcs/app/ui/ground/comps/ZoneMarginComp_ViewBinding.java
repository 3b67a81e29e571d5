/*
 * Binds the views of a ZoneMarginComp layout to the component's fields by id, and clears those
 * fields again on unbind. The constructor looks up fourteen views under a source view, and each
 * lookup is required and cast to its widget type. unbind nulls the same fourteen fields so the
 * component stops holding the views. Binding happens once at construction, and unbind may run only
 * once after it.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class ZoneMarginComp_ViewBinding implements Unbinder {
  /**
   * Holds the bound component between construction and unbind; null afterwards, which is how
   * unbind detects a repeated call.
   */
  private ZoneMarginComp target;

  @UiThread
  public ZoneMarginComp_ViewBinding(ZoneMarginComp target) {
    // With one argument the component is its own lookup root, so every id below must be found
    // among the component's own descendants.
    this(target, target);
  }

  @UiThread
  public ZoneMarginComp_ViewBinding(ZoneMarginComp target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class, and the quoted field description names the field in that error, so a layout
    // change surfaces at bind time rather than later.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.chooserLL = Utils.findRequiredViewAsType(source, R.id.ll_chooser, "field 'chooserLL'", RelativeLayout.class);
    target.chooserIV = Utils.findRequiredViewAsType(source, R.id.iv_chooser, "field 'chooserIV'", ImageView.class);
    target.valueTV = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTV'", TextView.class);
    target.lessIV = Utils.findRequiredViewAsType(source, R.id.iv_less, "field 'lessIV'", ImageView.class);
    target.plusIV = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'plusIV'", ImageView.class);
    target.changeBorderLL = Utils.findRequiredViewAsType(source, R.id.ll_change_border, "field 'changeBorderLL'", LinearLayout.class);
    target.previousTV = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'previousTV'", TextView.class);
    target.nextTV = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'nextTV'", TextView.class);
    target.confirmTV = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    target.cancelTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
    target.rlZoneMargin = Utils.findRequiredViewAsType(source, R.id.rl_zone_margin, "field 'rlZoneMargin'", RelativeLayout.class);
    target.llSideMargin = Utils.findRequiredViewAsType(source, R.id.ll_side_margin, "field 'llSideMargin'", LinearLayout.class);
    target.llSelectSide = Utils.findRequiredViewAsType(source, R.id.ll_select_side, "field 'llSelectSide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneMarginComp target = this.target;
    // A second unbind fails loudly instead of silently re-nulling fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer keeps the component
    // reachable.
    this.target = null;

    // Nulls the same fields in the same set that the constructor assigned; any field added to the
    // constructor needs a matching line here.
    target.titleTV = null;
    target.chooserLL = null;
    target.chooserIV = null;
    target.valueTV = null;
    target.lessIV = null;
    target.plusIV = null;
    target.changeBorderLL = null;
    target.previousTV = null;
    target.nextTV = null;
    target.confirmTV = null;
    target.cancelTV = null;
    target.rlZoneMargin = null;
    target.llSideMargin = null;
    target.llSelectSide = null;
  }
}
