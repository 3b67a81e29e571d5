/*
 * Fills the toolbar, phone input and add button fields of AddMemberActivity by looking up their
 * ids under a root view, and unbind clears them again.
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

public class AddMemberActivity_ViewBinding implements Unbinder {
  private AddMemberActivity target;

  @UiThread
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error message.
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    target.mRtvAddMember = Utils.findRequiredViewAsType(source, R.id.rtv_add_member, "field 'mRtvAddMember'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxgToolBar = null;
    target.mTvPhone = null;
    target.mRtvAddMember = null;
  }
}
