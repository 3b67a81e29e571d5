/*
 * Butter Knife binding for the feedback screen. It finds the toolbar, the three text fields, the
 * picture grid and the submit button under a root view, assigns them to the activity's fields, and
 * unbind nulls them again. The one-argument constructor uses the window's decor view as the root,
 * so it has to run after the activity's content view is set; otherwise the required lookups fail.
 * Any id missing from the layout makes binding fail at once rather than leaving a field null.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.txgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'txgToolBar'", TxgToolBar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Unbinding twice throws. The target is cleared first, so this binding no longer holds the
    // activity once unbinding ends.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txgToolBar = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mEtContact = null;
    target.mRvPic = null;
    target.mBtnSubmit = null;
  }
}
