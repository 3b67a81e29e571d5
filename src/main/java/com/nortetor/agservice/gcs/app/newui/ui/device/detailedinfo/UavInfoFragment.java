/*
 * Displays a device's details: seven text fields plus a non-scrolling list of item rows, filled
 * through a presenter contract. initData seeds the row list with one register-info item and
 * attaches the adapter. initView sets the back action, layout manager and divider, then asks the
 * presenter for device info. Results arrive through upViewData, which writes the text fields,
 * appends rows to the shared itemBeans list and refreshes the adapter. isActive reports the
 * fragment as active while it is added to an activity.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.newui.base.BaseFragment;
import com.nortetor.agservice.gcs.app.newui.contract.UavInfoContract;
import com.nortetor.newui.view.adapter.CustomDecoration;
import com.nortetor.newui.view.adapter.UavInfoAdapter;
import com.nortetor.newui.view.bean.UavItemBean;
import com.nortetor.newui.view.weight.DeviceTitleView;

import java.util.ArrayList;
import java.util.List;

public class UavInfoFragment extends BaseFragment implements UavInfoContract.View {
    @BindView(R.id.uav_info_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.device_info_title_view)
    DeviceTitleView titleView;
    @BindView(R.id.tv_fw)
    TextView tvFw;
    @BindView(R.id.tv_plane)
    TextView tvPlane;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_plane_name)
    TextView tvPlaneName;
    @BindView(R.id.tv_power_on_time)
    TextView tvPowerOnTime;
    @BindView(R.id.tv_fly_time)
    TextView tvFlyTime;
    @BindView(R.id.tv_maintain_time)
    TextView tvMaintainTime;
    private UavInfoAdapter adapter;
    private List<UavItemBean> itemBeans;

    /**
     * Must be supplied through setPresenter before initView runs, because initView calls
     * getDeviceInfo on it without a null check.
     */
    UavInfoContract.Presenter mPresenter;

    @Override
    public void setPresenter(UavInfoContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected int getLayout() {
        return com.nortetor.agservice.gcs.R.layout.fragment_uav_info;
    }

    @Override
    protected void initData() {
        itemBeans = new ArrayList<>();
        UavItemBean itemBean = new UavItemBean(getString(com.nortetor.agservice.gcs.R.string.regist_info), "", com.nortetor.agservice.gcs.R.drawable.uav_register_info_icon, com.nortetor.agservice.gcs.R.color.uav_register_info_color);
        itemBean.setTextSize(com.nortetor.agservice.gcs.R.dimen.as_dp_14);
        itemBeans.add(itemBean);

        adapter = new UavInfoAdapter(itemBeans);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        titleView.setBackCallback(view -> {
            requireActivity().finish();
        });

        // Vertical scrolling is switched off in the layout manager, so the RecyclerView lays out
        // its rows but never scrolls them itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new CustomDecoration(requireActivity(), 1,
                com.nortetor.agservice.gcs.R.drawable.line, 100));

        mPresenter.getDeviceInfo();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void upViewData(String fw, String plane, String sn, String planeName, String powerOnTime, String flyTime, String maintainTime, List<UavItemBean> items) {
        tvFw.setText(fw);
        tvPlane.setText(plane);
        tvSn.setText(sn);
        tvPlaneName.setText(planeName);
        tvPowerOnTime.setText(powerOnTime);
        tvFlyTime.setText(flyTime);
        tvMaintainTime.setText(maintainTime);
        itemBeans.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
