/*
 * Shows a waiting dialog with a GIF spinner and a message. The static show_ and hide_ methods
 * manage one shared instance: show_ only updates the text while that instance is showing, and
 * otherwise dismisses any old one and builds a new dialog from the given context.
 */
package com.nortetor.commonres.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortetor.commonres.R;

import java.lang.ref.WeakReference;

public class WaitDialog extends UniDialog {

    private TextView _messageTv;

    /**
     * Shared instance used by show_ and hide_; null when none has been created or after hide_.
     */
    public static WaitDialog uniDialog;

    public WaitDialog(@NonNull Context context) {
        this(context, R.layout.public_dialog_wait);
    }

    public WaitDialog(@NonNull Context context, int layoutId) {
        this(context, layoutId, true);
    }

    public WaitDialog(@NonNull Context context, int layoutId, Boolean cancelable) {
        super(context, layoutId, cancelable);
        init();
    }

    /**
     * Uses the public_waiting string as the default message.
     */
    public static void show_(Context context) {
        show_(context, context.getResources().getString(R.string.public_waiting));
    }

    public static void show_(Context context, int msgId) {
        show_(context, context.getResources().getString(msgId));
    }

    public static void show_(Context context, String msgStr) {
        Context ctx = new WeakReference<Context>(context).get();
        if (uniDialog != null && uniDialog.isShowing()) {
            uniDialog.setMessage(msgStr);
        } else {
            hide_();
            uniDialog = (WaitDialog) new WaitDialog(ctx).setMessage(msgStr).showDialog();
        }
    }


    /**
     * Dismisses only if showing, then always forgets the instance; with no instance it does
     * nothing.
     */
    public static void hide_() {
        if (uniDialog != null) {
            if (uniDialog.isShowing()) {
                uniDialog.dismiss();
            }
            uniDialog = null;
        }
    }

    /**
     * Runs from the constructor, after UniDialog has set the content view, so the message and
     * spinner views can be found here.
     */
    private void init() {
        _messageTv = (TextView) findViewById(R.id.waiting_tv);
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        Glide.with(getContext())
                .asGif()
                .load(R.mipmap.loading_1)
                .into(imageView);
    }

    public WaitDialog setMessage(int msgId) {
        _messageTv.setText(msgId);
        return this;
    }

    public WaitDialog setMessage(String msgStr) {
        _messageTv.setText(msgStr);
        return this;
    }

}
