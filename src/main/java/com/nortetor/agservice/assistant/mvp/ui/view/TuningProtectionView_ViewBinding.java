/*
 * Binds the twelve views of a TuningProtectionView to its fields and clears them again, following
 * the Butter Knife binding pattern. The constructor finds each required view by id in the source
 * view and checks its type; unbind() nulls the same fields once and drops the target.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class TuningProtectionView_ViewBinding implements Unbinder {
  private TuningProtectionView target;

  @UiThread
  public TuningProtectionView_ViewBinding(TuningProtectionView target) {
    // The target is also used as the view tree to search, since the protection view holds its own
    // inflated layout.
    this(target, target);
  }

  @UiThread
  public TuningProtectionView_ViewBinding(TuningProtectionView target, View source) {
    // Each lookup below throws if the id is missing or the view has a different class, so a layout
    // change that drops one of these ids fails here.
    this.target = target;

    // The picker rows with an sp_ id are bound as TextView, which matches how TuningProtectionView
    // uses them, as clickable labels.
    target.protectType1Tv = Utils.findRequiredViewAsType(source, R.id.tv_protect_type1, "field 'protectType1Tv'", TextView.class);
    target.mLc1ValueSb = Utils.findRequiredViewAsType(source, R.id.sb_lc1_value, "field 'mLc1ValueSb'", SeekBar.class);
    target.mOneLevelProtectionVoltageEt = Utils.findRequiredViewAsType(source, R.id.et_one_level_protection_voltage, "field 'mOneLevelProtectionVoltageEt'", EditText.class);
    target.mOneLevelProtectionActionSp = Utils.findRequiredViewAsType(source, R.id.sp_one_level_protection_action, "field 'mOneLevelProtectionActionSp'", TextView.class);
    target.protectType2Tv = Utils.findRequiredViewAsType(source, R.id.tv_protect_type2, "field 'protectType2Tv'", TextView.class);
    target.mLc2ValueSb = Utils.findRequiredViewAsType(source, R.id.sb_lc2_value, "field 'mLc2ValueSb'", SeekBar.class);
    target.mTwoLevelProtectionVoltageEt = Utils.findRequiredViewAsType(source, R.id.et_two_level_protection_voltage, "field 'mTwoLevelProtectionVoltageEt'", EditText.class);
    target.mTwoLevelProtectionActionSp = Utils.findRequiredViewAsType(source, R.id.sp_two_level_protection_action, "field 'mTwoLevelProtectionActionSp'", TextView.class);
    target.mRemoterProtectionSp = Utils.findRequiredViewAsType(source, R.id.sp_remoter_protection, "field 'mRemoterProtectionSp'", TextView.class);
    target.protectDescTv = Utils.findRequiredViewAsType(source, R.id.tv_protect_desc, "field 'protectDescTv'", TextView.class);
    target.tvUnit02 = Utils.findRequiredViewAsType(source, R.id.tv_unit02, "field 'tvUnit02'", TextView.class);
    target.tvUnit01 = Utils.findRequiredViewAsType(source, R.id.tv_unit01, "field 'tvUnit01'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningProtectionView target = this.target;
    // Guards against a second unbind, which would otherwise act on a target that has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the view; the lines below then release
    // each bound view from the target.
    this.target = null;

    target.protectType1Tv = null;
    target.mLc1ValueSb = null;
    target.mOneLevelProtectionVoltageEt = null;
    target.mOneLevelProtectionActionSp = null;
    target.protectType2Tv = null;
    target.mLc2ValueSb = null;
    target.mTwoLevelProtectionVoltageEt = null;
    target.mTwoLevelProtectionActionSp = null;
    target.mRemoterProtectionSp = null;
    target.protectDescTv = null;
    target.tvUnit02 = null;
    target.tvUnit01 = null;
  }
}
