/*
 * Connects MessageDetailActivity to its layout. It finds each required view under a root view,
 * stores it in the activity's fields, and wires the back, accept and reject views to the
 * activity's click handlers through debouncing listeners. unbind nulls every bound field and
 * removes those three listeners. It may be called once, and a second call throws.
 */
package com.nortetor.agservice.message.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.message.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the guard against a repeated unbind checks.
   */
  private MessageDetailActivity target;

  /**
   * These views are held only so unbind can detach their listeners.
   */
  private View backClickView;
  private View acceptClickView;
  private View rejectClickView;

  /**
   * Searches the whole window from the decor view, so the content view must already be set.
   */
  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An id missing from source, or a view of the wrong class, makes the lookup throw with a message
   * that names the field and the handler.
   */
  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'headerBackIv' and method 'onHeaderBackClick'");
    target.headerBackIv = Utils.castView(view, R.id.iv_header_back, "field 'headerBackIv'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderBackClick(p0);
      }
    });
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'headerTitleTv'", TextView.class);
    target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'messageTitleTv'", TextView.class);
    target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'messageContentTv'", TextView.class);
    target.messageTimestampTv = Utils.findRequiredViewAsType(source, R.id.tv_message_timestamp, "field 'messageTimestampTv'", TextView.class);
    // ll_bottom is cast to RelativeLayout, so the layout must declare it as that class or binding
    // fails.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'acceptTv' and method 'onAcceptBtnClick'");
    target.acceptTv = Utils.castView(view, R.id.tv_accept, "field 'acceptTv'", TextView.class);
    acceptClickView = view;
    // A second click that arrives before the first has been handled is dropped, so one quick
    // double tap calls the accept handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'rejectTv' and method 'onRejectBtnClick'");
    target.rejectTv = Utils.castView(view, R.id.tv_reject, "field 'rejectTv'", TextView.class);
    rejectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call stops at the guard.
    this.target = null;

    target.headerBackIv = null;
    target.headerTitleTv = null;
    target.messageTitleTv = null;
    target.messageContentTv = null;
    target.messageTimestampTv = null;
    target.bottomLayout = null;
    target.acceptTv = null;
    target.rejectTv = null;

    // Removing the listeners drops the references to the activity held by the anonymous listener
    // classes.
    backClickView.setOnClickListener(null);
    backClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
    rejectClickView.setOnClickListener(null);
    rejectClickView = null;
  }
}
