/*
 * Connects MessageCenterActivity to its layout. The constructor finds each required view under a
 * root view, stores it in the activity's fields, and for five of those views installs a click
 * listener that forwards to the matching activity handler. unbind reverses this: it nulls the
 * activity's fields and detaches those five listeners so the activity and its views can be
 * released. The binding must be built on the UI thread before the activity reads any bound field.
 * unbind may run only once, and a second call throws.
 */
package com.nortetor.agservice.message.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.message.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here is how a repeated unbind is detected.
   */
  private MessageCenterActivity target;

  /**
   * These views received click listeners and are kept only so unbind can remove those listeners;
   * they are the same objects stored in the activity's fields.
   */
  private View headerBackClickView;
  private View headerRightClickView;
  private View sysMsgClickView;
  private View taskMsgClickView;
  private View deleteClickView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity window;
   * the content view must already be set.
   */
  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is not of the requested class, and the
   * description string names the field and handler so that error says what failed.
   */
  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, because it both fills a field and gets a listener.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'headerBackIv' and method 'onHeaderBackClick'");
    target.headerBackIv = Utils.castView(view, R.id.iv_header_back, "field 'headerBackIv'", ImageView.class);
    headerBackClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderBackClick(p0);
      }
    });
    target.headerTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'headerTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'headerRightTv' and method 'onHeaderRightClick'");
    target.headerRightTv = Utils.castView(view, R.id.tv_header_right, "field 'headerRightTv'", TextView.class);
    headerRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderRightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_message, "field 'sysMsgLayout' and method 'onSystemMessageTabClick'");
    target.sysMsgLayout = Utils.castView(view, R.id.rl_system_message, "field 'sysMsgLayout'", RelativeLayout.class);
    sysMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystemMessageTabClick(p0);
      }
    });
    target.sysMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_system_message, "field 'sysMsgTv'", TextView.class);
    // Underline views are kept as plain View, so no class check applies to them.
    target.sysMsgUnderlineView = Utils.findRequiredView(source, R.id.v_system_message_underline, "field 'sysMsgUnderlineView'");
    view = Utils.findRequiredView(source, R.id.rl_task_message, "field 'taskMsgLayout' and method 'onTaskMessageTabClick'");
    target.taskMsgLayout = Utils.castView(view, R.id.rl_task_message, "field 'taskMsgLayout'", RelativeLayout.class);
    taskMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskMessageTabClick(p0);
      }
    });
    target.taskMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_task_message, "field 'taskMsgTv'", TextView.class);
    target.taskMsgUnderlineView = Utils.findRequiredView(source, R.id.v_task_message_underline, "field 'taskMsgUnderlineView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The field sysMsgRv is bound to the layout id recyclerView; the two names differ.
    target.sysMsgRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'sysMsgRv'", RecyclerView.class);
    target.selectAllCb = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'selectAllCb'", CheckBox.class);
    target.selectAllTv = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'selectAllTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'deleteIv' and method 'onDeleteBtnClick'");
    target.deleteIv = Utils.castView(view, R.id.iv_delete, "field 'deleteIv'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBtnClick(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind stops here instead of reaching click-view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call fails at the guard above.
    this.target = null;

    target.headerBackIv = null;
    target.headerTitleTv = null;
    target.headerRightTv = null;
    target.sysMsgLayout = null;
    target.sysMsgTv = null;
    target.sysMsgUnderlineView = null;
    target.taskMsgLayout = null;
    target.taskMsgTv = null;
    target.taskMsgUnderlineView = null;
    target.swipeRefreshLayout = null;
    target.sysMsgRv = null;
    target.selectAllCb = null;
    target.selectAllTv = null;
    target.deleteIv = null;
    target.bottomLayout = null;

    // Removing the listeners means the views no longer hold the anonymous classes that capture the
    // activity.
    headerBackClickView.setOnClickListener(null);
    headerBackClickView = null;
    headerRightClickView.setOnClickListener(null);
    headerRightClickView = null;
    sysMsgClickView.setOnClickListener(null);
    sysMsgClickView = null;
    taskMsgClickView.setOnClickListener(null);
    taskMsgClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
