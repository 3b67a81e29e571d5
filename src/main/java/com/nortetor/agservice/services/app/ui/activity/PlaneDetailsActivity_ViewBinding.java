/*
 * Wires the plane details screen's twelve view fields to views in its layout and clears them
 * again. The constructor looks up each id under the given root and assigns the typed result
 * straight into the activity's package-visible fields. unbind hands the activity back by nulling
 * every one of those fields and forgetting the activity, so a binding can be unbound only once.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.SwitchButtonView;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class PlaneDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private PlaneDetailsActivity target;

  @UiThread
  public PlaneDetailsActivity_ViewBinding(PlaneDetailsActivity target) {
    // Without an explicit root the whole window's decor view is searched, so the activity's
    // content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaneDetailsActivity_ViewBinding(PlaneDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field text only feeds that error message, so a layout missing any of
    // these ids fails here at bind time.
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRackNumber = Utils.findRequiredViewAsType(source, R.id.tv_rack_number, "field 'mTvRackNumber'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
    target.mTvFlightControlId = Utils.findRequiredViewAsType(source, R.id.tv_flight_control_id, "field 'mTvFlightControlId'", TextView.class);
    target.mTvActivationTime = Utils.findRequiredViewAsType(source, R.id.tv_activation_time, "field 'mTvActivationTime'", TextView.class);
    target.mSbvLock = Utils.findRequiredViewAsType(source, R.id.sbv_lock, "field 'mSbvLock'", SwitchButtonView.class);
    target.mTvAerocraftPassword = Utils.findRequiredViewAsType(source, R.id.tv_aerocraft_password, "field 'mTvAerocraftPassword'", TextView.class);
    target.mTvTvEncryptionHint = Utils.findRequiredViewAsType(source, R.id.tv_tv_encryption_hint, "field 'mTvTvEncryptionHint'", TextView.class);
    target.mTvEncryption = Utils.findRequiredViewAsType(source, R.id.tv_encryption, "field 'mTvEncryption'", TextView.class);
    target.mRtvUnbinding = Utils.findRequiredViewAsType(source, R.id.rtv_unbinding, "field 'mRtvUnbinding'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaneDetailsActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are cleared, so any later call reaches the check
    // above.
    this.target = null;

    target.mTxgToolBar = null;
    target.mTvState = null;
    target.mTvName = null;
    target.mTvRackNumber = null;
    target.mTvModel = null;
    target.mTvFlightControlId = null;
    target.mTvActivationTime = null;
    target.mSbvLock = null;
    target.mTvAerocraftPassword = null;
    target.mTvTvEncryptionHint = null;
    target.mTvEncryption = null;
    target.mRtvUnbinding = null;
  }
}
