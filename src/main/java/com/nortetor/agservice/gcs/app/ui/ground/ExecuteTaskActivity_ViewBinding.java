/*
 * Looks up each view of the execute-task screen by resource id and assigns it to the matching
 * field of an ExecuteTaskActivity, then sets those fields back to null in unbind. Every lookup is
 * required, so the constructor must run after the layout is in place, or it throws when a view is
 * missing or has another type. The binding keeps a reference to the activity until unbind, which
 * may run only once; a second call throws.
 */
package com.nortetor.agservice.gcs.app.ui.ground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.map.MapController;
import com.nortetor.agservice.gcs.app.ui.ground.comps.FlightStatusComp;
import com.nortetor.agservice.gcs.app.ui.view.FccControl;
import com.nortetor.agservice.gcs.app.weight.VoicePromptView;

import tv.danmaku.ijk.media.widget.views.FpvControlView;
import tv.danmaku.ijk.media.widget.views.FpvVideoControlViewPrimary;
import tv.danmaku.ijk.media.widget.views.FpvVideoControlViewSecond;

public class ExecuteTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is how unbind knows the fields were
   * already released.
   */
  private ExecuteTaskActivity target;

  @UiThread
  public ExecuteTaskActivity_ViewBinding(ExecuteTaskActivity target) {
    // Searches under the window's decor view, so this form suits an activity whose content view is
    // already set, meaning it runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExecuteTaskActivity_ViewBinding(ExecuteTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted field name appears only in that error message.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mViewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'mViewStatus'", FlightStatusComp.class);
    target.mMapController = Utils.findRequiredViewAsType(source, R.id.map_controller, "field 'mMapController'", MapController.class);
    target.fccControl = Utils.findRequiredViewAsType(source, R.id.fcc_control, "field 'fccControl'", FccControl.class);
    target.modsFL = Utils.findRequiredViewAsType(source, R.id.fl_mods, "field 'modsFL'", FrameLayout.class);
    target.mTvSprayFlow = Utils.findRequiredViewAsType(source, R.id.tv_spray_flow, "field 'mTvSprayFlow'", TextView.class);
    target.mTvWorkingArea = Utils.findRequiredViewAsType(source, R.id.tv_working_area, "field 'mTvWorkingArea'", TextView.class);
    target.videoFl = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'videoFl'", FrameLayout.class);
    target.fpvPrimary = Utils.findRequiredViewAsType(source, R.id.fpv_primary, "field 'fpvPrimary'", FpvVideoControlViewPrimary.class);
    target.ledIv = Utils.findRequiredViewAsType(source, R.id.iv_led, "field 'ledIv'", ImageView.class);
    target.ledIv02 = Utils.findRequiredViewAsType(source, R.id.iv_led2, "field 'ledIv02'", ImageView.class);
    target.videoFl2 = Utils.findRequiredViewAsType(source, R.id.fl_video2, "field 'videoFl2'", FrameLayout.class);
    target.fpvSecond = Utils.findRequiredViewAsType(source, R.id.fpv_second, "field 'fpvSecond'", FpvVideoControlViewSecond.class);
    target.fpvControlView = Utils.findRequiredViewAsType(source, R.id.fpv_control, "field 'fpvControlView'", FpvControlView.class);
    target.fpvControlView02 = Utils.findRequiredViewAsType(source, R.id.fpv_control02, "field 'fpvControlView02'", FpvControlView.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.llRotate = Utils.findRequiredViewAsType(source, R.id.ll_rotate, "field 'llRotate'", LinearLayout.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_rotate, "field 'aSwitch'", Switch.class);
    target.llRotate2 = Utils.findRequiredViewAsType(source, R.id.ll_rotate2, "field 'llRotate2'", LinearLayout.class);
    target.aSwitch2 = Utils.findRequiredViewAsType(source, R.id.switch_rotate2, "field 'aSwitch2'", Switch.class);
    target.mTvStatusDetail = Utils.findRequiredViewAsType(source, R.id.tv_status_detail, "field 'mTvStatusDetail'", TextView.class);
    // mVwTop is looked up without a type check, so it is bound as a plain View and any view class
    // under vw_top is accepted.
    target.mVwTop = Utils.findRequiredView(source, R.id.vw_top, "field 'mVwTop'");
    target.mIvSignalUp = Utils.findRequiredViewAsType(source, R.id.iv_signal_up, "field 'mIvSignalUp'", ImageView.class);
    target.mTvObUp = Utils.findRequiredViewAsType(source, R.id.tv_ob_up, "field 'mTvObUp'", TextView.class);
    target.mRlObUp = Utils.findRequiredViewAsType(source, R.id.rl_ob_up, "field 'mRlObUp'", RelativeLayout.class);
    target.mIvSignalDown = Utils.findRequiredViewAsType(source, R.id.iv_signal_down, "field 'mIvSignalDown'", ImageView.class);
    target.mTvObDown = Utils.findRequiredViewAsType(source, R.id.tv_ob_down, "field 'mTvObDown'", TextView.class);
    target.mRlObDown = Utils.findRequiredViewAsType(source, R.id.rl_ob_down, "field 'mRlObDown'", RelativeLayout.class);
    target.mVoicePromptView = Utils.findRequiredViewAsType(source, R.id.voice_prompt_view, "field 'mVoicePromptView'", VoicePromptView.class);
    target.ivSettingProgress = Utils.findRequiredViewAsType(source, R.id.iv_setting_progress, "field 'ivSettingProgress'", ImageView.class);
    target.homeFragmentLayout = Utils.findRequiredViewAsType(source, R.id.home_frame, "field 'homeFragmentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExecuteTaskActivity target = this.target;
    // Guards against a second unbind: once target is null, the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call on this same binding fails at
    // the check above.
    this.target = null;

    // Setting every bound field to null drops the activity's references to its views. Code that
    // still reads these fields after unbind gets null.
    target.mRoot = null;
    target.mViewStatus = null;
    target.mMapController = null;
    target.fccControl = null;
    target.modsFL = null;
    target.mTvSprayFlow = null;
    target.mTvWorkingArea = null;
    target.videoFl = null;
    target.fpvPrimary = null;
    target.ledIv = null;
    target.ledIv02 = null;
    target.videoFl2 = null;
    target.fpvSecond = null;
    target.fpvControlView = null;
    target.fpvControlView02 = null;
    target.tvTest = null;
    target.llRotate = null;
    target.aSwitch = null;
    target.llRotate2 = null;
    target.aSwitch2 = null;
    target.mTvStatusDetail = null;
    target.mVwTop = null;
    target.mIvSignalUp = null;
    target.mTvObUp = null;
    target.mRlObUp = null;
    target.mIvSignalDown = null;
    target.mTvObDown = null;
    target.mRlObDown = null;
    target.mVoicePromptView = null;
    target.ivSettingProgress = null;
    target.homeFragmentLayout = null;
  }
}
