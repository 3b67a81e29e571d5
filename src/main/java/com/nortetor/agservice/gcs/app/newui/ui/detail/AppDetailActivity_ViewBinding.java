package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.newui.view.weight.CommonTitleView;

/**
 * Binds the app detail screen's version row, title bar, update button and new-version row to the
 * activity's fields, and sets them to null on unbind.
 */
public class AppDetailActivity_ViewBinding implements Unbinder {
  private AppDetailActivity target;

  @UiThread
  public AppDetailActivity_ViewBinding(AppDetailActivity target) {
    // The single-argument form searches the window's decor view, so the content view must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppDetailActivity_ViewBinding(AppDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view is of
    // the wrong type. The activity can therefore rely on all four fields being non-null after
    // binding.
    target.directoryBarVersion = Utils.findRequiredViewAsType(source, R.id.dir_bar_version, "field 'directoryBarVersion'", DirectoryBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUp'", Button.class);
    target.directoryBarNewVersion = Utils.findRequiredViewAsType(source, R.id.dir_bar_new_version, "field 'directoryBarNewVersion'", DirectoryBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDetailActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.directoryBarVersion = null;
    target.titleView = null;
    target.btnUp = null;
    target.directoryBarNewVersion = null;
  }
}
