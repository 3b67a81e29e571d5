/*
 * Looks up each view that LocationStatusView needs by its resource id under a source view, checks
 * it against the expected widget class and stores it in the matching field of the target. On
 * unbind it sets those same fields back to null. The constructor fills all twenty-nine fields in
 * one pass, so the layout must already be inflated under the source view when it runs. unbind can
 * succeed only once per binding object, and after it every bound field of the target is null.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;

public class LocationStatusView_ViewBinding implements Unbinder {
  /**
   * The view being bound. The constructor sets it and unbind resets it to null, and unbind uses
   * that null to detect a second call.
   */
  private LocationStatusView target;

  @UiThread
  public LocationStatusView_ViewBinding(LocationStatusView target) {
    // Uses the target itself as the root to search, so the target must already hold its inflated
    // layout as children.
    this(target, target);
  }

  @UiThread
  public LocationStatusView_ViewBinding(LocationStatusView target, View source) {
    // Kept so that unbind can reach the same target later; source is only read during this
    // constructor and is not stored.
    this.target = target;

    // Each lookup finds the id under source and checks its class. A missing view, or one of
    // another class, makes ButterKnife throw, and the quoted field name goes into that error text.
    // A layout edit that drops or retypes any of these ids therefore fails here at construction,
    // not later at first use.
    target.modeTV = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'modeTV'", TextView.class);
    target.locationStateTV = Utils.findRequiredViewAsType(source, R.id.tv_location_state, "field 'locationStateTV'", TextView.class);
    target.mTVPrecision = Utils.findRequiredViewAsType(source, R.id.tv_precision, "field 'mTVPrecision'", TextView.class);
    target.mDSRtkState = Utils.findRequiredViewAsType(source, R.id.dir_bar_rtk_state, "field 'mDSRtkState'", DirectorySelect.class);
    target.mDSAirDataSource = Utils.findRequiredViewAsType(source, R.id.dir_bar_rtk_air_datasource, "field 'mDSAirDataSource'", DirectorySelect.class);
    target.btnRtkConnect = Utils.findRequiredViewAsType(source, R.id.btn_rtk_connect, "field 'btnRtkConnect'", Button.class);
    target.mLLRtkModify = Utils.findRequiredViewAsType(source, R.id.ll_rtk_modify, "field 'mLLRtkModify'", LinearLayout.class);
    target.btnRtkModify = Utils.findRequiredViewAsType(source, R.id.btn_rtk_modify, "field 'btnRtkModify'", Button.class);
    target.mTVModifyTip = Utils.findRequiredViewAsType(source, R.id.tv_rtk_modify_tip, "field 'mTVModifyTip'", TextView.class);
    target.mTVRtkTip = Utils.findRequiredViewAsType(source, R.id.tv_rtk_tip, "field 'mTVRtkTip'", TextView.class);
    target.mLLDl = Utils.findRequiredViewAsType(source, R.id.ll_rtk_dl, "field 'mLLDl'", LinearLayout.class);
    target.mTVDlTip = Utils.findRequiredViewAsType(source, R.id.tv_rtk_dl_tip, "field 'mTVDlTip'", TextView.class);
    target.btnRtkDl = Utils.findRequiredViewAsType(source, R.id.btn_rtk_dl, "field 'btnRtkDl'", Button.class);
    target.mTVDlStatus = Utils.findRequiredViewAsType(source, R.id.tv_rtk_dl_status, "field 'mTVDlStatus'", TextView.class);
    target.mLLReset = Utils.findRequiredViewAsType(source, R.id.ll_rtk_reset, "field 'mLLReset'", LinearLayout.class);
    target.mTVResetTip = Utils.findRequiredViewAsType(source, R.id.tv_rtk_reset_tip, "field 'mTVResetTip'", TextView.class);
    target.btnRtkReset = Utils.findRequiredViewAsType(source, R.id.btn_rtk_reset, "field 'btnRtkReset'", Button.class);
    target.mSBCPos = Utils.findRequiredViewAsType(source, R.id.ssv_position, "field 'mSBCPos'", ScrollView.class);
    target.mLLRtkInfo = Utils.findRequiredViewAsType(source, R.id.ll_rtk_info, "field 'mLLRtkInfo'", LinearLayout.class);
    // Both location-type entries must be ViewStub instances in the layout at bind time, or the
    // type check fails.
    target.mVSGPS = Utils.findRequiredViewAsType(source, R.id.vs_location_type_gps, "field 'mVSGPS'", ViewStub.class);
    target.mVSRTK = Utils.findRequiredViewAsType(source, R.id.vs_location_type_rtk, "field 'mVSRTK'", ViewStub.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.tv_location_type, "field 'mRgType'", RadioGroup.class);
    target.mLLPosInfo = Utils.findRequiredViewAsType(source, R.id.ll_pos_info, "field 'mLLPosInfo'", LinearLayout.class);
    target.mLLRoot = Utils.findRequiredViewAsType(source, R.id.ll_pos, "field 'mLLRoot'", LinearLayout.class);
    target.ivRtkManage = Utils.findRequiredViewAsType(source, R.id.iv_rtk_manage, "field 'ivRtkManage'", ImageView.class);
    target.tvRtkDate = Utils.findRequiredViewAsType(source, R.id.tv_rtk_date, "field 'tvRtkDate'", TextView.class);
    target.llRtkManage = Utils.findRequiredViewAsType(source, R.id.ll_rtk_manage, "field 'llRtkManage'", LinearLayout.class);
    target.directoryRtkSwitch = Utils.findRequiredViewAsType(source, R.id.switch_rtk_control, "field 'directoryRtkSwitch'", DirectorySwitch.class);
    target.directoryRtkSwitch02 = Utils.findRequiredViewAsType(source, R.id.switch_rtk_control02, "field 'directoryRtkSwitch02'", DirectorySwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationStatusView target = this.target;
    // Copying target to a local and then nulling the field makes a repeated call fail with
    // IllegalStateException instead of clearing an already cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to its views; code in
    // LocationStatusView that reads any of these fields after unbind gets null.
    target.modeTV = null;
    target.locationStateTV = null;
    target.mTVPrecision = null;
    target.mDSRtkState = null;
    target.mDSAirDataSource = null;
    target.btnRtkConnect = null;
    target.mLLRtkModify = null;
    target.btnRtkModify = null;
    target.mTVModifyTip = null;
    target.mTVRtkTip = null;
    target.mLLDl = null;
    target.mTVDlTip = null;
    target.btnRtkDl = null;
    target.mTVDlStatus = null;
    target.mLLReset = null;
    target.mTVResetTip = null;
    target.btnRtkReset = null;
    target.mSBCPos = null;
    target.mLLRtkInfo = null;
    target.mVSGPS = null;
    target.mVSRTK = null;
    target.mRgType = null;
    target.mLLPosInfo = null;
    target.mLLRoot = null;
    target.ivRtkManage = null;
    target.tvRtkDate = null;
    target.llRtkManage = null;
    target.directoryRtkSwitch = null;
    target.directoryRtkSwitch02 = null;
  }
}
