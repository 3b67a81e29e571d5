/*
 * Connects HomeFragment's annotated fields and click methods to the views in its layout. The
 * constructor looks up each required view in source and casts it into the target field. It gives
 * four views a DebouncingOnClickListener that calls the matching method: updateFirmware, onClick
 * for both action buttons, and startDevice. Each clickable view is kept in its own field so unbind
 * can detach its listener later.
 */
package com.nortetor.agservice.gcs.app.newui.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.newui.view.weight.HomeButton;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private HomeFragment target;

    private View view2131493413;

    private View view2131493408;

    private View view2131493410;

    private View view2131493416;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so a layout mismatch fails here rather than as a later null.
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton'", RadioButton.class);
        target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewPager'", ViewPager.class);
        // One lookup serves both the field and the click handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.home_firmware_update, "field 'homeFirmwareUpdate' and method 'updateFirmware'");
        target.homeFirmwareUpdate = Utils.castView(view, R.id.home_firmware_update, "field 'homeFirmwareUpdate'", LinearLayout.class);
        view2131493413 = view;
        // The debouncing listener keeps a quick double tap from running the method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.updateFirmware(clicked);
            }
        });
        target.homeFirmwareUpdateIcon = Utils.findRequiredViewAsType(source, R.id.home_firmware_update_icon, "field 'homeFirmwareUpdateIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.home_button_flight_operation, "field 'buttonTop' and method 'onClick'");
        target.buttonTop = Utils.castView(view, R.id.home_button_flight_operation, "field 'buttonTop'", HomeButton.class);
        view2131493408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_button_plot_draw, "field 'buttonBottom' and method 'onClick'");
        target.buttonBottom = Utils.castView(view, R.id.home_button_plot_draw, "field 'buttonBottom'", HomeButton.class);
        view2131493410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This view has no field in the fragment; only its reference is kept so unbind can remove
        // the listener.
        view = Utils.findRequiredView(source, R.id.home_nav_device, "method 'startDevice'");
        view2131493416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startDevice(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call fails here instead of touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment release its views when they are destroyed while the
        // fragment object lives on.
        target.radioButton = null;
        target.homeViewPager = null;
        target.homeFirmwareUpdate = null;
        target.homeFirmwareUpdateIcon = null;
        target.buttonTop = null;
        target.buttonBottom = null;

        // Listeners are removed so the views no longer reach the fragment through their handlers.
        view2131493413.setOnClickListener(null);
        view2131493413 = null;
        view2131493408.setOnClickListener(null);
        view2131493408 = null;
        view2131493410.setOnClickListener(null);
        view2131493410 = null;
        view2131493416.setOnClickListener(null);
        view2131493416 = null;
    }
}
