/*
 * Binds WorkMod's views by layout id under a root view. Five of its info panels also get click
 * listeners, and all of them forward to the single target.onViewClicked method with the clicked
 * view, so that method has to tell the panels apart by the view it receives. Each clickable panel
 * is also kept in a private field, separate from the target's fields, so unbind can detach its
 * listener after the target's fields are nulled. Construction must finish before unbind, and
 * unbind may run only once.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.view.RouteIndexView;
import com.nortetor.newui.view.weight.LiquidometerView;
import com.nortetor.newui.view.weight.WorkUavInfoView;

public class WorkMod_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. The listener classes capture the constructor's target parameter instead, so
   * they never read this field.
   */
  private WorkMod target;

  /**
   * These five hold the views that received listeners and are used only by unbind to remove them.
   */
  private View muDosageView;
  private View heightView;
  private View velocityView;
  private View spraySpeedView;
  private View workedAreaView;

  @UiThread
  public WorkMod_ViewBinding(WorkMod target) {
    this(target, target);
  }

  @UiThread
  public WorkMod_ViewBinding(final WorkMod target, View source) {
    this.target = target;

    target.groundListOpenIV = Utils.findRequiredViewAsType(source, R.id.iv_groundListOpen, "field 'groundListOpenIV'", ImageView.class);
    target.llWorkInfo = Utils.findRequiredViewAsType(source, R.id.work_info, "field 'llWorkInfo'", LinearLayout.class);
    target.cancelGroundTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel_ground, "field 'cancelGroundTV'", TextView.class);
    target.splitGroundLL = Utils.findRequiredViewAsType(source, R.id.tv_split_ground, "field 'splitGroundLL'", TextView.class);
    target.useGroundTV = Utils.findRequiredViewAsType(source, R.id.tv_use_ground, "field 'useGroundTV'", TextView.class);
    target.mTvCloseWork = Utils.findRequiredViewAsType(source, R.id.tv_close_work, "field 'mTvCloseWork'", TextView.class);
    target.mTVPauseWork = Utils.findRequiredViewAsType(source, R.id.tv_pause_work, "field 'mTVPauseWork'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.routeIndexView = Utils.findRequiredViewAsType(source, R.id.view_routeIndex, "field 'routeIndexView'", RouteIndexView.class);
    // findRequiredView returns a plain View, which is kept for the listener, while castView
    // separately checks its type and assigns the WorkUavInfoView field. The description names both
    // the field and the method for the missing-view message.
    View view = Utils.findRequiredView(source, R.id.work_uav_info_mu_dosage, "field 'workUavInfoMuDosage' and method 'onViewClicked'");
    target.workUavInfoMuDosage = Utils.castView(view, R.id.work_uav_info_mu_dosage, "field 'workUavInfoMuDosage'", WorkUavInfoView.class);
    muDosageView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts to the
    // main thread has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The distance panel gets no listener, so tapping it never reaches onViewClicked.
    target.workInfoDistance = Utils.findRequiredViewAsType(source, R.id.work_uav_info_distance, "field 'workInfoDistance'", WorkUavInfoView.class);
    // The local variable view is reused for each clickable panel, so each one is copied into its
    // own field before view is reassigned.
    view = Utils.findRequiredView(source, R.id.work_uav_info_height, "field 'workUavInfoHeight' and method 'onViewClicked'");
    target.workUavInfoHeight = Utils.castView(view, R.id.work_uav_info_height, "field 'workUavInfoHeight'", WorkUavInfoView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_uav_info_velocity, "field 'workUavInfoVelocity' and method 'onViewClicked'");
    target.workUavInfoVelocity = Utils.castView(view, R.id.work_uav_info_velocity, "field 'workUavInfoVelocity'", WorkUavInfoView.class);
    velocityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_uav_info_spray_speed, "field 'workUavInfoSpraySpeed' and method 'onViewClicked'");
    target.workUavInfoSpraySpeed = Utils.castView(view, R.id.work_uav_info_spray_speed, "field 'workUavInfoSpraySpeed'", WorkUavInfoView.class);
    spraySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_uav_info_worked_area, "field 'workUavInfoWorkedArea' and method 'onViewClicked'");
    target.workUavInfoWorkedArea = Utils.castView(view, R.id.work_uav_info_worked_area, "field 'workUavInfoWorkedArea'", WorkUavInfoView.class);
    workedAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.workLiquidometer = Utils.findRequiredViewAsType(source, R.id.work_liquidometer, "field 'workLiquidometer'", LiquidometerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkMod target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a repeated unbind fail at the check above, before the listener fields,
    // already null by then, are touched.
    this.target = null;

    // Clearing the target's fields first does not affect listener removal, because the five stored
    // View fields still hold those views.
    target.groundListOpenIV = null;
    target.llWorkInfo = null;
    target.cancelGroundTV = null;
    target.splitGroundLL = null;
    target.useGroundTV = null;
    target.mTvCloseWork = null;
    target.mTVPauseWork = null;
    target.tvReturn = null;
    target.routeIndexView = null;
    target.workUavInfoMuDosage = null;
    target.workInfoDistance = null;
    target.workUavInfoHeight = null;
    target.workUavInfoVelocity = null;
    target.workUavInfoSpraySpeed = null;
    target.workUavInfoWorkedArea = null;
    target.workLiquidometer = null;

    // Removing each listener drops the anonymous class's reference to the target, so a view that
    // outlives the target does not keep it reachable.
    muDosageView.setOnClickListener(null);
    muDosageView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    velocityView.setOnClickListener(null);
    velocityView = null;
    spraySpeedView.setOnClickListener(null);
    spraySpeedView = null;
    workedAreaView.setOnClickListener(null);
    workedAreaView = null;
  }
}
