/*
 * Connects a TuningSensitivityView to the widgets of its inflated layout. The constructor looks up
 * each required view by resource id and stores it in the matching target field, and unbind later
 * clears the same fields. The lookups cover a radio group with four radio choices, an image,
 * description and warning texts, two SensitivitySeekBarView sliders and a button.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class TuningSensitivityView_ViewBinding implements Unbinder {
  private TuningSensitivityView target;

  @UiThread
  public TuningSensitivityView_ViewBinding(TuningSensitivityView target) {
    // Uses the target itself as the root to search, so this form fits a target view that already
    // contains the layout's children.
    this(target, target);
  }

  @UiThread
  public TuningSensitivityView_ViewBinding(TuningSensitivityView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the found view is not of the given
    // class; the quoted field name goes into that error message.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_sensitivity, "field 'mRadioGroup'", RadioGroup.class);
    target.mLowRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_low_sensitivity, "field 'mLowRadioButton'", RadioButton.class);
    target.mMediumRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_medium_sensitivity, "field 'mMediumRadioButton'", RadioButton.class);
    target.mHighRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_high_sensitivity, "field 'mHighRadioButton'", RadioButton.class);
    target.mCustomButton = Utils.findRequiredViewAsType(source, R.id.rb_custom_sensitivity, "field 'mCustomButton'", RadioButton.class);
    target.mSensitivityIv = Utils.findRequiredViewAsType(source, R.id.iv_sensitivity, "field 'mSensitivityIv'", ImageView.class);
    target.mDescTitleIv = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity_desc_title, "field 'mDescTitleIv'", TextView.class);
    target.mDescDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_sensitivity_desc_detail, "field 'mDescDetailTv'", TextView.class);
    target.mClimbingSb = Utils.findRequiredViewAsType(source, R.id.sb_climbing, "field 'mClimbingSb'", SensitivitySeekBarView.class);
    target.mReturnSb = Utils.findRequiredViewAsType(source, R.id.sb_return, "field 'mReturnSb'", SensitivitySeekBarView.class);
    target.mWarnTv = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarnTv'", TextView.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'mSettingBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningSensitivityView target = this.target;
    // A second call fails here because the first call sets target to null, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the target's references to the inflated widgets, so they are no
    // longer reachable through the target after unbinding.
    target.mRadioGroup = null;
    target.mLowRadioButton = null;
    target.mMediumRadioButton = null;
    target.mHighRadioButton = null;
    target.mCustomButton = null;
    target.mSensitivityIv = null;
    target.mDescTitleIv = null;
    target.mDescDetailTv = null;
    target.mClimbingSb = null;
    target.mReturnSb = null;
    target.mWarnTv = null;
    target.mSettingBtn = null;
  }
}
