/*
 * Shows MessageInfo rows in a RecyclerView, with a checkbox column that appears in any edit mode
 * other than 0. Selection is not stored by the adapter: it lives in each item's isChecked flag,
 * and getSelectMessageList rebuilds the selected list from those flags on every call. setData
 * replaces or appends the list and tells OnItemListener whether every row is now checked. Both
 * setData and setEditMode redraw all rows. Row clicks go to the listener along with the live
 * backing list, so setOnItemListener must be called before any row can be clicked.
 */
package com.nortetor.agservice.message.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.message.R;
import com.nortetor.agservice.message.R2;
import com.nortetor.agservice.message.app.utils.MessageUtils;
import com.nortetor.agservice.message.mvp.model.entity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageInfo> mMessageList;
    /**
     * The same list object is handed to every caller of getSelectMessageList, and it is cleared
     * and refilled on each call.
     */
    private List<MessageInfo> mSelectMessageList;
    private OnItemListener mOnItemListener;
    //当前的编辑状态
    private int mEditMode;

    public MessageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With isAppend false, the given list becomes the backing list itself, not a copy. With
     * isAppend true, the items are added to the current list, which must already exist through an
     * earlier setData or getMessageList call.
     */
    public void setData(List<MessageInfo> list, boolean isAppend){
        if(!isAppend){
            mMessageList = list;
        }else{
            mMessageList.addAll(list);
        }
        // The check runs after the list changes. For example, appending two unchecked items to a
        // fully checked list reports false.
        if(mOnItemListener != null){
            if (isSelectAll()) {
                mOnItemListener.OnCheckSelectListener(true);
            } else {
                mOnItemListener.OnCheckSelectListener(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list the first time so callers never get null. The returned list is the
     * backing list, so changes made to it show up after the next notify.
     */
    public List<MessageInfo> getMessageList() {
        if (mMessageList == null) {
            mMessageList = new ArrayList<>();
        }
        return mMessageList;
    }

    /**
     * Null items are skipped. If the message list is still null, the previous selection is
     * returned unchanged.
     */
    public List<MessageInfo> getSelectMessageList() {
        if (mSelectMessageList == null) {
            mSelectMessageList = new ArrayList<>();
        }
        if (mMessageList!= null) {
            mSelectMessageList.clear();
            for (MessageInfo info:mMessageList) {
                if (info != null && info.isChecked) {
                    mSelectMessageList.add(info);
                }
            }
        }
        return mSelectMessageList;
    }

    /**
     * Compares the selected count with getItemCount. With no rows, 0 equals 0, so an empty or null
     * list counts as all selected.
     */
    public boolean isSelectAll(){
        if(getSelectMessageList() == null) {
            return false;
        }
        if (mSelectMessageList.size() == getItemCount() ){
            return true;
        }
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mMessageList == null) {
            return 0;
        }
        return mMessageList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the item by the holder's current adapter position rather than the position
        // argument.
        final MessageInfo info = mMessageList.get(holder.getAdapterPosition());
        // 0 is the normal (non-edit) mode
        if (mEditMode == 0) {
            holder.checkboxIv.setVisibility(View.GONE);
        } else {
            // The checkbox image comes from the item's isChecked flag, so toggling selection needs
            // a redraw to show.
            holder.checkboxIv.setVisibility(View.VISIBLE);
            if (info.isChecked) {
                holder.checkboxIv.setImageResource(R.drawable.public_ic_checkbox_checked);
            } else {
                holder.checkboxIv.setImageResource(R.drawable.public_ic_checkbox_default);
            }
        }
        holder.titleTv.setText(info.title);
        holder.contentTv.setText(info.content);
        // Set back to visible first because a recycled holder may have been hidden by the default
        // case below.
        holder.statusTv.setVisibility(View.VISIBLE);
        // The dot shows only when isRead equals 1 and is hidden for any other value.
        if(info.isRead == 1){
            holder.pointView.setVisibility(View.VISIBLE);
        }else{
            holder.pointView.setVisibility(View.GONE);
        }
        // approveState values 1, 2 and 3 each set their own label, background and text colour. Any
        // other value hides the status label.
        switch (info.approveState) {
            case 1:
                holder.statusTv.setText(R.string.message_approve_state_confirm);
                holder.statusTv.setBackgroundResource(R.drawable.message_orange_round_corner_bg);
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.orange_ff6a00));
                break;
            case 2:
                holder.statusTv.setText(R.string.message_approve_state_accept);
                holder.statusTv.setBackgroundResource(R.drawable.message_blue_round_corner_bg);
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.blue_1074e9));
                break;
            case 3:
                holder.statusTv.setText(R.string.message_approve_state_reject);
                holder.statusTv.setBackgroundResource(R.drawable.message_grey_round_corner_bg);
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.black_666666));
                break;
            default:
                holder.statusTv.setVisibility(View.GONE);
                break;
        }

        holder.timestampTv.setText(MessageUtils.getMessageDateStr(info.modifyTime));
        // The position is read at click time, not bind time, so it stays correct after rows move.
        holder.itemView.setOnClickListener(v -> mOnItemListener.onItemClickListener(holder.getAdapterPosition(),mMessageList));
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mOnItemListener = listener;
    }


    /**
     * Any non-zero value turns the checkboxes on, and every row is redrawn to show or hide them.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and hold the views of this one
     * row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_checkbox)
        ImageView checkboxIv;
        @BindView(R2.id.v_point)
        View pointView;
        @BindView(R2.id.tv_message_title)
        TextView titleTv;
        @BindView(R2.id.tv_message_content)
        TextView contentTv;
        @BindView(R2.id.tv_message_timestamp)
        TextView timestampTv;
        @BindView(R2.id.tv_message_status)
        TextView statusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



    /**
     * OnCheckSelectListener receives the all-selected result after each setData.
     * onItemClickListener receives the clicked position and the backing list.
     */
    public interface OnItemListener{
        void OnCheckSelectListener(boolean isSelected);
        void onItemClickListener(int position,List<MessageInfo> msgList);
    }
}
