/*
 * Lists aircraft firmware in three expandable lists: current, recommended and history. initView
 * takes a FirmVersionResponse from the launching intent. Without one, it asks the aircraft for its
 * system version and UpdateManager for release info, and initListView then copies the response
 * into the group lists behind the adapters. initData separately asks the engine for each module's
 * info and downloads UAV.xml, whose per-module versions overwrite the ones the engine reported.
 * Tapping update on an entry that carries a firmware record opens UpdateInfoActivity and closes
 * this screen.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.newui.base.BaseActivity;
import com.nortetor.agservice.gcs.app.newui.xmlbean.UavPackage;
import com.nortetor.agservice.gcs.app.service.UpdateManager;
import com.nortetor.agservice.gcs.app.util.FileUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.newui.view.adapter.UpdateExpandableListAdapter;
import com.nortetor.newui.view.bean.UpdateBean;
import com.nortetor.newui.view.bean.UpdateVersionItemBean;
import com.nortetor.newui.view.weight.DeviceTitleView;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.ISystemApi;
import com.nortetor.open.api.model.TXGModuleInfo;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.core.Persister;

public class UavFirmwareUpdateActivity extends BaseActivity{

    @BindView(R.id.uav_firmware_current_version)
    public ExpandableListView uavFirmwareCurrentVersion;
    @BindView(R.id.uav_firmware_recommend_version)
    public ExpandableListView uavFirmwareRecommendVersion;
    @BindView(R.id.uav_firmware_history_version)
    public ExpandableListView uavFirmwareHistoryVersion;

    @BindView(R.layout.pop_more)
    public DeviceTitleView titleView;

    /**
     * Per-module rows shown as children of the current-version group. The module-info callback
     * fills them and parseXml corrects their versions.
     */
    private List<UpdateVersionItemBean> curVersionItemBeans;

    /**
     * Adapters wrap these very list objects, so changing a list and calling refresh() updates the
     * screen without a new adapter.
     */
    private ArrayList<UpdateBean> currentVersionGroupList;
    private ArrayList<UpdateBean> historyVersionGroupList;
    private ArrayList<UpdateBean> recommendVersionGroupList;
    /**
     * Null until it arrives from the intent or from UpdateManager. oldFirmware feeds the current
     * list, firmware the recommended list and hisFirmware the history list.
     */
    private FirmVersionResponse firmVersionResponse = null;
    /**
     * mModuleMap maps module id to display name; mModuleVersionMap maps module id to the file
     * entry read from UAV.xml.
     */
    private HashMap<Integer, String> mModuleMap;
    private HashMap<Integer, String> mModuleVersionMap;
    private Engine engine;
    /**
     * Path of the file on the aircraft side that initData downloads.
     */
    String name = "/opt/data/UAV.xml";

    /**
     * Stays null until initCurrentVersionView runs; initListView uses that null to choose between
     * building the adapter and refreshing it.
     */
    UpdateExpandableListAdapter currentVersionAdapter;

    String strDateFormat = "yyyy-MM-dd";
    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdFormat = new SimpleDateFormat(strDateFormat);

    @Override
    protected int resetLayoutResId() {
        return com.nortetor.agservice.gcs.R.layout.fragment_uav_frimware_update;
    }

    @Override
    protected void initView() {
        titleView.setBackCallback(i -> finish());
        // The lists must exist before the adapters and callbacks below use them.
        currentVersionGroupList = new ArrayList<>();
        recommendVersionGroupList = new ArrayList<>();
        historyVersionGroupList = new ArrayList<>();
        curVersionItemBeans = new ArrayList<>();

        // Each list inflates its own header, since one View instance can have only one parent.
        View currentVersionHead = View.inflate(this, com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView currentHeaderText = currentVersionHead.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        currentHeaderText.setText(com.nortetor.agservice.gcs.R.string.cur_version);
        uavFirmwareCurrentVersion.addHeaderView(currentVersionHead);

        View recommendVersionHead = View.inflate(this, com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView recommendHeaderText = recommendVersionHead.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        recommendHeaderText.setText(com.nortetor.agservice.gcs.R.string.recommend_version);
        uavFirmwareRecommendVersion.addHeaderView(recommendVersionHead);

        View historyVersionHead = View.inflate(this, com.nortetor.agservice.gcs.R.layout.view_update_item_head, null);
        TextView historyHeaderText = historyVersionHead.findViewById(com.nortetor.agservice.gcs.R.id.view_update_item_header);
        historyHeaderText.setText(com.nortetor.agservice.gcs.R.string.history_version);
        uavFirmwareHistoryVersion.addHeaderView(historyVersionHead);

        Intent intent = getIntent();
        // Any extra that is missing or of another type leaves firmVersionResponse null.
        Parcelable parcelable = intent.getParcelableExtra("FIRMWAREVERSION");
        if(parcelable instanceof  FirmVersionResponse){
            firmVersionResponse = ((FirmVersionResponse)parcelable);
            LOG.logE("test", "FirmVersionResponse = "+firmVersionResponse.toString());
        }


        // Without an oldFirmware record, the current version comes from the aircraft. If there is
        // no connection or system API, the current list stays empty.
        if(firmVersionResponse == null || firmVersionResponse.oldFirmware == null){
            AircraftConnection conn = TXGSdkManagerApollo.getInstance().getConnection();
            if (conn != null) {
                ISystemApi systemApi= conn.getSystemApi();
                if(systemApi != null) {
                    systemApi.getSystemVersion(result -> {
                        if(!isDestroyed() && result.getCode() == 0){
                            LOG.logE("test", "当前版本！"+result.data);
                            String versionStr = result.data;
                            // Keeps the last "_" segment, e.g. "A_B_2.1.0" gives "2.1.0". A string
                            // of only underscores splits to an empty array, so version stays null.
                            String[] versionArr = versionStr.split("_");
                            String version = null;
                            if(versionArr.length > 0){
                                 version = versionArr[versionArr.length-1];
                            }
                            // This entry carries no firmware object, so its update button does
                            // nothing in startUpdateInfo.
                            initCurrentVersionView(version, "0000-00-00", null);
                        }
                    });
                }
            }
        }else{
            initCurrentVersionView(firmVersionResponse.oldFirmware.version, sdFormat.format(firmVersionResponse.oldFirmware.effectTime), firmVersionResponse.oldFirmware);
        }

        // Here initListView runs before the recommend and history adapters are attached below. Its
        // refreshList calls therefore find no adapter and do nothing, and the adapters created
        // afterwards wrap the lists that were already filled.
        if(firmVersionResponse == null) {
            getFirmwareVersion();
        }else{
            initListView();
        }

        if(firmVersionResponse == null || firmVersionResponse.firmware == null){
            // Hidden until initListView finds a recommended release and makes the list visible.
            uavFirmwareRecommendVersion.setVisibility(View.GONE);
        }
        UpdateExpandableListAdapter recommendVersionAdapter = new UpdateExpandableListAdapter(recommendVersionGroupList);
        uavFirmwareRecommendVersion.setAdapter(recommendVersionAdapter);

        recommendVersionAdapter.setFirmwareUpdateListener(new UpdateExpandableListAdapter.ExpandableUpdateListener() {
            @Override
            public void onClick(Object object) {
                startUpdateInfo(object);
            }
        });

        // Hidden until initListView adds history entries.
        if(firmVersionResponse == null || firmVersionResponse.hisFirmware == null){
            uavFirmwareHistoryVersion.setVisibility(View.GONE);
        }
        UpdateExpandableListAdapter configVersionAdapter = new UpdateExpandableListAdapter(historyVersionGroupList);
        uavFirmwareHistoryVersion.setAdapter(configVersionAdapter);
        configVersionAdapter.setFirmwareUpdateListener(new UpdateExpandableListAdapter.ExpandableUpdateListener() {
            @Override
            public void onClick(Object object) {
                startUpdateInfo(object);
            }
        });

    }

    /**
     * Needs firmVersionResponse to be non-null. Each section is cleared before it is refilled, so
     * repeated calls do not duplicate entries. When currentVersionAdapter already exists, for
     * example after the direct call in initView, the single current group is rebuilt in place and
     * refreshed instead of creating a new adapter.
     */
    private void initListView() {
        if (firmVersionResponse.oldFirmware != null) {
            currentVersionGroupList.clear();
            if (currentVersionAdapter == null) {
                initCurrentVersionView(firmVersionResponse.oldFirmware.version, sdFormat.format(firmVersionResponse.oldFirmware.effectTime), firmVersionResponse.oldFirmware);
            } else {
                currentVersionGroupList.add(new UpdateBean(firmVersionResponse.oldFirmware.version, sdFormat.format(firmVersionResponse.oldFirmware.effectTime), true, firmVersionResponse.oldFirmware, curVersionItemBeans, 1, true, false));
                currentVersionAdapter.refresh();
            }

        }
        if(firmVersionResponse.firmware != null){
            recommendVersionGroupList.clear();
            // The recommended release's effectTime is wrapped in a Date before formatting, while
            // oldFirmware.effectTime is handed to the formatter as it is.
            recommendVersionGroupList.add(new UpdateBean(firmVersionResponse.firmware.version, sdFormat.format(new Date(firmVersionResponse.firmware.effectTime)), true, firmVersionResponse.firmware, firmVersionResponse.firmware.content, 0, true, true));
            refreshList(uavFirmwareRecommendVersion);
            uavFirmwareRecommendVersion.setVisibility(View.VISIBLE);
        }

        if(firmVersionResponse.hisFirmware != null){
            historyVersionGroupList.clear();
            // One group is added per history record. Visibility is set inside the loop, so an
            // empty list leaves the view hidden.
            for (FirmVersionResponse.Firmware firmware : firmVersionResponse.hisFirmware){
                LOG.logE("test", "version = "+firmware.version+" content = "+firmware.content);
                historyVersionGroupList.add(new UpdateBean(firmware.version, sdFormat.format(new Date(firmware.effectTime)), true, firmware, firmware.content, 0, true, false));
                uavFirmwareHistoryVersion.setVisibility(View.VISIBLE);
            }
            refreshList(uavFirmwareHistoryVersion);
        }
    }

    private void refreshList(ExpandableListView listView) {
        // A view with no adapter yet yields null, which fails the instanceof test, so the view is
        // skipped.
        if (listView.getExpandableListAdapter() instanceof UpdateExpandableListAdapter) {
            ((UpdateExpandableListAdapter) listView.getExpandableListAdapter()).refresh();
        }
    }

    private void getFirmwareVersion() {
        // The answer comes back asynchronously and is ignored once the activity is destroyed,
        // because onDestroy has nulled the lists.
        UpdateManager.getInstance().getFirmVersion(this, new UpdateManager.UpdateFirmCallBack() {
            @Override
            public void updateResult(FirmVersionResponse firmVersionResponse1) {
                if(isDestroyed()){
                    return;
                }
                LOG.logE("test", "设备页获取固件升级！"+firmVersionResponse1);
                firmVersionResponse = firmVersionResponse1;
                initListView();
            }
        });
    }

    /**
     * Appends one group and creates a new adapter on every call. object is the firmware record, or
     * null, that startUpdateInfo later receives, and the children are the list curVersionItemBeans
     * refers to at that moment.
     */
    private void initCurrentVersionView(String version, String date, Object object) {
        currentVersionGroupList.add(new UpdateBean(version, date, true, object, curVersionItemBeans, 1, true, false));
        currentVersionAdapter = new UpdateExpandableListAdapter(currentVersionGroupList);
        uavFirmwareCurrentVersion.setAdapter(currentVersionAdapter);
        currentVersionAdapter.setFirmwareUpdateListener(new UpdateExpandableListAdapter.ExpandableUpdateListener() {
            @Override
            public void onClick(Object object) {
                LOG.logE("点击了当前版本的升级按钮"+object);
                startUpdateInfo(object);
            }
        });
    }

    @Override
    protected void initData() {
        // Both callbacks below read the maps, so they are built first.
        initModuleMap();
        curVersionItemBeans = new ArrayList<>();
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        // Module info and the XML file need an Apollo connection; any other connection, or none,
        // only logs.
        if(connection instanceof ApolloConnection){
            engine = ((ApolloConnection) connection).getApolloAppManager().getEngine();
            engine.getAllModuleInfo(new ApiCallback<List<TXGModuleInfo>>() {
                @Override
                public void onResult(BaseResult<List<TXGModuleInfo>> result) {
                    // One row per module. Its name comes from mModuleMap and is null for ids not
                    // in that table, and its version is what the engine reports.
                    if (!isDestroyed() && result.code == 0) {
                        for (TXGModuleInfo info : result.data) {
                            LOG.logE("test", "数据 name："+info.id);
                            LOG.logE("test", "数据 当前版本："+info.getFwVersion());
                            LOG.logE("test", "数据 当前版本："+info.toString());

                            String itemName = mModuleMap.get(info.id);
                            String version = mModuleVersionMap.get(info.id);
                            UpdateVersionItemBean updateVersionItemBean = new UpdateVersionItemBean(info.id, itemName, "未获取", info.getFwVersion());
                            curVersionItemBeans.add(updateVersionItemBean);
                        }

                        // The first current group may have been built with an earlier list object,
                        // since this method replaces curVersionItemBeans, so the filled list is
                        // handed to it explicitly.
                        if (!currentVersionGroupList.isEmpty()) {
                            currentVersionGroupList.get(0).setChildContent(curVersionItemBeans);
                        }
                    }
                }
            });
            // Local copy under NorteTorCache on external storage. Any earlier copy at that path is
            // deleted before the download writes a new one.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "NorteTorCache" + File.separator + "UAV.xml");
            String filePath = file.getPath();
            LOG.logE("文件保存路径:"+filePath);
            FileUtil.delFile(filePath);
            // Only onSuccess parses the file. On failure the rows keep the versions the engine
            // reported.
            engine.downloadFile(name, ProtoFile.FileListRequest.Type.FILE, file, new Engine.FileTransportCallback() {
                @Override
                public void onProgress(int i, int i1) {
                    LOG.logE("开始读文件:"+i+"/"+i1);
                }

                @Override
                public void onFailed(String s) {
                    LOG.logE("读文件失败:"+s, new Throwable("test"));
                }

                @Override
                public void onSuccess(String s) {
                    LOG.logE("读文件成功:"+s);
                    parseXml(file);
                }
            });
        }else{
            LOG.logE("未链接Apollo");
        }

    }

    /**
     * Reads UAV.xml into UavPackage with Simple XML, then maps each firmware id to its file entry.
     * Any exception, from malformed XML, a bad id or a short version segment, is caught and
     * logged, and the entries after it are left unprocessed.
     */
    private void parseXml(File file) {
        try {
            UavPackage info = new Persister().read(UavPackage.class, file);
            List<UavPackage.Firmware> firmwareList = info.firmwareList;
            for (UavPackage.Firmware firmware : firmwareList){
                LOG.logE("test", "读取文件中的id = "+firmware.id);
                LOG.logE("test", "读取文件中的版本 = "+firmware.file);
                // Drops the first two characters and reads the rest as hex, e.g. "0x20" gives 32,
                // matching the integer ids used as keys in mModuleMap.
                mModuleVersionMap.put(Integer.parseInt(firmware.id.substring(2), 16), firmware.file);
            }

            //用文件中的版本替换上面API返回的版本
            for (UpdateVersionItemBean itemBean : curVersionItemBeans){
                // Only rows already added by the module-info callback get updated; modules with no
                // file entry keep the engine's version.
                String version = mModuleVersionMap.get(itemBean.getId());
                LOG.logE("itemBean.getId() ="+itemBean.getId()+" version = "+version);
                if(version == null){
                    continue;
                }
                String[] versionArr =  version.split("_");
                String versionStr = null;
                if(versionArr.length > 0) {
                    // Takes the last "_" segment and cuts its final nine characters, e.g.
                    // "X_1.4.0.firmware" gives "1.4.0.firmware", then "1.4.0". A segment shorter
                    // than nine characters throws, and the catch ends the loop.
                    versionStr = versionArr[versionArr.length - 1];
                    versionStr = versionStr.substring(0, versionStr.length()-9);
                }
                if(versionStr != null) {
                    itemBean.setFirmwareVersion(versionStr);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            LOG.logE("test", "解析失败", e);
        }
    }

    /**
     * Creates both maps anew. The fixed table gives row labels for known module ids; any other id
     * gets a null name.
     */
    private void initModuleMap() {
        mModuleMap = new HashMap<>();
        mModuleVersionMap = new HashMap<>();
        mModuleMap.put(0,"FCU");
        mModuleMap.put(2,"GPS1");
        mModuleMap.put(6,"PMU");
        mModuleMap.put(8,"RTK");
        mModuleMap.put(32,"FMU");
        mModuleMap.put(34,"PLU(ACU)");
        mModuleMap.put(33,"ESC");
        mModuleMap.put(66,"GPS2");
        mModuleMap.put(241,"Left electronic motor");
        mModuleMap.put(242,"Right electronic motor");
        mModuleMap.put(243,"UPS");
        mModuleMap.put(78,"Front Radar");
        mModuleMap.put(142,"Rear Radar");
        mModuleMap.put(18,"RTK-F9P");
        mModuleMap.put(16,"TerrainRadar");
        mModuleMap.put(36,"SCU");
        mModuleMap.put(13,"iBat");
        mModuleMap.put(38,"Flowmeter");
    }

    /**
     * Acts only on FirmVersionResponse.Firmware records, so entries built with null, such as the
     * system-version entry, are ignored. The record travels as the "FIRMWAREVERSION_ITEM" extra,
     * and this screen is finished so it is not returned to.
     */
    private void startUpdateInfo(Object object) {
        if(object instanceof FirmVersionResponse.Firmware){
            FirmVersionResponse.Firmware firmware = (FirmVersionResponse.Firmware)object;
            LOG.logE("test", "点击了升级的按钮:"+firmware.version);
            Intent intent = new Intent(this, UpdateInfoActivity.class);
            intent.putExtra("FIRMWAREVERSION_ITEM", firmware);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Lists and maps are cleared and nulled here. The module-info, system-version and release
        // callbacks check isDestroyed first, so they do not touch them afterwards.
        super.onDestroy();
        firmVersionResponse = null;
        if(engine != null){
            // Calls clearDowLoadListenerMap on the engine before dropping the reference.
            engine.clearDowLoadListenerMap();
            engine = null;
        }
        if(currentVersionGroupList != null) {
            currentVersionGroupList.clear();
            currentVersionGroupList = null;
        }
        if(historyVersionGroupList != null) {
            historyVersionGroupList.clear();
            historyVersionGroupList = null;
        }

        if(recommendVersionGroupList != null) {
            recommendVersionGroupList.clear();
            recommendVersionGroupList = null;
        }

        mModuleVersionMap.clear();
        mModuleMap.clear();
    }
}
