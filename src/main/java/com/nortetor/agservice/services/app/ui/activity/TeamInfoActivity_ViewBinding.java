/*
 * Attaches the ten views of the team-info layout to TeamInfoActivity's @BindView fields and
 * detaches them again. The constructor looks up each id under a root view, by default the window's
 * decor view. If a view is missing or of the wrong class, it fails with an IllegalStateException
 * that names the field. unbind() nulls the same fields and may be called only once.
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

@SuppressWarnings("ALL" )
public class TeamInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks this binding as spent.
   */
  private TeamInfoActivity target;

  @UiThread
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target) {
    // The decor view spans the whole window, so the layout must already be inflated for these
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInfoActivity_ViewBinding(TeamInfoActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so a failure partway leaves the earlier fields already assigned.
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mTvMemberCount'", TextView.class);
    target.mTvTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'mTvTaskCount'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mLlWorkInfo = Utils.findRequiredViewAsType(source, R.id.ll_work_info, "field 'mLlWorkInfo'", LinearLayout.class);
    target.mRlMember = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'mRlMember'", RelativeLayout.class);
    target.mRlChangeTeamName = Utils.findRequiredViewAsType(source, R.id.rl_change_team_name, "field 'mRlChangeTeamName'", RelativeLayout.class);
    target.dataReportRL = Utils.findRequiredViewAsType(source, R.id.rl_data_report, "field 'dataReportRL'", RelativeLayout.class);
    target.mTvTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_name, "field 'mTvTeamName'", TextView.class);
    target.mTxgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'mTxgToolBar'", TxgToolBar.class);
    target.mRtvDissolutionTeam = Utils.findRequiredViewAsType(source, R.id.rtv_dissolution_team, "field 'mRtvDissolutionTeam'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInfoActivity target = this.target;
    // A second unbind() fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity keeps no views after the bindings are released.
    target.mTvMemberCount = null;
    target.mTvTaskCount = null;
    target.mTvArea = null;
    target.mLlWorkInfo = null;
    target.mRlMember = null;
    target.mRlChangeTeamName = null;
    target.dataReportRL = null;
    target.mTvTeamName = null;
    target.mTxgToolBar = null;
    target.mRtvDissolutionTeam = null;
  }
}
