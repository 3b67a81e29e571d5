/*
 * Binds TaskListComp's outer list, search field, and search and clear icons to their layout views
 * after the base list fragment's bindings are made, and clears them again on unbind. The lookups
 * throw if a view is missing or has the wrong type.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.base.BaseListFragment_ViewBinding;
import com.nortetor.agservice.gcs.app.ui.view.MCustomUltimateRecyclerview;

public class TaskListComp_ViewBinding extends BaseListFragment_ViewBinding {
  private TaskListComp target;

  @UiThread
  public TaskListComp_ViewBinding(TaskListComp target, View source) {
    // The base bindings are made first, so the base fields are set before these lookups run.
    super(target, source);

    this.target = target;

    // Each lookup uses an id from the fragment's layout, and the quoted field name appears in the
    // error if the lookup fails.
    target.mUltimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'mUltimateRecyclerView'", MCustomUltimateRecyclerview.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchET'", EditText.class);
    target.searchIV = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchIV'", ImageView.class);
    target.clearIV = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskListComp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUltimateRecyclerView = null;
    target.searchET = null;
    target.searchIV = null;
    target.clearIV = null;

    // This class's fields are cleared before the base ones, in the reverse of the bind order.
    super.unbind();
  }
}
