/*
 * Lets the user pick a sensitivity preset or custom climbing and return values, shows a matching
 * picture and description, and sends the two values through TuningSensitivityPresenter. The radio
 * group listener writes preset values into both seek-bar widgets and records the mode in Type; the
 * seek-bar listeners follow user drags only while Type is 3. setSensitivityView takes an up/down
 * pair, stores it in the static CUSTOM_SENSITIVITY array and calls checkSensitivity to select the
 * matching preset. The setting button sends whatever numbers the widgets show at that moment.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.assistant.mvp.contract.BaseView;
import com.nortetor.agservice.assistant.mvp.presenter.TuningSensitivityPresenter;
import com.nortetor.open.api.type.GroundRadarSensitivity;

/**
 * @description 地形雷达灵敏度设置
 */
public class TuningSensitivityView extends ITuningSubView implements BaseView<TuningSensitivityPresenter> {

    @BindView(R.id.sb_climbing)
    SensitivitySeekBarView mClimbingSb;
    @BindView(R.id.sb_return)
    SensitivitySeekBarView mReturnSb;
    @BindView(R.id.rg_sensitivity)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_low_sensitivity)
    RadioButton mLowRadioButton;
    @BindView(R.id.rb_medium_sensitivity)
    RadioButton mMediumRadioButton;
    @BindView(R.id.rb_high_sensitivity)
    RadioButton mHighRadioButton;
    @BindView(R.id.rb_custom_sensitivity)
    RadioButton mCustomButton;
    @BindView(R.id.iv_sensitivity)
    ImageView mSensitivityIv;
    @BindView(R.id.tv_desc_title)
    TextView mDescTitleIv;
    @BindView(R.id.tv_desc_detail)
    TextView mDescDetailTv;
    @BindView(R.id.btn_setting)
    Button mSettingBtn;
    @BindView(R.id.tv_warning)
    TextView mWarnTv;

    /**
     * Created in initView; setPresenter can replace it.
     */
    private TuningSensitivityPresenter mPresenter;

    // 最大灵敏度
    private static final int MAX_SENSITIVITY = 100;
    // 低灵敏度
    private static final int[] LOW_SENSITIVITY = {10, 10};
    // 中灵敏度
    private static final int[] MEDIUM_SENSITIVITY = {50, 50};
    // 高灵敏度
    private static final int[] HIGH_SENSITIVITY = {95, 95};

    // 高灵敏度下显示警告
    private static final int[] WARN_SENSITIVITY = {90, MAX_SENSITIVITY};
    // 记录自定义灵敏度
    public static int[] CUSTOM_SENSITIVITY = {0, 0};

    /**
     * Current mode as set by the radio group listener: 0 low, 1 medium, 2 high, 3 custom; seek-bar
     * drags are applied only in mode 3.
     */
    int Type = 0;

    public TuningSensitivityView(Context context) {
        super(context);
    }

    public TuningSensitivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuningSensitivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        mPresenter = new TuningSensitivityPresenter(this);
        // Each branch writes both widgets from one {climbing, return} array and then shows that
        // mode's view; any id other than the three preset ids counts as custom and uses the stored
        // CUSTOM_SENSITIVITY values.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == com.nortetor.agservice.assistant.R.id.rb_low_sensitivity) { //低
                mClimbingSb.setProgressNum(LOW_SENSITIVITY[0], false);
                mReturnSb.setProgressNum(LOW_SENSITIVITY[1], false);
                Type = 0;
                showLowSensitivityView();
            } else if (checkedId == com.nortetor.agservice.assistant.R.id.rb_medium_sensitivity) { //中
                mClimbingSb.setProgressNum(MEDIUM_SENSITIVITY[0], false);
                mReturnSb.setProgressNum(MEDIUM_SENSITIVITY[1], false);
                Type = 1;
                showMediumSensitivityView();
            } else if (checkedId == com.nortetor.agservice.assistant.R.id.rb_high_sensitivity) { //高
                mClimbingSb.setProgressNum(HIGH_SENSITIVITY[0], false);
                mReturnSb.setProgressNum(HIGH_SENSITIVITY[1], false);
                Type = 2;
                showHighSensitivityView();
            } else { //自定义
                mClimbingSb.setProgressNum(CUSTOM_SENSITIVITY[0], false);
                mReturnSb.setProgressNum(CUSTOM_SENSITIVITY[1], false);
                Type = 3;
                showCustomSensitivityView();
            }
        });
        mSettingBtn.setOnClickListener(view -> {
            int climbing = mClimbingSb.getProgressNum();
            int returnSb = mReturnSb.getProgressNum();
            // Sends the widgets' current numbers, whichever mode is selected.
            mPresenter.setRadarSensitivity((climbing), (returnSb));
        });

        mClimbingSb.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only in custom mode is a drag copied into the widget's number; in preset modes
                // the shown number stays at the preset value.
                if (Type == 3) {
                    seekBar.setProgress(i);
                    mClimbingSb.setProgressNum(i, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mReturnSb.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (Type == 3) {
                    seekBar.setProgress(i);
                    mReturnSb.setProgressNum(i, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The current values are requested last, after every listener is attached.
        mPresenter.getRadarSensitivity();
    }

    public void setSensitivityView(GroundRadarSensitivity sensi) {
        // Ignored once isClosed is set and for a null value; the stored custom values stay
        // unchanged in both cases.
        if (isClosed) {
            return;
        }
        if (sensi == null) {
            return;
        }
        // The received values overwrite the static custom array, which is shared by all instances
        // and is what the custom button restores later.
        CUSTOM_SENSITIVITY[0] = sensi.up;
        CUSTOM_SENSITIVITY[1] = sensi.down;
        // If custom was not yet checked, this fires the radio listener, which sets Type to 3 and
        // loads these same values; checkSensitivity then may move the selection to a matching
        // preset.
        mCustomButton.setChecked(true);
        mClimbingSb.setProgressNum(sensi.up, false);
        mReturnSb.setProgressNum(sensi.down, false);
        checkSensitivity();
    }

    private void checkSensitivity() {
        int climbing = mClimbingSb.getProgressNum();
        int returnSb = mReturnSb.getProgressNum();

        // Only exact matches count: 50/50 selects medium, while 50/51 falls through to custom.
        if (climbing == LOW_SENSITIVITY[0] && returnSb == LOW_SENSITIVITY[1]) {
            showLowSensitivityView();
        } else if (climbing == MEDIUM_SENSITIVITY[0] && returnSb == MEDIUM_SENSITIVITY[1]) {
            showMediumSensitivityView();
        } else if (climbing == HIGH_SENSITIVITY[0] && returnSb == HIGH_SENSITIVITY[1]) {
            showHighSensitivityView();
        } else {
            showCustomSensitivityView();
        }

        // The warning range is a return value above 90 and up to 100: 95 shows it, 90 hides it.
        // This runs after the show method, so it overrides that method's setting, for example
        // showing the warning for custom 30/92.
        if (returnSb <= WARN_SENSITIVITY[1] && returnSb > WARN_SENSITIVITY[0]) {
            mWarnTv.setVisibility(View.VISIBLE);
        } else {
            mWarnTv.setVisibility(View.GONE);
        }
    }

    private void showCustomSensitivityView() {
        // Custom reuses the low-sensitivity image and is the only mode that enables both seek
        // bars.
        mSensitivityIv.setImageResource(com.nortetor.agservice.assistant.R.mipmap.ic_low_sensitivity);
        mDescTitleIv.setText(com.nortetor.agservice.assistant.R.string.tuning_custom_sensitivity_desc_title);
        mDescDetailTv.setText(com.nortetor.agservice.assistant.R.string.tuning_custom_sensitivity_desc_detail);
        mReturnSb.setSeekEnabled(true);
        mClimbingSb.setSeekEnabled(true);
        mWarnTv.setVisibility(View.GONE);
    }

    private void showLowSensitivityView() {
        mSensitivityIv.setImageResource(com.nortetor.agservice.assistant.R.mipmap.ic_low_sensitivity);
        mDescTitleIv.setText(com.nortetor.agservice.assistant.R.string.tuning_low_sensitivity_desc_title);
        mDescDetailTv.setText(com.nortetor.agservice.assistant.R.string.tuning_low_sensitivity_desc_detail);
        mReturnSb.setSeekEnabled(false);
        mClimbingSb.setSeekEnabled(false);
        mWarnTv.setVisibility(View.GONE);
        // When this changes the checked button, the radio listener fires, which sets Type and
        // rewrites both widgets with the preset values.
        mLowRadioButton.setChecked(true);
    }

    private void showMediumSensitivityView() {
        mSensitivityIv.setImageResource(com.nortetor.agservice.assistant.R.mipmap.ic_medium_sensitivity);
        mDescTitleIv.setText(com.nortetor.agservice.assistant.R.string.tuning_medium_sensitivity_desc_title);
        mDescDetailTv.setText(com.nortetor.agservice.assistant.R.string.tuning_medium_sensitivity_desc_detail);
        mWarnTv.setVisibility(View.GONE);
        mReturnSb.setSeekEnabled(false);
        mClimbingSb.setSeekEnabled(false);
        mMediumRadioButton.setChecked(true);
    }

    private void showHighSensitivityView() {
        mSensitivityIv.setImageResource(com.nortetor.agservice.assistant.R.mipmap.ic_high_sensitivity);
        mDescTitleIv.setText(com.nortetor.agservice.assistant.R.string.tuning_high_sensitivity_desc_title);
        mDescDetailTv.setText(com.nortetor.agservice.assistant.R.string.tuning_high_sensitivity_desc_detail);
        mReturnSb.setSeekEnabled(false);
        mClimbingSb.setSeekEnabled(false);
        // Its return value 95 also lies in the warning range, so checkSensitivity keeps the
        // warning shown.
        mWarnTv.setVisibility(View.VISIBLE);
        mHighRadioButton.setChecked(true);
    }

    @Override
    protected int getLayoutId() {
        return com.nortetor.agservice.assistant.R.layout.tuning_view_sensitivity;
    }

    @Override
    public int getTitleId() {
        return com.nortetor.agservice.assistant.R.string.tuning_sensitivity_setting;
    }

    @Override
    public void setPresenter(TuningSensitivityPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getSubViewType() {
        return 5;
    }

    @Override
    public boolean showBackIcon() {
        return true;
    }
}
