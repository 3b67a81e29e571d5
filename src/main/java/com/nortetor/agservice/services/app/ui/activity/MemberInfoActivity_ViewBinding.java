/*
 * Connects each @BindView field of MemberInfoActivity to its view in the layout and clears those
 * fields again on unbind. Construction looks up all eighteen views at once, so a layout missing
 * any of the ids fails at bind time rather than later when a field is used.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class MemberInfoActivity_ViewBinding implements Unbinder {
  private MemberInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the id under source and casts it to the field's type; the quoted field name
   * appears in the exception if a view is missing or has another type.
   */
  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target, View source) {
    this.target = target;

    // The order of the lookups does not matter, because each assignment is independent of the
    // others.
    target.mLlWorkInfo = Utils.findRequiredViewAsType(source, R.id.ll_work_info, "field 'mLlWorkInfo'", LinearLayout.class);
    target.mTvEarnest = Utils.findRequiredViewAsType(source, R.id.tv_earnest, "field 'mTvEarnest'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvJoinTeamTime = Utils.findRequiredViewAsType(source, R.id.tv_join_team_time, "field 'mTvJoinTeamTime'", TextView.class);
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mTvCaptain = Utils.findRequiredViewAsType(source, R.id.tv_captain, "field 'mTvCaptain'", RoundTextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvFlyCount = Utils.findRequiredViewAsType(source, R.id.tv_fly_count, "field 'mTvFlyCount'", TextView.class);
    target.mTvWorkTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_work_total_time, "field 'mTvWorkTotalTime'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    target.mRlCreateTime = Utils.findRequiredViewAsType(source, R.id.rl_create_time, "field 'mRlCreateTime'", RelativeLayout.class);
    target.mRlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'mRlCompany'", RelativeLayout.class);
    target.mRlJoinTeamTime = Utils.findRequiredViewAsType(source, R.id.rl_join_team_time, "field 'mRlJoinTeamTime'", RelativeLayout.class);
    target.mRlEarnest = Utils.findRequiredViewAsType(source, R.id.rl_earnest, "field 'mRlEarnest'", RelativeLayout.class);
    target.mTvRemoveOrAdd = Utils.findRequiredViewAsType(source, R.id.rtv_remove_or_add, "field 'mTvRemoveOrAdd'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw instead of doing nothing. Every view field
   * is then set to null, so the activity no longer holds references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWorkInfo = null;
    target.mTvEarnest = null;
    target.mTvPhone = null;
    target.mTvCreateTime = null;
    target.mTvCompany = null;
    target.mTvJoinTeamTime = null;
    target.mTxgToolBar = null;
    target.mTvCaptain = null;
    target.mTvArea = null;
    target.mTvFlyCount = null;
    target.mTvWorkTotalTime = null;
    target.mTvName = null;
    target.mRlPhone = null;
    target.mRlCreateTime = null;
    target.mRlCompany = null;
    target.mRlJoinTeamTime = null;
    target.mRlEarnest = null;
    target.mTvRemoveOrAdd = null;
  }
}
