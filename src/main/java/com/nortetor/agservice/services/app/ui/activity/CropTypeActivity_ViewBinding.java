/*
 * Connects CropTypeActivity's four view fields, the refresh layout among them, to views looked up
 * by id, and clears them on unbind. The one-argument constructor searches the activity's decor
 * view. Each lookup fails with an exception naming the field if the view is absent or of another
 * type.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class CropTypeActivity_ViewBinding implements Unbinder {
  private CropTypeActivity target;

  @UiThread
  public CropTypeActivity_ViewBinding(CropTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropTypeActivity_ViewBinding(CropTypeActivity target, View source) {
    // The target is kept so unbind can null the same fields later.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ManageModeListRecyclerView.class);
    target.mRtvConfirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'mRtvConfirm'", RoundTextView.class);
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.easyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easy_refresh_view, "field 'easyRefreshLayout'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropTypeActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRecyclerView = null;
    target.mRtvConfirm = null;
    target.mTxgToolBar = null;
    target.easyRefreshLayout = null;
  }
}
