/*
 * Binds the four view fields of a RankAdapter row holder. The constructor looks up each child of
 * the row by id and assigns it to the holder, and unbind sets them to null so the holder no longer
 * references the views. Unbind can run only once, because a second call finds no target and
 * throws.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;

public class RankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RankAdapter.ViewHolder target;

  @UiThread
  public RankAdapter$ViewHolder_ViewBinding(RankAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // row or the view is not of the given class.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.workTv = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'workTv'", TextView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'rankTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.workTv = null;
    target.rankTv = null;
  }
}
