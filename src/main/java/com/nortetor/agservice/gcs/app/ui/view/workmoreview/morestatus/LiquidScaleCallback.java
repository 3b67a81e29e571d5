/*
 * Receives the liquid scale list from an API call and lets the user pick one. The wait dialog is
 * hidden first. On code 0 with a non-empty list, a SizeDialog lists the scale names, and a tap
 * hands the chosen TXGLiquidScale to WorkStatusView.setCurLiquidType and closes the dialog. Any
 * other code shows the result message as a short toast.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.model.TXGLiquidScale;

import java.util.List;

class LiquidScaleCallback implements ApiCallback<List<TXGLiquidScale>> {
    final WorkStatusView workStatusView;
    LiquidScaleCallback(WorkStatusView view){
        this.workStatusView = view;
    }
    @Override
    public void onResult(BaseResult<List<TXGLiquidScale>> result) {
        WaitDialog.hide_();
        if(result.getCode() == 0){
            // A successful but empty list ends silently, with no dialog and no toast.
            if(result.getData().size()>0) {
                SizeDialog dialog = new SizeDialog(workStatusView.getContext());
                // Names keep the list order, so the click position indexes the same element in
                // result.getData().
                String[] names = new String[result.getData().size()];
                int i = 0;
                for(TXGLiquidScale scale : result.getData()){
                    names[i++] = scale.name;
                }
                dialog
                        .setVisibleNum(names.length)
                        .setItemHeight(DensityUtil.dp2px(workStatusView.getContext(), 35))
                        .setContent(names)
                        .setItemClickListener(position -> {
                            workStatusView.setCurLiquidType(result.getData().get(position));
                            dialog.dismiss();
                        })
                        .show();
            }
        }else {
            ToastContext.getInstance().toastShort(result.getMessage());
        }
    }
}
