/*
 * Attaches the child views of a ZoneMarginCompCopy to its package-private fields and later
 * releases them. The constructor finds each id inside source and casts it to the field's type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class ZoneMarginCompCopy_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private ZoneMarginCompCopy target;

  @UiThread
  public ZoneMarginCompCopy_ViewBinding(ZoneMarginCompCopy target) {
    // Searches the panel itself for the ids, which works because init inflates the layout into it.
    this(target, target);
  }

  @UiThread
  public ZoneMarginCompCopy_ViewBinding(ZoneMarginCompCopy target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name goes into the error message.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.chooserLL = Utils.findRequiredViewAsType(source, R.id.ll_chooser, "field 'chooserLL'", LinearLayout.class);
    target.chooserIV = Utils.findRequiredViewAsType(source, R.id.iv_chooser, "field 'chooserIV'", ImageView.class);
    target.valueTV = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTV'", TextView.class);
    target.lessIV = Utils.findRequiredViewAsType(source, R.id.iv_less, "field 'lessIV'", ImageView.class);
    target.plusIV = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'plusIV'", ImageView.class);
    target.changeBorderLL = Utils.findRequiredViewAsType(source, R.id.ll_change_border, "field 'changeBorderLL'", LinearLayout.class);
    target.previousTV = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'previousTV'", TextView.class);
    target.nextTV = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'nextTV'", TextView.class);
    target.confirmTV = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    target.cancelTV = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneMarginCompCopy target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the panel's view fields are null, so its setters and click handlers must
    // not run again.
    target.titleTV = null;
    target.chooserLL = null;
    target.chooserIV = null;
    target.valueTV = null;
    target.lessIV = null;
    target.plusIV = null;
    target.changeBorderLL = null;
    target.previousTV = null;
    target.nextTV = null;
    target.confirmTV = null;
    target.cancelTV = null;
  }
}
