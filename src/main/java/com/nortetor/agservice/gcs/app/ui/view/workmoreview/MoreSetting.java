/*
 * Settings panel that inflates its layout, binds its views, seeds each control from cached
 * preferences, and routes choices to the RTK base connection or the aircraft flight controller. A
 * user's pick in a SizeDialog goes to a set method that calls RTKManager's connection or the
 * flight controller asynchronously, and the callback rewrites the matching label. Status pushed
 * back by rtkStatusListener and by EventBus subscribers rewrites the same labels. A group of last*
 * fields lets each label change only when its value changes. isClosed is set by onClosed and makes
 * late callbacks skip view writes; onClosed also detaches listeners, may disconnect RTK, and
 * unbinds the views, so nothing that touches a view should run after it.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.event.RTKConnectStatusEvent;
import com.nortetor.agservice.gcs.app.event.RTKWorkModeChangeEvent;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.agservice.gcs.app.ui.ground.BaseModActivity;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.MappingMod;
import com.nortetor.commonsdk.utils.LanguageUtil;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.dialog.UniDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.connection.event.ClientConnectionFail;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.rtk.BaseRTKConnection;
import com.nortetor.connection.rtk.RTKLocation;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.connection.rtk.RTKStatus;
import com.nortetor.connection.rtk.f9p.UbxRTKConnection;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.model.MapType;
import com.nortetor.imap_arcgis.ArcgisMapWrapper;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.impl.TXGFlightController;
import com.nortetor.open.api.model.TXGNtripInfo;
import com.nortetor.utils.Log;
import com.nortetor.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 更多设置页面
 */

public class MoreSetting extends LinearLayout {
    /**
     * This switch and the buttons and switches down to mSwitchSparyLine are seeded in init but get
     * no listeners in this class. Most are handed out by the getters below, so the hosting screen
     * reacts to their changes.
     */
    @BindView(R.id.switch_way)
    Switch mSwitchWay;

    @BindView(R.id.switch_show_ground_around)
    Switch mSwitchShowGroundAround;

    @BindView(R.id.switch_show_fpv)
    Switch mSwitchShowFPV;

    @BindView(R.id.switch_show_obstacle)
    Switch mSwitchShowObstacle;

    @BindView(R.id.switch_path_line)
    Switch mSwitchPathLine;

    @BindView(R.id.btn_clear_path)
    Button mBtnClearPath;

    @BindView(R.id.btn_clear_spary)
    Button mBtnClearSpary;

    @BindView(R.id.switch_spary_line)
    Switch mSwitchSparyLine;

    /**
     * Alignment label, written by refreshRTKBaseView and the fixed-position dialog. It is cleared
     * on disconnect, on cancel and when setting the position fails.
     */
    @BindView(R.id.tv_align_status)
    TextView mTVAlignStatus;

    @BindView(R.id.tv_air_title)
    TextView mTVAirTitle;

    /**
     * These rows and dividers toggle in pairs: mVDSLine with mLLDS, mVDLLine with mLLDl, and
     * mVColdStartLine with mLLColdStart. showR20RTKView hides all six, and showF9PRTKView decides
     * each pair.
     */
    @BindView(R.id.view_d_s_line)
    View mVDSLine;
    @BindView(R.id.view_cold_start_line)
    View mVColdStartLine;
    @BindView(R.id.view_d_l_line)
    View mVDLLine;

    @BindView(R.id.btn_cold_start)
    Button mBtnColdStart;
    @BindView(R.id.ll_d_s)
    LinearLayout mLLDS;
    /**
     * Shown by showF9PRTKAirView together with mTVAirTitle when the aircraft reports an
     * rtcmResType other than -1, and hidden by showR20RTKAirView.
     */
    @BindView(R.id.ll_air_d_s)
    LinearLayout mLLAirDS;
    @BindView(R.id.ll_d_l)
    LinearLayout mLLDl;
    @BindView(R.id.ll_cold_start)
    LinearLayout mLLColdStart;

    /**
     * Area units offered in the unit dialog; a dialog position indexes straight into this array.
     * Japanese locale gets only hectares, every other locale gets acres then hectares.
     */
    String[] unitArr;

    /**
     * Status label inside the fixed-position dialog. It stays null until setFixedPosDialog builds
     * that dialog and is re-found on each build.
     */
    private TextView qxStatusTV;

    @BindView(R.id.switch_map_adjust)
    Switch mSwitchMapAdjust;

    @BindView(R.id.ll_map_adjust)
    LinearLayout mLlMapAdjust;

    @BindView(R.id.connect_rtk_tv)
    TextView connectRTKTV;

    /**
     * uniDialog and the three coordinate labels belong to the fixed-position dialog.
     * onLocationUpdate writes the coordinates only while that dialog is showing.
     */
    private UniDialog uniDialog;
    private TextView latTV;
    private TextView lonTV;
    private TextView altTV;

    /**
     * Bind handle released in onClosed; the bound view fields are unusable after that.
     */
    Unbinder unbinder;
    @BindView(R.id.unit_setting_ll)
    LinearLayout unitSettingLl;
    @BindView(R.id.select_area_tv)
    TextView selectAreaUnitTV;

    @BindView(R.id.select_rtk_air_datasource_tv)
    TextView selectRTKAirDataSourceTV;
    @BindView(R.id.select_rtk_datasource_tv)
    TextView selectRTKDataSourceTV;
    @BindView(R.id.select_rtk_dt_tv)
    TextView selectRTKDTTV;
    @BindView(R.id.select_rtk_style_tv)
    TextView selectRTKStyleTV;
    @BindView(R.id.app_light_seekbar)
    SeekBar appLightSeekbar;
    @BindView(R.id.voice_setting_ll)
    LinearLayout voiceSettingLL;

    @BindView(R.id.tv_permission)
    TextView tvPermission;

    @BindView(R.id.select_map_style)
    TextView selectMapStyleTV;

    /**
     * Evaluated once, after the LinearLayout constructor returns and before init runs. It decides
     * both the shape of the work-mode list and how its positions are read, for the view's whole
     * life.
     */
    boolean isZh = LanguageUtil.isZh(getContext());

    /**
     * Filled from string-array resources in init. rtkModeArr is rebuilt by getRtkModeArrByZh
     * before each use, because its content depends on the connected device.
     */
    private String[] rtkDataSourceArr;
    private String[] rtkDTArr;
    private String[] rtkModeArr;
    private String[] rtkBaseModeArr;
    /**
     * Brightness baseline from the last read or the last finished drag. onStopTrackingTouch
     * compares against it to choose the analytics event.
     */
    int curAppLight;
    @BindView(R.id.search_rtk_dt_btn)
    Button searchRTKDTBtn;

    /**
     * Set once in onClosed and never reset. Every asynchronous callback checks it before touching
     * views.
     */
    private boolean isClosed;

    /**
     * Each constructor calls init after the superclass constructor, so the layout is inflated and
     * bound however the view is created.
     */
    public MoreSetting(Context context) {
        super(context);
        init();
    }

    public MoreSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates and binds first, because every step after that uses bound fields. It then registers
     * for events, seeds each control and attaches the click listeners. It ends by loading the RTK
     * labels and the brightness state.
     */
    private void init() {
        inflate(getContext(), R.layout.view_more_setting, this);
        unbinder = ButterKnife.bind(this);
        // Paired with the unregister in onClosed; the @Subscriber methods receive events only
        // between the two calls.
        EventBus.getDefault().register(this);

        mSwitchWay.setChecked(CacheManager.getInstace().getWaySwitch());
        mSwitchPathLine.setChecked(CacheManager.getInstace().getPathSwitch());
        mSwitchSparyLine.setChecked(CacheManager.getInstace().getSparySwitch());
        mSwitchShowGroundAround.setChecked(CacheManager.getInstace().getSwitchShowGroundAround());
        // Both flags come from ACache and default to true when nothing is stored.
        mSwitchShowFPV.setChecked(ACache.get(getContext()).getAsObject("Show_FPV", true));
        mSwitchShowObstacle.setChecked(ACache.get(getContext()).getAsObject("Show_Obstacle", true));


        // Comparing only the language part means every Japanese locale, whatever its region, gets
        // the single hectare entry.
        if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            unitArr = new String[]{CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA)};
        } else {
            unitArr = new String[]{
                    CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE),
                    CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA)};
        }

        // MU hides the unit row. ACRE and HA make it visible and label it, and any other value
        // leaves the row as the layout defines it.
        AreaUtil.AreaUnit unit = AreaUtil.getAreaUnit();
        if (unit == AreaUtil.AreaUnit.ACRE) {
            unitSettingLl.setVisibility(VISIBLE);
            selectAreaUnitTV.setText(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE));
        } else if (unit == AreaUtil.AreaUnit.HA) {
            unitSettingLl.setVisibility(VISIBLE);
            selectAreaUnitTV.setText(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA));
        } else if (unit == AreaUtil.AreaUnit.MU) {
            unitSettingLl.setVisibility(GONE);
        }
        // Attached here only when a connection already exists; otherwise the connected branch of
        // the RTKConnectStatusEvent subscriber attaches it later.
        if (RTKManager.getInstance().isConnected()) {
            RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
        }
        selectAreaUnitTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                singleChooseDialog.setVisibleNum(unitArr.length)
                        .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                        .setContent(unitArr)
                        .setItemClickListener(new SizeDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The pick is matched by display name rather than position because
                                // the array order depends on locale. For example, position 0 is
                                // hectares in Japanese but acres elsewhere.
                                String name = unitArr[position];
                                if (name.equals(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE))) {
                                    AreaUtil.setAreaUnit(AreaUtil.AreaUnit.ACRE);
                                } else if (name.equals(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA))) {
                                    AreaUtil.setAreaUnit(AreaUtil.AreaUnit.HA);
                                }
                                selectAreaUnitTV.setText(unitArr[position]);
                                singleChooseDialog.dismiss();
                            }
                        }).
                        show();
            }
        });
        rtkModeArr = getResources().getStringArray(R.array.rtk_mode);
        rtkBaseModeArr = getResources().getStringArray(R.array.rtk_base_mode);
        selectRTKStyleTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no base is connected, this handler and the others below show a toast and
                // open the device scan list with argument 1 instead of a dialog.
                if (RTKManager.getInstance().isConnected()) {
                    final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                    // Rebuilt on each click because the mode list depends on whether the connected
                    // base is an R20 station.
                    rtkModeArr = getRtkModeArrByZh();
                    singleChooseDialog.setVisibleNum(rtkModeArr.length)
                            .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                            .setItemClickListener(new SizeDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    singleChooseDialog.dismiss();
                                    // Position meaning follows the list getRtkModeArrByZh built.
                                    // Chinese with R20: 0 opens the base-mode chooser, 1 sends
                                    // mode 0 and 2 sends mode 1. Any non-R20 device: 0 opens the
                                    // chooser and 1 sends mode 0. Other languages with R20: 0
                                    // sends mode 2 and 1 sends mode 1.
                                    if (isZh) {
                                        if (RTKManager.getInstance().isR20BaseStation()) {
                                            if (position == 0) {
                                                setRTKBaseMode();
                                            } else if (position == 1) {
                                                setRTKStatus(0);
                                            } else if (position == 2) {
                                                setRTKStatus(1);
                                            }
                                        } else {
                                            if (position == 1) {
                                                setRTKStatus(0);

                                            } else if (position == 0) {
                                                setRTKBaseMode();
                                            }
                                        }

                                    } else {
                                        if (RTKManager.getInstance().isR20BaseStation()) {
                                            if (position == 0) {
                                                setRTKStatus(2);
                                            } else if (position == 1) {
                                                setRTKStatus(1);
                                            }
                                        } else {
                                            if (position == 1) {
                                                setRTKStatus(0);

                                            } else if (position == 0) {
                                                setRTKBaseMode();
                                            }
                                        }
                                    }
                                }
                            }).setContent(rtkModeArr).
                            show();
                } else {
                    ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
                    ((BaseAgriActivity) getContext()).showScanDeviceList(1);
                }
            }
        });
        // The connect label opens the scan list directly. Once connected it is disabled, so this
        // runs only while it reads connect.
        connectRTKTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAgriActivity) getContext()).showScanDeviceList(1);
            }
        });

        // Its entries line up with the raw source values 0, 2, 3 and 5 as indexes 0 to 3. The
        // status and flight-state handlers translate by this order.
        rtkDataSourceArr = getResources().getStringArray(R.array.rtk_datasource_mode);

        // The aircraft source dialog does not require a ground RTK connection. setRTKAirDataSource
        // checks the flight connection instead.
        selectRTKAirDataSourceTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                // The last entry is dropped, so positions 0 to 3 reach setRTKAirDataSource, which
                // maps them to values 0, 2, 3 and 5.
                String[] dataSourceArr = Arrays.copyOfRange(rtkDataSourceArr, 0, rtkDataSourceArr.length - 1);
                singleChooseDialog.setVisibleNum(dataSourceArr.length)
                        .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                        .setItemClickListener(new SizeDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                setRTKAirDataSource(position);
                                singleChooseDialog.dismiss();
                            }
                        }).setContent(dataSourceArr).
                        show();
            }
        });
        selectRTKDataSourceTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RTKManager.getInstance().isConnected()) {
                    final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                    // The last entry of the data source array is left out, so positions 0 to 3
                    // reach setRTKDataSource, which sends them as the raw values 0 to 3 that
                    // UbxRTKConnection.getDataSourceMode reads back.
                    String[] dataSourceArr = Arrays.copyOfRange(rtkDataSourceArr, 0, rtkDataSourceArr.length - 1);
                    singleChooseDialog.setVisibleNum(dataSourceArr.length)
                            .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                            .setItemClickListener(new SizeDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    setRTKDataSource(position);
                                    singleChooseDialog.dismiss();
                                }
                            }).setContent(dataSourceArr).
                            show();
                } else {
                    ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
                    ((BaseAgriActivity) getContext()).showScanDeviceList(1);
                }

            }
        });

        // The position chosen from this array is passed as the mode to setRTKDT. On success the
        // same number indexes back into the array for the label.
        rtkDTArr = getResources().getStringArray(R.array.rtk_dt_mode);
        selectRTKDTTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RTKManager.getInstance().isConnected()) {
                    final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                    singleChooseDialog.setVisibleNum(rtkDTArr.length)
                            .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                            .setItemClickListener(new SizeDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    setRTKDT(position);
                                    singleChooseDialog.dismiss();
                                }
                            }).setContent(rtkDTArr).
                            show();
                } else {
                    ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
                    ((BaseAgriActivity) getContext()).showScanDeviceList(1);
                }

            }
        });
        //自动搜星
        searchRTKDTBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RTKManager.getInstance().isConnected()) {
                    // Sends the same mode as picking the second entry of the data-link dialog.
                    setRTKDT(1);
                } else {
                    ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
                    ((BaseAgriActivity) getContext()).showScanDeviceList(1);
                }

            }
        });

        // Runs after every listener is attached. It sets the connect label and hides the
        // device-specific rows until a status reply or event shows them.
        initRTKInfo();

        // 255 matches the range of the system SCREEN_BRIGHTNESS setting read by
        // checkScreenBrightness.
        appLightSeekbar.setMax(255);
        // Must follow setMax. SeekBar's default maximum is 100, and a larger stored brightness
        // such as 200 would be clamped to 100.
        checkScreenBrightness();
        appLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so any later programmatic setProgress that changes the
                // value also writes the brightness.
                setScreenBritness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Compares the final position with the baseline. For example, 120 to 180 sends the
                // brighten event and 180 to 90 the dim event; an unchanged value sends nothing.
                // The baseline then moves to the new value.
                if (seekBar.getProgress() > curAppLight) {
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.显示设置.调亮");
                } else if (seekBar.getProgress() < curAppLight) {
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.显示设置.调暗");
                }
                curAppLight = seekBar.getProgress();
            }
        });

        // The listener is optional and comes from setVoiceSettingListener; with none set, the
        // click does nothing.
        voiceSettingLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceSettingListener != null) {
                    voiceSettingListener.onOpen();
                }
            }
        });
        // A cached map type of 1 shows the 2D label; any other value shows the satellite label.
        if (CacheManager.getInstace().getMapType() == 1) {
            selectMapStyleTV.setText(R.string.map_type_2d);
        } else {
            selectMapStyleTV.setText(R.string.map_type_satellite);
        }
        selectMapStyleTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                singleChooseDialog.setVisibleNum(2)
                        .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                        .setContent(new String[]{getContext().getResources().getString(R.string.map_type_2d),
                                getContext().getResources().getString(R.string.map_type_satellite)})
                        .setItemClickListener(new SizeDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Position 0 stores type 1 and position 1 stores type 2.
                                // setMapType then reads the cache back and applies it to the live
                                // map.
                                if (position == 0) {
                                    CacheManager.getInstace().setMapType(1);
                                    selectMapStyleTV.setText(R.string.map_type_2d);
                                } else if (position == 1) {
                                    CacheManager.getInstace().setMapType(2);
                                    selectMapStyleTV.setText(R.string.map_type_satellite);
                                }
                                setMapType();
                                singleChooseDialog.dismiss();
                            }
                        }).
                        show();
            }
        });
        // The switch writes straight to the cache on every toggle, with no other side effect here.
        mSwitchMapAdjust.setChecked(CacheManager.getInstace().getMapReactifySwitch());
        mSwitchMapAdjust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CacheManager.getInstace().setMapReactifySwitch(isChecked);
            }
        });

        // Cold start goes through a confirmation dialog that ends in restartMode(0).
        mBtnColdStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RTKManager.getInstance().isConnected()) {
                    showRestartRTKDialog();
                } else {
                    ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
                    ((BaseAgriActivity) getContext()).showScanDeviceList(1);
                }
            }
        });
    }

    /**
     * Builds the work-mode list from the resource array. Chinese takes the first two entries, or
     * three for an R20 base. Other languages take every entry except index 1. For non-R20 devices,
     * the second entry is then cut before its first hyphen. It also overwrites the field with the
     * raw resource array; callers assign the result back.
     */
    private String[] getRtkModeArrByZh() {
        rtkModeArr = getResources().getStringArray(R.array.rtk_mode);
        int end = 2;
        if (RTKManager.getInstance().isR20BaseStation() && isZh) {
            end = 3;
        }
        String[] arr;

        // Example with a four-entry resource array in a non-Chinese locale: entries 0, 2 and 3
        // survive, in that order.
        if (isZh) {
            arr = Arrays.copyOfRange(rtkModeArr, 0, end);
        } else {
            arr = Arrays.copyOfRange(rtkModeArr, 0, rtkModeArr.length);
            List<String> resultList = new ArrayList<>(Arrays.asList(arr));
            resultList.remove(1);
            arr = resultList.toArray(new String[resultList.size()]);
        }
        // A resource entry like "A-B" shows as "A" for non-R20 devices, while R20 devices keep the
        // full text.
        if (arr.length > 1) {
            if (!RTKManager.getInstance().isR20BaseStation()) {
                arr[1] = arr[1].substring(0, arr[1].indexOf("-"));
            }
        }

        return arr;
    }

    /**
     * 设置地图源和类型
     */
    public void setMapType() {

        // Applies only inside a BaseModActivity. An ArcGIS map gets the cached language and source
        // "cn" for "zh" or "com" otherwise. Map types 1 and 2 select normal and satellite; any
        // other cached value leaves the map type unchanged.
        if (getContext() instanceof BaseModActivity) {
            IMapDelegate iMapDeleagte = ((BaseModActivity) getContext()).getIMap();
            String language = CacheManager.getInstace().getMapSource();

            if (iMapDeleagte instanceof ArcgisMapWrapper) {
                ArcgisMapWrapper iMap = (ArcgisMapWrapper) iMapDeleagte;
                iMap.setLanguage(language);
                if ("zh".equals(language)) {
                    iMap.setSource("cn");
                } else {
                    iMap.setSource("com");
                }
            }

            int mapType = CacheManager.getInstace().getMapType();

            if (mapType == 1) {
                iMapDeleagte.setMapType(MapType.MAP_TYPE_NORMAL);
            } else if (mapType == 2) {
                iMapDeleagte.setMapType(MapType.MAP_TYPE_SATELLITE);
            }
        }

    }

    /**
     * These getters expose bound controls to the host. They are meaningful only between init and
     * the unbind in onClosed.
     */
    public Switch getSwitchWay() {
        return mSwitchWay;
    }

    public Switch getSwitchPathLine() {
        return mSwitchPathLine;
    }

    public Button getBtnClearPath() {
        return mBtnClearPath;
    }

    public Button getBtnClearSpary() {
        return mBtnClearSpary;
    }

    public Switch getSwitchSparyLine() {
        return mSwitchSparyLine;
    }

    public Switch getSwitchShowFPV() {
        return mSwitchShowFPV;
    }

    public Switch getSwitchShowObstacle() {
        return mSwitchShowObstacle;
    }

    /**
     * Last known device name. It is updated on connect and by any status with a non-empty name,
     * and getRtkName wraps it in parentheses or returns empty text.
     */
    String rtkName = "";

    private String getRtkName() {
        return TextUtils.isEmpty(rtkName) ? "" : "(" + rtkName + ")";
    }

    /**
     * Status 1 means connected, 2 disconnected and 0 a failed attempt. On connect it labels and
     * disables the connect control, queries the mode, and attaches the status listener.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RTKConnectStatusEvent event) {
        if (event.status == 1) {
            //连接成功
            rtkName = RTKManager.getInstance().getRtkConnection().getRtkStatus().rtkName;

            connectRTKTV.setText(getContext().getString(R.string.rtk_connected) + getRtkName());
            connectRTKTV.setEnabled(false);
            getRTKStatus();
            RTKManager.getInstance().getRtkConnection().addStatusListener(rtkStatusListener);
        } else if (event.status == 2) {
            //断开连接
            connectRTKTV.setText(R.string.connect_rtk);
            selectRTKStyleTV.setText("");
            selectRTKDTTV.setText("");
            selectRTKDataSourceTV.setText("");
            connectRTKTV.setEnabled(true);
            showR20RTKView();
            mTVAlignStatus.setText("");
            // Resetting to -1 makes every field of the first status after a reconnect count as a
            // change, so each label is redrawn.
            lastWorkMode = -1;
            lastRtkDataSource = -1;
            lastRtkDLMode = -1;
            lastRtkDLState = -1;
            lastRtkAlignState = -1;
            lastRtkTargetWorkMode = -1;
            realseQxAccount();

        } else if (event.status == 0) {
            //连接失败
            ToastContext.getInstance().toastShort(R.string.rtk_connect_fail_and_retry);
        }
    }

    /**
     * Re-reads the cached Show_Obstacle flag, default true, into the switch. It exists so callers
     * can resync the switch after the cached value changes.
     */
    public void syncObstacleAvoidance() {
        mSwitchShowObstacle.setChecked(ACache.get(getContext()).getAsObject("Show_Obstacle", true));
    }

    /**
     * Hides every device-specific row pair, including cold start. It is used for R20 bases, on
     * disconnect and before the first status.
     */
    private void showR20RTKView() {
        mVDSLine.setVisibility(GONE);
        mVDLLine.setVisibility(GONE);
        mLLDS.setVisibility(GONE);
        mLLDl.setVisibility(GONE);
        mLLColdStart.setVisibility(GONE);
        mVColdStartLine.setVisibility(GONE);

    }

    /**
     * Hides the aircraft data-source title and row.
     */
    private void showR20RTKAirView() {
        mTVAirTitle.setVisibility(GONE);
        mLLAirDS.setVisibility(GONE);
    }

    /**
     * isF9pBase true, meaning work mode 0, shows the data-source pair and hides the data-link
     * pair. Otherwise the data-source pair shows only in work mode 2 when the last fix source is
     * not 5. The cold-start pair is always shown here.
     */
    private void showF9PRTKView(boolean isF9pBase, boolean isGroundSource) {
        if (isF9pBase) {
            mVDSLine.setVisibility(VISIBLE);
            mLLDS.setVisibility(VISIBLE);

            mVDLLine.setVisibility(GONE);
            mLLDl.setVisibility(GONE);
        } else {
            if (lastWorkMode == 2 && lastFixSource != 5) {
                mVDSLine.setVisibility(VISIBLE);
                mLLDS.setVisibility(VISIBLE);
            } else {
                mVDSLine.setVisibility(GONE);
                mLLDS.setVisibility(GONE);
            }

            // The data-link pair hides only when the connection's boom id is non-empty, equals the
            // aircraft's refBBoom, and the aircraft source is 2. For example, ids "X" and "X" with
            // source 2 hide it; any mismatch, empty id or other source shows it.
            if (TextUtils.isEmpty(RTKManager.getInstance().getRtkConnection().getBoomId()) || !RTKManager.getInstance().getRtkConnection().getBoomId().equals(rtkBoomId) || !isGroundSource) {
                mVDLLine.setVisibility(VISIBLE);
                mLLDl.setVisibility(VISIBLE);
            } else {
                mVDLLine.setVisibility(GONE);
                mLLDl.setVisibility(GONE);
            }
        }

        mLLColdStart.setVisibility(VISIBLE);
        mVColdStartLine.setVisibility(VISIBLE);
    }

    private void showF9PRTKAirView() {
        mTVAirTitle.setVisibility(VISIBLE);
        mLLAirDS.setVisibility(VISIBLE);
    }


    /**
     * Last values seen from status and flight-state updates; -1 means none yet. Comparing against
     * them keeps labels, toasts and the wait dialog from firing again for an unchanged value.
     */
    int lastWorkMode = -1;
    int lastRtkDataSource = -1;
    int lastRtkDLMode = -1;
    int lastRtkDLState = -1;
    int lastRtkAlignState = -1;
    int lastRtkTargetWorkMode = -1;
    int lastFixSource = -1;

    /**
     * Callbacks from the RTK connection; the listener is attached on connect and removed in
     * onClosed.
     */
    private BaseRTKConnection.RTKStatusListener rtkStatusListener = new BaseRTKConnection.RTKStatusListener() {
        @Override
        public void onLocationUpdate(RTKLocation rtkLocation) {
            if (rtkLocation == null || isClosed) return;


            // Coordinates are filled only while the fixed-position dialog shows and the fix type
            // is 3. Latitude and longitude keep 7 decimals, and altitude is written unrounded.
            if (RTKManager.getInstance().isConnected() && (uniDialog != null && uniDialog.isShowing())) {
                if (rtkLocation.getFixType() == 3) {
                    latTV.setText("" + CommonUtils.keep7Decimal(rtkLocation.getLat()));
                    lonTV.setText("" + CommonUtils.keep7Decimal(rtkLocation.getLon()));
                    altTV.setText("" + rtkLocation.getAlt());
                }
            }
        }

        @Override
        public void onStatusUpdate(RTKStatus status) {
            // Each status is logged as JSON before the UI refresh.
            Log.d("RTK_BASE_STATUS", new Gson().toJson(status));
            refreshRTKBaseView(status);
        }
    };

    /**
     * True from the moment setRTKStatus sends a mode until its callback returns. Only then do
     * target-mode changes raise toasts.
     */
    private boolean isChangingWorkMode;

    /**
     * Each block compares one status field with its last* copy and acts only on a change. The
     * exception is the F9P row refresh, which repeats on every status.
     */
    private void refreshRTKBaseView(RTKStatus status) {
        if (isClosed) return;
        if (!TextUtils.isEmpty(status.rtkName)) {
            this.rtkName = status.rtkName;
        }
        // Modes 1 and 2 show the first list entry and mode 0 the second, each closing the wait
        // dialog. Any other value is read as a switch in progress, and the wait dialog stays up
        // until a known mode arrives.
        if (lastWorkMode != status.wokeMode) {//切换工作模式
            rtkModeArr = getRtkModeArrByZh();
            lastWorkMode = status.wokeMode;
            if (lastWorkMode == 1 || lastWorkMode == 2) {
                selectRTKStyleTV.setText(rtkModeArr[0]);
                WaitDialog.hide_();
            } else if (lastWorkMode == 0) {
                selectRTKStyleTV.setText(rtkModeArr[1]);
                WaitDialog.hide_();
            } else {
                //等待切换
                WaitDialog.show_(getContext());
            }

            if (lastWorkMode != -1) {//刷新UI
                if (RTKManager.getInstance().getRtkConnection() instanceof UbxRTKConnection) {
                    showF9PRTKView(lastWorkMode == 0, lastRtkAirDataSource == 2);
                }
            }

        }


        // Repeated on every status so that changes in fix source, boom id or aircraft source also
        // update the rows when the work mode is unchanged.
        if ((lastWorkMode == 1 || lastWorkMode == 2 || lastWorkMode == 0)
                && RTKManager.getInstance().getRtkConnection() instanceof UbxRTKConnection) {
            showF9PRTKView(lastWorkMode == 0, lastRtkAirDataSource == 2);
        }


        // Raw sources 0, 2, 3 and 5 map to entries 0 to 3; any other value leaves the previous
        // text.
        if (lastRtkDataSource != status.dataSource) {
            lastRtkDataSource = status.dataSource;
            if (lastRtkDataSource == 0) {
                selectRTKDataSourceTV.setText(rtkDataSourceArr[0]);
            } else if (lastRtkDataSource == 2) {
                selectRTKDataSourceTV.setText(rtkDataSourceArr[1]);
            } else if (lastRtkDataSource == 3) {
                selectRTKDataSourceTV.setText(rtkDataSourceArr[2]);
            } else if (lastRtkDataSource == 5) {
                selectRTKDataSourceTV.setText(rtkDataSourceArr[3]);
            }
        }

        // 208 shows the first data-link entry in red, 209 the second in green, and 207 the
        // matching text in white. Other codes only make the label visible.
        if (lastRtkDLMode != status.dlMode) {
            selectRTKDTTV.setVisibility(VISIBLE);
            lastRtkDLMode = status.dlMode;
            if (lastRtkDLMode == 208) {
                selectRTKDTTV.setText(rtkDTArr[0]);
                selectRTKDTTV.setTextColor(Color.RED);
            } else if (lastRtkDLMode == 209) {
                selectRTKDTTV.setText(rtkDTArr[1]);
                selectRTKDTTV.setTextColor(Color.GREEN);
            } else if (lastRtkDLMode == 207) {//自动搜星
                selectRTKDTTV.setText(getContext().getString(R.string.rtk_datalink_matching));
                selectRTKDTTV.setTextColor(Color.WHITE);
            }
        }

        // Only 205 has a visible effect, a failure toast and a red label. Other states are just
        // stored.
        if (lastRtkDLState != status.dlState) {
            lastRtkDLState = status.dlState;
            if (lastRtkDLState == 205) {//匹配时间超时，匹配失败
                ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_datalink_failure));
                selectRTKDTTV.setText(getContext().getString(R.string.rtk_datalink_failure));
                selectRTKDTTV.setTextColor(Color.RED);
            }

        }

        if (lastRtkAlignState != status.alignState) {
            lastRtkAlignState = status.alignState;
            if (status.alignState == 0) {//未开始
                mTVAlignStatus.setText(getContext().getString(R.string.rtk_align_absolute_no));
                mTVAlignStatus.setTextColor(Color.RED);
            } else if (status.alignState == 1) {//正在对齐
                mTVAlignStatus.setText(getContext().getString(R.string.rtk_align_absolute_ing));
                mTVAlignStatus.setTextColor(Color.WHITE);
            } else if (status.alignState == 2) {//对齐完成
                mTVAlignStatus.setText(getContext().getString(R.string.rtk_align_absolute_finish));
                mTVAlignStatus.setTextColor(Color.GREEN);
            }

            // This overrides the text just set: unless the target work mode is 2, the alignment
            // label ends up empty and white.
            if (status.targetWorkMode != 2) {
                mTVAlignStatus.setText("");
                mTVAlignStatus.setTextColor(Color.WHITE);
            }
        }

        // Toasts announce the target mode only during a switch started from this view, and only
        // once per target value.
        if (isChangingWorkMode && (lastRtkTargetWorkMode != status.targetWorkMode)) {
            lastRtkTargetWorkMode = status.targetWorkMode;
            if (lastRtkTargetWorkMode == 1) {
                ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_workmode_switching_base));
            } else if (lastRtkTargetWorkMode == 0) {
                ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_workmode_switching_inker_net));
            } else if (lastRtkTargetWorkMode == 2) {
                ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_workmode_switching_outCS));
            }
        }

        // Stored last, so the showF9PRTKView calls earlier in this method still see the fix source
        // from the previous status.
        lastFixSource = status.fixSource;
    }

    /**
     * The connected branch fetches the mode asynchronously. The rows are then hidden
     * unconditionally here, and the reply or later statuses show the right ones.
     */
    private void initRTKInfo() {
        if (RTKManager.getInstance().isConnected()) {
            //已连接
            connectRTKTV.setText(getContext().getString(R.string.rtk_connected) + getRtkName());
            connectRTKTV.setEnabled(false);
            getRTKStatus();

        } else {
            //未连接
            connectRTKTV.setText(R.string.connect_rtk);
            selectRTKStyleTV.setText("");
            connectRTKTV.setEnabled(true);
        }


        showR20RTKView();
        showR20RTKAirView();
    }

    /**
     * Losing the aircraft link hides its data-source row. Resetting the cached source makes the
     * next flight state redraw it.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClientConnectionFail fail) {
        showR20RTKAirView();
        lastRtkAirDataSource = -1;
    }


    /**
     * The boom id is stored from every flight state. The source label and row visibility are
     * redrawn only when rtcmResType changes: -1 hides the aircraft rows, any other value shows
     * them, and 0, 2, 3 and 5 select entries 0 to 3.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState flightState) {
        if (flightState == null) return;
        if (flightState.getRtkState() != null) {
            rtkBoomId = flightState.getRtkState().refBBoom;

            int currentRtcmResType = flightState.getRtkState().rtcmResType;
            if (lastRtkAirDataSource == currentRtcmResType) return;

            if (currentRtcmResType != -1) {
                showF9PRTKAirView();
            } else {
                showR20RTKAirView();
            }

            lastRtkAirDataSource = currentRtcmResType;

            if (currentRtcmResType == 0) {
                selectRTKAirDataSourceTV.setText(rtkDataSourceArr[0]);
            } else if (currentRtcmResType == 2) {
                selectRTKAirDataSourceTV.setText(rtkDataSourceArr[1]);
            } else if (currentRtcmResType == 3) {
                selectRTKAirDataSourceTV.setText(rtkDataSourceArr[2]);
            } else if (currentRtcmResType == 5) {
                selectRTKAirDataSourceTV.setText(rtkDataSourceArr[3]);
            }
        }

    }

    /**
     * Aircraft source from the last flight state. showF9PRTKView receives whether it equals 2.
     */
    int lastRtkAirDataSource = -1;
    /**
     * Aircraft refBBoom, compared with the ground connection's boom id in showF9PRTKView.
     */
    String rtkBoomId = "";


    /**
     * 设置飞行器上的ntrip数据来源
     */
    private void setRTKAirDataSource(final int mode) {
        // Requires an aircraft connection, not a ground RTK connection.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            ToastContext.getInstance().toastShort(R.string.flight_not_connected);
            return;
        }
        TXGNtripInfo rtkConfig = new TXGNtripInfo();
        TXGNtripInfo.WorkInfo workInfo = new TXGNtripInfo.WorkInfo();
        // A single-entry config with key 1 carries the source. Positions 0 to 3 become values 0,
        // 2, 3 and 5, matching the order the flight-state handler reads back; other positions
        // leave the value unset.
        workInfo.key = 1;
        if (mode == 0) {
            workInfo.value = "0";
        } else if (mode == 1) {
            workInfo.value = "2";
        } else if (mode == 2) {
            workInfo.value = "3";
        } else if (mode == 3) {
            workInfo.value = "5";
        }
        List<TXGNtripInfo.WorkInfo> infos = new ArrayList<>(1);
        infos.add(workInfo);
        rtkConfig.workInfoList = infos;
        ((TXGFlightController) TXGSdkManagerApollo.getInstance().getConnection().getFlightController())
                .setRTKWorkConfig(rtkConfig, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult baseResult) {
                        if (baseResult != null && baseResult.getCode() == 0) {
                            ToastContext.getInstance().toastShort(R.string.set_success);
                            // The success toast shows even after close; only the label write is
                            // skipped.
                            if (isClosed) return;
                            selectRTKAirDataSourceTV.setText(rtkDataSourceArr[mode]);
                        } else {//设置失败
                            ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                        }
                    }
                });
    }

    /**
     * Queries the current work mode. For R20 bases, 2, 0 and 1 select entries 0, 1 and 2, mode 0
     * also starts the account session, and the F9P rows stay hidden. For other devices the mode is
     * stored in lastWorkMode, modes 1 and 2 select entry 0, mode 0 entry 1, and the rows are
     * redrawn. Non-zero codes toast a restart hint.
     */
    private void getRTKStatus() {
        if (!RTKManager.getInstance().isConnected()) {
            return;
        }
        RTKManager.getInstance().getRtkConnection().getMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> baseResult) {
                if (isClosed) return;
                rtkModeArr = getRtkModeArrByZh();
                // The mode list is rebuilt before indexing so its entries match the device that
                // answered.
                if (baseResult.getCode() == 0) {
                    if (RTKManager.getInstance().isR20BaseStation()) {
                        if (baseResult.getData() == 2) {
                            selectRTKStyleTV.setText(rtkModeArr[0]);
                        } else if (baseResult.getData() == 0) {
                            selectRTKStyleTV.setText(rtkModeArr[1]);
                            initQx();
                        } else if (baseResult.getData() == 1) {
                            selectRTKStyleTV.setText(rtkModeArr[2]);
                        }
                        showR20RTKView();
                    } else {
                        lastWorkMode = baseResult.data;
                        if (baseResult.getData() == 1 || baseResult.getData() == 2) {
                            selectRTKStyleTV.setText(rtkModeArr[0]);
                        } else if (baseResult.getData() == 0) {
                            selectRTKStyleTV.setText(rtkModeArr[1]);
                        }
                        showF9PRTKView(baseResult.getData() == 0, lastRtkAirDataSource == 2);
                    }
                } else {
                    ToastContext.getInstance().toastShort(R.string.rtk_mode_unkown_restart_rtk);
                }
            }
        });
    }


    /**
     * 设置固定点位置
     */
    public void setRTKFixedPos(double lat, double lon, float alt) {
        // Does nothing without a connection. The wait dialog closes in the callback whatever the
        // result.
        if (RTKManager.getInstance().isConnected()) {
            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().setFixedPos(lat, lon, alt, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    WaitDialog.hide_();
                    if (baseResult.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_success);
                        // On success it announces mode 2 through switchWorkMode without sending a
                        // separate mode request.
                        switchWorkMode(2);
                    } else {
                        ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                        if (isClosed) return;
                        mTVAlignStatus.setText("");
                    }
                }
            });
        }
    }

    /**
     * Confirm dismisses the dialog and calls restartMode(0); abandon only dismisses it.
     */
    private void showRestartRTKDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setContent(AppContext.getResString(R.string.rtk_restart_tip));
        confirmDialog.setTitle(AppContext.getResString(R.string.tips));
        confirmDialog.setOkBtnText(AppContext.getResString(R.string.public_confirm)).setOkBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                restartMode(0);
            }
        });
        confirmDialog.setCancelBtnText(AppContext.getResString(R.string.abandon)).setCancelBtnListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Only toasts come from the result and no view is written, so it needs no isClosed check.
     */
    public void restartMode(final int mode) {
        if (RTKManager.getInstance().isConnected()) {
            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().restartMode(mode, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    WaitDialog.hide_();
                    if (baseResult.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_success);
                    } else {
                        ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                    }
                }
            });
        }
    }

    /**
     * The flag is raised before the request so that status updates arriving during the switch can
     * raise target-mode toasts. It is lowered in the callback on success and failure alike.
     */
    public void setRTKStatus(final int mode) {
        if (RTKManager.getInstance().isConnected()) {
            isChangingWorkMode = true;
            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().setMode(mode, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    WaitDialog.hide_();
                    isChangingWorkMode = false;
                    if (baseResult.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_success);
                        switchWorkMode(mode);
                    } else {
                        ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                    }
                }
            });
        }
    }

    /**
     * Turns a numeric mode into the label from rtkModeArr as last built. It posts an
     * RTKWorkModeChangeEvent carrying that label and rewrites the style label. For R20, modes 2
     * and 1 stop both account sessions and set qxStatus to 0, and mode 0 starts a session. For
     * other devices it stores the mode and redraws the rows. An unmatched mode posts an empty
     * label.
     */
    private void switchWorkMode(int mode) {
        RTKWorkModeChangeEvent event = new RTKWorkModeChangeEvent();
        String modeStr = "";
        if (RTKManager.getInstance().isR20BaseStation()) {
            if (mode == 2) {
                modeStr = rtkModeArr[0];
                event.qxStatus = 0;
                realseQxAccount();
                releaseQxNetAccount();
            } else if (mode == 0) {
                modeStr = rtkModeArr[1];
                initQx();
            } else if (mode == 1) {
                modeStr = rtkModeArr[2];
                realseQxAccount();
                releaseQxNetAccount();
                event.qxStatus = 0;
            }
        } else {
            lastWorkMode = mode;
            if (mode == 1 || mode == 2) {
                modeStr = rtkModeArr[0];
            } else if (mode == 0) {
                modeStr = rtkModeArr[1];
            }
            if (!isClosed) {
                showF9PRTKView(mode == 0, lastRtkAirDataSource == 2);
            }
        }
        event.mode = modeStr;
        EventBus.getDefault().post(event);
        // The event is posted even after the view is closed; only the view writes are skipped.
        if (isClosed) return;
        selectRTKStyleTV.setText(modeStr);
    }


    /**
     * Only one fixed-position dialog exists at a time, and it cannot be dismissed by back press or
     * an outside tap. In auto mode it starts alignment at once by clicking its own status label;
     * otherwise that label is hidden.
     */
    private void setFixedPosDialog(final boolean isAutoQx) {
        if (uniDialog != null && uniDialog.isShowing()) {
            return;
        }
        uniDialog = new UniDialog(getContext(), R.layout.dialog_confim_fixedpos);
        uniDialog.setCancelable(false);
        latTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_lat);
        lonTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_lon);
        altTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_alt);
        qxStatusTV = (TextView) uniDialog.findViewById(R.id.dialog_confirm_tv_qxstatus);
        qxStatusTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTVAlignStatus.setText(getContext().getString(R.string.rtk_align_absolute_ing));
                mTVAlignStatus.setTextColor(Color.WHITE);
                qxStatusTV.setText(getContext().getString(R.string.rtk_align_absolute_ing));

                // The labels are set before this check, so they change even when no mode request
                // goes out. Mode 0 is sent only to a connected R20 base, and its success starts
                // the account session.
                if (!RTKManager.getInstance().isConnected() || !RTKManager.getInstance().isR20BaseStation())
                    return;
                RTKManager.getInstance().getRtkConnection().setMode(0, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult baseResult) {
                        if (baseResult.getCode() == 0) {
                            initQx();
                        } else {
                            qxStatusTV.setText(getContext().getString(R.string.rtk_align_absolute_fail));
                        }
                    }
                });
            }
        });
        if (isAutoQx) {
            qxStatusTV.setEnabled(true);
            qxStatusTV.performClick();
        } else {
            qxStatusTV.setVisibility(GONE);
        }
        uniDialog.getViewById(R.id.dialog_tv_confirm_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric fields are rejected; the dialog stays open until valid values
                // are given or it is cancelled.
                if (TextUtils.isEmpty(latTV.getText()) || TextUtils.isEmpty(lonTV.getText()) || TextUtils.isEmpty(altTV.getText())) {
                    ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_location_edit_err));
                    return;
                }
                double lat;
                double lon;
                double alt;
                try {
                    lat = Double.parseDouble(latTV.getText().toString().trim());
                    lon = Double.parseDouble(lonTV.getText().toString().trim());
                    alt = Double.parseDouble(altTV.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastContext.getInstance().toastShort(getContext().getString(R.string.rtk_location_edit_err));
                    return;
                }
                // Altitude is narrowed to float for setRTKFixedPos. The dialog closes right after
                // the request is sent, before the result is known.
                setRTKFixedPos(lat, lon, (float) alt);
                uniDialog.dismiss();
            }
        });
        uniDialog.getViewById(R.id.dialog_tv_confirm_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the alignment label. In auto mode the dialog may already have sent
                // mode 0, so the mode is read back to refresh the style label.
                uniDialog.dismiss();
                mTVAlignStatus.setText("");
                if (isAutoQx) {
                    getRTKStatus();
                }
            }
        });
        uniDialog.showDialog();
    }

    /**
     * 设置基准站工作模式
     */

    public void setRTKBaseMode() {
        // Offers the first three base-mode entries. For R20: 0 sends mode 2, 1 opens the manual
        // position dialog and 2 the auto one. For other devices: 0 sets position 0, 0, 0, 1 sends
        // mode 1 and 2 opens the manual dialog. The device is checked again at click time.
        if (RTKManager.getInstance().isConnected()) {
            boolean isR20Base = RTKManager.getInstance().isR20BaseStation();

            final String[] dataArr = Arrays.copyOfRange(rtkBaseModeArr, 0, 3);
            final SizeDialog singleChooseDialog = new SizeDialog(getContext());
            singleChooseDialog.setVisibleNum(dataArr.length)
                    .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                    .setItemClickListener(new SizeDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (RTKManager.getInstance().isR20BaseStation()) {
                                if (position == 0) {
                                    setRTKStatus(2);
                                } else if (position == 1) {
                                    setFixedPosDialog(false);
                                } else if (position == 2) {
                                    setFixedPosDialog(true);
                                }
                            } else {
                                if (position == 1) {
                                    setRTKStatus(1);
                                } else if (position == 2) {
                                    setFixedPosDialog(false);
                                } else if (position == 0) {
                                    setRTKFixedPos(0, 0, 0);
                                }
                            }

                            singleChooseDialog.dismiss();
                        }
                    }).setContent(dataArr).
                    show();
        } else {
            ToastContext.getInstance().toastShort(R.string.please_connect_rtk);
            ((BaseAgriActivity) getContext()).showScanDeviceList(1);
        }
    }

    /**
     * This helper and the two after it forward to the host activity only when it is a
     * BaseAgriActivity, and do nothing otherwise.
     */
    private void initQx() {
        if (getContext() instanceof BaseAgriActivity) {
            ((BaseAgriActivity) getContext()).initQx();
        }
    }

    /**
     * Forwards to stopHeartBeatTask on the host activity.
     */
    private void realseQxAccount() {
        if (getContext() instanceof BaseAgriActivity) {
            ((BaseAgriActivity) getContext()).stopHeartBeatTask();
        }
    }

    /**
     * Forwards to the host activity's realseQxAccount.
     */
    private void releaseQxNetAccount() {
        if (getContext() instanceof BaseAgriActivity) {
            ((BaseAgriActivity) getContext()).realseQxAccount();
        }
    }

    /**
     * 获取当前ntrip数据来源
     */
    private void getRTKDataSource() {
        if (!RTKManager.getInstance().isConnected()) {
            return;
        }
        RTKManager.getInstance().getRtkConnection().getDataSourceMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> baseResult) {
                if (isClosed) return;
                if (baseResult.getCode() == 0) {
                    Integer mode = baseResult.data;
                    if ("0".equals(mode)) {
                        selectRTKDataSourceTV.setText(rtkDataSourceArr[0]);
                    } else if ("1".equals(mode)) {
                        selectRTKDataSourceTV.setText(rtkDataSourceArr[2]);
                    } else if ("2".equals(mode)) {
                        selectRTKDataSourceTV.setText(rtkDataSourceArr[3]);
                    } else if ("3".equals(mode)) {
                        selectRTKDataSourceTV.setText(rtkDataSourceArr[5]);
                    }
                }
            }
        });
    }

    /**
     * 设置地面上的ntrip
     *
     * @param mode
     */
    public void setRTKDataSource(final int mode) {
        if (RTKManager.getInstance().isConnected()) {
            // Positions 0 to 3 pass through unchanged; any other position sends -1.
            int rtkDataSource = -1;

            if (mode == 0) {
                rtkDataSource = 0;
            } else if (mode == 1) {
                rtkDataSource = 1;
            } else if (mode == 2) {
                rtkDataSource = 2;
            } else if (mode == 3) {
                rtkDataSource = 3;
            }

            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().setDataSourceMode(rtkDataSource, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    WaitDialog.hide_();
                    if (baseResult.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_success);

                        // The success toast shows even after close; only the label write is
                        // skipped.
                        if (isClosed) return;
                        selectRTKDataSourceTV.setText(rtkDataSourceArr[mode]);
                    } else {
                        ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                    }
                }
            });
        }
    }

    /**
     * On success the label is made visible: 0 shows the first data-link entry, 1 the second, and
     * other values keep the current text.
     */
    private void getRTKDT() {
        if (!RTKManager.getInstance().isConnected()) {
            return;
        }
        RTKManager.getInstance().getRtkConnection().getDTMode(new ApiCallback<Integer>() {
            @Override
            public void onResult(BaseResult<Integer> baseResult) {
                if (isClosed) return;
                if (baseResult.getCode() == 0) {
                    Integer mode = baseResult.data;
                    selectRTKDTTV.setVisibility(VISIBLE);
                    if (mode == 0) {
                        selectRTKDTTV.setText(rtkDTArr[0]);
                    } else if (mode == 1) {
                        selectRTKDTTV.setText(rtkDTArr[1]);
                    }
                }
            }
        });
    }


    /**
     * 设置数传
     *
     * @param mode
     */
    public void setRTKDT(final int mode) {
        // The mode doubles as the index into rtkDTArr for the success label, so it must stay
        // within that array.
        if (RTKManager.getInstance().isConnected()) {
            WaitDialog.show_(getContext());
            RTKManager.getInstance().getRtkConnection().setDTMode(mode, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    WaitDialog.hide_();
                    if (baseResult.getCode() == 0) {
                        ToastContext.getInstance().toastShort(R.string.set_success);
                        if (isClosed) return;
                        selectRTKDTTV.setText(rtkDTArr[mode]);
                    } else {
                        ToastContext.getInstance().toastShort(R.string.rtk_set_fail_to_retry);
                    }
                }
            });
        }
    }

    public void checkScreenBrightness() {
        // 255 is used when the system has no stored brightness. The value both positions the seek
        // bar and becomes the analytics baseline.
        int screenBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        appLightSeekbar.setProgress(screenBrightness);
        curAppLight = screenBrightness;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Without write permission the seek bar is hidden and a link is shown instead. The
            // link opens the system page for granting this package permission to modify settings.
            // Below Android M, visibility is left as the layout defines it.
            if (!Settings.System.canWrite(getContext())) {
                tvPermission.setVisibility(VISIBLE);
                tvPermission.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                        // NEW_TASK lets the settings activity start even when the context is not
                        // an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                });
                appLightSeekbar.setVisibility(GONE);
            } else {
                tvPermission.setVisibility(GONE);
                appLightSeekbar.setVisibility(VISIBLE);
            }
        }


    }

    /**
     * 设置屏幕亮度 Setting the screen brightness
     *
     * @param brightness :亮度值
     */
    private void setScreenBritness(int brightness) {
        // From Android M a missing write permission makes the whole call a no-op, so neither the
        // window nor the system setting changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getContext())) {
                return;
            }
        }
        try {
            // Automatic brightness (1) is switched to manual (0) so that the level written below
            // is the one the system uses.
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == 1) {
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The floor of 1 keeps the window value above zero: progress 0 becomes 1/255, about
        // 0.0039. The window value affects this activity at once, and the putInt stores the level
        // system-wide with its result ignored.
        if (brightness <= 1) {
            brightness = 1;
        }

        //获得当前界面的属性参数集对象
        WindowManager.LayoutParams windowLayoutParams = ((Activity) getContext()).getWindow().getAttributes();
        //将刚才的值转换为浮点型除以255为最大值 例如：90/255=0.35294117647058823529411764705882
        windowLayoutParams.screenBrightness = Float.valueOf(brightness / 255f);
        //让当前界面使用我们设置的亮度
        ((Activity) getContext()).getWindow().setAttributes(windowLayoutParams);

        //将我们设置的值保存到数据库中
        boolean b = Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Stores the callback invoked when the voice setting row is tapped; null disables it.
     */
    public void setVoiceSettingListener(VoiceSettingOpenListener listener) {
        this.voiceSettingListener = listener;
    }

    VoiceSettingOpenListener voiceSettingListener;

    public interface VoiceSettingOpenListener {
        void onOpen();
    }

    /**
     * The flag is set first, so any callback arriving from here on skips view writes. The status
     * listener is removed only if a connection still exists.
     */
    public void onClosed() {
        isClosed = true;
        if (RTKManager.getInstance().isConnected()) {
            RTKManager.getInstance().getRtkConnection().removeStatusListener(rtkStatusListener);
        }

        // The host must be an ExecuteTaskActivity. When a MappingMod in map mode 3 is on top of
        // its stack, the RTK link stays up; in every other case the heartbeat stops and RTK
        // disconnects.
        ExecuteTaskActivity activity = (ExecuteTaskActivity) getContext();
        if (activity.modsStack.peek() instanceof MappingMod) {//地图页面
            MappingMod mappingMod = (MappingMod) activity.modsStack.peek();
            if (mappingMod.getMapMode() != 3) {
                realseQxAccount();
                RTKManager.getInstance().disconnect();
            }
        } else {
            realseQxAccount();
            RTKManager.getInstance().disconnect();
        }

        // Unbinding clears the bound fields, and unregistering stops the event subscribers, so no
        // method that touches views should run after this.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    public void setRTKBaseFixDialog() {
    }


}
