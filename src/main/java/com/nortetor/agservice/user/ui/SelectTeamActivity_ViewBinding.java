/*
 * Binds the four views that SelectTeamActivity marks with BindView by looking up each id in the
 * source view and casting it to the field's type. unbind clears those fields again, and calling it
 * a second time throws.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;

public class SelectTeamActivity_ViewBinding implements Unbinder {
  private SelectTeamActivity target;

  @UiThread
  public SelectTeamActivity_ViewBinding(SelectTeamActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeamActivity_ViewBinding(SelectTeamActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the quoted
    // field name is used in that error.
    target.accountTV = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'accountTV'", TextView.class);
    target.teamRV = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'teamRV'", RecyclerView.class);
    target.confirmBTN = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBTN'", Button.class);
    target.cancelIV = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'cancelIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeamActivity target = this.target;
    // target is nulled on the first unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountTV = null;
    target.teamRV = null;
    target.confirmBTN = null;
    target.cancelIV = null;
  }
}
