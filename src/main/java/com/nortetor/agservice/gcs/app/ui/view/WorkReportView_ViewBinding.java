/*
 * Binds a WorkReportView's title, help icon, frame layout and confirm button by resource id,
 * storing each one in the target's fields. The help and confirm views get debounced click
 * listeners that pass the click on to the target's onHelpViewClicked and onConfirmViewClicked.
 * unbind undoes this by clearing those fields and removing both listeners. It can run only once,
 * because the first call nulls the stored target.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class WorkReportView_ViewBinding implements Unbinder {
  private WorkReportView target;

  private View mIvHelpView;

  private View mTvConfirmView;

  @UiThread
  public WorkReportView_ViewBinding(WorkReportView target) {
    // With no separate source, the target itself is the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public WorkReportView_ViewBinding(final WorkReportView target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'mIvHelp' and method 'onHelpViewClicked'");
    target.mIvHelp = Utils.castView(view, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
    // Kept so unbind can detach this view's listener after the target's field is cleared.
    mIvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpViewClicked(p0);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onConfirmViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    mTvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkReportView target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvHelp = null;
    target.mFrameLayout = null;
    target.mTvConfirm = null;

    mIvHelpView.setOnClickListener(null);
    mIvHelpView = null;
    mTvConfirmView.setOnClickListener(null);
    mTvConfirmView = null;
  }
}
