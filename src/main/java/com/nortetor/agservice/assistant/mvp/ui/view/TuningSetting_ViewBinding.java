/*
 * Binds TuningSetting's back icon, title, close icon and content frame to the widgets of its
 * layout, and clears those four fields on unbind. The one-argument constructor searches the target
 * itself, and a missing id or wrong view class makes a lookup throw.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class TuningSetting_ViewBinding implements Unbinder {
  private TuningSetting target;

  @UiThread
  public TuningSetting_ViewBinding(TuningSetting target) {
    this(target, target);
  }

  @UiThread
  public TuningSetting_ViewBinding(TuningSetting target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.fl_subview, "field 'mContentFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningSetting target = this.target;
    // A second unbind throws here, which is why TuningSetting.onClosed must run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These clears mirror the constructor's lookups, so a field added there needs a matching line
    // here.
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mCloseIv = null;
    target.mContentFl = null;
  }
}
