/*
 * Links HomeItemFragment's imageView and homeDetail fields to its layout and routes taps on the
 * detail view to onClick through a debouncing listener. unbind may run only once and clears both
 * fields and that listener.
 */
package com.nortetor.agservice.gcs.app.newui.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class HomeItemFragment_ViewBinding implements Unbinder {
    private HomeItemFragment target;

    private View view2131493412;

    @UiThread
    public HomeItemFragment_ViewBinding(final HomeItemFragment target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // The detail view is both a field and the click source, so one lookup fills both.
        view = Utils.findRequiredView(source, R.id.home_detail, "field 'homeDetail' and method 'onClick'");
        target.homeDetail = Utils.castView(view, R.id.home_detail, "field 'homeDetail'", TextView.class);
        view2131493412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeItemFragment target = this.target;
        // A repeated unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.homeDetail = null;

        view2131493412.setOnClickListener(null);
        view2131493412 = null;
    }
}
