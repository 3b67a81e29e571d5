/*
 * Lists work records with a checkbox per row and a select-all checkbox, and reports every
 * selection change on the default EventBus as a RouteBeanEvent. Rows post type 1 (selected) or 2
 * (cleared) with the row's trail and index. The select-all box posts 5 or 6, then marks every
 * record and redraws. Records reach the adapter only through notifyData, which needs initData to
 * have created the adapter first. The isFromUser flag lets code tick or untick the select-all box
 * without that broadcast, and tapping a row opens the flight record screen for its flight id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.RouteBeanEvent;
import com.nortetor.agservice.services.app.model.WorkRecordData;
import com.nortetor.commonres.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class FlightRecordFragment extends BaseFragment {

    
    /**
     * Select-all box; the listener attached in initData posts the bulk events and updates every
     * record.
     */
    @BindView(R.id.cb_all)
    public CheckBox cbAll;
    @BindView(R.id.recy_record)
    RecyclerView recyRecord;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;

    /**
     * Created in initData; notifyData and the select-all listener dereference it, so both need
     * initData to have run.
     */
    private mineAdapter adapter;

    /**
     * One-shot switch: set to false just before a programmatic change of cbAll so its listener
     * skips the broadcast and bulk update; the listener sets it back to true on every call.
     */
    private boolean isFromUser=true;



    public void setChecked(){
        // Only acts when the box is unchecked, so setChecked(true) is sure to fire the listener,
        // which then resets isFromUser; calling it when already checked changes nothing.
        if(!cbAll.isChecked()){
            isFromUser=false;
            cbAll.setChecked(true);
        }
    }


    public void notifyData(WorkRecordData workRecordData){
        // Replaces the whole record set and redraws all rows; a null argument, or one with null
        // data, shows an empty list.
        adapter.workRecordData=workRecordData;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plane_record, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {



        // Tapping the surrounding row toggles the box; because isFromUser is true here, the change
        // is broadcast like a direct tap on the box.
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbAll.isChecked()){
                    cbAll.setChecked(false);
                }else{
                    cbAll.setChecked(true);
                }
            }
        });


        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isFromUser) {

                if (isChecked) {
                    RouteBeanEvent event = new RouteBeanEvent();
                    event.setType(5);
                    EventBus.getDefault().post(event);
                } else {
                    RouteBeanEvent event = new RouteBeanEvent();
                    event.setType(6);
                    EventBus.getDefault().post(event);
                }
                // Skipped when no records are loaded, but the type 5 or 6 event above has already
                // been posted.
                if (adapter.workRecordData != null && adapter.workRecordData.getData() != null) {
                    for (WorkRecordData.DataBean dataBean : adapter.workRecordData.getData()) {
                        dataBean.setCbSelect(isChecked);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // Reset after every call, whether or not the broadcast ran, so only the one change
            // that followed isFromUser=false is silenced.
            isFromUser=true;
        });


        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyRecord.setLayoutManager(linearLayoutManager);
        adapter = new mineAdapter();
        recyRecord.setAdapter(adapter);

    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adapter over workRecordData.getData(); each row shows one record and carries its own
     * checkbox listener, which also reaches back into the fragment's cbAll and isFromUser.
     */
    class mineAdapter extends RecyclerView.Adapter<mineAdapter.MyViewHolder> {
        public WorkRecordData workRecordData;


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_flight_record_date, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Keeps RecyclerView from reusing this holder for another position while the flag is
            // set.
            holder.setIsRecyclable(false);


            // workRecordData is non-null here: getItemCount returns 0 without it, so no row is
            // bound.
            final WorkRecordData.DataBean dataBean = workRecordData.getData().get(position);

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });



            holder.tvAddress.setText(dataBean.getPosition());
            // The previous row's listener is removed and this runs before this row's listener is
            // attached below, so restoring the stored state posts no route event.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(dataBean.isSelect());
            // Area text comes from CommonUtil.getAreaFormat applied to the record's work area.
            holder.tvArea.setText(CommonUtil.getAreaFormat(getContext(), dataBean.getWorkArea()));

            // startTime is read as epoch milliseconds and printed in the device's default time
            // zone, e.g. 0 gives 1970-01-01 00:00:00 when that zone is UTC.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String s = format.format(new Date(dataBean.getStartTime()));
            holder.tvDate.setText(s);

            // A non-empty ground name wins; otherwise work type 1, 2, 3 or 0 picks a fixed label,
            // and any other type leaves tvName unchanged.
            if(dataBean.getGroundName()!=null&& !dataBean.getGroundName().equals("")){
                holder.tvName.setText(dataBean.getGroundName());
            }else if(dataBean.getWorkType()==1){
                holder.tvName.setText(getString(R.string.manual_operation));
            }else if(dataBean.getWorkType()==2){
                holder.tvName.setText(getString(R.string.ab_point));
            }else if(dataBean.getWorkType()==3){
                holder.tvName.setText(getString(R.string.manual_area));
            }else if(dataBean.getWorkType()==0){
                holder.tvName.setText(getString(R.string.other));
            }




            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flight id goes as a string under "DataItem", e.g. 42 becomes "42".
                    ARouter.getInstance().build("/manage/FlightRecordActivity").withSerializable("DataItem",""+dataBean.getFlightId()).navigation();
                }
            });
            // position is captured at bind time, so the index-based write and the event index stay
            // correct only while the list keeps the order it had when this row was bound.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        dataBean.setCbSelect(isChecked);
                        // Stores the same bean back at its index; the list must support set.
                        workRecordData.getData().set(position,dataBean);

                        WorkRecordData.DataBean.TrailBean trail = dataBean.getTrail();
                        RouteBeanEvent event = new RouteBeanEvent();
                        event.setBean(trail);
                        event.setType(1);
                        event.setIndex(position);
                        EventBus.getDefault().post(event);

                    }else{
                        // Clearing one row unticks select-all silently via isFromUser=false, so
                        // the other rows keep their selection and no type 6 event is sent.
                        if(cbAll.isChecked()){
                            isFromUser=false;
                            cbAll.setChecked(false);
                        }
                        dataBean.setCbSelect(isChecked);
                        workRecordData.getData().set(position,dataBean);
                        WorkRecordData.DataBean.TrailBean trail = dataBean.getTrail();
                        RouteBeanEvent event = new RouteBeanEvent();
                        event.setBean(trail);
                        event.setType(2);
                        event.setIndex(position);
                        EventBus.getDefault().post(event);
                    }

                }
            });



        }

        @Override
        public int getItemCount() {

            // Zero rows until notifyData supplies a record set with a non-null list.
            if (workRecordData!=null&&workRecordData.getData() != null) {
                return workRecordData.getData().size();
            } else {
                return 0;
            }
        }

        /**
         * Looks each row view up once by id; ll and rlItem are only used to attach click
         * listeners.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll;
            TextView tvName;
            TextView tvDate;
            TextView tvArea;
            TextView tvAddress;
            CheckBox checkBox;
            RelativeLayout rlItem;

            public MyViewHolder(View itemView) {
                super(itemView);
                ll = (LinearLayout) itemView.findViewById(R.id.ll_ss);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                tvArea = (TextView) itemView.findViewById(R.id.tv_area);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
                rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);

            }
        }


    }
}
