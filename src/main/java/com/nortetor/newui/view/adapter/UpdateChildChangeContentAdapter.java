/*
 * Shows a list of strings in a RecyclerView, one plain TextView per entry, created in code with
 * white text and a fixed size and padding.
 */
package com.nortetor.newui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetor.newui.R;

import java.util.List;

public class UpdateChildChangeContentAdapter extends RecyclerView.Adapter<UpdateChildChangeContentAdapter.ViewHolder>{

    private Context mContext;
    private List<String> contentList;
    public UpdateChildChangeContentAdapter(List<String> contentList) {
        this.contentList = contentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_white));
        // Padding is in pixels: 3 above and 3 below, none at the sides.
        textView.setPadding(0,3,0,3);
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX; an sp unit here
        // would scale the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.as_sp_13));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String txt = contentList.get(position);
        holder.textView.setText(txt);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row view is the TextView itself, so this cast holds for rows made by
            // onCreateViewHolder.
            this.textView = (TextView)itemView;
        }
    }
}
