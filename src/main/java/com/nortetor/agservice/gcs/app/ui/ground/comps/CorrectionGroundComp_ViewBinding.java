/*
 * Finds each child view of a CorrectionGroundComp by id, casts it to the field's type and stores
 * it in that field; unbind clears them again. A binding keeps its target until unbind and can be
 * unbound once.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.weight.CircleSteeringWheelView;

public class CorrectionGroundComp_ViewBinding implements Unbinder {
  private CorrectionGroundComp target;

  /**
   * Uses the component itself as the search root, since it is a FrameLayout holding its own
   * inflated layout.
   */
  @UiThread
  public CorrectionGroundComp_ViewBinding(CorrectionGroundComp target) {
    this(target, target);
  }

  @UiThread
  public CorrectionGroundComp_ViewBinding(CorrectionGroundComp target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted text
    // names the field in that error.
    target.directionHTV = Utils.findRequiredViewAsType(source, R.id.tv_direction_h, "field 'directionHTV'", TextView.class);
    target.valueHTV = Utils.findRequiredViewAsType(source, R.id.tv_value_h, "field 'valueHTV'", TextView.class);
    target.directionVTV = Utils.findRequiredViewAsType(source, R.id.tv_direction_v, "field 'directionVTV'", TextView.class);
    target.valueVTV = Utils.findRequiredViewAsType(source, R.id.tv_value_v, "field 'valueVTV'", TextView.class);
    target.correctionToFccTV = Utils.findRequiredViewAsType(source, R.id.tv_correction_to_fcc, "field 'correctionToFccTV'", TextView.class);
    target.tvCorrection = Utils.findRequiredViewAsType(source, R.id.tv_correction, "field 'tvCorrection'", TextView.class);
    // The layout must declare steering_wheel as a CircleSteeringWheelView, not just any View.
    target.circleSteeringWheelView = Utils.findRequiredViewAsType(source, R.id.steering_wheel, "field 'circleSteeringWheelView'", CircleSteeringWheelView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionGroundComp target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before clearing the fields, so it no longer holds the
    // component.
    this.target = null;

    target.directionHTV = null;
    target.valueHTV = null;
    target.directionVTV = null;
    target.valueVTV = null;
    target.correctionToFccTV = null;
    target.tvCorrection = null;
    target.circleSteeringWheelView = null;
    target.tvNext = null;
    target.tvPrevious = null;
  }
}
