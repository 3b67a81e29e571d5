/*
 * Binds VerifiedActivity's view fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the activity's decor view, while the two-argument one searches
 * any given root view. Each lookup uses findRequiredViewAsType, which fails when a view is absent
 * or of the wrong type and names the field in its message.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.ui.view.UploadImage;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class VerifiedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private VerifiedActivity target;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target, View source) {
    this.target = target;

    target.txgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'txgToolBar'", TxgToolBar.class);
    target.icCardFUI = Utils.findRequiredViewAsType(source, R.id.fv_v_ic_card_front, "field 'icCardFUI'", UploadImage.class);
    target.icCardBUI = Utils.findRequiredViewAsType(source, R.id.fv_v_ic_card_back, "field 'icCardBUI'", UploadImage.class);
    target.flyCardFUI = Utils.findRequiredViewAsType(source, R.id.fv_v_fly_card_front, "field 'flyCardFUI'", UploadImage.class);
    target.flyCardBUI = Utils.findRequiredViewAsType(source, R.id.fv_v_fly_card_back, "field 'flyCardBUI'", UploadImage.class);
    target.more1UI = Utils.findRequiredViewAsType(source, R.id.fv_v_more1, "field 'more1UI'", UploadImage.class);
    target.more2UI = Utils.findRequiredViewAsType(source, R.id.fv_v_more2, "field 'more2UI'", UploadImage.class);
    target.skipTV = Utils.findRequiredViewAsType(source, R.id.fv_tv_skip, "field 'skipTV'", TextView.class);
    target.errorInfoTV = Utils.findRequiredViewAsType(source, R.id.fv_tv_error_info, "field 'errorInfoTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.txgToolBar = null;
    target.icCardFUI = null;
    target.icCardBUI = null;
    target.flyCardFUI = null;
    target.flyCardBUI = null;
    target.more1UI = null;
    target.more2UI = null;
    target.skipTV = null;
    target.errorInfoTV = null;
  }
}
