/*
 * Wires a TuningVersionView's fields to its layout's widgets: version texts, two upgrade buttons,
 * a submodule layout with its progress bar and status, and an upgrade progress bar with status and
 * tip texts. The constructor looks each one up by id, and unbind sets them back to null after
 * marking the binding cleared.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class TuningVersionView_ViewBinding implements Unbinder {
  private TuningVersionView target;

  @UiThread
  public TuningVersionView_ViewBinding(TuningVersionView target) {
    // Passing the target as both arguments makes it the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public TuningVersionView_ViewBinding(TuningVersionView target, View source) {
    this.target = target;

    target.mCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mCurrentVersionTv'", TextView.class);
    target.mNewVerisonTv = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVerisonTv'", TextView.class);
    // mUpdateNowTv and mUpdateLocalTv are checked as Button, so those ids must refer to Button
    // views or their subclasses in the layout.
    target.mUpdateNowTv = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_now, "field 'mUpdateNowTv'", Button.class);
    target.mUpdateLocalTv = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_local, "field 'mUpdateLocalTv'", Button.class);
    target.mVersionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionNameTv'", TextView.class);
    target.mVersionDateTv = Utils.findRequiredViewAsType(source, R.id.tv_version_date, "field 'mVersionDateTv'", TextView.class);
    target.mVersionLogTv = Utils.findRequiredViewAsType(source, R.id.tv_version_log, "field 'mVersionLogTv'", TextView.class);
    target.mSubmoduleLayout = Utils.findRequiredViewAsType(source, R.id.ll_submodule, "field 'mSubmoduleLayout'", LinearLayout.class);
    // Both SeekBar fields require SeekBar views; a plain ProgressBar at these ids would fail the
    // type check.
    target.mSubmoduleSb = Utils.findRequiredViewAsType(source, R.id.sb_submodule_progress, "field 'mSubmoduleSb'", SeekBar.class);
    target.mSubmoduleStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_submodule_status, "field 'mSubmoduleStatusTv'", TextView.class);
    target.mUpgradeSb = Utils.findRequiredViewAsType(source, R.id.sb_upgrade_progress, "field 'mUpgradeSb'", SeekBar.class);
    target.mUpgradeStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_status, "field 'mUpgradeStatusTv'", TextView.class);
    target.mUpgradeTip = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_tip, "field 'mUpgradeTip'", TextView.class);
    target.mTvUpVersion = Utils.findRequiredViewAsType(source, R.id.tv_up_version, "field 'mTvUpVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningVersionView target = this.target;
    // Throws on the second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These clears cover the same fields as the constructor, so a field added there also needs a
    // line here.
    target.mCurrentVersionTv = null;
    target.mNewVerisonTv = null;
    target.mUpdateNowTv = null;
    target.mUpdateLocalTv = null;
    target.mVersionNameTv = null;
    target.mVersionDateTv = null;
    target.mVersionLogTv = null;
    target.mSubmoduleLayout = null;
    target.mSubmoduleSb = null;
    target.mSubmoduleStatusTv = null;
    target.mUpgradeSb = null;
    target.mUpgradeStatusTv = null;
    target.mUpgradeTip = null;
    target.mTvUpVersion = null;
  }
}
