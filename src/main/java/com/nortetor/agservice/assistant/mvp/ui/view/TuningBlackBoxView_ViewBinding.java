/*
 * Looks up the views of a TuningBlackBoxView, stores them in its fields, and wires three of them
 * (search all, export all, up manage) to the view's click handlers. The constructor does all the
 * binding at once and stops with an exception as soon as a required view is absent. unbind
 * reverses the work by nulling the fields and detaching the three listeners, and it may run only
 * once per binding.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.nortetor.agservice.assistant.R;

public class TuningBlackBoxView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a second unbind call checks for that null to detect that the
   * bindings are already cleared.
   */
  private TuningBlackBoxView target;

  /**
   * Each of these three View fields keeps a clickable view so that unbind can still remove its
   * listener after the target's fields are nulled.
   */
  private View view2131494526;

  private View view2131494362;

  private View view2131494607;

  @UiThread
  public TuningBlackBoxView_ViewBinding(TuningBlackBoxView target) {
    // Uses the target itself as the root in which the child ids are searched.
    this(target, target);
  }

  @UiThread
  public TuningBlackBoxView_ViewBinding(final TuningBlackBoxView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description when the id
    // is missing or the view has another type.
    target.mCalendarTv = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'mCalendarTv'", TextView.class);
    // A clickable view is looked up once as a plain View, then cast for the field and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_all, "field 'mSearchAllTv' and method 'onSearchAllClick'");
    target.mSearchAllTv = Utils.castView(view, R.id.tv_search_all, "field 'mSearchAllTv'", TextView.class);
    view2131494526 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap calls onSearchAllClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchAllClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export_all, "field 'mExportAllTv' and method 'onExportAllClick'");
    target.mExportAllTv = Utils.castView(view, R.id.tv_export_all, "field 'mExportAllTv'", TextView.class);
    view2131494362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExportAllClick(p0);
      }
    });
    target.mStoragePathTv = Utils.findRequiredViewAsType(source, R.id.tv_storage_path, "field 'mStoragePathTv'", TextView.class);
    target.recordRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recordRv'", RecyclerView.class);
    target.navigationTabStrip = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navigationTabStrip'", NavigationTabStrip.class);
    view = Utils.findRequiredView(source, R.id.tv_up_manage, "field 'tvUpManage' and method 'onUpManage'");
    target.tvUpManage = Utils.castView(view, R.id.tv_up_manage, "field 'tvUpManage'", TextView.class);
    view2131494607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpManage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningBlackBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind fails the check above
    // instead of nulling the fields again.
    this.target = null;

    target.mCalendarTv = null;
    target.mSearchAllTv = null;
    target.mExportAllTv = null;
    target.mStoragePathTv = null;
    target.recordRv = null;
    target.navigationTabStrip = null;
    target.tvUpManage = null;

    // Removing the listeners means the retained views no longer reach the target through the
    // anonymous listener classes.
    view2131494526.setOnClickListener(null);
    view2131494526 = null;
    view2131494362.setOnClickListener(null);
    view2131494362 = null;
    view2131494607.setOnClickListener(null);
    view2131494607 = null;
  }
}
