/*
 * Feeds an expandable list with one group per UpdateBean, and each group has exactly one child
 * whose layout is picked from the bean's layout value. Group rows show the name, plus the date and
 * an up or down arrow when connected, or a disconnect label when not. Child panels are either a
 * text with a button or a nested version list with a retry button. Both buttons pass the bean's
 * childDate to the registered ExpandableUpdateListener. The list is kept without copying, so
 * callers change it and then call refresh, which posts to a Handler so notifyDataSetChanged runs
 * on the thread whose Looper built the adapter.
 */
package com.nortetor.newui.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetor.newui.R;
import com.nortetor.newui.view.bean.UpdateBean;
import com.nortetor.newui.view.bean.UpdateVersionItemBean;
import com.nortetor.newui.view.utils.DeviceUtils;

import java.util.List;

/** 升级 */
public class UpdateExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Stored as given with no copy; every position-based method indexes straight into it.
     */
    private List<UpdateBean> firmwareUpdateList;
    /**
     * May be null or set late, because the click handlers read it at click time and do nothing
     * while it is null.
     */
    private ExpandableUpdateListener listener;

    public UpdateExpandableListAdapter(List<UpdateBean> firmwareUpdateList) {
        this.firmwareUpdateList = firmwareUpdateList;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    public void refresh(){
        // Any thread may call this; the list redraws only once the handler's Looper processes the
        // message.
        handler.sendMessage(new Message());
    }

    @Override
    public int getGroupCount() {
        return firmwareUpdateList.size();
    }
    /**为当前列表指定组按钮数*/
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the panel built by getChildView.
        return 1;
    }
    /**获得当前组的对象*/
    @Override
    public Object getGroup(int groupPosition) {
        return firmwareUpdateList.get(groupPosition);
    }
    /**获得当前组中子列表的对象*/
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the bean's childDate, the same object the child button hands to the listener,
        // not the displayed childContent.
        return firmwareUpdateList.get(groupPosition).getChildDate();
    }
    /**获得组元素的Id*/
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }
    /**获得组中子按钮的Id*/
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    /**设置组和子元素的Id是不是稳定的*/
    @Override
    public boolean hasStableIds() {
        return false;
    }
    /**获得每一个组选项视图*/
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list supplies no recycled row to reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_update_item_parent, parent, false);
        }

        UpdateBean updateBean = firmwareUpdateList.get(groupPosition);

        ConstraintLayout layout = convertView.findViewById(R.id.view_update_item_parent_layout);
        TextView nameTV = convertView.findViewById(R.id.view_update_item_parent_name);
        TextView dateTV = convertView.findViewById(R.id.view_update_item_parent_date);
        TextView disconnectTV = convertView.findViewById(R.id.view_update_item_parent_disconnect);
        ImageView itemIcon = convertView.findViewById(R.id.view_update_item_parent_icon);

        // Expanded groups use the top-only background and drop the 30px bottom padding, while
        // collapsed groups keep 30px above and below; setPadding takes pixels.
        if(isExpanded) {
            layout.setBackgroundResource(R.drawable.update_background_parent_top);
            convertView.setPadding(0,30,0,0);
        }else{
            layout.setBackgroundResource(R.drawable.update_background_parent);
            convertView.setPadding(0,30,0,30);
        }

        if(updateBean.getName()!= null){
            nameTV.setText(updateBean.getName());
        }

        if(updateBean.isBlueColor()){
            nameTV.setTextColor(parent.getContext().getResources().getColor(R.color.text_blue));
        }

        if(updateBean.isConnect()){
            disconnectTV.setVisibility(View.GONE);
            dateTV.setVisibility(View.VISIBLE);
            itemIcon.setVisibility(View.VISIBLE);

            if(updateBean.getDate()!= null){
                dateTV.setText(updateBean.getDate());
            }

            // 重点！根据isExpanded改变箭头方向
            if(isExpanded) {
                itemIcon.setImageResource(R.drawable.triangle_up);
            }else{
                itemIcon.setImageResource(R.drawable.triangle_down);
            }
        }else {
            dateTV.setVisibility(View.GONE);
            itemIcon.setVisibility(View.GONE);
            disconnectTV.setVisibility(View.VISIBLE);
        }

        // Runs after the blue check, so a non-clickable bean shows grey even when isBlueColor is
        // true.
        if(!updateBean.isClickable()){
            nameTV.setTextColor(parent.getContext().getResources().getColor(R.color.text_grey));
        }

        return convertView;
    }
    /**设置子列表是否可用*/
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**获得每一个子列表视图*/
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChildType maps layout 1 to the version-list panel and any other value to the text
        // panel, so the cast on childContent must match that choice.
        switch (getChildType(groupPosition,childPosition)){
            case VIEW_TYPE_1:
                convertView = layout1(parent,firmwareUpdateList.get(groupPosition).getChildDate(),(String) firmwareUpdateList.get(groupPosition).getChildContent());
                break;
            case VIEW_TYPE_2:
                convertView = layout2(parent,firmwareUpdateList.get(groupPosition).getChildDate(),(List<UpdateVersionItemBean>) firmwareUpdateList.get(groupPosition).getChildContent());
                break;
                default:break;
        }
        // Both panel builders inflate a new view, so the recycled convertView is replaced before
        // this 20px bottom padding is applied.
        convertView.setPadding(0,0,0,20);
        return convertView;
    }

    /**
     * Text panel: a null content leaves the layout's own text in place, and the button stays
     * enabled even when childDate is null.
     */
    private View layout1(ViewGroup parent,final Object childDate,String content){
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_update_child_change_content, parent, false);

        TextView textView = convertView.findViewById(R.id.child_version_content_text);
        if(content != null){
            textView.setText(content);
        }

        Button button = convertView.findViewById(R.id.child_version_content_btn);
        // The listener receives the childDate captured when the panel was built; a later
        // setChildDate on the bean takes effect only after the panel is rebuilt.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onClick(childDate);
                }
            }
        });
        return convertView;
    }

    /**
     * Version-list panel: the list must be non-null because its size sets the container height.
     */
    private View layout2(ViewGroup parent,final Object childDate,List<UpdateVersionItemBean> list){
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_update_child_version_list, parent, false);
        ListView childListView = convertView.findViewById(R.id.view_update_item_child_list);

        LinearLayout childListLayout = convertView.findViewById(R.id.view_update_item_child_list_layout);
        UpdateChildVersionListAdapter childListAdapter = new UpdateChildVersionListAdapter(list);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) childListLayout.getLayoutParams();
        // Height is sized to show every row: up to three rows use 44dp each and more use 41dp
        // each, so 3 rows give 132dp, 4 rows give 164dp and an empty list gives 0.
        if (list.size() <= 3){
            layoutParams.height = (int) DeviceUtils.dpToPixel(parent.getContext(),44 * list.size());
        } else {
            layoutParams.height = (int) DeviceUtils.dpToPixel(parent.getContext(),41 * list.size());
        }
        childListLayout.setLayoutParams(layoutParams);
        childListView.setAdapter(childListAdapter);

        Button btn = convertView.findViewById(R.id.child_version_content_btn);
        // With no childDate the retry button is disabled and grey, so this panel never hands null
        // to the listener.
        if(childDate==null) {
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.update_button_background_gray);
        }else{
            btn.setEnabled(true);
            btn.setBackgroundResource(R.drawable.update_button_background);
        }
        btn.setText(R.string.tuning_upgrade_retry);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onClick(childDate);
                }
            }
        });
        return convertView;
    }

    /**
     * getChildTypeCount must cover every value getChildType returns, here 0 and 1.
     */
    private final int VIEW_TYPE = 2;
    private final int VIEW_TYPE_1 = 0;
    private final int VIEW_TYPE_2 = 1;
    @Override
    public int getChildTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if(firmwareUpdateList.get(groupPosition).getLayout()==1){
            return VIEW_TYPE_2;
        }else {
            return VIEW_TYPE_1;
        }
    }

    public void setFirmwareUpdateListener(ExpandableUpdateListener listener){
        this.listener = listener;
    }

    public interface ExpandableUpdateListener{
        void onClick(Object obj);
    }

}
