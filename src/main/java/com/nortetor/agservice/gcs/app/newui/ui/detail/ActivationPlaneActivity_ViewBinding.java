/*
 * Binds the plane activation screen's code field, activate button, channel-type spinner and back
 * icon to the activity's fields, and sets them to null again on unbind.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.gcs.R;

public class ActivationPlaneActivity_ViewBinding implements Unbinder {
  private ActivationPlaneActivity target;

  @UiThread
  public ActivationPlaneActivity_ViewBinding(ActivationPlaneActivity target) {
    // With no source view given, the lookup runs against the window's decor view, so the layout
    // must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivationPlaneActivity_ViewBinding(ActivationPlaneActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type. A layout without these four views therefore fails at bind time rather than
    // later with a null field.
    target.etPlane = Utils.findRequiredViewAsType(source, R.id.et_plane, "field 'etPlane'", EditText.class);
    target.btnActivation = Utils.findRequiredViewAsType(source, R.id.btn_activation, "field 'btnActivation'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationPlaneActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPlane = null;
    target.btnActivation = null;
    target.spinner = null;
    target.ivBack = null;
  }
}
