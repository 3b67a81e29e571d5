/*
 * Binds planes to rows with a name, an online or offline state badge and a lock icon. State 0
 * counts as online and any other value as offline. A lock value of 1 hides the badge and shows the
 * lock icon instead. addAll appends the items one at a time and then redraws the whole list.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.PlaneModel;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonsdk.AppContext;

import java.util.List;

public class PlaneAdapter extends BaseQuickAdapter<PlaneModel,BaseViewHolder> {

    public PlaneAdapter(@LayoutRes int layoutResId ) {
        super(layoutResId);
    }



    @Override
    protected void convert(BaseViewHolder helper, PlaneModel item) {
        helper.setText(R.id.tv_plane_name,item.getName());
        RoundTextView rtv = helper.getView(R.id.rtv_state);
        if (item.getState() == 0){
            rtv.setText(AppContext.getResString(R.string.online));
            rtv.setTextColor(AppContext.getResInteger(R.color.public_blue_1074E9).intValue());
            rtv.getDelegate().setBackgroundColor(AppContext.getResInteger(R.color.public_black_EAEAEA));
        }else {
            rtv.setText(AppContext.getResString(R.string.offline));
            rtv.setTextColor(AppContext.getResInteger(R.color.public_black_8A).intValue());
            rtv.getDelegate().setBackgroundColor(AppContext.getResInteger(R.color.public_blue_1C1074E9));

        }
        // Both branches set the visibility of the badge and the lock icon, so a recycled row never
        // keeps the state left by its previous item.
        if (item.getLock() == 1){
            rtv.setVisibility(View.GONE);
            helper.setVisible(R.id.iv_lock,true);
        }else {
            rtv.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.iv_lock,false);
        }
    }
    public void addAll(List<PlaneModel> models) {
        // Items are added one by one through the base adapter's addData, then every row is redrawn
        // once at the end.
        for (int i =0,size = models.size();i<size;i++){
            addData(models.get(i));
        }
         this.notifyDataSetChanged();
    }
}
