/*
 * Connects CreateTeamActivity's three view fields to views looked up by id, and clears them again
 * on unbind; unbind may run only once per binding.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  @UiThread
  public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
    // Uses the activity's whole window, via its decor view, as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTeamActivity_ViewBinding(CreateTeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.mEtGroundName = Utils.findRequiredViewAsType(source, R.id.et_ground_name, "field 'mEtGroundName'", EditText.class);
    target.mRtvCreate = Utils.findRequiredViewAsType(source, R.id.rtv_create, "field 'mRtvCreate'", RoundTextView.class);
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTeamActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtGroundName = null;
    target.mRtvCreate = null;
    target.mTxgToolBar = null;
  }
}
