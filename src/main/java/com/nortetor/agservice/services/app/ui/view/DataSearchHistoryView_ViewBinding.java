/*
 * Assigns DataSearchHistoryView's tag cloud and delete icon from the source view by id and clears
 * them on unbind, matching the @BindView fields there.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;

public class DataSearchHistoryView_ViewBinding implements Unbinder {
  private DataSearchHistoryView target;

  @UiThread
  public DataSearchHistoryView_ViewBinding(DataSearchHistoryView target) {
    this(target, target);
  }

  @UiThread
  public DataSearchHistoryView_ViewBinding(DataSearchHistoryView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mTagCloud = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'mTagCloud'", TagCloudView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataSearchHistoryView target = this.target;
    // Calling unbind twice throws because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagCloud = null;
    target.mIvDelete = null;
  }
}
