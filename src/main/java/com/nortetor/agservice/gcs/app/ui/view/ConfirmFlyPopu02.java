/*
 * A confirmation popup that shows takeoff and return heights on two sliders with step buttons. It
 * also shows the current break, finish, low-voltage and lost-link actions, and hands the chosen
 * heights to a saveParamsListener once the box is ticked and the slide is completed. Slider
 * progress is the height in tenths of a metre, so 30 to 200 means 3.0 to 20.0 m. The seek
 * listeners, setParams and getHeightOfReturn all write the shared startHeight and returnHeight
 * fields that the slide handler sends. Most action labels are read asynchronously through the SDK
 * connection; the finish action comes from the local cache.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cheekiat.slideview.OnFinishListener;
import cheekiat.slideview.SlideView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.internal.IParamsApi;
import com.nortetor.protocol.model.LowVoltageProtection;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmFlyPopu02 extends BasePopupWindow {

    /**
     * Both sliders use the same scale: progress is the height times ten, kept between 30 and 200
     * by initListener.
     */
    IndicatorSeekBar seekbarReturn;//返航高度seekbar
    IndicatorSeekBar seekbarTakeoff;//起飞高度seekbar
    ImageView ivCancel;//取消按钮
    private saveParamsListener listener;
    ImageView ivLessReturn;//返航降低
    ImageView ivPlusReturn;//返航增高
    ImageView ivLessTakeoff;//起飞降低
    ImageView ivPlusTakeoff;//起飞增高
    TextView tvLowPressureAction;//低压
    TextView tvFinishAction;//返航动作设置
    TextView tvPesticideBreakAction;//断药
    TextView tvOutOfContact;//失联
    CheckBox cbConfirm;//选择框
    SlideView svConfirm;//滑动确认
    /**
     * Label arrays loaded from resources in the constructor; a code read back from the device is
     * used directly as the index, so an entry's position is the code that selects it.
     */
    private final String[] BREAKING_ACTION_ARRAY;//断药返航
    int lowVoltageProtection = 0;//低电量
    private final String[] RC_LOST_PROTECTION_ACTION_ARRAY;//失联
    private final String[] TUNING_PROTECTION_ACTION_ARRAY;//低电量保护动作
    TextView tvStartHeight;
    TextView tvReturnHeight;
    /**
     * Heights in metres sent by the slide handler. Both stay null until setParams or a slider
     * change sets them, or, for the return height only, a successful device read.
     */
    private Double startHeight;//起飞高度
    private Double returnHeight;//返航高度
    /**
     * Order matters: the label arrays and views must be ready before initListener wires them up
     * and initData writes labels into them.
     */
    public ConfirmFlyPopu02(Context context,saveParamsListener listener){
        super(context);
        BREAKING_ACTION_ARRAY = getContext().getResources().getStringArray(R.array.tuning_pesticide_breaking_action_array);
        RC_LOST_PROTECTION_ACTION_ARRAY = getContext().getResources().getStringArray(R.array.tuning_rc_protection_action_array);
        TUNING_PROTECTION_ACTION_ARRAY = getContext().getResources().getStringArray(R.array.tuning_protection_action_array);
        this.listener = listener;
        ivCancel = findViewById(R.id.iv_cancel);
        seekbarReturn = findViewById(R.id.seekbar_return);
        ivLessReturn = findViewById(R.id.iv_less_return);
        ivPlusReturn = findViewById(R.id.iv_plus_return);
        seekbarTakeoff = findViewById(R.id.seekbar_takeoff);
        ivPlusTakeoff = findViewById(R.id.iv_plus_takeoff);
        ivLessTakeoff = findViewById(R.id.iv_less_takeoff);
        tvFinishAction = findViewById(R.id.tv_finish_action);
        tvLowPressureAction = findViewById(R.id.tv_low_pressure_action);
        tvPesticideBreakAction = findViewById(R.id.tv_pesticide_break_action);
        tvOutOfContact = findViewById(R.id.tv_out_of_contact);
        cbConfirm = findViewById(R.id.cb_confirm);
        svConfirm = findViewById(R.id.sv_confirm);
        tvStartHeight = findViewById(R.id.tv_start_height);
        tvReturnHeight = findViewById(R.id.tv_return_height);
        initListener();
        initData();
    }
    /**
     * Every setter here except setFinishAction returns at once without a connection, leaving the
     * layout's own text; device reads answer through callbacks, so labels can fill in after the
     * popup is shown.
     */
    private void initData() {
        //设置断药后返回动作
        setBreakingAction();
        //设置结束后返回动作
        setFinishAction();
        //设置电量保护
        setLowVoltageProtection();
        //失联保护
        setOutOfControlProtection();
    }
    private void initListener() {
        // Progress 30 to 200 in tenths of a metre gives a range of 3.0 to 20.0 m.
        seekbarTakeoff.setMax(200l);
        seekbarTakeoff.setMin(30);
        seekbarReturn.setMax(200l);
        seekbarReturn.setMin(30);
        seekbarTakeoff.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // For example, progress 125 stores 12.5 as the takeoff height and shows it through
                // doubleFixed with an m suffix.
                tvStartHeight.setText(StringUtils.doubleFixed((double)seekParams.progress/10.0)+"m");
                startHeight =(double)seekParams.progress/10.0;
                // The minus icon is shown unchecked at the lower bound and the plus icon at the
                // upper bound; any value between shows both as checked.
                if (seekParams.progress == seekbarTakeoff.getMin()){
                    ivLessTakeoff.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivPlusTakeoff.setImageResource(R.mipmap.icon_add_checked);
                }else if (seekParams.progress == seekbarTakeoff.getMax()){
                    ivLessTakeoff.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusTakeoff.setImageResource(R.mipmap.icon_add_unchecked);
                }else {
                    ivLessTakeoff.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusTakeoff.setImageResource(R.mipmap.icon_add_checked);
                }
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        ivLessTakeoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves one step, 0.1 m; at the minimum nothing moves and only the icon
                // changes to unchecked.
                if (seekbarTakeoff.getProgress() > seekbarTakeoff.getMin()){
                    seekbarTakeoff.setProgress(seekbarTakeoff.getProgress()-1);
                    ivLessTakeoff.setImageResource(R.mipmap.icon_subtract_checked);
                }else {
                    ivLessTakeoff.setImageResource(R.mipmap.icon_subtract_unchecked);
                }
            }
        });
        ivPlusTakeoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekbarTakeoff.getProgress() < seekbarTakeoff.getMax()){
                    seekbarTakeoff.setProgress(seekbarTakeoff.getProgress()+1);
                    ivPlusTakeoff.setImageResource(R.mipmap.icon_add_checked);
                }else {
                    ivPlusTakeoff.setImageResource(R.mipmap.icon_add_unchecked);
                }
            }
        });

        ivLessReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekbarReturn.getProgress() > seekbarReturn.getMin()){
                    seekbarReturn.setProgress(seekbarReturn.getProgress()-1);
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_checked);
                }else {
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_unchecked);
                }
            }
        });
        // The return-height buttons follow the same one-step rule as the takeoff buttons.
        ivPlusReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seekbarReturn.getProgress() < seekbarReturn.getMax()){
                    seekbarReturn.setProgress(seekbarReturn.getProgress()+1);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_checked);
                }else {
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_unchecked);
                }
            }
        });

        // Mirrors the takeoff listener, but writes returnHeight and the return icons.
        seekbarReturn.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                tvReturnHeight.setText(StringUtils.doubleFixed((double)seekParams.progress/10.0)+"m");
                returnHeight = (double)seekParams.progress/10.0;
                if (seekParams.progress == seekbarReturn.getMin()){
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_checked);
                }else if (seekParams.progress == seekbarReturn.getMax()){
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_unchecked);
                }else {
                    ivLessReturn.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusReturn.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        cbConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        svConfirm.setOnFinishListener(new OnFinishListener() {
            @Override
            public void onFinish() {
                // Saving requires the confirm box to be ticked; otherwise the slider snaps back
                // and a short toast shows the selection string, so the user can tick the box and
                // slide again.
                if (cbConfirm.isChecked()){
                    // Sends the last stored heights before dismissing, so the listener has them by
                    // the time the popup closes.
                    listener.save(startHeight,returnHeight);
                    dismiss();
                }else {
                    svConfirm.reset();
                    Toast.makeText(getContext(),R.string.selection,Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    @Override
    public void delayInit() {
        super.delayInit();
    }
    @Override
    public View onCreateContentView() {
        // Inflates popu_confirm_fly02, whose view ids the constructor looks up.
        return createPopupById(R.layout.popu_confirm_fly02);
    }
    @Override
    protected Animation onCreateShowAnimation() {
        // Scale animation in on show and out on dismiss.
        return getDefaultScaleAnimation(true);
    }
    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    /**
     * Both arguments must be non-null because they are unboxed. Progress takes the value times
     * ten, truncated: 5.67 gives progress 56 and the text 5.6m. The text is read back from the
     * slider, not from the argument.
     */
    public void setParams(Double takeoffHeight,Double returnHeightValue) {
        startHeight = (double)Math.round(takeoffHeight*10)/10;
        returnHeight = (double)Math.round(returnHeightValue*10)/10;
        seekbarTakeoff.setProgress((int) (takeoffHeight*10));
        tvStartHeight.setText(StringUtils.doubleFixed((double)seekbarTakeoff.getProgress()/10.0)+"m");
        seekbarReturn.setProgress((int) (returnHeightValue*10));
        tvReturnHeight.setText(StringUtils.doubleFixed((double)seekbarReturn.getProgress()/10.0)+"m");
    }

    /**
     * Fills the return slider from the device. With no connection, no params API or a failed read,
     * it falls back to progress 30, which is 3.0 m. A success also stores the value as
     * returnHeight: 15.0 gives progress 150.
     */
    public void getHeightOfReturn(){
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null){
            seekbarReturn.setProgress(30);
            return;
        }

        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.getReturnHeight(result -> {
                if (result.getCode() == 0) {
                    returnHeight = (double) result.data;
                    seekbarReturn.setProgress((int) (returnHeight*10));
                }else {
                    seekbarReturn.setProgress(30);
                }
            });
        }else{
            seekbarReturn.setProgress(30);
        }
    }

    public void setLowVoltageProtection() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        // The flight state's isIBat flag picks the request type, 1 when true and 0 when false.
        boolean isLink = TXGSdkManagerApollo.getInstance().getConnection().getFlightController().getFlightState().isIBat();
        int i = 0;
        if (isLink == true){
            i = 1;
        }
        final int type =i;
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.getLowVoltageProtection(type, result -> {
                if (result.getCode() == 0) {
                    LowVoltageProtection protection = result.data;
                    if (protection == null) {
                        return;
                    }
                    // lv1Protection indexes the label array; a code at or beyond its length leaves
                    // the text unchanged.
                    if (protection.lv1Protection < TUNING_PROTECTION_ACTION_ARRAY.length) {
                        tvLowPressureAction.setText(TUNING_PROTECTION_ACTION_ARRAY[protection.lv1Protection]);
                    }
                } else {
                    // A failed read shows the SDK's message in a short toast; the other device
                    // reads in this class change nothing on failure.
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    public void setOutOfControlProtection(){
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            paramsApi.getOutOfControlProtection(result -> {
                if (result.getCode() == 0) {
                   // The mode code selects a lost-link label; codes past the end of the array are
                   // ignored.
                   int mode = (int)result.data;
                    if (mode < RC_LOST_PROTECTION_ACTION_ARRAY.length){
                        tvOutOfContact.setText(RC_LOST_PROTECTION_ACTION_ARRAY[mode]);
                    }
                }
            });
        }
    }

    public void setBreakingAction(){
        if (!TXGSdkManagerApollo.getInstance().hasConnected() || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IWorkController workController = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (workController != null) {
            workController.getBreakPointAction(result -> {
                if (result.getCode() == 0) {
                    // Out-of-range codes, such as -1 or the array length, fall back to the first
                    // label instead of leaving the text unchanged.
                    if((int)result.data>=0 && (int)result.data < BREAKING_ACTION_ARRAY.length) {
                        tvPesticideBreakAction.setText(BREAKING_ACTION_ARRAY[(int)result.data]);
                    }else {
                        tvPesticideBreakAction.setText(BREAKING_ACTION_ARRAY[0]);
                    }
                }
            });
        }
    }

    /**
     * Receives the heights in metres, one tenth of the slider progress, or null where nothing has
     * set them.
     */
    public interface saveParamsListener{
        void save(Double startHeight,Double returnHeight);
    }

    public void setFinishAction(){
        // Reads Stop_Action from the local ACache with a default of 0, so this works without a
        // connection: 0 shows hover, 1 shows return home, and any other value leaves the text as
        // it is.
        int finishActionKey = ACache.get(getContext()).getAsObject("Stop_Action", 0);
        if (finishActionKey == 0){
            tvFinishAction.setText(R.string.hover);
        }else if (finishActionKey == 1){
            tvFinishAction.setText(R.string.return_home);
        }
    }
}
