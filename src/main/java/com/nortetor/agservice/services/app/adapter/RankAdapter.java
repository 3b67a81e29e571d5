/*
 * Renders a ranking list in a RecyclerView. setData stores the list and a type flag and refreshes
 * the list, and getItemCount reports the list size, which is 0 before any setData.
 * onBindViewHolder fills each inflated item_rank row with the name, a total formatted by type, and
 * a 1-based rank number. The first three positions get an orange rank colour and the rest are
 * gray.
 */
package com.nortetor.agservice.services.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.model.DataReportModel;
import com.nortetor.commonres.utils.CommonUtil;

import java.util.List;

/**
 * Description:排行榜adapter
 */
public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ViewHolder>{

    private Context mContext;

    private List<DataReportModel> mRankList;

    /**
     * Chooses how totalCount is shown: 1 formats it as an area through CommonUtil, and any other
     * value appends the minutes string to the raw number.
     */
    private int mType;

    public RankAdapter(Context context) {
        mContext = context;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataReportModel data = mRankList.get(holder.getAdapterPosition());
        // A null entry returns before any view of the row is set.
        if (data == null) {
            return;
        }
        holder.nameTv.setText(data.name);
        if (mType == 1) {
            holder.workTv.setText(CommonUtil.getAreaFormat(mContext,data.totalCount));
        } else {
            holder.workTv.setText(data.totalCount + holder.nameTv.getResources().getString(R.string.public_minute));
        }
        // Positions 0 to 2 are the top three, so position 2 shows rank "3" in orange and position
        // 3 shows "4" in gray.
        if (position == 0 || position == 1 || position == 2) {
            holder.rankTv.setTextColor(mContext.getResources().getColor(R.color.orange_ff8000));
        } else {
            holder.rankTv.setTextColor(mContext.getResources().getColor(R.color.gray_52));
        }
        holder.rankTv.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return mRankList == null ? 0 : mRankList.size();
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list appear on the
     * next rebind; notifyDataSetChanged redraws every row.
     */
    public void setData(List<DataReportModel> rankList, int type) {
        mRankList = rankList;
        mType = type;
        notifyDataSetChanged();
    }

    /**
     * Holds the four row views, which ButterKnife.bind fills from the R2 ids when the holder is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_avatar)
        ImageView avatarIv;

        @BindView(R2.id.tv_name)
        TextView nameTv;

        @BindView(R2.id.tv_work)
        TextView workTv;

        @BindView(R2.id.tv_rank)
        TextView rankTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
