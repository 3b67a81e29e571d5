/*
 * Connects SelectTeamActivity to its toolbar, list, refresh layout and confirm button by id, and
 * releases them in unbind. Any lookup fails with an exception if the view is missing or has an
 * unexpected class.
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

public class SelectTeamActivity_ViewBinding implements Unbinder {
  private SelectTeamActivity target;

  @UiThread
  public SelectTeamActivity_ViewBinding(SelectTeamActivity target) {
    // Uses the decor view as the search root, so the views are looked up across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeamActivity_ViewBinding(SelectTeamActivity target, View source) {
    this.target = target;

    // The confirm listener and initData in SelectTeamActivity use these fields, so they must be
    // set before those run.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ManageModeListRecyclerView.class);
    target.mRtvConfirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'mRtvConfirm'", RoundTextView.class);
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mEasyRefreshView = Utils.findRequiredViewAsType(source, R.id.easy_refresh_view, "field 'mEasyRefreshView'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeamActivity target = this.target;
    // Unbinding twice is rejected, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared first, then each view field on the activity is set to
    // null.
    this.target = null;

    target.mRecyclerView = null;
    target.mRtvConfirm = null;
    target.mTxgToolBar = null;
    target.mEasyRefreshView = null;
  }
}
