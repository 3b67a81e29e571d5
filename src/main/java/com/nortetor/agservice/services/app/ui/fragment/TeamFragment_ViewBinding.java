/*
 * Binds TeamFragment's three view fields from a root view and clears them again. The constructor
 * looks each one up by id and type, and unbind nulls them and drops the target so a second unbind
 * fails fast.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.ManageModeListRecyclerView;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  @UiThread
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // description names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ManageModeListRecyclerView.class);
    target.mTvCreateTeam = Utils.findRequiredViewAsType(source, R.id.tv_create_team, "field 'mTvCreateTeam'", TextView.class);
    target.mEasyRefreshView = Utils.findRequiredViewAsType(source, R.id.easy_refresh_view, "field 'mEasyRefreshView'", EasyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCreateTeam = null;
    target.mEasyRefreshView = null;
  }
}
