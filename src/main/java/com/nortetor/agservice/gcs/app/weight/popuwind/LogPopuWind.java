/*
 * Shows a popup with a code as text and as a QR code image produced by QRCodeUtil; the confirm
 * button closes it. The views come from the log_popu layout built in onCreateContentView, so they
 * are looked up after super(context).
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.util.QRCodeUtil;

import razerdp.basepopup.BasePopupWindow;

public class LogPopuWind extends BasePopupWindow {
    TextView tvErrorCode;
    ImageView ivCode;
    Button btnConfrim;
    TextView tvCode;
    public LogPopuWind(Context context, String code) {
        super(context);
        tvErrorCode = (TextView)findViewById(R.id.tv_error_code);
        ivCode =  (ImageView)findViewById(R.id.iv_saoma);
        btnConfrim =  (Button)findViewById(R.id.btn_confirm);
        // The same code string drives both the image and the label.
        ivCode.setImageBitmap(QRCodeUtil.createQRcodeImage(code));
        tvErrorCode.setText(code);
        btnConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.log_popu);
    }
}
