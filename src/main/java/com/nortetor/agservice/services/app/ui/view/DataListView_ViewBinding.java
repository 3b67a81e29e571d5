/*
 * Binds DataListView's recycler and refresh view fields from a source view and clears them on
 * unbind. The one-argument constructor uses the view as its own source, since its children were
 * inflated into it.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.nortetor.agservice.services.R;

public class DataListView_ViewBinding implements Unbinder {
  private DataListView target;

  @UiThread
  public DataListView_ViewBinding(DataListView target) {
    this(target, target);
  }

  @UiThread
  public DataListView_ViewBinding(DataListView target, View source) {
    this.target = target;

    // Lookups are required and typed; a missing id or wrong class throws, with the quoted field
    // name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ManageModeListRecyclerView.class);
    target.mEasyRefreshView = Utils.findRequiredViewAsType(source, R.id.easy_refresh_view, "field 'mEasyRefreshView'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataListView target = this.target;
    // unbind may run once; afterwards target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEasyRefreshView = null;
  }
}
