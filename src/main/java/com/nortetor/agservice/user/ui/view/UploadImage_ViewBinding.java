/*
 * Connects UploadImage's four view fields to the children found by id in a source view, and nulls
 * them again on unbind. ButterKnife.bind(this) in UploadImage finds this class by name to do the
 * wiring.
 */
package com.nortetor.agservice.user.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.user.R;

public class UploadImage_ViewBinding implements Unbinder {
    private UploadImage target;

    @UiThread
    public UploadImage_ViewBinding(UploadImage target) {
        // With one argument, the target view itself is searched for its children.
        this(target, target);
    }

    @UiThread
    public UploadImage_ViewBinding(UploadImage target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.defaultIV = Utils.findRequiredViewAsType(source, R.id.view_uploadiamge_iv_defaultimage, "field 'defaultIV'", ImageView.class);
        target.curIV = Utils.findRequiredViewAsType(source, R.id.view_uploadiamge_iv_curimage, "field 'curIV'", ImageView.class);
        target.closeIV = Utils.findRequiredViewAsType(source, R.id.view_uploadimage_iv_close, "field 'closeIV'", ImageView.class);
        target.uploadingTV= Utils.findRequiredViewAsType(source, R.id.view_uploadimage_iv_uploading, "field 'uploadingTV'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        UploadImage target = this.target;
        // The target is nulled on the first unbind, so a second call is detected and rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.defaultIV = null;
            target.curIV = null;
            target.closeIV = null;
            target.uploadingTV = null;
        }
    }
}
