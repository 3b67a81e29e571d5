/*
 * Connects MappingModView's four click handlers to their views and removes those connections
 * again. The constructor finds each required view in source, keeps it in a field, and sets a
 * listener that calls the matching target method. unbind clears those listeners and fields.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class MappingModView_ViewBinding implements Unbinder {
  private MappingModView target;

  private View view2131493675;

  private View view2131493677;

  private View view2131493673;

  private View view2131494192;

  @UiThread
  public MappingModView_ViewBinding(MappingModView target) {
    // Uses the target itself as the root to search, since MappingModView holds its inflated
    // children.
    this(target, target);
  }

  @UiThread
  public MappingModView_ViewBinding(final MappingModView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the method, when the id is absent from the layout, so a
    // mismatched layout fails at bind time rather than on a click.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancleViewClicked'");
    view2131494192 = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap triggers one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mapping_fcc, "method 'onMappingFccViewClicked'");
    view2131493675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMappingFccViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mapping_manual, "method 'onMappingManualViewClicked'");
    view2131493677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMappingManualViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mapping_devices, "method 'onMappingDevicesViewClicked'");
    view2131493673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMappingDevicesViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131494192.setOnClickListener(null);
    view2131494192 = null;
    view2131493675.setOnClickListener(null);
    view2131493675 = null;
    view2131493677.setOnClickListener(null);
    view2131493677 = null;
    view2131493673.setOnClickListener(null);
    view2131493673 = null;
  }
}
