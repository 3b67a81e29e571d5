/*
 * Fills GroundFragment's recycler and refresh-layout fields from the inflated layout by id and
 * clears them on unbind.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;

public class GroundFragment_ViewBinding implements Unbinder {
  private GroundFragment target;

  @UiThread
  public GroundFragment_ViewBinding(GroundFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has a different type, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ManageModeListRecyclerView.class);
    target.mEasyRefreshView = Utils.findRequiredViewAsType(source, R.id.easy_refresh_view, "field 'mEasyRefreshView'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroundFragment target = this.target;
    // Unbind works once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEasyRefreshView = null;
  }
}
