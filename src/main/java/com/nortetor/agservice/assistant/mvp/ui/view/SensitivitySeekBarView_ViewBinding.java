/*
 * Binds seven child views of a SensitivitySeekBarView by id and type: the bubble layout and text,
 * the seekbar, three text views and the root layout. It sets them back to null on unbind. The
 * one-argument constructor searches the target's own hierarchy. Each lookup throws if a view is
 * missing or has the wrong type, and a second unbind throws because the target is cleared first.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class SensitivitySeekBarView_ViewBinding implements Unbinder {
  private SensitivitySeekBarView target;

  @UiThread
  public SensitivitySeekBarView_ViewBinding(SensitivitySeekBarView target) {
    this(target, target);
  }

  @UiThread
  public SensitivitySeekBarView_ViewBinding(SensitivitySeekBarView target, View source) {
    this.target = target;

    target.mBubbleLayout = Utils.findRequiredViewAsType(source, R.id.rl_bubble, "field 'mBubbleLayout'", RelativeLayout.class);
    target.mBubbleTv = Utils.findRequiredViewAsType(source, R.id.tv_bubble, "field 'mBubbleTv'", TextView.class);
    // The seekbar and root layout must be present, since the widget's touch listener and progress
    // methods use them without null checks.
    target.mProgressSb = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mProgressSb'", SeekBar.class);
    target.mBeginTv = Utils.findRequiredViewAsType(source, R.id.tv_progress_begin, "field 'mBeginTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.tv_progress_end, "field 'mEndTv'", TextView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTv'", TextView.class);
    target.mLLRoot = Utils.findRequiredViewAsType(source, R.id.ll_progress_root, "field 'mLLRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensitivitySeekBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.mBubbleLayout = null;
    target.mBubbleTv = null;
    target.mProgressSb = null;
    target.mBeginTv = null;
    target.mEndTv = null;
    target.mProgressTv = null;
    target.mLLRoot = null;
  }
}
