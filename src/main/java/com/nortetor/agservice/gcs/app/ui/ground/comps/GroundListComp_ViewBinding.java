/*
 * Binds three GroundListComp views by id, after the base list-fragment binding has handled its own
 * fields. unbind reverses this.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.base.BaseListFragment_ViewBinding;

public class GroundListComp_ViewBinding extends BaseListFragment_ViewBinding {
  private GroundListComp target;

  @UiThread
  public GroundListComp_ViewBinding(GroundListComp target, View source) {
    // The base binding runs first, so the inherited list-fragment views are set before the three
    // fields below.
    super(target, source);

    this.target = target;

    target.sortTV = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'sortTV'", TextView.class);
    target.groundSortImg = Utils.findRequiredViewAsType(source, R.id.list_ground_sort_icon, "field 'groundSortImg'", ImageView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchET'", SearchView.class);
  }

  @Override
  public void unbind() {
    GroundListComp target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortTV = null;
    target.groundSortImg = null;
    target.searchET = null;

    // The parent's fields are released only after this class has nulled its own three.
    super.unbind();
  }
}
