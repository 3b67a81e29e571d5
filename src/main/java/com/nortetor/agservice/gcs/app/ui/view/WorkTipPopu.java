/*
 * Popup that shows one or two tip lines chosen by a type code, with a confirm button that closes
 * it and then notifies a listener, and a cancel icon that only closes it.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;

import razerdp.basepopup.BasePopupWindow;

public class WorkTipPopu extends BasePopupWindow {
    /**
     * Field initializers run after super(context) returns and before the constructor body, so
     * these views exist when the listeners below are attached.
     */
    TextView tvTip1 = findViewById(R.id.tv_tip1);
    TextView tvTip2 = findViewById(R.id.tv_tip2);
    TextView tvConfirm = findViewById(R.id.tv_confirm);
    ImageView ivCancel = findViewById(R.id.iv_cancel);

    public WorkTipPopu(final Context context, final ComFirmListener fm, int type){
        super(context);
        // The popup is dismissed before onComfirm runs, so the listener sees it already closing.
        tvConfirm.setOnClickListener(v->{
            dismiss();
            fm.onComfirm();
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Type 1 fills both tip lines, type 2 fills the first and hides the second, and any other
        // value leaves the layout's own text.
        if(type == 1){
            tvTip1.setText(R.string.work_tip_hint01);
            tvTip2.setText(R.string.work_tip_hint02);
        }else if(type == 2){
            tvTip1.setText(R.string.work_tip_hint03);
            tvTip2.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_work_tip);
    }

    public interface ComFirmListener{
        void onComfirm();
    }

}
