/*
 * Binds twelve CHRulerView fields of a PassWayView, mChr5 through mChr16, to views found by id in
 * a source view, and sets them back to null on unbind. The one-argument constructor uses the
 * target as its own source. The two-argument constructor stores the target and then looks up each
 * required view. unbind works once: it clears the stored target first, so any later call throws.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class PassWayView_ViewBinding implements Unbinder {
  private PassWayView target;

  @UiThread
  public PassWayView_ViewBinding(PassWayView target) {
    // Passing the target as the source means every id is searched for inside the view's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public PassWayView_ViewBinding(PassWayView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a CHRulerView; the quoted string
    // names the field in that error message.
    target.mChr5 = Utils.findRequiredViewAsType(source, R.id.mchr_5, "field 'mChr5'", CHRulerView.class);
    target.mChr6 = Utils.findRequiredViewAsType(source, R.id.mchr_6, "field 'mChr6'", CHRulerView.class);
    target.mChr7 = Utils.findRequiredViewAsType(source, R.id.mchr_7, "field 'mChr7'", CHRulerView.class);
    target.mChr8 = Utils.findRequiredViewAsType(source, R.id.mchr_8, "field 'mChr8'", CHRulerView.class);
    target.mChr9 = Utils.findRequiredViewAsType(source, R.id.mchr_9, "field 'mChr9'", CHRulerView.class);
    target.mChr10 = Utils.findRequiredViewAsType(source, R.id.mchr_10, "field 'mChr10'", CHRulerView.class);
    target.mChr11 = Utils.findRequiredViewAsType(source, R.id.mchr_11, "field 'mChr11'", CHRulerView.class);
    target.mChr12 = Utils.findRequiredViewAsType(source, R.id.mchr_12, "field 'mChr12'", CHRulerView.class);
    target.mChr13 = Utils.findRequiredViewAsType(source, R.id.mchr_13, "field 'mChr13'", CHRulerView.class);
    target.mChr14 = Utils.findRequiredViewAsType(source, R.id.mchr_14, "field 'mChr14'", CHRulerView.class);
    target.mChr15 = Utils.findRequiredViewAsType(source, R.id.mchr_15, "field 'mChr15'", CHRulerView.class);
    target.mChr16 = Utils.findRequiredViewAsType(source, R.id.mchr_16, "field 'mChr16'", CHRulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind fails at the check
    // above instead of running again.
    this.target = null;

    target.mChr5 = null;
    target.mChr6 = null;
    target.mChr7 = null;
    target.mChr8 = null;
    target.mChr9 = null;
    target.mChr10 = null;
    target.mChr11 = null;
    target.mChr12 = null;
    target.mChr13 = null;
    target.mChr14 = null;
    target.mChr15 = null;
    target.mChr16 = null;
  }
}
