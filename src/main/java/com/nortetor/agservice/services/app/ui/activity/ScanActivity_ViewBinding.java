/*
 * Connects the scan screen's toolbar, scanner view, local-image button and content layout to the
 * activity's fields by id, and releases them on unbind. Binding happens once in the constructor,
 * and unbind may run only once.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Searches the window's decor view, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.z_xing_view, "field 'mZXingView'", ZXingView.class);
    target.mRtvSelectFromLocal = Utils.findRequiredViewAsType(source, R.id.rtv_select_from_local, "field 'mRtvSelectFromLocal'", RoundTextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // The target is cleared before the fields, so a repeated call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxgToolBar = null;
    target.mZXingView = null;
    target.mRtvSelectFromLocal = null;
    target.mRlContent = null;
  }
}
