/*
 * Connects 30 fields of MaterialCalibrationActivity to views in its layout by id, and sets all of
 * them back to null on unbind. The constructor that takes only the activity searches the window's
 * decor view. The other constructor accepts any root view. Fields declared with a widget type are
 * checked against that type. The six view fields are taken as plain View.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.nortetor.newui.view.weight.CommonTitleView;

public class MaterialCalibrationActivity_ViewBinding implements Unbinder {
  private MaterialCalibrationActivity target;

  @UiThread
  public MaterialCalibrationActivity_ViewBinding(MaterialCalibrationActivity target) {
    // Searching from the decor view means the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialCalibrationActivity_ViewBinding(MaterialCalibrationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is not in the layout or the view
    // has the wrong type, so a layout change that drops any of these ids breaks binding.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.ivCalibration = Utils.findRequiredViewAsType(source, R.id.iv_calibration, "field 'ivCalibration'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    target.btnCalibration = Utils.findRequiredViewAsType(source, R.id.btn_calibration, "field 'btnCalibration'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    // viewBottom, viewLeft, viewRight, viewTop, viewCenter and viewO are looked up as plain View,
    // so any widget type with these ids is accepted.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The four bars are bound separately by their own ids, so their order here has no effect.
    target.barRight = Utils.findRequiredViewAsType(source, R.id.bar_right, "field 'barRight'", ProgressBar.class);
    target.barLeft = Utils.findRequiredViewAsType(source, R.id.bar_left, "field 'barLeft'", ProgressBar.class);
    target.barTop = Utils.findRequiredViewAsType(source, R.id.bar_top, "field 'barTop'", ProgressBar.class);
    target.barBottom = Utils.findRequiredViewAsType(source, R.id.bar_bottom, "field 'barBottom'", ProgressBar.class);
    target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
    // The field tvLimt takes the view with id tv_roll; renaming either one means changing this
    // line.
    target.tvLimt = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'tvLimt'", TextView.class);
    // The field lineView takes the AAChartView with id chart_view, the chart library's view type.
    target.lineView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'lineView'", AAChartView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.pbCal = Utils.findRequiredViewAsType(source, R.id.pb_cal, "field 'pbCal'", ProgressBar.class);
    target.tvCalHint = Utils.findRequiredViewAsType(source, R.id.tv_cal_hint, "field 'tvCalHint'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.rlLine = Utils.findRequiredViewAsType(source, R.id.rl_line, "field 'rlLine'", RelativeLayout.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    // viewO, like the other plain views, gets no type check.
    target.viewO = Utils.findRequiredView(source, R.id.view_o, "field 'viewO'");
    // flChart and tvChartHint are the last two of the 30 lookups; unbind clears them last as well.
    target.flChart = Utils.findRequiredViewAsType(source, R.id.fl_chart, "field 'flChart'", FrameLayout.class);
    target.tvChartHint = Utils.findRequiredViewAsType(source, R.id.tv_chart_hint, "field 'tvChartHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCalibrationActivity target = this.target;
    // Binding can be undone only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a later call hits the exception above.
    this.target = null;

    // Every bound field is set back to null, so the activity holds no references to its views
    // after unbinding.
    target.flRoot = null;
    target.ivCalibration = null;
    target.tvHint = null;
    target.tvJump = null;
    target.rlResult = null;
    target.btnCalibration = null;
    target.titleView = null;
    target.viewBottom = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.viewTop = null;
    target.barRight = null;
    target.barLeft = null;
    target.barTop = null;
    target.barBottom = null;
    target.viewCenter = null;
    target.rlControl = null;
    target.tvLimt = null;
    target.lineView = null;
    target.textView8 = null;
    target.pbCal = null;
    target.tvCalHint = null;
    target.tvProgress = null;
    target.rlProgress = null;
    target.ivProgress = null;
    target.rlLine = null;
    target.tvFail = null;
    target.viewO = null;
    target.flChart = null;
    target.tvChartHint = null;
  }
}
