/*
 * Butter Knife binding that fills the activity's title and upgrade-view fields from the layout and
 * clears them again on unbind.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.newui.ui.views.CommonUpGradeView;
import com.nortetor.newui.view.weight.CommonTitleView;

public class ChargerUpdateActivity_ViewBinding implements Unbinder {
  private ChargerUpdateActivity target;

  @UiThread
  public ChargerUpdateActivity_ViewBinding(ChargerUpdateActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargerUpdateActivity_ViewBinding(ChargerUpdateActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type, naming the field in the
    // message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.commonUpGradeView = Utils.findRequiredViewAsType(source, R.id.up_grade_view, "field 'commonUpGradeView'", CommonUpGradeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargerUpdateActivity target = this.target;
    // unbind may run only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.commonUpGradeView = null;
  }
}
