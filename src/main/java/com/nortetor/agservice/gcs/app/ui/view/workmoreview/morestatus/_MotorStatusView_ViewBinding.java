/*
 * Fills the six TextView fields of _MotorStatusView with views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the target view itself, which is what
 * ButterKnife.bind(this) in init needs. The two-argument constructor can search any source view. A
 * binding can be unbound once only.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class _MotorStatusView_ViewBinding implements Unbinder {
  private _MotorStatusView target;

  @UiThread
  public _MotorStatusView_ViewBinding(_MotorStatusView target) {
    this(target, target);
  }

  @UiThread
  public _MotorStatusView_ViewBinding(_MotorStatusView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, and the field name
    // quoted in the error message shows which binding failed.
    target.noTV = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'noTV'", TextView.class);
    target.onlineStateTV = Utils.findRequiredViewAsType(source, R.id.tv_online_state, "field 'onlineStateTV'", TextView.class);
    target.outputTV = Utils.findRequiredViewAsType(source, R.id.tv_output, "field 'outputTV'", TextView.class);
    target.speedTV = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speedTV'", TextView.class);
    target.currentTV = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'currentTV'", TextView.class);
    target.temperatureTV = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'temperatureTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    _MotorStatusView target = this.target;
    // A second unbind call on the same binding fails here, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer refers to the view even
    // though the local copy is still used below.
    this.target = null;

    target.noTV = null;
    target.onlineStateTV = null;
    target.outputTV = null;
    target.speedTV = null;
    target.currentTV = null;
    target.temperatureTV = null;
  }
}
