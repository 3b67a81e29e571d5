/*
 * A settings panel view that loads display preferences into its rows when it is built and writes
 * the user's changes back. The way, path line and spary line switches and the FPV switch take
 * their starting state from CacheManager and ACache. The area unit and map style are picked from
 * SizeDialog lists, and a 0–255 slider sets both the window brightness and the system screen
 * brightness. Construction inflates the layout, binds views with ButterKnife and registers on the
 * default EventBus, and onClosed releases both. Hosting code reads the switches through the
 * getters and is told of voice settings taps through VoiceSettingOpenListener.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.ChangeUnitEvent;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.ui.ground.BaseModActivity;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.model.MapType;
import com.nortetor.imap_arcgis.ArcgisMapWrapper;

import java.util.Locale;

import org.simple.eventbus.EventBus;

public class MoreDisplay extends BaseMoreView{

    @BindView(R.id.dir_switch_show_way)
    DirectorySwitch mDSwitchWay;
    @BindView(R.id.dir_switch_show_path_line)
    DirectorySwitch mDSwitchPathLine;
    @BindView(R.id.dir_switch_show_spary_line)
    DirectorySwitch mDSwitchSparyLine;
    @BindView(R.id.dir_switch_show_fpv)
    DirectorySwitch mDSwitchShowFPV;
    @BindView(R.id.seekbar_app_light)
    SeekBar appLightSeekbar;
    @BindView(R.id.tv_app_light_value)
    TextView mTVAppLightValue;
    @BindView(R.id.btn_app_light_permission)
    TextView btnPermission;
    @BindView(R.id.btn_voice_setting)
    Button btnVoiceSetting;
    @BindView(R.id.dir_select_map_style)
    DirectorySelect mDSMapStyle;
    @BindView(R.id.dir_switch_map_adjust)
    DirectorySwitch mDSwitchMapAdjust;

    @BindView(R.id.dir_select_area_unit)
    DirectorySelect mDSAreaUnit;
    /**
     * Its sub-label shows which one of the three stored FPV overlay flags is on; init sets it.
     */
    @BindView(R.id.dir_switch_show_fpv_line)
    DirectorySelect dirFpvLine;
    private boolean isClosed;
    Unbinder unbinder;
    /**
     * Brightness level (0–255) from the last reading or from the end of the last drag, used as the
     * baseline to decide whether a drag brightened or dimmed the screen.
     */
    int curAppLight;
    /**
     * Display names of the area units offered in the unit dialog, chosen by device language in
     * init; dialog positions index straight into it.
     */
    String[] unitArr;
    public MoreDisplay(Context context) {
        super(context);
        init();
    }

    public MoreDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreDisplay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this. Order matters here: the layout must be inflated before
     * ButterKnife.bind, and the views must be bound before any field below is touched.
     */
    private void init() {
        inflate(getContext(), R.layout.view_more_display, this);
        unbinder = ButterKnife.bind(this);
        // The registration is undone only in onClosed.
        EventBus.getDefault().register(this);
        mDSwitchWay.setChecked(CacheManager.getInstace().getWaySwitch());
        mDSwitchPathLine.setChecked(CacheManager.getInstace().getPathSwitch());
        mDSwitchSparyLine.setChecked(CacheManager.getInstace().getSparySwitch());
        // The FPV switch reads ACache with a default of true, so it starts on when nothing has
        // been stored.
        mDSwitchShowFPV.setChecked(ACache.get(getContext()).getAsObject("Show_FPV",true));


        /**
         * layout_setting1，显示参数+飞机状态+地面站状态
         * layout_setting2，显示地平线
         * layout_setting3，显示中心装订线
         */
        boolean layout_setting1 = ACache.get(getContext()).getAsObject("Show_FPV_SETTING1",false);
        boolean layout_setting2 = ACache.get(getContext()).getAsObject("Show_FPV_SETTING2",false);
        boolean layout_setting3 = ACache.get(getContext()).getAsObject("Show_FPV_SETTING3",false);
        // The four conditions exclude each other. A single true flag picks its label and all three
        // false shows none. Any mix with two or more true matches no branch and leaves the
        // sub-label as the layout set it.
        if(layout_setting1&&!layout_setting2&&!layout_setting3){
            dirFpvLine.setSubContent(R.string.show_fpv_setting);
        }if(!layout_setting1&&layout_setting2&&!layout_setting3){
            dirFpvLine.setSubContent(R.string.show_fpv_hor);
        }if(!layout_setting1&&!layout_setting2&&layout_setting3){
            dirFpvLine.setSubContent(R.string.show_fpv_core);
        }if(!layout_setting1&&!layout_setting2&&!layout_setting3){
            dirFpvLine.setSubContent(R.string.none);
        }

        // Japanese offers hectares only, Thai offers acre, hectare and rai, and every other
        // language offers acre and hectare; the check uses the language code of the default
        // locale.
        Locale l = Locale.getDefault();
        if(l.getLanguage().equals(Locale.JAPANESE.getLanguage())){//日语
            unitArr = new String[]{CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA)};
        }else if(l.getLanguage().equalsIgnoreCase("th")){//泰语
            unitArr = new String[]{CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE),CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA),CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.RAI)};
        }else{
            unitArr = new String[]{CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE),CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA)};
        }
        // The row is shown and labelled with the current unit for ACRE, HA or RAI and hidden for
        // MU; any other value leaves its visibility as inflated.
        AreaUtil.AreaUnit unit = AreaUtil.getAreaUnit();
        if (unit == AreaUtil.AreaUnit.ACRE){
            mDSAreaUnit.setVisibility(VISIBLE);
            mDSAreaUnit.setSubContent(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE));
        }else if (unit == AreaUtil.AreaUnit.HA){
            mDSAreaUnit.setVisibility(VISIBLE);
            mDSAreaUnit.setSubContent(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA));
        }else if (unit == AreaUtil.AreaUnit.RAI){
            mDSAreaUnit.setVisibility(VISIBLE);
            mDSAreaUnit.setSubContent(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.RAI));
        }else if(unit == AreaUtil.AreaUnit.MU){
            mDSAreaUnit.setVisibility(GONE);
        }
        mDSAreaUnit.setOnSelectClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                singleChooseDialog.setVisibleNum(unitArr.length).setItemHeight(DensityUtil.dp2px(getContext(),50)).setContent(unitArr).setItemClickListener(new SizeDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen name is mapped back to a unit by comparing display names. A
                        // name matching none of the three leaves the stored unit unchanged, yet
                        // the event below is still posted and the label still updated.
                        String type = unitArr[position];
                        if(type.equals(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.ACRE))){
                            AreaUtil.setAreaUnit(AreaUtil.AreaUnit.ACRE);
                        }else if(type.equals(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.HA))){
                            AreaUtil.setAreaUnit(AreaUtil.AreaUnit.HA);
                        }else if(type.equals(CommonUtil.getAreaUnitName(AreaUtil.AreaUnit.RAI))){
                            AreaUtil.setAreaUnit(AreaUtil.AreaUnit.RAI);
                        }

                        // Posted after setAreaUnit, so subscribers that read the unit see the new
                        // one.
                        EventBus.getDefault().post(new ChangeUnitEvent());
                        mDSAreaUnit.setSubContent(unitArr[position]);
                        singleChooseDialog.dismiss();
                    }
                }).show();
            }
        });

        // Set before checkScreenBrightness because a SeekBar's default maximum is 100, and
        // setProgress would clamp a 0–255 level to it. The listener is attached afterwards, so
        // that first setProgress does not write the brightness back.
        appLightSeekbar.setMax(255);
        checkScreenBrightness();
        appLightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MoreDisplay.this.setScreenBritness(progress);
                // Shown as an integer percentage: progress 128 gives 12800/255 = 50, and 255 gives
                // 100.
                mTVAppLightValue.setText(progress*100/255 + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the net change across a drag is reported, and a drag that ends at its
                // starting level sends nothing. The baseline then moves to the new level.
                if (seekBar.getProgress() > curAppLight) {
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.显示设置.调亮");
                } else if (seekBar.getProgress() < curAppLight) {
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.显示设置.调暗");
                }
                curAppLight = seekBar.getProgress();
            }
        });
        btnVoiceSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setVoiceSettingListener has supplied a listener.
                if(voiceSettingListener!=null){
                    voiceSettingListener.onOpen();
                }
            }
        });
        // Stored type 1 is the 2D map; any other value is labelled satellite.
        if (CacheManager.getInstace().getMapType() == 1){
            mDSMapStyle.setSubContent(R.string.map_type_2d);
        }else {
            mDSMapStyle.setSubContent(R.string.map_type_satellite);
        }

        mDSMapStyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final SizeDialog singleChooseDialog = new SizeDialog(getContext());
                singleChooseDialog.setVisibleNum(2).setItemHeight(DensityUtil.dp2px(getContext(),50)).setContent(new String[]{getContext().getResources().getString(R.string.map_type_2d), getContext().getResources().getString(R.string.map_type_satellite)}).setItemClickListener(new SizeDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 stores type 1 and position 1 stores type 2, the values
                        // setMapType reads. setMapType then applies the choice to the live map.
                        if (position == 0){
                            CacheManager.getInstace().setMapType(1);
                            mDSMapStyle.setSubContent(R.string.map_type_2d);
                        }else if (position == 1){
                            CacheManager.getInstace().setMapType(2);
                            mDSMapStyle.setSubContent(R.string.map_type_satellite);
                        }
                        setMapType();
                        singleChooseDialog.dismiss();
                    }
                }).show();
            }
        });
        // The map adjust switch is persisted on every check change, with no other action here.
        mDSwitchMapAdjust.setChecked(CacheManager.getInstace().getMapReactifySwitch());
        mDSwitchMapAdjust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CacheManager.getInstace().setMapReactifySwitch(isChecked);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * initData runs on each attach, so it repeats if the panel is removed and added again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initData();
    }

    /**
     * Acts only when the view's context is a BaseModActivity, and changes that activity's map. An
     * ArcGIS map first gets its language from the stored map source, with source "cn" for "zh" and
     * "com" for anything else. Then stored type 1 gives a normal map and 2 a satellite map; any
     * other value leaves the map type as it is.
     */
    public void setMapType(){
        if (getContext() instanceof BaseModActivity){
            IMapDelegate mMap = ((BaseModActivity)getContext()).getIMap();
            String language = CacheManager.getInstace().getMapSource();
            if (mMap instanceof ArcgisMapWrapper){
                ArcgisMapWrapper arcgis = (ArcgisMapWrapper) mMap;
                arcgis.setLanguage(language);
                if ("zh".equals(language)){
                    arcgis.setSource("cn");
                }else {
                    arcgis.setSource("com");
                }
            }
            int mapType = CacheManager.getInstace().getMapType();
            if (mapType == 1){
                mMap.setMapType(MapType.MAP_TYPE_NORMAL);
            }else if (mapType == 2){
                mMap.setMapType(MapType.MAP_TYPE_SATELLITE);
            }
        }
    }
    public interface VoiceSettingOpenListener{
        void onOpen();
    }

    public DirectorySwitch getSwitchWay() {
        return mDSwitchWay;
    }
    public DirectorySwitch getSwitchPathLine() {
        return mDSwitchPathLine;
    }
    public DirectorySwitch getSwitchSparyLine() {
        return mDSwitchSparyLine;
    }

    public DirectorySwitch getSwitchShowFPV() {
        return mDSwitchShowFPV;
    }
    public DirectorySelect getDirFPVSetting() {
        return dirFpvLine;
    }
    /**
     * Reads the system brightness, using 255 when the setting is absent, and makes it the slider
     * position, the percentage label and the drag baseline. From API 23, writing system settings
     * needs a user grant. Without it the slider and label are hidden and a button opens the system
     * screen that grants it to this package; with it the button is hidden. Below API 23 visibility
     * stays as inflated.
     */
    public void checkScreenBrightness(){
        int defVal=255;
        int bright= Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,defVal);
        appLightSeekbar.setProgress(bright);
        mTVAppLightValue.setText(bright*100/255 + "");
        curAppLight = bright;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getContext())) {
                btnPermission.setVisibility(View.VISIBLE);
                btnPermission.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                });
                appLightSeekbar.setVisibility(GONE);
                mTVAppLightValue.setVisibility(GONE);
            }else {
                btnPermission.setVisibility(GONE);
                appLightSeekbar.setVisibility(VISIBLE);
                mTVAppLightValue.setVisibility(VISIBLE);
            }
        }
    }
    /**
     * Runs on every slider change. Without the write grant on API 23+ it returns before touching
     * anything, so the slider moves but neither the window nor the system setting changes.
     */
    private void setScreenBritness(int brightness) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getContext())) {
                return;
            }
        }
        try {
            // Automatic mode is switched to manual so the written level acts as a fixed
            // brightness. If the mode setting cannot be read, the exception is logged and the
            // write still goes ahead.
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                //切换成手动模式
                Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        int realValue = brightness ;
        // Levels 0 and 1 both become 1, so the window brightness never drops to 0.
        if(realValue <= 1) {
            realValue = 1;
        }

        WindowManager.LayoutParams params = ((Activity)getContext()).getWindow().getAttributes();
        // Window brightness is a 0–1 fraction: level 128 gives 128/255 ≈ 0.50. It takes effect on
        // this window at once, and the same level is then stored as the system brightness.
        params.screenBrightness = Float.valueOf(realValue) / 255;
        ((Activity)getContext()).getWindow().setAttributes(params);
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, realValue);

    }

    /**
     * Receives voice settings taps; it may stay null, and the button then does nothing.
     */
    VoiceSettingOpenListener voiceSettingListener;
    public void setVoiceSettingListener(VoiceSettingOpenListener voiceSettingListener) {
        this.voiceSettingListener = voiceSettingListener;
    }

    /**
     * Releases the view bindings and the EventBus registration made in init. Afterwards the bound
     * view fields are null. A second call throws, because the binding refuses to unbind twice.
     */
    public void onClosed() {
        isClosed=true;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
