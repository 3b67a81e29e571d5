/*
 * Wires the four TextViews of one ground-list row into a GroundViewHolder and releases them again.
 * The constructor looks each view up by id in the row view and assigns it to the matching holder
 * field; findRequiredViewAsType fails with an error naming the field when an id is missing or has
 * another type. unbind drops the held target first and then nulls the four fields, so it works
 * once: a second call finds no target and throws IllegalStateException.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class GroundListComp$GroundAdapter$GroundViewHolder_ViewBinding implements Unbinder {
    private GroundListComp.GroundAdapter.GroundViewHolder target;

    @UiThread
    public GroundListComp$GroundAdapter$GroundViewHolder_ViewBinding(GroundListComp.GroundAdapter.GroundViewHolder target, View source) {
        this.target = target;

        target.mTvGroundName = Utils.findRequiredViewAsType(source, R.id.tv_ground_name, "field 'mTvGroundName'", TextView.class);
        target.mTvGoundArea = Utils.findRequiredViewAsType(source, R.id.tv_gound_area, "field 'mTvGoundArea'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_ground_address, "field 'mTvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroundListComp.GroundAdapter.GroundViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGroundName = null;
        target.mTvGoundArea = null;
        target.mTvDate = null;
        target.mTvAddress = null;
    }
}
