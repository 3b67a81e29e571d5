/*
 * Shows one battery's details and lets the user edit its low-voltage protection settings, acting
 * as the View side of BatteryInfoContract. Fixed data such as the serial number, version,
 * protection settings and time comes from the presenter through upBatteryView and upBatteryTime
 * after initData calls start and getBatteryInfo. Live readings arrive as event-bus posts and are
 * handled on the main thread. Each edit to the action spinner or the two trigger seek bars takes
 * the presenter's current LowVoltageProtection, changes one field and passes it to
 * setLowVoltageProtection. The two seek bars limit each other so the second trigger stays at least
 * 4 below the first.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.util.Log;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.newui.base.BaseFragment;
import com.nortetor.agservice.gcs.app.newui.contract.BatteryInfoContract;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.newui.view.weight.BatteryInfoBatteryView;
import com.nortetor.newui.view.weight.BatteryInfoLayoutItemView;
import com.nortetor.newui.view.weight.BatteryVoltageLayoutItemView;
import com.nortetor.newui.view.weight.DeviceTitleView;
import com.nortetor.newui.view.weight.DirectorySwitch;
import com.nortetor.newui.view.weight.ItemInfoSeekBarView;
import com.nortetor.newui.view.weight.ItemInfoSpinnerView;
import com.nortetor.newui.view.weight.ItemInfoTextView;
import com.nortetor.open.api.base.IFlightController;
import com.nortetor.open.api.model.SysState;
import com.nortetor.open.api.model.TXGIBatLife;
import com.nortetor.protocol.model.LowVoltageProtection;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class BatteryInfoFragment extends BaseFragment implements BatteryInfoContract.View {

    /**
     * Set through setPresenter. initData calls it directly and every listener calls it without a
     * null check, so it must be set before the fragment's view is initialized.
     */
    BatteryInfoContract.Presenter mPresenter;

    @Override
    public void setPresenter(BatteryInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @BindView(R.id.device_info_title_view)
    public DeviceTitleView titleView;
    @BindView(R.id.dir_switch_ups)
    DirectorySwitch dirUps;

    @BindView(R.id.item_sn)
    ItemInfoTextView itemSn;
    @BindView(R.id.item_battery_version)
    ItemInfoTextView itemBatteryVerison;
    @BindView(R.id.item_voltage)
    BatteryInfoLayoutItemView itemV;
    @BindView(R.id.item_electric)
    BatteryInfoLayoutItemView itemEle;
    @BindView(R.id.item_temperature)
    BatteryInfoLayoutItemView itemTem;
    @BindView(R.id.item_loop)
    BatteryInfoLayoutItemView itemloop;
    @BindView(R.id.item_time)
    ItemInfoTextView itemTime;


    @BindView(R.id.voltage1)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView1;
    @BindView(R.id.voltage2)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView2;
    @BindView(R.id.voltage3)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView3;
    @BindView(R.id.voltage4)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView4;
    @BindView(R.id.voltage5)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView5;
    @BindView(R.id.voltage6)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView6;
    @BindView(R.id.voltage7)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView7;
    @BindView(R.id.voltage8)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView8;
    @BindView(R.id.voltage9)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView9;
    @BindView(R.id.voltage10)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView10;
    @BindView(R.id.voltage11)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView11;
    @BindView(R.id.voltage12)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView12;
    @BindView(R.id.voltage13)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView13;
    @BindView(R.id.voltage14)
    BatteryVoltageLayoutItemView batteryVoltageLayoutItemView14;


    @BindView(R.id.item_spinner)
    ItemInfoSpinnerView itemInfoSpinnerView;

    /**
     * Labels for the protection-action choices, loaded in initData and null until then. Both the
     * dialog position and lv1Protection are used as indexes into this array.
     */
    private String[] tuning_protection_action_array;

    @BindView(R.id.item_seekbar_one)
    ItemInfoSeekBarView itemSeekBarOne;
    @BindView(R.id.item_seekbar_two)
    ItemInfoSeekBarView itemSeekBarTwo;

    @BindView(R.id.battery_img)
    BatteryInfoBatteryView batteryView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_battery_info;
    }

    @Override
    protected void initView() {
        // Back finishes the whole hosting activity, not just this fragment.
        titleView.setBackCallback(v -> {
            requireActivity().finish();
        });

        // Each toggle of the UPS switch is passed straight to the presenter. No result is checked
        // here, so the switch shows the new state right away.
        dirUps.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.setUpsSwitch(isChecked));

        itemInfoSpinnerView.setOnSelectClickListener(v -> {
            SizeDialog sizeDialog = new SizeDialog(BatteryInfoFragment.this.getContext());
            // The dialog shows four visible rows, each 50 dp high, over the action labels. The
            // position of the chosen row becomes lv1Protection.
            sizeDialog.setVisibleNum(4)
                    .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                    .setContent(tuning_protection_action_array)
                    .setItemClickListener(position -> {
                        LowVoltageProtection lowVoltageProtection = mPresenter.getLowVoltageProtection();
                        // With no protection settings loaded there is nothing to edit, so the
                        // choice is dropped and the dialog just closes.
                        if (lowVoltageProtection == null) {
                            sizeDialog.dismiss();
                            return;
                        }
                        // The presenter's object is changed in place before it is sent. The
                        // subtitle changes only when the callback reports success, and the dialog
                        // closes without waiting for that callback.
                        lowVoltageProtection.lv1Protection = position;
                        mPresenter.setLowVoltageProtection(lowVoltageProtection, isSucces -> {
                            if (isSucces) {
                                itemInfoSpinnerView.setSubContent(tuning_protection_action_array[position]);
                            }
                        });
                        sizeDialog.dismiss();
                    }).show();
        });

        itemSeekBarOne.setProgressListener(new ItemInfoSeekBarView.ProgressListener() {
            @Override
            public void change(int progress) {
                LowVoltageProtection lowVoltageProtection = mPresenter.getLowVoltageProtection();
                if (lowVoltageProtection == null) {
                    return;
                }
                lowVoltageProtection.lv1Trigger = progress;
                // Keeps the second trigger at least 4 below this one. For example, moving this bar
                // to 30 caps the second bar at 26. The result of the save is ignored.
                itemSeekBarTwo.setMaxLimit(progress - 4);
                mPresenter.setLowVoltageProtection(lowVoltageProtection, isSucces -> {

                });
            }

            @Override
            public void hint(String msg) {
                // Messages from the seek bar view are shown as short toasts.
                ToastUtils.showShort(msg);
            }

            @Override
            public void back(int progress) {
                // Sets this bar's progress to the value the view passes back.
                itemSeekBarOne.setProgress(progress);
            }
        });
        // The first trigger ranges from 15 to 50 and the second from 10 to 45. Their 5-unit offset
        // matches the 4-unit gap the listeners keep between the two bars.
        itemSeekBarOne.setMaxAndMin(50, 15);
        itemSeekBarTwo.setMaxAndMin(45, 10);
        itemSeekBarTwo.setProgressListener(new ItemInfoSeekBarView.ProgressListener() {
            @Override
            public void change(int progress) {
                LowVoltageProtection lowVoltageProtection = mPresenter.getLowVoltageProtection();
                if (lowVoltageProtection == null) {
                    return;
                }
                // Mirrors the first bar's rule. For example, a second trigger of 20 raises the
                // first bar's lower limit to 24. The save result is ignored here too.
                itemSeekBarOne.setMinLimit(progress + 4);
                lowVoltageProtection.lv2Trigger = progress;
                mPresenter.setLowVoltageProtection(lowVoltageProtection, isSucces -> {

                });
            }

            @Override
            public void hint(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void back(int progress) {
                itemSeekBarTwo.setProgress(progress);
            }
        });


    }

    @Override
    protected void initData() {

        // Loaded before start and getBatteryInfo so that upBatteryView and the spinner dialog can
        // index it once results arrive.
        tuning_protection_action_array = getActivity().getResources().getStringArray(R.array.tuning_protection_action_array);
        mPresenter.start();
        mPresenter.getBatteryInfo();

    }


    @Override
    public boolean isActive() {
        // Returns true only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void upBatteryView(String sn, TXGIBatLife batDesc, LowVoltageProtection lowVoltageProtection, String batteryVersion) {
        // The serial number and version are shown even when the protection settings are null. In
        // that case the seek bars and spinner keep their previous state.
        itemSn.setContent(sn);
        itemBatteryVerison.setContent(batteryVersion);
        if (lowVoltageProtection == null) {
            return;
        }
        // Progress and the two cross-limits are restored from the stored triggers, rounded to
        // whole units. For example, triggers of 30 and 20 give a second-bar maximum of 26 and a
        // first-bar minimum of 24.
        itemSeekBarOne.setProgress(Math.round(lowVoltageProtection.lv1Trigger));
        itemSeekBarTwo.setProgress(Math.round(lowVoltageProtection.lv2Trigger));
        itemSeekBarTwo.setMaxLimit(Math.round((lowVoltageProtection.lv1Trigger - 4.0F)));
        itemSeekBarOne.setMinLimit(Math.round((lowVoltageProtection.lv2Trigger + 4.0F)));
        // lv1Protection must be a valid index into the loaded array.
        itemInfoSpinnerView.setSubContent(tuning_protection_action_array[lowVoltageProtection.lv1Protection]);
    }

    @Override
    public void upBatteryTime(String time) {
        itemTime.setContent(time);
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void upVoltage(SysState state) {
        // Runs on the main thread for each SysState post and uses only the UPS voltage.
        dirUps.setVoltage(state.vUps);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void updateData(IFlightController.FlightState state) {
        // Logs the first cell voltage, then fills the fourteen cell rows in order from b1 to b14,
        // followed by the summary rows. Cell voltages go through StringUtils.getDouble, and total
        // voltage and current through getDoubleOne. Charge percent, loop count and temperature are
        // shown as received, turned into strings.
        Log.d("catfishvvv",""+state.getBatteryState().b1Voltage);

        batteryVoltageLayoutItemView1.setValue(StringUtils.getDouble(state.getBatteryState().b1Voltage));

        batteryVoltageLayoutItemView2.setValue(StringUtils.getDouble(state.getBatteryState().b2Voltage));

        batteryVoltageLayoutItemView3.setValue(StringUtils.getDouble(state.getBatteryState().b3Voltage));

        batteryVoltageLayoutItemView4.setValue(StringUtils.getDouble(state.getBatteryState().b4Voltage));

        batteryVoltageLayoutItemView5.setValue(StringUtils.getDouble(state.getBatteryState().b5Voltage));

        batteryVoltageLayoutItemView6.setValue(StringUtils.getDouble(state.getBatteryState().b6Voltage));

        batteryVoltageLayoutItemView7.setValue(StringUtils.getDouble(state.getBatteryState().b7Voltage));

        batteryVoltageLayoutItemView8.setValue(StringUtils.getDouble(state.getBatteryState().b8Voltage));

        batteryVoltageLayoutItemView9.setValue(StringUtils.getDouble(state.getBatteryState().b9Voltage));

        batteryVoltageLayoutItemView10.setValue(StringUtils.getDouble(state.getBatteryState().b10Voltage));

        batteryVoltageLayoutItemView11.setValue(StringUtils.getDouble(state.getBatteryState().b11Voltage));

        batteryVoltageLayoutItemView12.setValue(StringUtils.getDouble(state.getBatteryState().b12Voltage));

        batteryVoltageLayoutItemView13.setValue(StringUtils.getDouble(state.getBatteryState().b13Voltage));

        batteryVoltageLayoutItemView14.setValue(StringUtils.getDouble(state.getBatteryState().b14Voltage));

        batteryView.setValue(state.getBatteryState().leftPersent);
        itemloop.setValue(state.getBatteryState().loopTime + "");
        itemV.setValue(StringUtils.getDoubleOne(state.getBatteryState().totalVoltage) + "");
        itemTem.setValue(state.getBatteryState().temp + "");
        itemEle.setValue(StringUtils.getDoubleOne(state.getBatteryState().totalCurrent) + "");
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this fragment into the base class's event-bus handling. The two
        // @Subscriber methods are only called while the fragment is registered.
        return true;
    }
}
