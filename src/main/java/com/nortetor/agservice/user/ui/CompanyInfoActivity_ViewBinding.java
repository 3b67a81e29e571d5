/*
 * Binds the company screen's toolbar and its two text fields from the decor view or a given root,
 * each required to exist with the matching type, and nulls them again in unbind, which throws if
 * it is called twice.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  private CompanyInfoActivity target;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target, View source) {
    this.target = target;

    target.txgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'txgToolBar'", TxgToolBar.class);
    target.companyNameET = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'companyNameET'", EditText.class);
    target.companyAddressET = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'companyAddressET'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txgToolBar = null;
    target.companyNameET = null;
    target.companyAddressET = null;
  }
}
