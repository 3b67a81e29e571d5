/*
 * Connects MemberListActivity's four @BindView fields to the recycler view, add button, refresh
 * layout and toolbar in its layout, and sets them back to null on unbind.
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

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception that names the field if the id is missing under source or the
   * view has another type.
   */
  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ManageModeListRecyclerView.class);
    target.mTvAddMember = Utils.findRequiredViewAsType(source, R.id.tv_add_member, "field 'mTvAddMember'", RoundTextView.class);
    target.mEasyRefreshView = Utils.findRequiredViewAsType(source, R.id.easy_refresh_view, "field 'mEasyRefreshView'", EasyRefreshLayout.class);
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
  }

  /**
   * target is cleared first, so a second unbind throws rather than silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvAddMember = null;
    target.mEasyRefreshView = null;
    target.mTxgToolBar = null;
  }
}
