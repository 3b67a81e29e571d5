/*
 * Settings panel that inflates its own layout and keeps four voice switches, two alert-interval
 * rows and a voice-engine selector in step with CacheManager and the TXGSpeaker singleton. During
 * init each switch first takes its stored state, and only then gets a listener that sends an
 * analytics event, saves the new value and applies it to the speaker. Switches 1 and 4 also color
 * their interval text and decide whether the matching interval picker can be opened. A picker
 * index i stands for (i+1) seconds, stored as (i+1)*1000 milliseconds. One shared picker field
 * makes sure only one picker is open at a time, and close only forwards to an optional listener.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.weight.AgricNumberPicker;
import com.nortetor.agservice.gcs.app.weight.tts.TXGSpeaker;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.DirectorySelect;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.utils.LanguageUtil;

import java.util.Arrays;

public class VoiceSetting extends LinearLayout {

    /**
     * These fields are assigned by ButterKnife.bind in init and are null before that call.
     */
    @BindView(R.id.switch_voice1)
    Switch aSwitch_1;
    @BindView(R.id.switch_voice2)
    Switch aSwitch_2;
    @BindView(R.id.switch_voice3)
    Switch aSwitch_3;
    @BindView(R.id.switch_voice4)
    Switch aSwitch_4;
    @BindView(R.id.fv_tv_timeinterval)
    TextView timeIntervalTV;
    @BindView(R.id.fv_ll_alarminterval)
    LinearLayout ararmIntervalLL;
    @BindView(R.id.fv_tv_timewarninterval)
    TextView timeWarnIntervalTV;
    @BindView(R.id.fv_ll_warninterval)
    LinearLayout ararmWarnIntervalLL;
    @BindView(R.id.dir_select_voice_core)
    DirectorySelect mDSVoiceCore;

    /**
     * Read when the object is created; it is indexed by the speaker's current index and by the
     * picked item, so both must stay inside the array.
     */
    private String[] voiceCoreList  = AppContext.getResArray(R.array.voice_core_array);

    /**
     * Every constructor calls init, so the layout and bindings exist as soon as the view is
     * created.
     */
    public VoiceSetting(Context context) {
        super(context);
        init();
    }
    public VoiceSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public VoiceSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    AgricNumberPicker agricNumberPicker;
    private void init() {
        // Inflating with this as the root adds the layout as children, which the bind on the next
        // line then searches.
        View convertView = inflate(getContext(), R.layout.view_voice_setting, this);
        ButterKnife.bind(this,convertView);
        // The stored state is set before the listener is attached further down, so restoring it
        // does not send analytics or write the cache back.
        aSwitch_1.setChecked(CacheManager.getInstace().getVoiceSwitch1());
        // Accent color means alerts of level 1 are on, and gray means off; the listener below
        // applies the same rule on each change.
        if(aSwitch_1.isChecked())timeWarnIntervalTV.setTextColor(getResources().getColor(R.color.app_colorAccent));
        else timeWarnIntervalTV.setTextColor(Color.parseColor("#555555"));

        // The engine selector is hidden only when the locale is both mainland China and Chinese.
        if (LanguageUtil.isChinaLand(getContext()) && LanguageUtil.isZh(getContext())) {
            mDSVoiceCore.setVisibility(GONE);
        } else {
            mDSVoiceCore.setVisibility(VISIBLE);
        }
        int speakerIndex = TXGSpeaker.getInstance().getSpeakerIndex();
        mDSVoiceCore.setSubContent(voiceCoreList[speakerIndex]);
        mDSVoiceCore.setOnSelectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SizeDialog singleChooseDialog = new SizeDialog(getContext());
                // The list shows every entry at 50 dp each and passes a list with index 0 unless
                // the locale is both China and Chinese; that check is isChina, unlike the
                // isChinaLand check above.
                singleChooseDialog.setVisibleNum(voiceCoreList.length)
                        .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                        .setContent(voiceCoreList, -1, LanguageUtil.isChina(getContext()) && LanguageUtil.isZh(getContext()) ? null : Arrays.asList(0))
                        .setItemClickListener(new SizeDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                // Picking an entry updates the label, switches the speech engine
                                // to that index, and closes the dialog.
                                mDSVoiceCore.setSubContent(voiceCoreList[index]);
                                TXGSpeaker.getInstance().switchTtsTool(index);
                                singleChooseDialog.dismiss();
                            }
                        }).show();

            }
        });
        aSwitch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置1.开");
                    timeWarnIntervalTV.setTextColor(getResources().getColor(R.color.app_colorAccent));
                }else{
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置1.关");
                    timeWarnIntervalTV.setTextColor(Color.parseColor("#555555"));
                }

                // The change is saved to the cache and applied to the speaker in the same call, so
                // both stay equal.
                CacheManager.getInstace().setVoiceSwitch1(isChecked);
                TXGSpeaker.getInstance().setTg_level_1(isChecked);
            }
        });


        // Switches 2 and 3 follow the same order, state restored first and listener attached
        // second, but they do not affect any other view.
        aSwitch_2.setChecked(CacheManager.getInstace().getVoiceSwitch2());
        aSwitch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置2.开");
                }else{
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置2.关");
                }

                CacheManager.getInstace().setVoiceSwitch2(isChecked);
                TXGSpeaker.getInstance().setTg_level_2(isChecked);

            }
        });
        aSwitch_3.setChecked(CacheManager.getInstace().getVoiceSwitch3());
        aSwitch_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置3.开");
                }else{
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置3.关");
                }

                CacheManager.getInstace().setVoiceSwitch3(isChecked);
                TXGSpeaker.getInstance().setTg_level_3(isChecked);
            }
        });

        aSwitch_4.setChecked(CacheManager.getInstace().getVoiceSwitch4());
        if(aSwitch_4.isChecked())timeIntervalTV.setTextColor(getResources().getColor(R.color.app_colorAccent));
        else timeIntervalTV.setTextColor(Color.parseColor("#555555"));

        aSwitch_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置4.开");
                    timeIntervalTV.setTextColor(getResources().getColor(R.color.app_colorAccent));
                }else{
                    AppContext.getInstance().getAnalyticsFeature().sendEvent("个人中心.语音设置4.关");
                    timeIntervalTV.setTextColor(Color.parseColor("#555555"));
                }
                CacheManager.getInstace().setVoiceSwitch4(isChecked);
                TXGSpeaker.getInstance().setTg_level_4(isChecked);
            }
        });

        // The cached value is in milliseconds and shown in whole seconds, for example 5000 becomes
        // "5s"; integer division turns 5500 into "5s" as well.
        int time4=(int)(CacheManager.getInstace().getVoiceInterval4()/1000);
        timeIntervalTV.setText(time4+"s");
        ararmIntervalLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only while switch 4 is on; tapping the row while it is off does
                // nothing.
                if(aSwitch_4.isChecked())
                showNumberPicker((int) (CacheManager.getInstace().getVoiceInterval4()/1000) - 1,new AgricNumberPicker.AgricNumberPickerListener() {
                    @Override
                    public void onChooseOk(String value, int index) {
                        timeIntervalTV.setText(value);
                        // The speaker and the cache get the same millisecond value, while the
                        // label uses the picker's own text.
                        TXGSpeaker.getInstance().setLevel4_interval((index+1)*1000);
                        CacheManager.getInstace().setVoiceInterval4((index+1)*1000);

                    }

                    @Override
                    public void onChooseCancel() {

                    }
                });
            }
        });
        int showTextInterval=(int)(CacheManager.getInstace().getVoiceInterval1()/1000);
        timeWarnIntervalTV.setText(showTextInterval+"s");
        ararmWarnIntervalLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Same mapping as the level-4 row, but it is gated by switch 1 and sets the
                // level-1 interval.
                if(aSwitch_1.isChecked()) showNumberPicker((int) (CacheManager.getInstace().getVoiceInterval1() /1000)-1,new AgricNumberPicker.AgricNumberPickerListener() {
                    @Override
                    public void onChooseOk(String value, int index) {
                        timeWarnIntervalTV.setText(value);
                        TXGSpeaker.getInstance().setLevel1_interval(((index+1)*1000));
                        CacheManager.getInstace().setVoiceInterval1((index+1)*1000);
                    }

                    @Override
                    public void onChooseCancel() {

                    }
                });
            }
        });



    }

    /**
     * Any picker already showing is dismissed first, so only one is open at a time; the wrapper
     * passes both the OK and the cancel callbacks through unchanged.
     */
    private void showNumberPicker(int i, final AgricNumberPicker.AgricNumberPickerListener listener){
        if(agricNumberPicker!=null&& agricNumberPicker.isShowing()){
            agricNumberPicker.dismiss();
            agricNumberPicker=null;
        }
        agricNumberPicker = new AgricNumberPicker(getContext(), new AgricNumberPicker.AgricNumberPickerListener() {
            @Override
            public void onChooseOk(String value, int index) {
                listener.onChooseOk(value,index);

            }

            @Override
            public void onChooseCancel() {

                listener.onChooseCancel();
            }
        });
        // The starting selection is set before the picker is shown.
        agricNumberPicker.setSelection(i);
        agricNumberPicker.show();
    }
    /**
     * Only notifies the listener; if none was set, calling this does nothing.
     */
    public void close(){
        if (voiceSettingCloseListener != null){
            voiceSettingCloseListener.onClose();
        }
    }
    public void setVoiceSettingCloseListener(VoiceSettingCloseListener voiceSettingCloseListener) {
        this.voiceSettingCloseListener = voiceSettingCloseListener;
    }
    /**
     * Set through the setter above; it may stay null.
     */
    public VoiceSettingCloseListener voiceSettingCloseListener;
    public interface VoiceSettingCloseListener{
        void onClose();
    }
}
