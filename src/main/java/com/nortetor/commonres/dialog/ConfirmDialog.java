/*
 * Builds a confirmation dialog on top of UniDialog whose close icon, title, text body and two
 * buttons all start hidden. The constructor hides each of these parts that the layout contains,
 * and each setter fills one part and makes it visible, so only the parts the caller configures
 * appear. Every setter returns the dialog, so calls can be chained before show().
 */
package com.nortetor.commonres.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.commonres.R;

public class ConfirmDialog extends UniDialog {
    /**
     * Default layout for the one-argument constructor; it is static, so reassigning it changes the
     * layout of every dialog built that way afterwards.
     */
    static int layoutId = R.layout.public_component_dialog_confirm;

    public ConfirmDialog(@NonNull Context context) {
        this(context, layoutId);
    }

    public ConfirmDialog(@NonNull Context context, int layoutId) {
        this(context, layoutId, true);
    }

    /**
     * The cancelable flag goes through UniDialog to Dialog.setCancelable, and the shorter
     * constructors pass true. Each lookup is null-checked, so a custom layout may leave out any of
     * the five parts without failing here.
     */
    public ConfirmDialog(@NonNull Context context, int layoutId, Boolean cancelable) {
        super(context, layoutId, cancelable);
        if (findViewById(R.id.dialog_tv_comfirm_close) != null) {
            findViewById(R.id.dialog_tv_comfirm_close).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_tv_comfirm_title) != null) {
            findViewById(R.id.dialog_tv_comfirm_title).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_tv_comfirm_content) != null) {
            findViewById(R.id.dialog_tv_comfirm_content).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_tv_confirm_btn_right) != null) {
            findViewById(R.id.dialog_tv_confirm_btn_right).setVisibility(View.GONE);
        }
        if (findViewById(R.id.dialog_tv_confirm_btn_left) != null) {
            findViewById(R.id.dialog_tv_confirm_btn_left).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the body text and reveals the body; if the layout has no content view, the call does
     * nothing and still returns the dialog.
     */
    public ConfirmDialog setContent(String content) {
        TextView tv_content = findViewById(R.id.dialog_tv_comfirm_content);
        if (tv_content != null) {
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        TextView tv_title = findViewById(R.id.dialog_tv_comfirm_title);
        if (tv_title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The right-hand button acts as OK. Setting either its text or its listener is enough to make
     * it visible.
     */
    public ConfirmDialog setOkBtnText(String okTxt) {
        TextView dialog_tv_okBtn = findViewById(R.id.dialog_tv_confirm_btn_right);
        if (dialog_tv_okBtn != null) {
            dialog_tv_okBtn.setText(okTxt);
            dialog_tv_okBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Replaces any earlier listener on the right button. Nothing here dismisses the dialog on
     * click, so the listener must call dismiss() if the dialog should close.
     */
    public ConfirmDialog setOkBtnListener(View.OnClickListener clickListener) {
        TextView dialog_tv_okBtn = findViewById(R.id.dialog_tv_confirm_btn_right);
        if (dialog_tv_okBtn != null) {
            dialog_tv_okBtn.setOnClickListener(clickListener);
            dialog_tv_okBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The left-hand button acts as cancel and follows the same rules as the OK button.
     */
    public ConfirmDialog setCancelBtnText(String cancelTxt) {
        TextView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_confirm_btn_left);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setText(cancelTxt);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ConfirmDialog setCancelBtnListener(View.OnClickListener clickListener) {
        TextView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_confirm_btn_left);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setOnClickListener(clickListener);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The close control is looked up as an ImageView and becomes visible only once a listener is
     * supplied.
     */
    public ConfirmDialog setCloseIconListener(View.OnClickListener clickListener) {
        ImageView dialog_tv_cancelBtn = findViewById(R.id.dialog_tv_comfirm_close);
        if (dialog_tv_cancelBtn != null) {
            dialog_tv_cancelBtn.setOnClickListener(clickListener);
            dialog_tv_cancelBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }


}
