/*
 * Shows live battery figures from the flight controller: total voltage, current and temperatures,
 * remaining capacity as text and a sized bar, and per-cell voltages as text and bar positions.
 * init inflates the layout, binds the fields, registers on the EventBus and hooks up the UPS
 * switch; from then on updateData and upVoltage receive events on the main thread. initData runs
 * on attach when isSelected is set: it resets the texts to N/A and asks the controller for the
 * life counts and the battery serial, which the server API resolves to the SN that is shown.
 * onClosed marks the view closed, unregisters and unbinds, and the async callbacks check isClosed
 * before touching any view.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.utils.DeviceUtils;
import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.DeviceInfo;
import com.nortetor.agservice.gcs.app.model.DeviceSNRequest;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.BaseMoreView;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.DirectorySwitch;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.impl.apollo.ApolloConnection;
import com.nortetor.open.api.impl.apollo.ApolloFlightController;
import com.nortetor.open.api.model.SysState;
import com.nortetor.open.api.model.TXGIBatLife;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PowerStatusView extends BaseMoreView {

    //使用循環
    @BindView(2131494478) TextView useLoopTV;
    //寿命
    @BindView(2131494296) TextView lifeTv;
    //过充次数
    @BindView(2131494332) TextView mTVOverCharge;
    //总电量
    @BindView(2131494179) TextView mTVBatSum;
    //过放次数
    @BindView(2131494333) TextView mTVOverDischarge;
    //电池SN
    @BindView(2131494178) TextView mTVBatSN;
    //电池电压
    @BindView(2131494184) TextView batteryVoltageTV;
    //电池电流
    @BindView(2131494176) TextView batteryCurrentTV;
    //电池温度
    @BindView(2131494180) TextView batteryTemperatureTV;
    //电池控制器温度
    @BindView(2131494177) TextView batteryLinkerTemperatureTV;
    //电池容量百分比
    @BindView(2131494227) TextView currentCapacityTV;
    //电池容量颜色view
    @BindView(2131494540) View currentCapacityView;
    //1号电芯电压
    @BindView(2131494194) TextView cellVoltage_1TV;
    //2号电芯电压
    @BindView(2131494200) TextView cellVoltage_2TV;
    //3号电芯电压
    @BindView(2131494201) TextView cellVoltage_3TV;
    //4号电芯电压
    @BindView(2131494202) TextView cellVoltage_4TV;
    //5号电芯电压
    @BindView(2131494203) TextView cellVoltage_5TV;
    //6号电芯电压
    @BindView(2131494204) TextView cellVoltage_6TV;
    //7号电芯电压
    @BindView(2131494205) TextView cellVoltage_7TV;
    //8号电芯电压
    @BindView(2131494206) TextView cellVoltage_8TV;
    //9号电芯电压
    @BindView(2131494207) TextView cellVoltage_9TV;
    //10号电芯电压
    @BindView(2131494195) TextView cellVoltage_10TV;
    //11号电芯电压
    @BindView(2131494196) TextView cellVoltage_11TV;
    //12号电芯电压
    @BindView(2131494197) TextView cellVoltage_12TV;
    //13号电芯电压
    @BindView(2131494198) TextView cellVoltage_13TV;
    //14号电芯电压
    @BindView(2131494199) TextView cellVoltage_14TV;
    //13.14号电芯电压layout
    @BindView(2131493651) View cellVoltage_13LL;
    @BindView(2131493652) View cellVoltage_14LL;
    //1号电芯电压颜色view
    @BindView(2131494526) View cellVoltage_1V;
    //2号电芯电压颜色view
    @BindView(2131494532) View cellVoltage_2V;
    //3号电芯电压颜色view
    @BindView(2131494533) View cellVoltage_3V;
    //4号电芯电压颜色view
    @BindView(2131494534) View cellVoltage_4V;
    //5号电芯电压颜色view
    @BindView(2131494535) View cellVoltage_5V;
    //6号电芯电压颜色view
    @BindView(2131494536) View cellVoltage_6V;
    //7号电芯电压颜色view
    @BindView(2131494537) View cellVoltage_7V;
    //8号电芯电压颜色view
    @BindView(2131494538) View cellVoltage_8V;
    //9号电芯电压颜色view
    @BindView(2131494539) View cellVoltage_9V;
    //10号电芯电压颜色view
    @BindView(2131494527) View cellVoltage_10V;
    //11号电芯电压颜色view
    @BindView(2131494528) View cellVoltage_11V;
    //12号电芯电压颜色view
    @BindView(2131494529) View cellVoltage_12V;
    //13号电芯电压颜色view
    @BindView(2131494530) View cellVoltage_13V;
    //14号电芯电压颜色view
    @BindView(2131494531) View cellVoltage_14V;
    //ups开关
    @BindView(R.layout.view_more_status) DirectorySwitch mDSwitchUPS;
    /**
     * Returned by ButterKnife.bind in init; onClosed uses it to release the bound views.
     */
    Unbinder unbinder;
    /**
     * Set by onClosed, and no code here resets it. The getIBatLife, getIbatSN and getDeviceSN
     * callbacks return early when it is true, because by then the bound fields have been unbound.
     */
    boolean isClosed;


    /**
     * Every constructor ends in init, so however the view is created, it is inflated and bound at
     * once.
     */
    public PowerStatusView(Context context) {
        super(context);
        init();
    }

    public PowerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PowerStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters here. The layout must be inflated into this view before ButterKnife.bind can
     * find the child ids. Registration follows binding so that no event reaches null fields.
     * initListener needs mDSwitchUPS to be bound already.
     */
    void init(){
        inflate(getContext(), com.nortetor.agservice.gcs.R.layout.view_power_status, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListener();
    }

    private void initListener() {
        mDSwitchUPS.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only for a change made by the user's touch. Programmatic
            // setChecked calls, including the revert in setUpsSwitch, are ignored here so that a
            // revert does not send a second command.
            if (!buttonView.isPressed()) {
                return;
            }

            setUpsSwitch(isChecked);
        });
    }

    public void setUpsSwitch(boolean open) {
        // With no connection, or with no device controller, nothing is sent and the switch is not
        // reverted, so it keeps the state the user chose.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) {
            return;
        }

        IDeviceController controller = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
        if (controller != null) {
            controller.upsSwitch(open, result -> {
                // restore the switch when the command fails
                if (result.getCode() != 0) {
                    // Any non-zero code counts as failure. Setting the opposite state fires the
                    // listener again, but the isPressed check stops it from resending.
                    mDSwitchUPS.setChecked(!open);
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching resets and reloads the figures only when the inherited isSelected flag is set;
        // otherwise the texts keep what they held before.
        if (this.isSelected){
            initData();
        }
    }

    @Override
    protected void initData() {
        useLoopTV.setText("N/A");
        lifeTv.setText("N/A");
        mTVOverCharge.setText("N/A");
        mTVOverDischarge.setText("N/A");
        mTVBatSum.setText("N/A");

        currentCapacityTV.setText("N/A");
        batteryVoltageTV.setText("N/A");
        batteryCurrentTV.setText("N/A");
        batteryTemperatureTV.setText("N/A");
        batteryLinkerTemperatureTV.setText("N/A");

        initCellV();
        initIBat();

    }

    /**
     * Draws all but the last character at 26sp and the last character at 11sp, both converted to
     * pixels. For "85 %", the span 0–3 covers "85 " at 26sp and the span 3–4 covers "%" at 11sp.
     * Null or empty text returns an empty SpannableString with no spans.
     */
    private SpannableString dealBatteryToTextView(String text){
        if (TextUtils.isEmpty(text)){
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 26)), 0, (text.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(), 11)), (text.length() - 1), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannableString;
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void updateData(IFlightController.FlightState state) {
        useLoopTV.setText("" + state.getBatteryState().loopTime);
        batteryVoltageTV.setText("" + StringUtils.getDouble(state.getBatteryState().totalVoltage));
        batteryCurrentTV.setText("" + StringUtils.getDouble(state.getBatteryState().totalCurrent));
        batteryTemperatureTV.setText("" + state.getBatteryState().temp);
        batteryLinkerTemperatureTV.setText("" + state.getBatTemperature().linkerTemp);

        // dealBatteryToTextView gives the number a large size and the % sign a small one. The same
        // percentage sizes the bar against a maximum of 100.
        currentCapacityTV.setText(dealBatteryToTextView(state.getBatteryState().leftPersent + " %"));
        initBatCapacityView(state.getBatteryState().leftPersent, 100);
        cellVoltage_1TV.setText(StringUtils.doubleFixed(state.getBatteryState().b1Voltage, 2));
        cellVoltage_2TV.setText(StringUtils.doubleFixed(state.getBatteryState().b2Voltage, 2));
        cellVoltage_3TV.setText(StringUtils.doubleFixed(state.getBatteryState().b3Voltage, 2));
        cellVoltage_4TV.setText(StringUtils.doubleFixed(state.getBatteryState().b4Voltage, 2));
        cellVoltage_5TV.setText(StringUtils.doubleFixed(state.getBatteryState().b5Voltage, 2));
        cellVoltage_6TV.setText(StringUtils.doubleFixed(state.getBatteryState().b6Voltage, 2));
        cellVoltage_7TV.setText(StringUtils.doubleFixed(state.getBatteryState().b7Voltage, 2));
        cellVoltage_8TV.setText(StringUtils.doubleFixed(state.getBatteryState().b8Voltage, 2));
        cellVoltage_9TV.setText(StringUtils.doubleFixed(state.getBatteryState().b9Voltage, 2));
        cellVoltage_10TV.setText(StringUtils.doubleFixed(state.getBatteryState().b10Voltage, 2));
        cellVoltage_11TV.setText(StringUtils.doubleFixed(state.getBatteryState().b11Voltage, 2));
        cellVoltage_12TV.setText(StringUtils.doubleFixed(state.getBatteryState().b12Voltage, 2));
        initCellVoltage(state.getBatteryState().b1Voltage, 3.50f, 4.20f, cellVoltage_1V);
        initCellVoltage(state.getBatteryState().b2Voltage, 3.50f, 4.20f, cellVoltage_2V);
        initCellVoltage(state.getBatteryState().b3Voltage, 3.50f, 4.20f, cellVoltage_3V);
        initCellVoltage(state.getBatteryState().b4Voltage, 3.50f, 4.20f, cellVoltage_4V);
        initCellVoltage(state.getBatteryState().b5Voltage, 3.50f, 4.20f, cellVoltage_5V);
        initCellVoltage(state.getBatteryState().b6Voltage, 3.50f, 4.20f, cellVoltage_6V);
        initCellVoltage(state.getBatteryState().b7Voltage, 3.50f, 4.20f, cellVoltage_7V);
        initCellVoltage(state.getBatteryState().b8Voltage, 3.50f, 4.20f, cellVoltage_8V);
        initCellVoltage(state.getBatteryState().b9Voltage, 3.50f, 4.20f, cellVoltage_9V);
        initCellVoltage(state.getBatteryState().b10Voltage, 3.50f, 4.20f, cellVoltage_10V);
        initCellVoltage(state.getBatteryState().b11Voltage, 3.50f, 4.20f, cellVoltage_11V);
        initCellVoltage(state.getBatteryState().b12Voltage, 3.50f, 4.20f, cellVoltage_12V);

        // Rows 13 and 14 are shown together when either reading is above zero, so a pack that
        // reports only cell 13 still gets a visible row 14 with its value. When both are zero or
        // below, the rows are left as they are.
        if (state.getBatteryState().b13Voltage > 0 || state.getBatteryState().b14Voltage > 0){
            cellVoltage_13TV.setText(StringUtils.doubleFixed(state.getBatteryState().b13Voltage, 2));
            cellVoltage_13LL.setVisibility(VISIBLE);
            initCellVoltage(state.getBatteryState().b13Voltage, 3.50f, 4.20f, cellVoltage_13V);

            cellVoltage_14TV.setText(StringUtils.doubleFixed(state.getBatteryState().b14Voltage, 2));
            cellVoltage_14LL.setVisibility(VISIBLE);
            initCellVoltage(state.getBatteryState().b14Voltage, 3.50f, 4.20f, cellVoltage_14V);
        }
    }


    // Moves the cell bar within a 60dp range between the empty and full voltage
    public void initCellVoltage(float voltage, float worstVoltage, float fullVoltage, View cellVoltageV){
        // The cast requires the bar's parent to be a RelativeLayout; other layout params throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cellVoltageV.getLayoutParams();
        // margin = 60dp times (1 − (v − worst) / (full − worst)). With 3.50 and 4.20, v = 4.20
        // gives 0, v = 3.85 gives 30dp and v = 3.50 gives 60dp. Values outside the range
        // overshoot: v = 0 gives 360dp, and anything above 4.20 gives a negative margin. The int
        // cast truncates to whole pixels.
        layoutParams.topMargin = (int) (DeviceUtils.dpToPixel(getContext(), 60) * (1 - (voltage - worstVoltage) / (fullVoltage -worstVoltage)));
        cellVoltageV.setLayoutParams(layoutParams);

    }

    // Sizes the capacity bar within 124dp; any non-zero level shows at least 15 percent
    public void initBatCapacityView(float left, float max){
        // The cast requires the capacity bar's parent to be a RelativeLayout; other layout params
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentCapacityView.getLayoutParams();
        float k = DeviceUtils.dpToPixel(getContext(), 124);
        // Only an exact 0 skips the floor. Negative values also count as at or below 15 and so
        // become 15.
        if (left == 0){
            left = 0;
        }else if (left <= 15){
            left = 15;
        }
        // The right margin hides the empty part and equals 124dp times (1 − left / max). With max
        // 100, left 60 leaves 49.6dp of margin, the floor of 15 leaves 105.4dp, and 0 leaves the
        // full 124dp.
        layoutParams.rightMargin = (int) (k * ((1 - (left / max))));
        currentCapacityView.setLayoutParams(layoutParams);
    }

    /**
     * Issues two independent requests, so their replies can arrive in either order. It requests
     * nothing when the SDK reports no connection.
     */
    private void initIBat() {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        IFlightController flightController = TXGSdkManagerApollo.getInstance().getConnection().getFlightController();
        // Fills the life and the over-charge and over-discharge counts from the reply; null data
        // leaves the N/A texts from initData in place.
        flightController.getIBatLife(new ApiCallback<TXGIBatLife>() {
            @Override
            public void onResult(BaseResult<TXGIBatLife> result) {
                if (isClosed) {
                    return;
                }
                if (result.data != null) {
                    lifeTv.setText(result.data.life + "");
                    mTVOverCharge.setText(result.data.overchargeTime + "");
                    mTVOverDischarge.setText(result.data.dischargeTime + "");
                }
            }
        });

        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        // The serial lookup exists only on ApolloFlightController, so it is skipped for any other
        // connection type and the SN text stays unchanged.
        if (connection instanceof ApolloConnection && connection != null) {
            ApolloFlightController flightController1 = (ApolloFlightController) connection.getFlightController();
            flightController1.getIbatSN(new ApiCallback<String>() {
                @Override
                public void onResult(BaseResult<String> result) {
                    if (isClosed) {
                        return;
                    }
                    if (result.data != null) {
                        if (!TextUtils.isEmpty(result.getData())) {
                            // The raw serial from the aircraft is sent as uuid with code 3. The
                            // text the view shows is the sn from the server's reply, not this raw
                            // value.
                            DeviceSNRequest sn = new DeviceSNRequest() ;
                            sn.code = 3;
                            sn.uuid = result.getData();
                            // The request runs on the io scheduler and its result is delivered on
                            // the Android main thread, so onNext can set the TextView directly.
                            ApiFactory.getInstance().getAgriApi().getDeviceSN(sn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiBaseResult<DeviceInfo>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ApiBaseResult<DeviceInfo> info) {
                                    if (isClosed) {
                                        return;
                                    }
                                    // Only a reply with code 0, non-null data and a non-empty sn
                                    // changes the text; any other reply leaves the previous SN
                                    // shown.
                                    if (info.code == 0) {
                                        if (info.data == null) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(info.data.sn)) {
                                            mTVBatSN.setText(info.data.sn);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * isClosed is set before unbinding, so a reply that arrives later returns early instead of
     * writing into fields that unbind has nulled. Unregistering stops further updateData and
     * upVoltage calls. Call it once per view, because ButterKnife's generated unbind throws
     * IllegalStateException on a second call.
     */
    public  void  onClosed(){
        isClosed = true;
        EventBus.getDefault().unregister(this);
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    /**
     * Resets the cell texts to N/A without moving the cell bars or changing the visibility of rows
     * 13 and 14.
     */
    void initCellV(){
        cellVoltage_1TV.setText("N/A");
        cellVoltage_2TV.setText("N/A");
        cellVoltage_3TV.setText("N/A");
        cellVoltage_4TV.setText("N/A");
        cellVoltage_5TV.setText("N/A");
        cellVoltage_6TV.setText("N/A");
        cellVoltage_7TV.setText("N/A");
        cellVoltage_8TV.setText("N/A");
        cellVoltage_9TV.setText("N/A");
        cellVoltage_10TV.setText("N/A");
        cellVoltage_11TV.setText("N/A");
        cellVoltage_12TV.setText("N/A");
        cellVoltage_11TV.setText("N/A");
        cellVoltage_12TV.setText("N/A");
        cellVoltage_13TV.setText("N/A");
        cellVoltage_14TV.setText("N/A");
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void upVoltage(SysState sysState){
        mDSwitchUPS.setVoltage(sysState.vUps);
    }
}
