/*
 * Shows two expandable update lists, each topped by its own inflated header row, both filled from
 * one fixed group list built in code. initView builds the group list and wraps it in a single
 * adapter that both list views share. It then installs a click filter on each list that decides,
 * group by group, whether a tap may expand it. Because the adapter and mGroupList are shared, any
 * change to either shows in both lists. The title bar's back action closes the hosting activity,
 * and initData does no work.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.newui.base.BaseFragment;
import com.nortetor.newui.view.adapter.UpdateExpandableListAdapter;
import com.nortetor.newui.view.bean.UpdateBean;
import com.nortetor.newui.view.bean.UpdateVersionItemBean;
import com.nortetor.newui.view.weight.DeviceTitleView;

import java.util.ArrayList;
import java.util.List;

public class LandStationUpdateFragment extends BaseFragment {
    @BindView(R.id.land_station_update_expandable)
    public ExpandableListView mExpandableListView;
    @BindView(R.id.land_station_update_expandable_2)
    public ExpandableListView mExpandableListView2;
    @BindView(R.id.device_info_title_view)
    public DeviceTitleView titleView;
    /**
     * Backs both list views. The click listeners read it by group position, so it must stay in
     * step with the adapter's data.
     */
    private ArrayList<UpdateBean> mGroupList;

    @Override
    protected int getLayout() {
        return com.nortetor.agservice.gcs.R.layout.fragment_land_station_update;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleView.setBackCallback(view -> {
            requireActivity().finish();
        });
        // Change-log lines for the first group, shown as its children. The entries are plain
        // display strings.
        List changeLogs = new ArrayList<>();
        changeLogs.add("1：修复播撒机模式下面积统计偏小问题；");
        changeLogs.add("2：修复更新AB点过程时偶现无法继续作业的问题；");
        changeLogs.add("3：修复航线朝向为0度时不喷洒的问题。");
        changeLogs.add("4：调整TG26低压一级和二级阈值为48V和46V，修复电池通信异常引发的自主着陆问题。");
        changeLogs.add("4：调整TG26低压一级和二级阈值为48V和46V，修复电池通信异常引发的自主着陆问题。");
        changeLogs.add("4：调整TG26低压一级和二级阈值为48V和46V，修复电池通信异常引发的自主着陆问题。");
        List versionBeans = new ArrayList<>();
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.12", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.11", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.10", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.9", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.8", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.8", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.8", "9.12"));

        // Four groups. The first carries the change-log strings, the second passes a null child
        // list, and the third carries the version items with 1 instead of 0 as its int argument.
        // The last uses the five-argument constructor, with no child list at all.
        mGroupList = new ArrayList<>();
        mGroupList.add(new UpdateBean("GCS006009", "2021-09-08", true, changeLogs, 0, true));
        mGroupList.add(new UpdateBean("GCS006009", "2021-09-08", false, null, 0, true));
        mGroupList.add(new UpdateBean("GCS006009", "2021-09-08", true, versionBeans, 1, true));
        mGroupList.add(new UpdateBean("GCS006006", "2021-09-08", true, 1, false));

        UpdateExpandableListAdapter groupAdapter = new UpdateExpandableListAdapter(mGroupList);
        // Each list inflates its own header. One View instance can have only one parent, so a
        // single header cannot be added to both lists.
        View headerView = View.inflate(requireActivity(), com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView headerText = headerView.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        headerText.setText("第一步：天空端固件");
        // Below API 19, ListView throws if addHeaderView comes after setAdapter, so the header is
        // added first.
        mExpandableListView.addHeaderView(headerView);
        mExpandableListView.setAdapter(groupAdapter);
        View headerView2 = View.inflate(requireActivity(), com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView headerText2 = headerView2.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        headerText2.setText("第二步：地面站固件");
        mExpandableListView2.addHeaderView(headerView2);
        mExpandableListView2.setAdapter(groupAdapter);

        // Returning true consumes the tap, so the group neither expands nor collapses; returning
        // false lets the list toggle it. A group with isConnect() false is always blocked.
        // Otherwise the result is the negation of isClickable(): for example, isConnect true and
        // isClickable false gives !false = true, and the tap is swallowed.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!mGroupList.get(groupPosition).isConnect()) {
                    return true;
                }
                return !mGroupList.get(groupPosition).isClickable();
            }
        });

        // Uses the same rule for the second list and indexes the same mGroupList. The positions
        // match because both lists share one adapter.
        mExpandableListView2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!mGroupList.get(groupPosition).isConnect()) {
                    return true;
                }
                return !mGroupList.get(groupPosition).isClickable();
            }
        });

    }
}
