/*
 * Assigns the six ObstacleDistanceComp view fields by id from a source view, and nulls them all on
 * unbind.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class ObstacleDistanceComp_ViewBinding implements Unbinder {
  private ObstacleDistanceComp target;

  /**
   * Uses the component itself as the root to search for the child views.
   */
  @UiThread
  public ObstacleDistanceComp_ViewBinding(ObstacleDistanceComp target) {
    this(target, target);
  }

  @UiThread
  public ObstacleDistanceComp_ViewBinding(ObstacleDistanceComp target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sb_value, "field 'sbValue'", SeekBar.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.ivLess = Utils.findRequiredViewAsType(source, R.id.iv_less, "field 'ivLess'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObstacleDistanceComp target = this.target;
    // Unbinding twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbValue = null;
    target.tvNext = null;
    target.tvPrevious = null;
    target.tvValue = null;
    target.ivLess = null;
    target.ivPlus = null;
  }
}
