/*
 * Connects the six view fields of TuningRtkManageView to their views by id, looked up inside a
 * source view, and clears them again on unbind. The one-argument constructor uses the target
 * itself as the source, so its layout must already be inflated; findRequiredViewAsType fails when
 * an id is missing or has the wrong type. unbind works only once, because it nulls the stored
 * target before clearing the fields.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class TuningRtkManageView_ViewBinding implements Unbinder {
  private TuningRtkManageView target;

  @UiThread
  public TuningRtkManageView_ViewBinding(TuningRtkManageView target) {
    this(target, target);
  }

  @UiThread
  public TuningRtkManageView_ViewBinding(TuningRtkManageView target, View source) {
    this.target = target;

    target.etRktAccount = Utils.findRequiredViewAsType(source, R.id.et_rkt_account, "field 'etRktAccount'", EditText.class);
    target.btnRtkBind = Utils.findRequiredViewAsType(source, R.id.btn_rtk_bind, "field 'btnRtkBind'", Button.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlTestAccount = Utils.findRequiredViewAsType(source, R.id.rl_test_account, "field 'rlTestAccount'", RelativeLayout.class);
    target.rvRtkAccout = Utils.findRequiredViewAsType(source, R.id.rv_rtk_accout, "field 'rvRtkAccout'", RecyclerView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningRtkManageView target = this.target;
    // A second unbind finds target null and throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRktAccount = null;
    target.btnRtkBind = null;
    target.tvTime = null;
    target.rlTestAccount = null;
    target.rvRtkAccout = null;
    target.tvAccount = null;
  }
}
