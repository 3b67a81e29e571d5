/*
 * Connects RemoteGrouundActivity's view fields to the views of a layout, and later disconnects
 * them, as a ButterKnife Unbinder. Construction looks up each listed view by resource id, checks
 * its type and assigns it to the matching activity field. unbind drops the held activity and sets
 * each of those fields back to null. The order is to bind once, then call unbind at most once.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.newui.view.weight.CommonTitleView;

public class RemoteGrouundActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private RemoteGrouundActivity target;

  @UiThread
  public RemoteGrouundActivity_ViewBinding(RemoteGrouundActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's view tree. The views can only be found once the activity's content has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteGrouundActivity_ViewBinding(RemoteGrouundActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is absent or the
    // view is of another type. A layout change therefore fails here instead of as a later null or
    // cast error.
    target.dirState = Utils.findRequiredViewAsType(source, R.id.dir_state, "field 'dirState'", DirectoryBar.class);
    target.dirGround = Utils.findRequiredViewAsType(source, R.id.dir_ground, "field 'dirGround'", DirectoryBar.class);
    target.dirShy = Utils.findRequiredViewAsType(source, R.id.dir_shy, "field 'dirShy'", DirectoryBar.class);
    target.dirCode = Utils.findRequiredViewAsType(source, R.id.dir_code, "field 'dirCode'", DirectoryBar.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.rb01 = Utils.findRequiredViewAsType(source, R.id.rb01, "field 'rb01'", RadioButton.class);
    target.rb02 = Utils.findRequiredViewAsType(source, R.id.rb02, "field 'rb02'", RadioButton.class);
    target.rgControl = Utils.findRequiredViewAsType(source, R.id.rg_control, "field 'rgControl'", RadioGroup.class);
    target.flControl = Utils.findRequiredViewAsType(source, R.id.fl_control, "field 'flControl'", FrameLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.btnControl = Utils.findRequiredViewAsType(source, R.id.btn_control, "field 'btnControl'", Button.class);
    target.commonTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'commonTitleView'", CommonTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteGrouundActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds the views, and any later use of
    // these fields sees null.
    target.dirState = null;
    target.dirGround = null;
    target.dirShy = null;
    target.dirCode = null;
    target.ivState = null;
    target.btnStart = null;
    target.spinner = null;
    target.rb01 = null;
    target.rb02 = null;
    target.rgControl = null;
    target.flControl = null;
    target.tvHint = null;
    target.btnControl = null;
    target.commonTitleView = null;
  }
}
