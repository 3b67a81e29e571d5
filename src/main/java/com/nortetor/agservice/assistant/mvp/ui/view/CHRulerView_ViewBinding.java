/*
 * Connects and releases the child view fields of a CHRulerView. The constructor looks up each
 * child by id in the source view and stores it in the target's package-visible field. unbind nulls
 * those fields and forgets the target, so each binding can be released only once.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class CHRulerView_ViewBinding implements Unbinder {
  private CHRulerView target;

  @UiThread
  public CHRulerView_ViewBinding(CHRulerView target) {
    // With no separate source, the ruler view itself is searched for its children.
    this(target, target);
  }

  @UiThread
  public CHRulerView_ViewBinding(CHRulerView target, View source) {
    this.target = target;

    // Each lookup fails if no view with that id exists or if it has another type; the quoted name
    // goes into that error message.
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
    CHRulerView target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of silently running twice.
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
