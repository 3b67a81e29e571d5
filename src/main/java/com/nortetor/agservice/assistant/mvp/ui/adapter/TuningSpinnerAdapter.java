/*
 * Spinner adapter over a string array that inflates one drop-down row per item, with a text and a
 * divider line. Rows are recycled through a holder stored in the view's tag. The divider is hidden
 * on the last row, so the list ends without a trailing line.
 */
package com.nortetor.agservice.assistant.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortetor.agservice.assistant.R;

public class TuningSpinnerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private String[] mDataArray;

    public TuningSpinnerAdapter(Context context, String[] dataArray) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataArray = dataArray;
    }

    @Override
    public int getCount() {
        return mDataArray == null ? 0 : mDataArray.length;
    }

    @Override
    public String getItem(int position) {
        // Returns an empty string instead of failing when the array is null or the position is
        // past its end.
        return mDataArray != null && position < mDataArray.length ? mDataArray[position] : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.tuning_item_spinner_drop, null);
            holder = new ViewHolder(convertView);
        } else {
            // The holder constructor stores itself in the tag, so any view this adapter inflated
            // carries its holder.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentTv.setText(getItem(position));
        // Visibility is set in both branches because a recycled row may have been the last row
        // before.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView contentTv;
        View divider;

        public ViewHolder(View itemView) {
            contentTv = (TextView) itemView.findViewById(R.id.tv_spinner_item);
            divider = itemView.findViewById(R.id.v_divide);
            itemView.setTag(this);
        }

    }
}
