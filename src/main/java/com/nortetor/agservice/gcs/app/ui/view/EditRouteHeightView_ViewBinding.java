/*
 * Binds EditRouteHeightView's fields to the views of its inflated layout and clears them again.
 * The constructor looks up each id under the source view and assigns the view to the matching
 * field with its type. unbind sets every one back to null; after that setLidarVaildView returns
 * early, while the view's other methods do not check for null. An instance can be unbound only
 * once.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class EditRouteHeightView_ViewBinding implements Unbinder {
  /**
   * View whose fields are filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private EditRouteHeightView target;

  @UiThread
  public EditRouteHeightView_ViewBinding(EditRouteHeightView target) {
    // With no separate source, the view itself is searched, which matches init inflating the
    // layout into this.
    this(target, target);
  }

  @UiThread
  public EditRouteHeightView_ViewBinding(EditRouteHeightView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes Utils throw. The
    // layout must therefore hold all eighteen views with these types.
    target.setHeightIv = Utils.findRequiredViewAsType(source, R.id.iv_set_height, "field 'setHeightIv'", ImageView.class);
    target.noLidarWarning = Utils.findRequiredViewAsType(source, R.id.warning_no_lidar, "field 'noLidarWarning'", TextView.class);
    target.startHeightTV = Utils.findRequiredViewAsType(source, R.id.tv_start_height, "field 'startHeightTV'", TextView.class);
    target.workHeightTV = Utils.findRequiredViewAsType(source, R.id.tv_work_height, "field 'workHeightTV'", TextView.class);
    target.returnHeightTV = Utils.findRequiredViewAsType(source, R.id.tv_return_height, "field 'returnHeightTV'", TextView.class);
    target.lessIV_1 = Utils.findRequiredViewAsType(source, R.id.iv_less_1, "field 'lessIV_1'", ImageView.class);
    target.lessIV_2 = Utils.findRequiredViewAsType(source, R.id.iv_less_2, "field 'lessIV_2'", ImageView.class);
    target.lessIV_3 = Utils.findRequiredViewAsType(source, R.id.iv_less_3, "field 'lessIV_3'", ImageView.class);
    target.plusIV_1 = Utils.findRequiredViewAsType(source, R.id.iv_plus_1, "field 'plusIV_1'", ImageView.class);
    target.plusIV_2 = Utils.findRequiredViewAsType(source, R.id.iv_plus_2, "field 'plusIV_2'", ImageView.class);
    target.plusIV_3 = Utils.findRequiredViewAsType(source, R.id.iv_plus_3, "field 'plusIV_3'", ImageView.class);
    target.seekbar_1 = Utils.findRequiredViewAsType(source, R.id.seekbar_1, "field 'seekbar_1'", SeekBar.class);
    target.seekbar_2 = Utils.findRequiredViewAsType(source, R.id.seekbar_2, "field 'seekbar_2'", SeekBar.class);
    target.seekbar_3 = Utils.findRequiredViewAsType(source, R.id.seekbar_3, "field 'seekbar_3'", SeekBar.class);
    target.confirmTV = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    target.stopActionTV = Utils.findRequiredViewAsType(source, R.id.tv_stop_action, "field 'stopActionTV'", TextView.class);
    target.startHeightLL = Utils.findRequiredViewAsType(source, R.id.ll_start_height, "field 'startHeightLL'", LinearLayout.class);
    target.stopActionLL = Utils.findRequiredViewAsType(source, R.id.ll_stop_action, "field 'stopActionLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRouteHeightView target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are reset, so the check above rejects any later call.
    this.target = null;

    target.setHeightIv = null;
    target.noLidarWarning = null;
    target.startHeightTV = null;
    target.workHeightTV = null;
    target.returnHeightTV = null;
    target.lessIV_1 = null;
    target.lessIV_2 = null;
    target.lessIV_3 = null;
    target.plusIV_1 = null;
    target.plusIV_2 = null;
    target.plusIV_3 = null;
    target.seekbar_1 = null;
    target.seekbar_2 = null;
    target.seekbar_3 = null;
    target.confirmTV = null;
    target.stopActionTV = null;
    target.startHeightLL = null;
    target.stopActionLL = null;
  }
}
