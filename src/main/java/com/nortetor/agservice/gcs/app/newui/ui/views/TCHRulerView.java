/*
 * Compound control with a title, a labeled switch and a radio group of five options, inflated from
 * a layout and bound with ButterKnife. Callers set the title, the five option labels, which option
 * is checked and the switch state, and can get the switch itself. Each instance registers with the
 * default EventBus when it is built, so onClosed must be called when the view is finished with, to
 * unbind the views and unregister it.
 */
package com.nortetor.agservice.gcs.app.newui.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetor.agservice.gcs.R;

import org.simple.eventbus.EventBus;

public class TCHRulerView extends LinearLayout {

    @BindView(R.id.rg_controller)
    RadioGroup mControllerRg;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.ls_controller)
    LabeledSwitch mControllerSwitch;
    @BindView(R.id.rb_one)
    RadioButton mOneRb;
    @BindView(R.id.rb_two)
    RadioButton mTwoRb;
    @BindView(R.id.rb_three)
    RadioButton mThreeRb;
    @BindView(R.id.rb_four)
    RadioButton mFourRb;
    @BindView(R.id.rb_five)
    RadioButton mFiveRb;

    private Unbinder mUnbinder;


    public TCHRulerView(Context context) {
        super(context);
        init();
    }

    public TCHRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TCHRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.tuning_view_ch_ruler2, this);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    public void setTitle(String titel){
        mTitleTv.setText(titel);
    }

    /**
     * Takes labels in order for options one to five. A null or shorter array leaves every label
     * unchanged, and entries past index 4 are ignored.
     */
    public void setContent(String[] strings){
        if(strings == null || strings.length < 5)
            return;
        mOneRb.setText(strings[0]);
        mTwoRb.setText(strings[1]);
        mThreeRb.setText(strings[2]);
        mFourRb.setText(strings[3]);
        mFiveRb.setText(strings[4]);
    }

    /**
     * Maps positions 0 to 4 onto the five buttons in order. Any other value, such as -1 or 5,
     * clears the selection.
     */
    public void setCheckPosition(int pos){
        switch (pos){
            case 0:
                mControllerRg.check(R.id.rb_one);
                break;
            case 1:
                mControllerRg.check(R.id.rb_two);
                break;
            case 2:
                mControllerRg.check(R.id.rb_three);
                break;
            case 3:
                mControllerRg.check(R.id.rb_four);
                break;
            case 4:
                mControllerRg.check(R.id.rb_five);
                break;
             default:
                 mControllerRg.clearCheck();
                 break;
        }
    }
    public void setSwitchCheck(boolean ischeck){
        mControllerSwitch.setChecked(ischeck);
    }
    public LabeledSwitch getSwitch(){
        return mControllerSwitch;
    }

    /**
     * Undoes both steps of init. After unbind, ButterKnife has cleared the bound fields, so the
     * setters must not be called again.
     */
    protected void onClosed(){
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
