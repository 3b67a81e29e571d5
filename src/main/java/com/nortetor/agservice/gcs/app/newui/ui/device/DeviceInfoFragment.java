/*
 * Shows a fixed grid of device rows and keeps each row's connection state and version text up to
 * date. The rows are the app, aircraft, battery, tapper, charger, base station, ground and sky
 * remotes, spreader, atomizer and flowmeter. The presenter is injected through setPresenter and
 * must be set before initData. It fetches versions and calls back into the View methods, which
 * write into deviceItemBeans and refresh one adapter row by index. Event-bus subscribers trigger
 * the same refreshes when the client, RTK or device state changes. Row clicks open detail screens
 * and clicks on a row's version text open upgrade screens, all keyed by list position.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.adapter.DeviceAdapter;
import com.nortetor.agservice.gcs.app.event.ClientStateEvent;
import com.nortetor.agservice.gcs.app.event.DeviceStateEvent;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.newui.base.BaseFragment;
import com.nortetor.agservice.gcs.app.newui.contract.DeviceContract;
import com.nortetor.agservice.gcs.app.newui.ui.detail.AppDetailActivity;
import com.nortetor.agservice.gcs.app.newui.ui.detail.RemoteGrouundActivity;
import com.nortetor.agservice.gcs.app.newui.ui.detail.TmarkDetailActivity;
import com.nortetor.agservice.gcs.app.newui.ui.detail.UavFirmwareUpdateActivity;
import com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo.DeviceDetailedInfoActivity;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.batterycharger.BatteryCharger;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.tmark.TMarkConnection;
import com.nortetor.newui.view.bean.DeviceItemBean;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DeviceInfoFragment extends BaseFragment implements DeviceContract.View{

    @BindView(R.id.device_info_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.device_update_layout)
    LinearLayout updateLayout;
    DeviceAdapter deviceAdapter;
    /**
     * Row models addressed by fixed index everywhere (0 app through 10 flowmeter), so the order
     * built in initView is a contract with the presenter and with DeviceStateEvent positions.
     */
    List<DeviceItemBean> deviceItemBeans;
    private DeviceContract.Presenter mPresenter;

    /**
     * Last state seen from ClientStateEvent, starting at 0; repeated events with the same state
     * are ignored, so an initial event of 0 does nothing.
     */
    private int clientState = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_device_info;
    }

    @Override
    protected void initView() {
        // Three columns, so the eleven rows fill three full lines plus a fourth with two items.
        GridLayoutManager grid = new GridLayoutManager(getActivity(),3,GridLayoutManager.VERTICAL,false);
        grid.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(grid);
        // A cache of 12 holds all eleven item views, so rows scrolled off-screen can come back
        // without being rebound.
        recyclerView.setItemViewCacheSize(12);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceItemBeans = new ArrayList<>();
        deviceItemBeans.add(new DeviceItemBean(true,R.drawable.device_telecontrol_icon,getString(R.string.public_gcs_app_name),"",null,false,false));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_uav_icon,getString(R.string.uav),"012.02.560","012.02.588",false,false));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_battery_icon,getString(R.string.battery),"",null,false,false));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_tapper_icon,"Tmark\n"+getString(R.string.tapper),null,null,false,true));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_charger_icon,getString(R.string.charger),null,null,false,true));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_basestation_icon,getString(R.string.location_status_base_name),null,null,false,true));
        // The ground-station row starts with the Android build's incremental string as its current
        // version.
        deviceItemBeans.add(new DeviceItemBean(true,R.drawable.device_groundstation_icon,getString(R.string.remote_n_ground),Build.VERSION.INCREMENTAL,null,false,false));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_skystation_icon,getString(R.string.remote_n_sky),null,null,false,false));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_sendmachine_icon,getString(R.string.spread),null,null,false,false));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_atomization_icon,getString(R.string.atomizing_disk2),null,null,false,false));
        deviceItemBeans.add(new DeviceItemBean(false,R.drawable.device_flowmeter_icon,getString(R.string.flow_sensor_2),null,null,false,false));
        deviceAdapter = new DeviceAdapter(deviceItemBeans);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceItemBean bean, int position) {
                Intent intent = null;
                // Cases that return early open nothing while the SDK link is down. Cases that only
                // break leave intent null, so nothing starts.
                switch(position) {
                    case 0:
                        intent = new Intent(DeviceInfoFragment.this.getActivity(), AppDetailActivity.class);
                        break;
                    case 1:
                        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                            return;
                        }

                        // Aircraft and battery share one detail screen; CURRENTINDEX tells it
                        // which of the two was tapped.
                        intent = new Intent(DeviceInfoFragment.this.requireActivity(), DeviceDetailedInfoActivity.class);
                        intent.putExtra("CURRENTINDEX", 1);
                        break;
                    case 2:
                        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                            return;
                        }

                        intent = new Intent(DeviceInfoFragment.this.requireActivity(), DeviceDetailedInfoActivity.class);
                        intent.putExtra("CURRENTINDEX", 2);
                        break;
                    case 3:
                        intent = new Intent(DeviceInfoFragment.this.getActivity(), TmarkDetailActivity.class);
                        break;

                    case 4:
                        // The charger row opens no screen; when no charger is connected, the
                        // presenter is asked to show a scan list for item 4.
                        if(!BatteryCharger.getInstance().isConnected()){
                            mPresenter.showScanDeviceList(4);
                        }
                        break;
                    case 5:
                        break;
                    case 6:
                        intent = new Intent(DeviceInfoFragment.this.requireActivity(), RemoteGrouundActivity.class);
                        break;
                    case 7:
                        break;
                    case 8:
                        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                            return;
                        }

                        intent = new Intent(DeviceInfoFragment.this.requireActivity(), SprayDetailActivity.class);
                       break;
                    default:
                        break;
                }
                // Null here for rows 5, 7, 9 and 10, for a connected charger, and for any unknown
                // position.
                if(intent != null) {
                    DeviceInfoFragment.this.startActivity(intent);
                }
            }
        });

        // Handles taps on a row's version text with independent position checks; positions not
        // matched below (3, 5, 6, 7, 9) do nothing.
        deviceAdapter.setCurTextCllickListener(position -> {
            if (position == 1) {
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    LOG.logE("Apollo is not connect! ");
                    return;
                }
                Intent intent = new Intent(this.requireActivity(), UavFirmwareUpdateActivity.class);
                // The upgrade screen receives whatever firmware response the presenter currently
                // holds.
                intent.putExtra("FIRMWAREVERSION", this.mPresenter.getFirmVersionResponse());
                this.startActivity(intent);
            }

            if (position == 2) {
                // A battery upgrade needs a known firmware version; null or "" returns before any
                // screen opens.
                if(this.mPresenter.getBatteryFwVersion()==null||this.mPresenter.getBatteryFwVersion().equals("")){
                    return;
                }
                Intent intent2 = new Intent(this.requireActivity(), CommonUpgradeActivity.class);
                Bundle bundle = new Bundle();
                intent2.putExtra("FW",this.mPresenter.getBatteryFwVersion());
                intent2.putExtra("TYPE", 2);
                CommonUpGradeInfoBean bean = this.mPresenter.getBatteryInfoBean();
                // STATE is 1 only when the bean reports update flag 1; a null bean or any other
                // flag gives 0. BEAN is put in the bundle even when null.
                if(bean!=null){
                    if(bean.getUpdate() == 1){
                        intent2.putExtra("STATE", 1);
                    }else{
                        intent2.putExtra("STATE", 0);
                    }
                }else{
                    intent2.putExtra("STATE", 0);
                }
                bundle.putSerializable("BEAN",bean);

                intent2.putExtras(bundle);
                this.startActivity(intent2);
            }

            if (position == 0) {
                Intent intent1 = new Intent(this.requireActivity(), AppDetailActivity.class);
                this.startActivity(intent1);
            }

            if (position == 4) {
                // Tapping the charger version either starts a scan when disconnected, or opens the
                // charger upgrade screen with the charger bean and version.
                if(!BatteryCharger.getInstance().isConnected()){
                    mPresenter.showScanDeviceList(4);
                }else {
                    Intent intent2 = new Intent();
                    intent2.setClass(this.requireActivity(), ChargerUpdateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CHARGER", this.mPresenter.getChargerInfoBean());
                    intent2.putExtra("CHARGER_HW", mPresenter.getChargerVersion());
                    intent2.putExtras(bundle);
                    this.startActivity(intent2);
                }
            }
            if (position == 10) {
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    LOG.logE("Apollo is not connect! ");
                    return;
                }
                // The flowmeter screen opens only when both the SDK link is up and the presenter
                // has a non-empty flowmeter version.
                if(this.mPresenter.getFlowmeterFwVersion().isEmpty()){
                    LOG.logE("flow", "FlowmeterVersion == null");
                    return;
                }
                Intent intent2 = new Intent();
                intent2.setClass(this.requireActivity(), FlowmeterUpDateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FLOWMETER", this.mPresenter.getFlowmeterInfoBean());
                intent2.putExtra("FLOWMETER_HW", mPresenter.getFlowmeterFwVersion());

                intent2.putExtras(bundle);
                this.startActivity(intent2);
            }

            if (position == 8) {
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    return;
                }
                // The guard checks getCurFwVersion, while the FW extra below comes from
                // getSprayFwVersion.
                if(this.mPresenter.getCurFwVersion() == null || this.mPresenter.getCurFwVersion().isEmpty()) {
                    return;
                }
                Intent intent2 = new Intent(this.requireActivity(), CommonUpgradeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BEAN",this.mPresenter.getSprayInfoBean());
                intent2.putExtra("FW",this.mPresenter.getSprayFwVersion());
                intent2.putExtra("TYPE", 8);
                // Unlike the battery branch, STATE here depends only on whether a spray bean
                // exists, not on its update flag.
                if(this.mPresenter.getSprayInfoBean()==null){
                    intent2.putExtra("STATE", 0);
                }else {
                    intent2.putExtra("STATE", 1);
                }

                intent2.putExtras(bundle);
                this.startActivity(intent2);
            }

        });
    }

    @Override
    protected void initData() {
        // mPresenter must already be set; each request reports back through the View callbacks
        // below, not through return values.
        mPresenter.getAllUpdateData(getActivity());
        mPresenter.getAppCurrentVersion(getActivity());
        mPresenter.getHardwareCurrentVersion();
        mPresenter.getModuleDeviceInfo();
        mPresenter.getAppDetail();
    }

    @Override
    public void setPresenter(DeviceContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public boolean isActive() {
        // Lets the presenter check that the fragment is still attached before it pushes updates.
        return isAdded();
    }

    @Override
    public void updateDeviceConnectStatus(int deviceId, int status) {
        // Only ever marks the row connected; the status argument is not read. deviceId must be a
        // valid row index (0 to 10).
        deviceItemBeans.get(deviceId).setConnect(true);
        deviceAdapter.notifyItemChanged(deviceId);
    }

    @Override
    public void getDeviceInfo(int deviceId,String currentVersion, String version) {

        deviceItemBeans.get(deviceId).setCurrentVersion(currentVersion);
        deviceItemBeans.get(deviceId).setLatestVersion(version);
        deviceAdapter.notifyItemChanged(deviceId);
        // Plain string comparison, character by character: "012.02.560" against "012.02.588"
        // differs first at '6' versus '8', so it is less and the update layout is shown.
        if(currentVersion.compareTo(version) < 0){
            updateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever shows the layout; nothing in this class hides it again, so it stays visible once
     * any row signals an update.
     */
    public void setUpdateIcon(boolean isShow){
        if(isShow){
            updateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void upDateBatteryView(CommonUpGradeInfoBean bean,String batteryFw) {
        // The latest version is shown only when the bean's update flag is 1; otherwise it is
        // cleared. For example, a flag of 0 leaves just the current firmware version.
        if(bean!=null&&bean.getUpdate() ==1){
            deviceItemBeans.get(2).setCurrentVersion(batteryFw);
            deviceItemBeans.get(2).setLatestVersion(bean.getVersion());
        }else {
            deviceItemBeans.get(2).setLatestVersion(null);
            deviceItemBeans.get(2).setCurrentVersion(batteryFw);
        }

        // The row counts as disconnected only when there is no bean and the firmware string is
        // exactly "".
        if(bean==null&&batteryFw.equals("")){
            deviceItemBeans.get(2).setConnect(false);
        }else{
            deviceItemBeans.get(2).setConnect(true);
        }
        deviceAdapter.notifyItemChanged(2);
    }

    @Override
    public void changeItemUI(int itemType, boolean isConnect, String currentVersion, String latestVersion) {
        // The short overload clears both corner icons, which also means it never shows the update
        // layout.
        changeItemUI(itemType,isConnect,currentVersion,latestVersion,false,false);
    }

    @Override
    public void changeItemUI(int itemType, boolean isConnect, String currentVersion, String latestVersion,boolean lifeToTopIcon,boolean rightToTopIcon) {
        // Row fields are written on the calling thread, and the adapter refresh is posted to the
        // UI thread. requireActivity throws if the fragment is no longer attached.
        deviceItemBeans.get(itemType).setConnect(isConnect);
        deviceItemBeans.get(itemType).setCurrentVersion(currentVersion);
        deviceItemBeans.get(itemType).setLatestVersion(latestVersion);
        deviceItemBeans.get(itemType).setLifeToTopIcon(lifeToTopIcon);
        deviceItemBeans.get(itemType).setRightToTopIcon(rightToTopIcon);
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceAdapter.notifyItemChanged(itemType);
                // The left-top icon flag doubles as the trigger for showing the shared update
                // layout.
                setUpdateIcon(lifeToTopIcon);
            }
        });

    }

    @Override
    public void upDateSpray(CommonUpGradeInfoBean bean, String appFirmwareVersion) {
        // Without a bean there is no latest version to show. With one, a latest version appears
        // only when it differs from the installed firmware, e.g. bean "1.2" against installed
        // "1.1" shows "1.2".
        if(bean==null){
            deviceItemBeans.get(8).setLatestVersion(null);
            deviceItemBeans.get(8).setCurrentVersion(appFirmwareVersion);
        }else {
            if(bean.getVersion().equals(appFirmwareVersion)){
                deviceItemBeans.get(8).setCurrentVersion(appFirmwareVersion);
                deviceItemBeans.get(8).setLatestVersion(null);
            }else{
                deviceItemBeans.get(8).setCurrentVersion(appFirmwareVersion);
                deviceItemBeans.get(8).setLatestVersion(bean.getVersion());
            }
        }

        // As with the battery, the row is disconnected only when there is no bean and the firmware
        // string is exactly "".
        if(bean==null&&appFirmwareVersion.equals("")){
            deviceItemBeans.get(8).setConnect(false);
        }else{
            deviceItemBeans.get(8).setConnect(true);
        }
        deviceAdapter.notifyItemChanged(8);
    }

    @Override
    public void upAppDetail(String name, String version) {
        // The name goes in the current-version slot and the version in the latest-version slot of
        // row 0.
        deviceItemBeans.get(0).setCurrentVersion(name);
        deviceItemBeans.get(0).setLatestVersion(version);
        deviceAdapter.notifyItemChanged(0);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveClientState(ClientStateEvent event) {
        if (event.getState() != clientState) {
            clientState = event.getState();
            LOG.logE("test", "客户端状态：" + event.getState());
            // State 1 re-runs the module, hardware and update-data requests. Any other state
            // clears the aircraft row and tells the presenter the aircraft is gone.
            if (event.getState() == 1) {
                mPresenter.getModuleDeviceInfo();
                mPresenter.getHardwareCurrentVersion();
                mPresenter.getAllUpdateData(getActivity());
            } else {
                changeItemUI(1,false,null,null);
                mPresenter.uavDisconnect();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKConnectStatusEvent event) {
        // Only status 1 is handled: a success toast, row 3 marked connected, then a version
        // request.
        if(event.status == 1){
            ToastContext.getInstance().toastShort(getString(R.string.connect_Tmark_success));
            updateDeviceConnectStatus(3,event.status);
            // Assumes that RTKManager's current connection is a TMarkConnection whenever status 1
            // arrives.
            TMarkConnection tMarkConnection = (TMarkConnection) RTKManager.getInstance().getRtkConnection();
            tMarkConnection.getVersion(new ApiCallback<String>() {
                @Override
                public void onResult(BaseResult<String> result) {
                }
            });

        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceStateEvent event){
        // Handles rows 0, 2 and 8. For the battery and spray rows, only device state 1 stores the
        // event's firmware version and redraws the row with a null bean. That clears the latest
        // version and leaves the row connected unless the version is "".
        switch (event.getDevicePosition()){
            case 0:
                mPresenter.getAppDetail();
                break;
            case 8:
                if(event.getDeviceState()==1) {
                    mPresenter.setSprayFwVersion(event.getCurFwVersion());
                    upDateSpray(null,mPresenter.getSprayFwVersion());
                }
                break;
            case 2:
                if(event.getDeviceState()==1) {
                    mPresenter.setBatteryFwVersion(event.getCurFwVersion());
                    upDateBatteryView(null,mPresenter.getBatteryFwVersion());
                }
                break;
            case 10:

                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts this fragment into event-bus delivery, which the @Subscriber methods rely on.
        return true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is unregistered first, then the shared charger link is closed, so leaving
        // this screen drops the charger connection.
        mPresenter.unRegister();
        BatteryCharger.getInstance().disconnect();
    }
}
