/*
 * Binds a TCHRulerView's title text, radio group, five radio buttons and LabeledSwitch to its
 * fields by looking each one up by id in a source view, and clears them again on unbind. The
 * two-argument constructor fills every field, so the view can use them as soon as construction
 * returns. unbind may be called once, and it leaves all eight fields null.
 */
package com.nortetor.agservice.gcs.app.newui.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class TCHRulerView_ViewBinding implements Unbinder {
  private TCHRulerView target;

  @UiThread
  public TCHRulerView_ViewBinding(TCHRulerView target) {
    // Uses the ruler view itself as the search root, so the ids must already exist among its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public TCHRulerView_ViewBinding(TCHRulerView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not of the named
    // type, and it puts the quoted field name in the message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mControllerRg = Utils.findRequiredViewAsType(source, R.id.rg_controller, "field 'mControllerRg'", RadioGroup.class);
    target.mOneRb = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mOneRb'", RadioButton.class);
    target.mTwoRb = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mTwoRb'", RadioButton.class);
    target.mThreeRb = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'mThreeRb'", RadioButton.class);
    target.mFourRb = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'mFourRb'", RadioButton.class);
    target.mFiveRb = Utils.findRequiredViewAsType(source, R.id.rb_five, "field 'mFiveRb'", RadioButton.class);
    target.mControllerSwitch = Utils.findRequiredViewAsType(source, R.id.switch_controller, "field 'mControllerSwitch'", LabeledSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCHRulerView target = this.target;
    // A second call throws here, and target is nulled before the fields so the same instance never
    // clears a view twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mControllerRg = null;
    target.mOneRb = null;
    target.mTwoRb = null;
    target.mThreeRb = null;
    target.mFourRb = null;
    target.mFiveRb = null;
    target.mControllerSwitch = null;
  }
}
