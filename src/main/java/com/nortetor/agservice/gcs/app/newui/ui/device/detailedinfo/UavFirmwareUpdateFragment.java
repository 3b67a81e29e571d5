/*
 * Shows three expandable lists of firmware versions (current, recommended and history), each with
 * its own inflated header. initView reads an optional FirmVersionResponse from the fragment
 * arguments, then builds one group list and one adapter per section. The current section comes
 * from fixed in-code version items, the recommended section from the response's software entry,
 * and the history section from each entry in hisFirmware. Dates are rendered with a yyyy-MM-dd
 * SimpleDateFormat. Only the history list filters group clicks; the other two lists use the
 * default expand and collapse, and initData does no work.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.newui.base.BaseFragment;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.newui.view.adapter.UpdateExpandableListAdapter;
import com.nortetor.newui.view.bean.UpdateBean;
import com.nortetor.newui.view.bean.UpdateVersionItemBean;
import com.nortetor.newui.view.weight.DeviceTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UavFirmwareUpdateFragment extends BaseFragment {
    @BindView(R.id.uav_firmware_current_version)
    public ExpandableListView uavFirmwareCurrentVersion;
    @BindView(R.id.uav_firmware_recommend_version)
    public ExpandableListView uavFirmwareRecommendVersion;
    @BindView(R.id.uav_firmware_history_version)
    public ExpandableListView uavFirmwareHistoryVersion;
    @BindView(R.id.device_info_title_view)
    public DeviceTitleView titleView;
    private ArrayList<UpdateBean> mGroupList;
    /**
     * Stays null when no arguments were passed or the FIRMWAREVERSION entry is absent. Every later
     * use checks it for null first.
     */
    private FirmVersionResponse firmVersionResponse = null;
    private ArrayList<UpdateBean> currentVersionGroupList;
    private ArrayList<UpdateBean> recommendVersionGroupList;
    private ArrayList<UpdateBean> historyVersionGroupList;


    @Override
    protected int getLayout() {
        return com.nortetor.agservice.gcs.R.layout.fragment_uav_frimware_update;
    }

    @Override
    protected void initView() {
        titleView.setBackCallback(view -> {
            requireActivity().finish();
        });
        if(getArguments() != null){
            // Bundle.get returns Object, so the value is cast. Whatever is stored under this key
            // must be a FirmVersionResponse.
            firmVersionResponse = (FirmVersionResponse) getArguments().get("FIRMWAREVERSION");
            if(firmVersionResponse != null){
                LOG.logE("test","FirmVersionResponse = " + firmVersionResponse);
                // firmware is checked for null before its version is read, so a response with no
                // current firmware entry still logs.
                LOG.logE("test","FirmVersionResponse = " + (firmVersionResponse.firmware != null ? firmVersionResponse.firmware.version : null));
            }
        }

        // The current-version children come from these fixed items, not from the response.
        List versionBeans = new ArrayList<>();
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.12", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.11", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.10", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.9", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.8", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.8", "9.12"));
        versionBeans.add(new UpdateVersionItemBean("FCU", "9.8", "9.12"));

        // One formatter is created and reused for both the recommended and the history dates. It
        // formats in the device's default time zone, so the same effectTime can show as a
        // different day in another zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        currentVersionGroupList = new ArrayList<>();
        currentVersionGroupList.add(new UpdateBean("GCS006009", "2021-09-08", true, versionBeans, 1, true));

        UpdateExpandableListAdapter currentVersionGroupAdapter = new UpdateExpandableListAdapter(currentVersionGroupList);
        View currentVersionHeaderView = View.inflate(requireActivity(), com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView currentVersionHeaderText = currentVersionHeaderView.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        currentVersionHeaderText.setText("当前版本");
        uavFirmwareCurrentVersion.addHeaderView(currentVersionHeaderView);
        uavFirmwareCurrentVersion.setAdapter(currentVersionGroupAdapter);


        recommendVersionGroupList = new ArrayList<>();
        // The recommended section holds at most one group, whose single child line is the software
        // entry's content. With no response or no software entry, the list view is set to GONE. It
        // still receives its header and an empty adapter below.
        if(firmVersionResponse != null && firmVersionResponse.software != null){
            List sChangeLogs = new ArrayList<>();
            sChangeLogs.add(firmVersionResponse.software.content);
            recommendVersionGroupList.add(new UpdateBean(firmVersionResponse.software.version,
                    sdf.format(new Date(firmVersionResponse.software.effectTime)), true, sChangeLogs, 0, true));
        }else{
            uavFirmwareRecommendVersion.setVisibility(View.GONE);
        }
        UpdateExpandableListAdapter recommendVersionGroupAdapter = new UpdateExpandableListAdapter(recommendVersionGroupList);
        View recommendVersionHeaderView = View.inflate(requireActivity(), com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView recommendVersionHeaderText = recommendVersionHeaderView.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        recommendVersionHeaderText.setText("推荐版本");
        uavFirmwareRecommendVersion.addHeaderView(recommendVersionHeaderView);
        uavFirmwareRecommendVersion.setAdapter(recommendVersionGroupAdapter);


        // Adds one group per hisFirmware entry, in list order, each with its content as the only
        // child. A null hisFirmware leaves this list empty, and the view is not hidden here.
        historyVersionGroupList = new ArrayList<>();
        if(firmVersionResponse != null && firmVersionResponse.hisFirmware != null){
            for(FirmVersionResponse.Firmware firmware : firmVersionResponse.hisFirmware){
                List hChangeLogs = new ArrayList<>();
                hChangeLogs.add(firmware.content);
                historyVersionGroupList.add(new UpdateBean(firmware.version,
                        sdf.format(new Date(firmware.effectTime)), true, hChangeLogs, 0, true));
            }
        }
        UpdateExpandableListAdapter historyVersionGroupAdapter = new UpdateExpandableListAdapter(historyVersionGroupList);
        View historyVersionHeaderView = View.inflate(requireActivity(), com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView historyVersionHeaderText = historyVersionHeaderView.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        historyVersionHeaderText.setText("历史版本");
        uavFirmwareHistoryVersion.addHeaderView(historyVersionHeaderView);
        uavFirmwareHistoryVersion.setAdapter(historyVersionGroupAdapter);

        // Indexes historyVersionGroupList, the list this adapter was built from. A group whose
        // isConnect() is false never toggles. A connected group toggles only when isClickable() is
        // true, since the result is its negation.
        uavFirmwareHistoryVersion.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!historyVersionGroupList.get(groupPosition).isConnect()) {
                    return true;
                }
                return !historyVersionGroupList.get(groupPosition).isClickable();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
