/*
 * A UniDialog with a title, one input field and confirm and cancel buttons, set up through chained
 * setters that each return the same dialog, with the entered number read back as a float.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.dialog.UniDialog;

public class ConfirmInputDialog extends UniDialog {

    /**
     * Default layout used by the one-argument constructor; the setters look up ids from it.
     */
    static int layoutId = R.layout.component_dialog_confirm_input;

    public ConfirmInputDialog(@NonNull Context context) {
        super(context, layoutId);
    }

    public ConfirmInputDialog(@NonNull Context context, int layoutId, Boolean cancelable) {
        super(context, layoutId, cancelable);
    }

    /**
     * An empty or null title hides the title view instead of showing blank space.
     */
    public ConfirmInputDialog setTitle(String title) {
        TextView tvTitle = findViewById(R.id.dialog_tv_title);
        if (tvTitle != null) {
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        }

        return this;
    }

    /**
     * Setting a hint or input type also makes the field visible.
     */
    public ConfirmInputDialog setETHint(String content) {
        EditText editText = findViewById(R.id.dialog_et);
        if (editText != null) {
            editText.setVisibility(View.VISIBLE);
            editText.setHint(content);
        }
        return this;
    }

    public ConfirmInputDialog setETInputType(int type) {
        EditText editText = findViewById(R.id.dialog_et);
        if (editText != null) {
            editText.setVisibility(View.VISIBLE);
            editText.setInputType(type);
        }
        return this;
    }

    /**
     * Expects the layout to contain dialog_et. Empty or unparsable text returns 0f, so "abc" and
     * "" both give 0 while "1.5" gives 1.5.
     */
    public float getETValue() {
        EditText editText = findViewById(R.id.dialog_et);
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            try {
                return Float.parseFloat(text);
            } catch (Exception e) {
                return 0f;
            }
        } else {
            return 0f;
        }
    }

    /**
     * The button is made visible only when a listener is attached; the cancel setter works the
     * same way.
     */
    public ConfirmInputDialog setConfirmListener(View.OnClickListener onClickListener) {
        TextView tvConfirm = findViewById(R.id.dialog_tv_confirm);
        if (tvConfirm != null) {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setOnClickListener(onClickListener);
        }

        return this;
    }

    public ConfirmInputDialog setCancelListener(View.OnClickListener onClickListener) {
        TextView tvCancel = findViewById(R.id.dialog_tv_cancel);
        if (tvCancel != null) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(onClickListener);
        }
        return this;
    }
}
