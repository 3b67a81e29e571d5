/*
 * Binds the views of a TuningApolloFileAdapter.ViewHolder and later releases them. The constructor
 * finds each required view by id in the item layout and casts it to the field's type, and unbind
 * sets the same fields back to null. Binding must come before unbind, and unbind may run only
 * once.
 */
package com.nortetor.agservice.assistant.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.assistant.R;

public class TuningApolloFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TuningApolloFileAdapter.ViewHolder target;

  @UiThread
  public TuningApolloFileAdapter$ViewHolder_ViewBinding(TuningApolloFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type, so a layout mismatch shows up when the row is
    // bound.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);
    target.noTv = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'noTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.fileSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'fileSizeTv'", TextView.class);
    target.operationTv = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'operationTv'", TextView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningApolloFileAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.noTv = null;
    target.dateTv = null;
    target.fileSizeTv = null;
    target.operationTv = null;
    target.llOperation = null;
    target.ivQr = null;
    target.tvUp = null;
  }
}
