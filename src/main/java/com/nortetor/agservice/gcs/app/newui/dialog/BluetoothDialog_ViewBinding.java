/*
 * Butter Knife binding for the Bluetooth dialog: it assigns the exit ImageView from the inflated
 * view and clears it again on unbind.
 */
package com.nortetor.agservice.gcs.app.newui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class BluetoothDialog_ViewBinding implements Unbinder {
    private BluetoothDialog target;

    @UiThread
    public BluetoothDialog_ViewBinding(BluetoothDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or is not an ImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.dialog_bluetooth_exit, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothDialog target = this.target;
        // unbind works only once, because the first call nulls target and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
