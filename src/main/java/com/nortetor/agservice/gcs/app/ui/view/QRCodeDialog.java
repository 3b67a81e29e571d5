/*
 * Dialog that shows a code as text after a label string and as a QR image built by QRCodeUtil,
 * with a close icon that dismisses it.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.util.QRCodeUtil;

public class QRCodeDialog extends Dialog {
    TextView tvQR;
    ImageView ivQR;
    ImageView ivCancel;

    public QRCodeDialog(@NonNull Context context,String qrcode) {
        super(context);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_qr_code);

        tvQR = (TextView)findViewById(R.id.tv_qr);
        ivQR = (ImageView)findViewById(R.id.iv_qr);
        ivCancel = (ImageView)findViewById(R.id.iv_cancel);

        tvQR.setText(context.getString(R.string.odd_numbers)+" "+qrcode);

        ivQR.setImageBitmap(QRCodeUtil.createQRcodeImage(qrcode));

        initView();
    }


    private void initView(){
        // The close icon dismisses the dialog; back-press and outside-touch behaviour follow the
        // Dialog defaults.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
