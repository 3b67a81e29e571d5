/*
 * Fills FPVTest's three view fields from the views with ids vfv, tv_title and switch1, and clears
 * them again when unbind is called.
 */
package com.nortetor.agservice.appgcs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.nortetor.open.ui.VideoFeedView;

public class FPVTest_ViewBinding implements Unbinder {
  private FPVTest target;

  @UiThread
  public FPVTest_ViewBinding(FPVTest target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // FPVTest binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FPVTest_ViewBinding(FPVTest target, View source) {
    this.target = target;

    target.feedView = Utils.findRequiredViewAsType(source, R.id.vfv, "field 'feedView'", VideoFeedView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchTurn = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switchTurn'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FPVTest target = this.target;
    // target is cleared on the first unbind, so any second call throws here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedView = null;
    target.tvTitle = null;
    target.switchTurn = null;
  }
}
