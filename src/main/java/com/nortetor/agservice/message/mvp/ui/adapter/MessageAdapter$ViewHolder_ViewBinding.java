/*
 * Looks up the six child views of a message row by id and stores them in the matching
 * MessageAdapter.ViewHolder fields, then clears those fields again in unbind. The constructor has
 * to run before unbind, and unbind works only once: it drops its own reference to the holder
 * first, so a second call throws IllegalStateException.
 */
package com.nortetor.agservice.message.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.message.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is not in the row layout
    // or the view has a different type.
    target.checkboxIv = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'checkboxIv'", ImageView.class);
    target.pointView = Utils.findRequiredView(source, R.id.v_point, "field 'pointView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'contentTv'", TextView.class);
    target.timestampTv = Utils.findRequiredViewAsType(source, R.id.tv_message_timestamp, "field 'timestampTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_message_status, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxIv = null;
    target.pointView = null;
    target.titleTv = null;
    target.contentTv = null;
    target.timestampTv = null;
    target.statusTv = null;
  }
}
