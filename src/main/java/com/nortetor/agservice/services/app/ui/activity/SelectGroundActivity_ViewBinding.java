/*
 * Finds the four views of a SelectGroundActivity by id and stores them in its fields, then sets
 * those fields back to null when unbind is called. Each lookup throws if the id is absent or the
 * view is not of the requested type, and the quoted field name appears in the error message.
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

public class SelectGroundActivity_ViewBinding implements Unbinder {
  private SelectGroundActivity target;

  @UiThread
  public SelectGroundActivity_ViewBinding(SelectGroundActivity target) {
    // Searching from the window's decor view lets any view in the activity's content layout be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGroundActivity_ViewBinding(SelectGroundActivity target, View source) {
    this.target = target;

    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ManageModeListRecyclerView.class);
    target.mEasyRefreshView = Utils.findRequiredViewAsType(source, R.id.easy_refresh_view, "field 'mEasyRefreshView'", EasyRefreshLayout.class);
    target.mRtvConfirm = Utils.findRequiredViewAsType(source, R.id.rtv_confirm, "field 'mRtvConfirm'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroundActivity target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding keeps no hold on the
    // activity afterwards.
    this.target = null;

    target.mTxgToolBar = null;
    target.mRecyclerView = null;
    target.mEasyRefreshView = null;
    target.mRtvConfirm = null;
  }
}
