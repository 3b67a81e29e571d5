/*
 * Shows a dialog with an RTK code. The left button runs the given Unbind callback and then closes
 * the dialog, and the right button only closes it.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;

public class UnbindHintDialog extends Dialog{
    TextView tvRtkCode;
    Button btnLeft,btnRight;

    public UnbindHintDialog(@NonNull Context context, TuningRtkManageView.Unbind unbind,String rtkCode) {
        super(context);
        // The content view must be set before findViewById, or the three lookups below find no
        // views.
        setContentView(R.layout.dialog_unbind_hint);
        btnRight = findViewById(R.id.btn_right);
        btnLeft = findViewById(R.id.btn_left);
        tvRtkCode = findViewById(R.id.tv_rtk_code);

        tvRtkCode.setText(rtkCode);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it is invoked while the dialog is still
                // showing.
                unbind.unbind();
                dismiss();
            }
        });
    }
}
