/*
 * Binds ground records to swipeable rows showing the name, address, number, area, crop,
 * modification time and work status, plus a thumbnail loaded through Glide. The right-hand button
 * is red only when the ground has no tasks and belongs to the logged-in user, and gray otherwise.
 * Taps on that button and on the content area reach callers through the base adapter's child-click
 * handling. setSelectLayout switches between selection mode, which shows checkboxes, and normal
 * mode, which shows the work status. It must be called before the first bind.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.GroundItem;
import com.nortetor.agservice.services.app.ui.view.EasySwipeMenuLayout.EasySwipeMenuLayout;
import com.nortetor.agservice.services.app.utils.GlideUtil;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonservice.user.service.UserInfoService;

import java.util.List;

public class GroundAdapter extends BaseQuickAdapter<GroundItem,BaseViewHolder> {
    /**
     * Boxed Boolean that convert unboxes on every bind, so it has to be set before any row is
     * drawn.
     */
    Boolean isSelectLayout;


    public GroundAdapter(@LayoutRes int layoutResId, @Nullable List<GroundItem> data) {
        super(layoutResId, data);

    }




    @Override
    protected void convert(BaseViewHolder helper, GroundItem item) {
        String address;
        // Falls back to fixed text only when all three parts are empty. Otherwise the parts are
        // joined with no separator, and a null part appears as the text "null".
        if (TextUtils.isEmpty(item.getProvince()) && TextUtils.isEmpty(item.getCity()) && TextUtils.isEmpty(item.getDistrict())){
            address ="Unkown";
        }else {
            address = item.getProvince() + item.getCity() + item.getDistrict();
        }
        helper.setText(R.id.tv_ground_name, item.getName())
              .setText(R.id.tv_ground_local, address+"")
              .setText(R.id.tv_ground_num, AppContext.getResString(R.string.services_id)+"："+item.getNumber())
              .setText(R.id.tv_ground_acre, ":"+ CommonUtil.getAreaFormat(mContext,item.getArea() ))
              .setText(R.id.tv_crop_type,AppContext.getResString(R.string.crop_type)+"："+item.getCropsName())
              .setText(R.id.tv_work_time, TimeUtils.getDetailedTime(item.getModifyTime())+"")
              .setText(R.id.tv_work_status,AppContext.getResString(
                      (item.getWorkState()==0)?(R.string.no_work):(R.string.work)
              ));
        UserInfoService service = ARouter.getInstance().navigation(UserInfoService.class);
        // A null or empty task list counts as no tasks. The owner id is compared with the current
        // user's id, which is fetched from the user info service on every bind.
        if (((item.getTask() == null)||(item.getTask().size() == 0)) &&(item.getUser().getId().equals(service.getUserInfo().getId()))){
            helper.setBackgroundColor(R.id.ll_right, AppContext.getResInteger(R.color.public_red_E72F2F));
        }else {
            helper.setBackgroundColor(R.id.ll_right, AppContext.getResInteger(R.color.public_gray_C0));
        }
        // Registering these ids lets callers receive taps on the button and on the content area
        // through the adapter's child click listener.
        helper.addOnClickListener(R.id.ll_right);
        helper.addOnClickListener(R.id.cl_content);
        Glide.with(mContext)
                .asBitmap()
                .load(item.getUrl())
                .apply(GlideUtil.getGroundRequestOptions())
                .into((ImageView) helper.getView(R.id.iv_ground_thumb));
        // In selection mode the checkbox reflects the item's selection flag and the work status
        // label is hidden.
        if (isSelectLayout){
            helper.setVisible(R.id.cb_ground,true);
            helper.setVisible(R.id.tv_work_status,false);
            helper.setChecked(R.id.cb_ground,item.isSelection());
            EasySwipeMenuLayout content = helper.getView(R.id.esml_content);
            content.goneRightView();
        }else
       {
            helper.setVisible(R.id.cb_ground,false);
           helper.setVisible(R.id.tv_work_status,true);
       }

    }

    public Boolean getSelectLayout() {
        return isSelectLayout;
    }

    public void setSelectLayout(Boolean selectLayout) {
        isSelectLayout = selectLayout;
    }

}
