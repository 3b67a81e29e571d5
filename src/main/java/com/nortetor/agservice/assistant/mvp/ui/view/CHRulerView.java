/*
 * Compound view with a title, a group of five radio buttons and a labeled switch, inflated from
 * its own layout. Each constructor calls init, which inflates the layout, binds the child fields
 * and registers the view on the default EventBus. onClosed reverses both, so it should be called
 * once when the view is discarded. Callers fill the button labels with setContent, pick a button
 * by index with setCheckPosition, and drive or listen to the switch through setSwitchCheck and
 * getSwitch.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.R2;

import org.simple.eventbus.EventBus;

public class CHRulerView extends LinearLayout {

    @BindView(R2.id.tv_title)
    TextView mTitleTv;
    @BindView(R2.id.rg_controller)
    RadioGroup mControllerRg;
    @BindView(R2.id.rb_one)
    RadioButton mOneRb;
    @BindView(R2.id.rb_two)
    RadioButton mTwoRb;
    @BindView(R2.id.rb_three)
    RadioButton mThreeRb;
    @BindView(R2.id.rb_four)
    RadioButton mFourRb;
    @BindView(R2.id.rb_five)
    RadioButton mFiveRb;
    @BindView(R2.id.switch_controller)
    LabeledSwitch mControllerSwitch;

    private Unbinder mUnbinder;

    public CHRulerView(Context context) {
        super(context);
        init();
    }

    public CHRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CHRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: binding needs the inflated children to exist, and the binder is kept so
     * onClosed can release them.
     */
    private void init() {
        inflate(getContext(), R.layout.tuning_view_ch_ruler, this);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    public void setTitle(String title){
        mTitleTv.setText(title);
    }

    /**
     * Null is ignored, and an array shorter than five leaves every label unchanged; entries past
     * the fifth are ignored, so seven strings set labels only from indices 0 to 4.
     */
    public void setContent(String[] content){
        if (content==null)return;
        if (content.length>=5){
            mOneRb.setText(content[0]);
            mTwoRb.setText(content[1]);
            mThreeRb.setText(content[2]);
            mFourRb.setText(content[3]);
            mFiveRb.setText(content[4]);
        }
    }

    /**
     * Index 0 to 4 checks the matching button; any other value, such as -1, clears the selection.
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

    public void setSwitchCheck(boolean checked){
        mControllerSwitch.setChecked(checked);
    }

    public LabeledSwitch getSwitch(){
        return mControllerSwitch;
    }

    /**
     * A second call fails, because the binding throws once it has already been cleared.
     */
    protected void onClosed(){
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
