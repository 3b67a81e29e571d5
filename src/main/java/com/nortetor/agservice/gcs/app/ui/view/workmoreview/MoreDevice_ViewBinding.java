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
 * Binds the tab strip and the pager of a MoreDevice, as ButterKnife's processor writes it from the
 * @BindView fields, and clears them again on unbind.
 */
public class MoreDevice_ViewBinding implements Unbinder {
  private MoreDevice target;

  @UiThread
  public MoreDevice_ViewBinding(MoreDevice target) {
    this(target, target);
  }

  @UiThread
  public MoreDevice_ViewBinding(MoreDevice target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDevice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
