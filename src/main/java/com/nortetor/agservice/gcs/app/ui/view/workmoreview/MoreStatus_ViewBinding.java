package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

/**
 * Binds the tab strip and the pager of a MoreStatus, as ButterKnife's processor writes it from the
 * @BindView fields, and clears them again on unbind.
 */
public class MoreStatus_ViewBinding implements Unbinder {
  private MoreStatus target;

  @UiThread
  public MoreStatus_ViewBinding(MoreStatus target) {
    this(target, target);
  }

  @UiThread
  public MoreStatus_ViewBinding(MoreStatus target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
