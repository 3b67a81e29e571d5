/*
 * Lists plane work records with a checkbox on each row and a select-all checkbox, and posts
 * RouteBeanEvent messages on EventBus as the selection changes. notifyData hands the adapter its
 * list. Ticking a row posts type 0 with that record's trail data, and unticking it posts type 7
 * with its sn. The select-all box posts type 3 or 4 and sets every row to match. The isFromUser
 * flag lets code tick or untick the select-all box without triggering that posting or the row
 * update.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.services.app.model.PlaneWorkRecord;
import com.nortetor.agservice.services.app.model.RouteBeanEvent;
import com.nortetor.commonres.utils.CommonUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

public class PlaneRecordFragment extends BaseFragment {


    /**
     * The select-all box, toggled directly or through the llCheck row.
     */
    @BindView( R.layout.item_work_data)
    public CheckBox cbAll;

    @BindView( 2131493686)
    LinearLayout llCheck;
    @BindView( 2131493951)
    RecyclerView recyRecord;

    public MineAdapter mineAdapter;

    /**
     * Stores the caller's list itself rather than a copy, so row toggles write into it and later
     * changes show on the next redraw. initData must have run first, since mineAdapter is created
     * there.
     */
    public void notifyData(List<PlaneWorkRecord> mList) {
        mineAdapter.list=mList;
        mineAdapter.notifyDataSetChanged();

    }




    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Tapping the row around the box flips it, which runs the checked-change listener below as
        // a user change.
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAll.isChecked()){
                    cbAll.setChecked(false);
                }else {
                    cbAll.setChecked(true);
                }
            }
        });
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // When code changed the box (isFromUser false), nothing is posted and the rows keep
            // their state; the flag is then set back to true for the next change.
            if (isFromUser) {
                // Checked posts type 3 and unchecked posts type 4; every record then takes the new
                // state.
                if (isChecked){
                    RouteBeanEvent trailBean=new RouteBeanEvent();
                    trailBean.setType(3);
                    EventBus.getDefault().post(trailBean);
                }else {
                    RouteBeanEvent trailBean=new RouteBeanEvent();
                    trailBean.setType(4);
                    EventBus.getDefault().post(trailBean);
                }
                // the list is not set until records have been delivered
                if (mineAdapter.list != null) {
                    for (PlaneWorkRecord record : mineAdapter.list){
                        record.setSelect(isChecked);
                    }
                }
                // Rebinding shows the new flags; onBindViewHolder removes each row's listener
                // before setting its box, so this posts no per-row events.
                mineAdapter.notifyDataSetChanged();
            }
            isFromUser = true;
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyRecord.setLayoutManager(layoutManager);
        // The adapter starts with no list and shows nothing until notifyData.
        mineAdapter = new MineAdapter();
        recyRecord.setAdapter(mineAdapter);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * True except during a programmatic change of cbAll; each run of its listener resets it to
     * true.
     */
    private boolean isFromUser = true;

    public void setChecked() {
        // setChecked fires the listener only when the state actually changes. Clearing the flag
        // while the box is already checked would leave it false and swallow the next user toggle.
        if (!cbAll.isChecked()){
            isFromUser = false;
            cbAll.setChecked(true);
        }

    }
    class MineAdapter extends RecyclerView.Adapter<MineAdapter.MyViewHolder> {

        /**
         * Null until notifyData; getItemCount then reports 0.
         */
        List<PlaneWorkRecord> list;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(com.nortetor.agservice.services.R.layout.item_plane_date, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final PlaneWorkRecord planeWorkRecord = list.get(position);
            holder.tvName.setText(planeWorkRecord.getName());
            holder.tvArea.setText(CommonUtil.getAreaFormat(getContext(),planeWorkRecord.getArea()));
            holder.tvDate.setText(planeWorkRecord.getTime() / 60000 + "");
            // Volume is divided as a float, so 2500 shows as "2.5".
            holder.tvL.setText(planeWorkRecord.getVolume() / 1000F + "");
            // A recycled holder still carries the listener of the record it showed before.
            // Removing it first keeps setChecked from changing that record or posting events for
            // it.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(planeWorkRecord.isSelect());
            holder.tvSecond.setText(planeWorkRecord.getFlySortie()+"");
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    planeWorkRecord.setSelect(isChecked);
                    // Writes the same record back at the position captured at bind time.
                    list.set(position, planeWorkRecord);
                    // Ticking posts type 0 with the record's area, sn, color and trail list.
                    if (isChecked) {
                        RouteBeanEvent trailBean = new RouteBeanEvent();
                        trailBean.setType(0);
                        trailBean.setArea(planeWorkRecord.getArea());
                        trailBean.setSn(planeWorkRecord.getSn());
                        trailBean.setColor(planeWorkRecord.getColor());
                        trailBean.setTrailList(planeWorkRecord.getTrailList());
                        EventBus.getDefault().post(trailBean);
                    } else {
                        // Unticks select-all quietly: with isFromUser false, its listener neither
                        // posts type 4 nor clears the other rows.
                        if (cbAll.isChecked()){
                            isFromUser = false;
                            cbAll.setChecked(false);
                        }

                        // The type 7 event carries only the sn of the record that was unticked.
                        RouteBeanEvent trailBean = new RouteBeanEvent();
                        trailBean.setSn(planeWorkRecord.getSn());
                        trailBean.setType(7);
                        EventBus.getDefault().post(trailBean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll;
            TextView tvName;
            TextView tvArea;
            TextView tvDate;
            TextView tvSecond;
            TextView tvL;
            CheckBox checkBox;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused on every bind.
                ll = itemView.findViewById(com.nortetor.agservice.services.R.id.ll_ss);
                tvName = itemView.findViewById(com.nortetor.agservice.services.R.id.tv_name);
                tvArea = itemView.findViewById(com.nortetor.agservice.services.R.id.tv_area);
                tvDate = itemView.findViewById(com.nortetor.agservice.services.R.id.tv_date);
                tvSecond = itemView.findViewById(com.nortetor.agservice.services.R.id.tv_second);
                tvL = itemView.findViewById(com.nortetor.agservice.services.R.id.tv_l);
                checkBox = itemView.findViewById(com.nortetor.agservice.services.R.id.cb_select);
            }
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        // The layout comes from the services R, not the appgcs R imported above.
        View view = inflater.inflate(com.nortetor.agservice.services.R.layout.fragment_plane_record, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Nothing is injected and the fragment is not registered on EventBus; it only posts events.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
