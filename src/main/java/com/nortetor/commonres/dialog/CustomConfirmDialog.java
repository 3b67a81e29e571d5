/*
 * Builds a confirmation dialog whose body is a FrameLayout that takes any caller-supplied View
 * instead of plain text. The constructor hides the close icon, title, body container and both
 * buttons when the layout has them. Each setter fills or wires one part, reveals it and returns
 * the dialog for chaining, so only configured parts are shown.
 */
package com.nortetor.commonres.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.commonres.R;

public class CustomConfirmDialog extends UniDialog {
    /**
     * Static default layout for the one-argument constructor; changing it affects every later
     * dialog built through that constructor.
     */
    static int layoutId = R.layout.public_component_dialog_confirm_custom;

    public CustomConfirmDialog(@NonNull Context context) {
        this(context, layoutId);
    }

    public CustomConfirmDialog(@NonNull Context context, int layoutId) {
        this(context, layoutId, true);
    }

    /**
     * Shorter constructors pass cancelable as true. Each part is null-checked, so a replacement
     * layout may omit any of them.
     */
    public CustomConfirmDialog(@NonNull Context context, int layoutId, Boolean cancelable) {
        super(context, layoutId, cancelable);
        if (findViewById(R.id.dialog_tv_comfirm_close) != null) {
            findViewById(R.id.dialog_tv_comfirm_close).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_tv_comfirm_title) != null) {
            findViewById(R.id.dialog_tv_comfirm_title).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_fl_comfirm_content) != null) {
            findViewById(R.id.dialog_fl_comfirm_content).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_tv_confirm_btn_right) != null) {
            findViewById(R.id.dialog_tv_confirm_btn_right).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_tv_confirm_btn_left) != null) {
            findViewById(R.id.dialog_tv_confirm_btn_left).setVisibility(View.GONE);
        }
    }

    /**
     * Adds the view at full width and its own wrapped height. Nothing is removed first, so a
     * second call stacks another child over the first inside the FrameLayout. Passing a view that
     * already has a parent makes addView throw IllegalStateException.
     */
    public CustomConfirmDialog setContent(View contentView) {
        FrameLayout dialog_fl_content = findViewById(R.id.dialog_fl_comfirm_content);
        if (dialog_fl_content != null) {
            dialog_fl_content.addView(contentView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
            dialog_fl_content.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Shows the title only once text is set; an empty string still makes the title view visible.
     */
    public CustomConfirmDialog setTitle(String title) {
        TextView tv_title = findViewById(R.id.dialog_tv_comfirm_title);
        if (tv_title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The right-hand button is the OK button; setting its text or its listener alone reveals it.
     */
    public CustomConfirmDialog setOkBtnText(String okTxt) {
        TextView dialog_tv_okBtn = findViewById(R.id.dialog_tv_confirm_btn_right);
        if (dialog_tv_okBtn != null) {
            dialog_tv_okBtn.setText(okTxt);
            dialog_tv_okBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Replaces any earlier click listener; the dialog is not dismissed here, so the listener
     * decides whether to close it.
     */
    public CustomConfirmDialog setOkBtnListener(View.OnClickListener clickListener) {
        TextView dialog_tv_okBtn = findViewById(R.id.dialog_tv_confirm_btn_right);
        if (dialog_tv_okBtn != null) {
            dialog_tv_okBtn.setOnClickListener(clickListener);
            dialog_tv_okBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The left-hand button is the cancel button, revealed by setting either its text or its
     * listener.
     */
    public CustomConfirmDialog setCancelBtnText(String cancelTxt) {
        TextView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_confirm_btn_left);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setText(cancelTxt);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomConfirmDialog setCancelBtnListener(View.OnClickListener clickListener) {
        TextView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_confirm_btn_left);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setOnClickListener(clickListener);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The close icon stays hidden until a listener is given, then it shows and runs that listener
     * on click.
     */
    public CustomConfirmDialog setCloseIconListener(View.OnClickListener clickListener) {
        ImageView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_comfirm_close);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setOnClickListener(clickListener);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }


}
