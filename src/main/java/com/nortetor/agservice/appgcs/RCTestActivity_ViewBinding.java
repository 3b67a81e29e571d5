/*
 * Connects RCTestActivity to its layout by finding the two buttons and the count text by id under
 * the given root and storing them in the activity's fields. It also attaches click listeners that
 * call toFpvTest and startLedTest. The button views are kept here too, so that unbind can detach
 * their listeners and drop every reference. A further unbind after that throws.
 */
package com.nortetor.agservice.appgcs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RCTestActivity_ViewBinding implements Unbinder {
  private RCTestActivity target;

  private View fpvLedTestView;

  private View fpvPreviewView;

  @UiThread
  public RCTestActivity_ViewBinding(RCTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RCTestActivity_ViewBinding(final RCTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.btn_fpv_led_test, "field 'fpvLedTest' and method 'startLedTest'");
    target.fpvLedTest = Utils.castView(view, R.id.btn_fpv_led_test, "field 'fpvLedTest'", Button.class);
    fpvLedTestView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap does not
    // start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLedTest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fpv_preview, "field 'fpvPreview' and method 'toFpvTest'");
    target.fpvPreview = Utils.castView(view, R.id.btn_fpv_preview, "field 'fpvPreview'", Button.class);
    fpvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFpvTest(p0);
      }
    });
    target.testCountTv = Utils.findRequiredViewAsType(source, R.id.tv_test_count, "field 'testCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RCTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fpvLedTest = null;
    target.fpvPreview = null;
    target.testCountTv = null;

    // Listeners are detached before the references are dropped, so a later click on these buttons
    // can no longer reach the released activity.
    fpvLedTestView.setOnClickListener(null);
    fpvLedTestView = null;
    fpvPreviewView.setOnClickListener(null);
    fpvPreviewView = null;
  }
}
