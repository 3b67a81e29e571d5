/*
 * Links the four bound fields of EditRouteView to child views looked up by id in source, and
 * clears them again on unbind.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class EditRouteView_ViewBinding implements Unbinder {
  private EditRouteView target;

  @UiThread
  public EditRouteView_ViewBinding(EditRouteView target) {
    // With no separate source, the view itself is searched, which is how EditRouteView's init
    // binds its inflated layout.
    this(target, target);
  }

  @UiThread
  public EditRouteView_ViewBinding(EditRouteView target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has a different type, naming the field in the
    // message.
    target.mTvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_title, "field 'mTvEditTitle'", TextView.class);
    target.mSbValue = Utils.findRequiredViewAsType(source, R.id.sb_value, "field 'mSbValue'", SeekBar.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRouteView target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEditTitle = null;
    target.mSbValue = null;
    target.mTvValue = null;
    target.mTvUnit = null;
  }
}
