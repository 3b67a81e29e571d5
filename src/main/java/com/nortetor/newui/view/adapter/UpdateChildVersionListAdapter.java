/*
 * Adapts version entries for a ListView-style widget, showing template, firmware and UAV versions
 * per row plus an arrow icon comparing firmware with UAV version. getView inflates a row only when
 * no recycled view is passed in and caches a ViewHolder in its tag, so later calls reuse the
 * looked-up views. A ChildUpdateListener can be stored through setFirmwareUpdateListener.
 */
package com.nortetor.newui.view.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.newui.R;
import com.nortetor.newui.view.bean.UpdateVersionItemBean;

import java.util.List;

public class UpdateChildVersionListAdapter extends BaseAdapter{

    private List<UpdateVersionItemBean> itemBeanList;
    private ChildUpdateListener listener;
    public UpdateChildVersionListAdapter(List<UpdateVersionItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
    }

    @Override
    public int getCount() {
        return this.itemBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids do not stay with an entry when the list changes.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        // A non-null view is a recycled row whose tag already holds the ViewHolder set in this
        // branch when it was first inflated.
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.update_child_version_list_item,viewGroup,false);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        ((ViewHolder)view.getTag()).initView(itemBeanList.get(i));
        return view;
    }

    public void setFirmwareUpdateListener(ChildUpdateListener listener) {
        this.listener = listener;
    }

    public class ViewHolder{
        private View itemView;
        private TextView templateVersionView,firmwareVersionView,uavVersionView;
        private ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            this.templateVersionView = itemView.findViewById(R.id.update_version_item_template_version);
            this.firmwareVersionView = itemView.findViewById(R.id.update_version_item_firmware_version);
            this.uavVersionView = itemView.findViewById(R.id.update_version_item_uav_version);
            this.imageView = itemView.findViewById(R.id.update_version_item_icon);
        }


        private void initView(UpdateVersionItemBean itemBean){
            // A null version skips the setter, so the text view keeps what it showed before, which
            // for a recycled row is the previous entry's value.
            if(itemBean.getTemplateVersion() != null){
                templateVersionView.setText(itemBean.getTemplateVersion());
            }
            if(itemBean.getFirmwareVersion() != null){
                firmwareVersionView.setText(itemBean.getFirmwareVersion());
            }
            if(itemBean.getUavVersion() != null){
                uavVersionView.setText(itemBean.getUavVersion());
            }
            // A missing firmware or UAV version hides the icon. The String comparison is
            // character by character, so "1.10" ranks below "1.9". A lower firmware version shows
            // a green down arrow, a higher one a red up arrow, and equal versions hide the icon.
            if(itemBean.getFirmwareVersion() == null || itemBean.getUavVersion() == null){
                imageView.setVisibility(View.GONE);
            }else if(itemBean.getFirmwareVersion().compareTo(itemBean.getUavVersion()) < 0){
                imageView.setImageResource(R.drawable.arrow_down_green);
                // 复用的视图可能之前被隐藏
                imageView.setVisibility(View.VISIBLE);
            }else if(itemBean.getFirmwareVersion().compareTo(itemBean.getUavVersion()) > 0) {
                imageView.setImageResource(R.drawable.arrow_up_red);
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.GONE);
            }
        }

    }

    public interface ChildUpdateListener{
        void onClick(Object object);
    }
}
