/*
 * Shows and edits the low-voltage and remote-control-loss protection settings on a tuning
 * sub-screen, passing every change on to a TuningProtectionPresenter. initView builds the
 * presenter, attaches listeners to the text fields, seek bars and picker rows, and then asks the
 * presenter for both current settings. setProtectionVoltage stores the LowVoltageProtection it
 * receives in mVoltageProtection and redraws the screen, switching between an editable volt mode
 * and a seek-bar percent mode. The edit, seek-bar and dialog listeners change that same shared
 * object and send it back whole through setLowVoltageProtection, so they have no effect on it
 * until a protection value has been received.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.R2;
import com.nortetor.agservice.assistant.mvp.contract.BaseView;
import com.nortetor.agservice.assistant.mvp.presenter.TuningProtectionPresenter;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.utils.NumberUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.protocol.model.LowVoltageProtection;

/**
 * The sub-view layout, title, back icon and type come from the overrides at the bottom, which
 * ITuningSubView uses.
 */
public class TuningProtectionView extends ITuningSubView implements BaseView<TuningProtectionPresenter>
{

    /**
     * Created in initView; setPresenter can replace it later, and every listener below uses
     * whichever instance is current.
     */
    private TuningProtectionPresenter mPresenter;

    @BindView(R2.id.tv_protect_type1)
    TextView protectType1Tv;
    @BindView(R2.id.sb_lc1_value)
    SeekBar mLc1ValueSb;
    @BindView(R2.id.et_one_level_protection_voltage)
    EditText mOneLevelProtectionVoltageEt;
    @BindView(R2.id.sp_one_level_protection_action)
    TextView mOneLevelProtectionActionSp;

    @BindView(R2.id.tv_protect_type2)
    TextView protectType2Tv;
    @BindView(R2.id.sb_lc2_value)
    SeekBar mLc2ValueSb;
    @BindView(R2.id.et_two_level_protection_voltage)
    EditText mTwoLevelProtectionVoltageEt;
    @BindView(R2.id.sp_two_level_protection_action)
    TextView mTwoLevelProtectionActionSp;

    @BindView(R2.id.sp_remoter_protection)
    TextView mRemoterProtectionSp;
    @BindView(R2.id.tv_protect_desc)
    TextView protectDescTv;

    @BindView(R2.id.tv_unit02)
    TextView tvUnit02;
    @BindView(R2.id.tv_unit01)
    TextView tvUnit01;

    //遥控失联保护动作文本
    private final String[] RC_LOST_PROTECTION_ACTION_ARRAY = getContext().getResources()
            .getStringArray(R.array.tuning_rc_protection_action_array);

    //电压保护动作文本
    private final String [] TUNING_PROTECTION_ACTION_ARRAY=getContext().getResources()
            .getStringArray(R.array.tuning_protection_action_array);

    /**
     * Current settings model, shared by all the listeners; it stays null until
     * setProtectionVoltage receives a non-null value, and every write path checks for null first.
     */
    private LowVoltageProtection mVoltageProtection;

    public TuningProtectionView(Context context)
    {
        super(context);
    }

    public TuningProtectionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TuningProtectionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.tuning_view_protection;
    }

    /**
     * Order matters: the presenter must exist before any listener can call it, and the listeners
     * are attached before the current settings are requested.
     */
    @Override
    protected void initView()
    {
        mPresenter = new TuningProtectionPresenter(this);
        initEditText();
        initSpinner();
        initSeekBar();
        // Requests both current settings; the screen only fills in once setProtectionVoltage and
        // setRemoterProtection are called with the results.
        mPresenter.getLowVoltageProtection();
        mPresenter.getOutOfControlProtection();
    }

    /**
     * The values are applied only when the keyboard's Done action fires, not on each keystroke.
     */
    private void initEditText()
    {
        //一级保护触发电压
        mOneLevelProtectionVoltageEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                // The typed text is parsed here and range-checked below before it is written into
                // the model.
                float e = NumberUtil.safeParseFloat(mOneLevelProtectionVoltageEt.getText());
                // Accepts 20 through 60 inclusive; for example 19.9 or 60.1 only shows the limit
                // toast and changes nothing.
                if(e < 20 || e > 60){
                    ToastContext.getInstance().toastShort(R.string.tuning_one_level_protection_voltage_limit);
                }else if(mVoltageProtection != null) {
                    // Level one may not go below level two; with lv2Trigger at 44, entering 43 is
                    // rejected, while 44 or 48 is stored and sent.
                    if (e < mVoltageProtection.lv2Trigger) {
                        ToastContext.getInstance().toastShort(R.string.tuning_protection_voltage_limit);
                    } else {
                        mVoltageProtection.lv1Trigger = e;
                        mPresenter.setLowVoltageProtection(mVoltageProtection);
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs after this check.
            return false;
        });
        //二级保护触发电压
        mTwoLevelProtectionVoltageEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                float e = NumberUtil.safeParseFloat(mTwoLevelProtectionVoltageEt.getText());
                // Same 20 to 60 inclusive range as level one, with its own toast text.
                if(e < 20 || e > 60){
                    ToastContext.getInstance().toastShort(R.string.tuning_two_level_protection_voltage_limit);
                }else if(mVoltageProtection != null) {
                    // Level two must stay strictly below level one; with lv1Trigger at 48,
                    // entering 48 is rejected and 47.5 is accepted.
                    if (e >= mVoltageProtection.lv1Trigger) {
                        ToastContext.getInstance().toastShort(R.string.tuning_protection_voltage_limit);
                    } else {
                        mVoltageProtection.lv2Trigger = e;
                        mPresenter.setLowVoltageProtection(mVoltageProtection);
                    }
                }
            }
            return false;
        });
    }

    private void initSpinner()
    {
        //一级保护动作
        mOneLevelProtectionActionSp.setOnClickListener(v -> showOneLevelProtectionActionSelectDialog());
        //二级保护动作
        mTwoLevelProtectionActionSp.setOnClickListener(v -> showTwoLevelProtectionActionSelectDialog());
        //遥控失联保护动作
        mRemoterProtectionSp.setOnClickListener(v -> showRemoterProtectionActionSelectDialog());
    }

    /**
     * These bars are only visible in percent mode. They update the model on every progress change
     * but send it to the presenter only when the user releases the bar.
     */
    private void initSeekBar()
    {
        //一级保护触发电量
        mLc1ValueSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // onProgressChanged does not check fromUser, so calls to setProgress made by code
                // also reach here and overwrite lv1Trigger with the whole-number progress.
                if(mVoltageProtection != null)
                    mVoltageProtection.lv1Trigger = seekBar.getProgress();
                // Mirrors the bar into the field as whole-number text; the field is disabled in
                // percent mode, so it only displays the value.
                mOneLevelProtectionVoltageEt.setText(seekBar.getProgress()+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Sends one update per drag instead of one per progress step.
                if(mVoltageProtection != null)
                    mPresenter.setLowVoltageProtection(mVoltageProtection);
            }
        });
        //二级保护触发电量
        mLc2ValueSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if(mVoltageProtection != null)
                    mVoltageProtection.lv2Trigger = seekBar.getProgress();
                mTwoLevelProtectionVoltageEt.setText(seekBar.getProgress()+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // As with level one, sends the update once when the drag ends.
                if(mVoltageProtection != null)
                    mPresenter.setLowVoltageProtection(mVoltageProtection);
            }
        });
    }

    /**
     * Shows a picker with four visible rows of 50dp each, filled from the voltage protection
     * action texts.
     */
    private void showOneLevelProtectionActionSelectDialog()
    {
        final SizeDialog dialog = new SizeDialog(getContext());
        dialog.setVisibleNum(4)
                .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setContent(TUNING_PROTECTION_ACTION_ARRAY)
                .setItemClickListener(lv1Protection ->{
                        // The clicked index is stored as lv1Protection and the whole model is
                        // sent; with no model loaded yet, the click only closes the dialog.
                        if(mVoltageProtection != null){
                            mVoltageProtection.lv1Protection = lv1Protection;
                            mPresenter.setLowVoltageProtection(mVoltageProtection);
                        }
                    // Runs whether or not the model exists, so the dialog always closes after a
                    // pick.
                    dialog.dismiss();
                })
                .show();
    }

    private void showTwoLevelProtectionActionSelectDialog()
    {
        final SizeDialog dialog = new SizeDialog(getContext());
        dialog.setVisibleNum(4)
                .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setContent(TUNING_PROTECTION_ACTION_ARRAY)
                .setItemClickListener(lv2Protection ->
                        {
                            // Same flow as level one, but the index is written into lv2Protection.
                            if(mVoltageProtection != null){
                                mVoltageProtection.lv2Protection = lv2Protection;
                                mPresenter.setLowVoltageProtection(mVoltageProtection);
                            }
                            dialog.dismiss();
                        }
                )
                .show();
    }

    /**
     * The remote-loss action is not part of mVoltageProtection, so the picked index goes straight
     * to the presenter with no null check needed.
     */
    private void showRemoterProtectionActionSelectDialog()
    {
        final SizeDialog dialog = new SizeDialog(getContext());
        dialog.setVisibleNum(4)
                .setItemHeight(DensityUtil.dp2px(getContext(), 50))
                .setContent(RC_LOST_PROTECTION_ACTION_ARRAY)
                .setItemClickListener(p ->{
                    mPresenter.setOutOfControlProtection(p);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Calls made after isClosed is set, or with null, are ignored, so a late result does not touch
     * this view.
     */
    public void setProtectionVoltage(LowVoltageProtection voltageProtection)
    {
        if(isClosed){
            return;
        }
        if(voltageProtection == null){
            return;
        }
        this.mVoltageProtection = voltageProtection;
        // protectionType 1 selects percent mode: the seek bars are shown, the text fields are
        // locked and the units read %; any other value selects volt mode.
        if (voltageProtection.protectionType == 1)
        {
            protectType1Tv.setText(R.string.tuning_protection_charge);
            protectType2Tv.setText(R.string.tuning_protection_charge);

            mLc1ValueSb.setVisibility(View.VISIBLE);
            mLc2ValueSb.setVisibility(View.VISIBLE);

            // When the progress actually changes, setProgress runs the listener above, which
            // rewrites the trigger and the field text; the setText calls that follow then fill the
            // fields again from the trigger.
            mLc1ValueSb.setProgress((int)voltageProtection.lv1Trigger);
            mLc2ValueSb.setProgress((int)voltageProtection.lv2Trigger);
            // Disabled so percent values can only be changed through the seek bars.
            mOneLevelProtectionVoltageEt.setEnabled(false);
            mOneLevelProtectionVoltageEt.setText(String.valueOf(voltageProtection.lv1Trigger));
            tvUnit01.setText("%");
            tvUnit02.setText("%");
            mTwoLevelProtectionVoltageEt.setEnabled(false);
            mTwoLevelProtectionVoltageEt.setText(String.valueOf(voltageProtection.lv2Trigger));

        }
        else
        {
            protectType1Tv.setText(R.string.tuning_protection_voltage);
            protectType2Tv.setText(R.string.tuning_protection_voltage);
            // INVISIBLE rather than GONE, so the bars still take up their space and the rows keep
            // their layout in both modes.
            mLc1ValueSb.setVisibility(View.INVISIBLE);
            mLc2ValueSb.setVisibility(View.INVISIBLE);
            mOneLevelProtectionVoltageEt.setEnabled(true);
            mOneLevelProtectionVoltageEt.setText(String.valueOf(voltageProtection.lv1Trigger));
            // Moves the cursor to the end of the new text so the user can edit from there.
            mOneLevelProtectionVoltageEt.setSelection(mOneLevelProtectionVoltageEt.getText().toString().length());
            mTwoLevelProtectionVoltageEt.setEnabled(true);
            tvUnit01.setText("V");
            tvUnit02.setText("V");
            mTwoLevelProtectionVoltageEt.setText(String.valueOf(voltageProtection.lv2Trigger));
            mTwoLevelProtectionVoltageEt.setSelection(mTwoLevelProtectionVoltageEt.getText().toString().length());
        }
        // An index at or beyond the end of the action array leaves the previous label in place
        // instead of throwing.
        if(voltageProtection.lv1Protection < TUNING_PROTECTION_ACTION_ARRAY.length){
            mOneLevelProtectionActionSp.setText(TUNING_PROTECTION_ACTION_ARRAY[voltageProtection.lv1Protection]);
        }
        if(voltageProtection.lv2Protection < TUNING_PROTECTION_ACTION_ARRAY.length){
            mTwoLevelProtectionActionSp.setText(TUNING_PROTECTION_ACTION_ARRAY[voltageProtection.lv2Protection]);
        }
    }

    /**
     * The incoming index picks the label from the remote-loss action array; values at or beyond
     * its length change nothing, not even the description row.
     */
    public void setRemoterProtection(int protection)
    {
        if(isClosed){
            return;
        }
        if (protection < RC_LOST_PROTECTION_ACTION_ARRAY.length)
        {
            mRemoterProtectionSp.setText(RC_LOST_PROTECTION_ACTION_ARRAY[protection]);
            // Only index 2 shows the extra description text; every other index in range hides it
            // with GONE.
            if(protection == 2){
                protectDescTv.setVisibility(VISIBLE);
            }else {
                protectDescTv.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean showBackIcon()
    {
        return true;
    }

    @Override
    public int getTitleId()
    {
        return R.string.tuning_protection_setting;
    }

    @Override
    public void setPresenter(TuningProtectionPresenter presenter)
    {
        this.mPresenter = presenter;
    }

    /**
     * Fixed type number that the sub-view base uses for this screen.
     */
    @Override
    public int getSubViewType()
    {
        return 2;
    }
}
