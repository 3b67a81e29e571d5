/*
 * Binds a task row holder's name and time labels, expand checkbox and nested ground list to their
 * views by id. The ButterKnife lookups throw if a view is missing or has the wrong type. unbind
 * clears those fields and the stored target, and a second call to unbind throws.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class TaskListComp$TaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskListComp.TaskAdapter.TaskViewHolder target;

  @UiThread
  public TaskListComp$TaskAdapter$TaskViewHolder_ViewBinding(TaskListComp.TaskAdapter.TaskViewHolder target,
      View source) {
    // The holder is kept so that unbind can later clear the fields of this same holder.
    this.target = target;

    target.mTvTaskdName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskdName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mCbHideShow = Utils.findRequiredViewAsType(source, R.id.cb_hide_show, "field 'mCbHideShow'", CheckBox.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListComp.TaskAdapter.TaskViewHolder target = this.target;
    // This null check makes unbind work only once, because the target is cleared before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTaskdName = null;
    target.mTvTime = null;
    target.mCbHideShow = null;
    target.mRecyclerView = null;
  }
}
