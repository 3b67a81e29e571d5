/*
 * Shows a pre-flight popup where the operator sets a takeoff-and-return height and a speed, and
 * checks the finish action and the signal-loss protection before confirming. The constructor finds
 * the views, attaches the listeners, then fills the two read-only labels: the finish action comes
 * from the local cache, and the protection action comes back asynchronously from the connected
 * SDK. Both seek bars store tenths of a unit, so every displayed or saved value is the progress
 * divided by 10. Sliding the confirm control only reports the height to the caller's listener when
 * the checkbox is ticked, and then closes the popup.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cheekiat.slideview.OnFinishListener;
import cheekiat.slideview.SlideView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.open.api.internal.IParamsApi;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmFlyPopu extends BasePopupWindow {

    int lowVoltageProtection=0;
    private final IndicatorSeekBar seekBarSpeed;
    TextView tvSpeed;
    ImageView ivCancel,ivLessSpeed,ivPlusSpeed,ivLessHeight,ivPlusHeight;
    IndicatorSeekBar seekbarTakeoffAndReturn;
    TextView tvHeight;
    /**
     * This field initializer runs after the superclass constructor returns, so getContext()
     * already has a value here.
     */
    private final String[] RC_LOST_PROTECTION_ACTION_ARRAY = getContext().getResources().getStringArray(R.array.tuning_rc_protection_action_array);
    TextView tvFinishAction,tvOutOfContact;
    SlideView svConfirm;

    /**
     * Supplied by the caller and called only from a successful slide confirmation; cancelling
     * never reaches it.
     */
    private saveParamsListener listener;
    /**
     * startAndReturnHeight stays null until setParams or a height seek event sets it, so a
     * confirmation before either sends null to the listener.
     */
    private Double startAndReturnHeight,returnHeight;
    CheckBox cbConfirm;
    /**
     * Views must be looked up before initListener and initData, since both dereference these
     * fields right away.
     */
    public ConfirmFlyPopu(Context context, saveParamsListener listener) {
        super(context);
        this.listener = listener;
        ivCancel = findViewById(R.id.iv_cancel);
        seekbarTakeoffAndReturn = findViewById(R.id.seekbar_takeoff);
        ivLessSpeed = findViewById(R.id.iv_less_speed);
        ivPlusSpeed = findViewById(R.id.iv_plus_speed);
        tvHeight = findViewById(R.id.tv_height);
        seekBarSpeed = findViewById(R.id.seekbar_speed);
        ivPlusHeight = findViewById(R.id.iv_plus_takeoff);
        ivLessHeight = findViewById(R.id.iv_less_takeoff);
        tvSpeed = findViewById(R.id.tv_speed);
       tvFinishAction = findViewById(R.id.tv_finish_action);
       tvOutOfContact = findViewById(R.id.tv_out_of_contact);
       svConfirm = findViewById(R.id.sv_confirm);
       cbConfirm = findViewById(R.id.cb_confirm);
        initListener();
        initData();
    }

    private void initData(){
        setFinishAction();
        setOutOfControlProtection();
    }


    private void initListener(){
        // Seek bar progress is in tenths of the displayed unit
        seekbarTakeoffAndReturn.setMax(200);
        // This gives a height range of 3.0 m to 20.0 m.
        seekbarTakeoffAndReturn.setMin(30);
        // This gives a speed range of 3.0 m/s to 10.0 m/s.
        seekBarSpeed.setMax(100);
        seekBarSpeed.setMin(30);
        seekbarTakeoffAndReturn.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress 45 becomes 4.5, which is shown with an "m" suffix and also kept as the
                // value reported on confirm.
                tvHeight.setText(StringUtils.doubleFixed(seekParams.progress/10.0)+"m");
                startAndReturnHeight = seekParams.progress/10.0;
                // The icons mirror the limits: at the minimum the minus button looks disabled, at
                // the maximum the plus button does, and in between both look enabled.
                if (seekParams.progress == seekbarTakeoffAndReturn.getMin()) {
                    ivLessHeight.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivPlusHeight.setImageResource(R.mipmap.icon_add_checked);
                } else if (seekParams.progress == seekbarTakeoffAndReturn.getMax()) {
                    ivLessHeight.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusHeight.setImageResource(R.mipmap.icon_add_unchecked);
                } else {
                    ivLessHeight.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusHeight.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        ivLessHeight.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Each tap moves one progress unit, which is 0.1 m; at the minimum the tap only
                // greys the icon.
                if (seekbarTakeoffAndReturn.getProgress()>seekbarTakeoffAndReturn.getMin()) {
                    seekbarTakeoffAndReturn.setProgress(seekbarTakeoffAndReturn.getProgress()-1);
                    ivLessHeight.setImageResource(R.mipmap.icon_subtract_checked);
                } else {
                    ivLessHeight.setImageResource(R.mipmap.icon_subtract_unchecked);
                }
            }
        });
        ivPlusHeight.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // This mirrors the minus button, so one step is 0.1 m and the bar never goes past
                // its maximum.
                if (seekbarTakeoffAndReturn.getProgress()<seekbarTakeoffAndReturn.getMax()) {
                    seekbarTakeoffAndReturn.setProgress(seekbarTakeoffAndReturn.getProgress()+1);
                    ivPlusHeight.setImageResource(R.mipmap.icon_add_checked);
                } else {
                    ivPlusHeight.setImageResource(R.mipmap.icon_add_unchecked);
                }
            }
        });
        ivLessSpeed.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // One step here is 0.1 m/s.
                if (seekBarSpeed.getProgress()>seekBarSpeed.getMin()) {
                    seekBarSpeed.setProgress(seekBarSpeed.getProgress()-1);
                    ivLessSpeed.setImageResource(R.mipmap.icon_subtract_checked);
                } else {
                    ivLessSpeed.setImageResource(R.mipmap.icon_subtract_unchecked);
                }
            }
        });
        ivPlusSpeed.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (seekBarSpeed.getProgress()<seekBarSpeed.getMax()) {
                    seekBarSpeed.setProgress(seekBarSpeed.getProgress()+1);
                    ivPlusSpeed.setImageResource(R.mipmap.icon_add_checked);
                } else {
                    ivPlusSpeed.setImageResource(R.mipmap.icon_add_unchecked);
                }
            }
        });
        seekBarSpeed.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress 55 is shown as 5.5 with an "m/s" suffix; this listener only updates the
                // label and icons and stores no value.
                tvSpeed.setText(StringUtils.doubleFixed(seekParams.progress/10.0)+"m/s");
                if (seekParams.progress == seekBarSpeed.getMin()) {
                    ivLessSpeed.setImageResource(R.mipmap.icon_subtract_unchecked);
                    ivPlusSpeed.setImageResource(R.mipmap.icon_add_checked);
                } else if (seekParams.progress == seekBarSpeed.getMax()) {
                    ivLessSpeed.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusSpeed.setImageResource(R.mipmap.icon_add_unchecked);
                } else {
                    ivLessSpeed.setImageResource(R.mipmap.icon_subtract_checked);
                    ivPlusSpeed.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        svConfirm.setOnFinishListener(new OnFinishListener() {
            @Override
            public void onFinish() {
                // The checkbox gates the save; when it is unticked the slider is reset so the user
                // can tick it and slide again.
                if (cbConfirm.isChecked()){
                    listener.save(startAndReturnHeight,startAndReturnHeight);
                    dismiss();
                } else {
                    svConfirm.reset();
                    Toast.makeText(getContext(),R.string.selection,Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closes the popup without notifying the listener, so nothing is saved.
        ivCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
            }
        });
    }

    @Override
    public void delayInit() {
        super.delayInit();
    }

    @Override
    public android.view.View onCreateContentView() {
        // The base class inflates this layout, which is why findViewById already works in the
        // constructor.
        return createPopupById(R.layout.popu_confirm_fly);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The same scale animation is used in both directions: true when showing, false when
        // dismissing.
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }




    /**
     * Call this after construction to seed the height control; the popup does not read a starting
     * height by itself.
     */
    public void setParams(Double height,Double returnHeight){
        // Rounds to one decimal place, for example 12.345 becomes Math.round(123.45) = 123, then
        // 12.3.
        startAndReturnHeight = Math.round(height*10)/10.0;
        this.returnHeight = Math.round(returnHeight*10)/10.0;
        // Progress is the height times ten, truncated by the int cast, so 12.37 gives progress
        // 123.
        seekbarTakeoffAndReturn.setProgress((int) (height*10));
        // The label is built from the bar's progress after setting it, rather than from the
        // argument, so it shows whatever value the bar ended up holding.
        tvHeight.setText(StringUtils.doubleFixed(seekbarTakeoffAndReturn.getProgress()/10.0)+"m");
    }

    public void setOutOfControlProtection(){
        // Without a live connection this returns quietly and the label keeps its layout text.
        if (TXGSdkManagerApollo.getInstance().hasConnected() == false || TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }
        IParamsApi paramsApi = TXGSdkManagerApollo.getInstance().getConnection().getParamsApi();
        if (paramsApi != null) {
            // The result arrives in a callback; only code 0 is used, and an index beyond the
            // action array is ignored instead of throwing.
            paramsApi.getOutOfControlProtection(result -> {
                if (result.getCode() == 0) {
                    int protectionIndex = result.data;
                    if (protectionIndex < RC_LOST_PROTECTION_ACTION_ARRAY.length) {
                        tvOutOfContact.setText(RC_LOST_PROTECTION_ACTION_ARRAY[protectionIndex]);
                    }
                }
            });
        }
    }

    public void setFinishAction(){
        // Reads the cached stop action, defaulting to 0: 0 shows hover, 1 shows return home, and
        // any other value leaves the label unchanged.
        int position = ACache.get(getContext()).getAsObject("Stop_Action",0);
        if (position == 0){
            tvFinishAction.setText(R.string.hover);
        } else if (position == 1){
            tvFinishAction.setText(R.string.return_home);
        }
    }


    /**
     * This is the callback that receives the confirmed heights in metres, rounded to one decimal
     * place.
     */
    public interface saveParamsListener{
        void save(Double startHeight,Double returnHeight);

    }
}
