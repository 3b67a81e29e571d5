/*
 * Butter Knife binding for one cell of the feedback picture grid. The constructor finds the
 * picture, delete icon, picture frame and add-button views inside the cell's view by id and stores
 * them in the holder's fields; unbind clears them again. Each lookup is required, so a cell layout
 * missing any of these ids fails when the holder is created.
 */
package com.nortetor.agservice.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;

public class FeedbackActivity$PicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackActivity.PicAdapter.ViewHolder target;

  @UiThread
  public FeedbackActivity$PicAdapter$ViewHolder_ViewBinding(FeedbackActivity.PicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mDelPic = Utils.findRequiredViewAsType(source, R.id.del_pic, "field 'mDelPic'", ImageView.class);
    target.mFlPic = Utils.findRequiredViewAsType(source, R.id.fl_pic, "field 'mFlPic'", FrameLayout.class);
    target.mIvAddPic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity.PicAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently. The target is nulled before its fields,
    // so the binding drops its hold on the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mDelPic = null;
    target.mFlPic = null;
    target.mIvAddPic = null;
  }
}
