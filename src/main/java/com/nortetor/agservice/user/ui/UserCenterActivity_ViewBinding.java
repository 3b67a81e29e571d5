/*
 * Binds a UserCenterActivity to views found by id under a root view, and later undoes that
 * binding. The constructor stores the looked-up views in the activity's fields. For six of the
 * bars it also attaches click listeners that call the matching activity methods. Those six views
 * are also kept in this object's own fields, because unbind needs them to detach the listeners.
 * Bind once on the UI thread after the activity's layout exists. unbind may run only once.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserCenterActivity target;

  /**
   * The views with listeners are held here because three of them have no field on the activity, so
   * unbind could not reach them otherwise.
   */
  private View checkVersionBarView;

  private View selectTeamBarView;

  private View verifiedBarView;

  private View companyInfoBarView;

  private View modPasswordBarView;

  private View feedBackBarView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the root so any view in the activity's layout can be found;
    // the layout must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type; the quoted
    // text names the field for that error.
    target.txgToolBar = Utils.findRequiredViewAsType(source, R.id.txg_tool_bar, "field 'txgToolBar'", TxgToolBar.class);
    target.loginOutTV = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'loginOutTV'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTV'", TextView.class);
    target.userIdentityTV = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'userIdentityTV'", TextView.class);
    target.qrCodeIV = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrCodeIV'", ImageView.class);
    target.workGroundNumTV = Utils.findRequiredViewAsType(source, R.id.tv_work_ground_num, "field 'workGroundNumTV'", TextView.class);
    target.workAreaUnitTV = Utils.findRequiredViewAsType(source, R.id.tv_work_area_unit, "field 'workAreaUnitTV'", TextView.class);
    target.workTimeNumTV = Utils.findRequiredViewAsType(source, R.id.tv_work_time_num, "field 'workTimeNumTV'", TextView.class);
    target.workCountNumTV = Utils.findRequiredViewAsType(source, R.id.tv_work_count_num, "field 'workCountNumTV'", TextView.class);
    // The id is looked up once and that one view serves both the field and the listener, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.dir_bar_check_version, "field 'checkVersionBar' and method 'checkVersion'");
    target.checkVersionBar = Utils.castView(view, R.id.dir_bar_check_version, "field 'checkVersionBar'", DirectoryBar.class);
    checkVersionBarView = view;
    // The listener collapses rapid repeated taps; it captures the final target, so the activity
    // stays reachable from the view until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_bar_select_team, "field 'selectTeamBar' and method 'openSelectTeamActivity'");
    target.selectTeamBar = Utils.castView(view, R.id.dir_bar_select_team, "field 'selectTeamBar'", DirectoryBar.class);
    selectTeamBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectTeamActivity();
      }
    });
    target.userMobileBar = Utils.findRequiredViewAsType(source, R.id.dir_bar_user_mobile, "field 'userMobileBar'", DirectoryBar.class);
    view = Utils.findRequiredView(source, R.id.dir_bar_verified, "field 'verifiedBar' and method 'openVerifiedActivity'");
    target.verifiedBar = Utils.castView(view, R.id.dir_bar_verified, "field 'verifiedBar'", DirectoryBar.class);
    verifiedBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVerifiedActivity();
      }
    });
    // This bar is only clickable and is never stored on the activity, so only the local field
    // keeps it.
    view = Utils.findRequiredView(source, R.id.dir_bar_company_info, "method 'openCompanyInfoActivity'");
    companyInfoBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCompanyInfoActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_bar_mod_password, "method 'openModPasswordActivity'");
    modPasswordBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openModPasswordActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_bar_feedback, "method 'openFeedBackActivity'");
    feedBackBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFeedBackActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be cleared before the activity's fields are nulled.
    UserCenterActivity target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txgToolBar = null;
    target.loginOutTV = null;
    target.userNameTV = null;
    target.userIdentityTV = null;
    target.qrCodeIV = null;
    target.workGroundNumTV = null;
    target.workAreaUnitTV = null;
    target.workTimeNumTV = null;
    target.workCountNumTV = null;
    target.checkVersionBar = null;
    target.selectTeamBar = null;
    target.userMobileBar = null;
    target.verifiedBar = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // listener, not just this object's own reference.
    checkVersionBarView.setOnClickListener(null);
    checkVersionBarView = null;
    selectTeamBarView.setOnClickListener(null);
    selectTeamBarView = null;
    verifiedBarView.setOnClickListener(null);
    verifiedBarView = null;
    companyInfoBarView.setOnClickListener(null);
    companyInfoBarView = null;
    modPasswordBarView.setOnClickListener(null);
    modPasswordBarView = null;
    feedBackBarView.setOnClickListener(null);
    feedBackBarView = null;
  }
}
