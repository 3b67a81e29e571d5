/*
 * Fills each task row from a TaskListModel.DataBean. convert sets the name, formatted time,
 * location, crop text, percent and team names, then styles the status label by task status.
 * getCrops and getTeams join names with commas to build the crop and team fields.
 */
package com.nortetor.agservice.services.app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.TaskListModel;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.commonsdk.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:任务列表adapter
 */
public class TaskAdapter extends BaseQuickAdapter<TaskListModel.DataBean, BaseViewHolder> {

    private AppComponent mAppComponent;
    private ImageLoader mImageLoader;

    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListModel.DataBean item) {
        // An empty or null position shows the literal "UnKnown".
        String local = item.getPosition();
        if (TextUtils.isEmpty(item.getPosition())) {
            local = "UnKnown";
        }
        helper.setText(R.id.tv_task_name, item.getTaskname())
                .setText(R.id.tv_time, TimeUtils.stampToDate(item.getTime()))
                .setText(R.id.tv_local, local)
                .setText(R.id.tv_crop, getCrops(item.getCrops(), item.getCropName()))
                .setText(R.id.work_progress, item.getPercent() + "%")
                .setText(R.id.work_team, getTeams(item.getTeam()));

        // Statuses 1 to 4 each set a background, a text colour and a label, while any other status
        // value sets nothing on this view.
        TextView textView = helper.getView(R.id.tv_task_status);
        if (item.getTaskStatus() == 1) {
            textView.setBackgroundResource(R.drawable.services_bg_task_status_new_task);
            textView.setTextColor(AppContext.getResInteger(R.color.orange_FCEEE9));
            textView.setText(AppContext.getResString(R.string.new_task));
        } else if (item.getTaskStatus() == 2) {
            textView.setBackgroundResource(R.drawable.services_bg_task_status_have_in_hand);
            textView.setTextColor(AppContext.getResInteger(R.color.public_blue_1074E9));
            textView.setText(AppContext.getResString(R.string.have_in_hand));
        } else if (item.getTaskStatus() == 3) {
            textView.setBackgroundResource(R.drawable.services_bg_task_status_completed);
            textView.setTextColor(AppContext.getResInteger(R.color.public_white));
            textView.setText(AppContext.getResString(R.string.completed));
        } else if (item.getTaskStatus() == 4) {
            textView.setBackgroundResource(R.drawable.services_bg_task_status_rescinded);
            textView.setTextColor(AppContext.getResInteger(R.color.public_black_8A));
            textView.setText(AppContext.getResString(R.string.rescinded));
        }
    }

    /**
     * Adds each crop name followed by a comma, then either appends cropName or, when cropName is
     * empty and there are crops, cuts the last comma. For example, crops A and B with cropName "C"
     * give "A,B,C", crops A and B with an empty cropName give "A,B", and no crops with cropName
     * "C" give "C".
     */
    private String getCrops(List<TaskListModel.DataBean.CropsBean> crops, String cropName) {
        // A null list is treated as empty so the loop and the size check can run.
        if (crops == null) {
            crops = new ArrayList<>();
        }
        String cropString = "";
        for (TaskListModel.DataBean.CropsBean crop : crops) {
            cropString = cropString + crop.getName() + ",";
        }
        if (TextUtils.isEmpty(cropName) && crops.size() != 0) {
            return cropString.substring(0, cropString.length() - 1);
        }
        return cropString + cropName;

    }

    /**
     * Returns "" for a null or empty list; otherwise the names are joined by commas, so teams A
     * and B give "A,B,", which is then cut to "A,B".
     */
    private String getTeams(List<TaskListModel.DataBean.TeamBean> teams) {
        String team = "";
        if (teams == null) {
            return team;
        }
        for (TaskListModel.DataBean.TeamBean bean : teams) {
            team = team + bean.getName() + ",";
        }
        // drop the trailing separator, if any
        return team.isEmpty() ? team : team.substring(0, team.length() - 1);
    }
}
