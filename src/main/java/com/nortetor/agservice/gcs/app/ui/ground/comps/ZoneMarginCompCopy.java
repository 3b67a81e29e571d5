/*
 * Panel view with three modes held in type: 0 and 2 for margin switching, with 2 showing the
 * select-all image, and 1 for side-offset adjustment. init inflates comp_zone_margin into this
 * FrameLayout, binds the children and forwards each button to a ZoneMarginCompListener, displaying
 * returned values through setValue. setType changes only the title, the border-change row and the
 * chooser, while show/hide animate visibility through VTransToggle and isShow tracks it.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.util.VTransToggle;

import java.text.DecimalFormat;

/**
 * 整地飞控面板的 播种车面板定义
 */

public class ZoneMarginCompCopy extends FrameLayout implements BaseCompInterface{

    /**
     * Less, plus, previous, next, confirm and cancel return early while this is null; the chooser
     * still toggles the mode without notifying.
     */
    ZoneMarginCompListener zoneMarginCompListener;

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.ll_chooser)
    LinearLayout chooserLL;
    @BindView(R.id.iv_chooser)
    ImageView chooserIV;
    @BindView(R.id.tv_value)
    TextView valueTV;
    @BindView(R.id.iv_less)
    ImageView lessIV;
    @BindView(R.id.iv_plus)
    ImageView plusIV;
    @BindView(R.id.ll_change_border)
    LinearLayout changeBorderLL;
    @BindView(R.id.tv_previous)
    TextView previousTV;
    @BindView(R.id.tv_next)
    TextView nextTV;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    @BindView(R.id.tv_cancel)
    TextView cancelTV;


    /**
     * Set by show() and cleared only in hide()'s animation callback; it decides whether show and
     * hide animate.
     */
    boolean isShow = false;
    /**
     * Flipped only by chooser clicks; setType(2) called from outside leaves it false.
     */
    boolean chooseAll = false;

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAttach(Object ext) {

    }

    @Override
    public void onDetach() {

    }
    /**
     * 整地类型
     * 0 : 地块边距 - 模式切换
     * 1 : 侧边偏移距离（非首开） - 边距值调整
     * 2 : 地块边距 全选模式 - 模式切换
     */
    int type = 0;

    /**
     * Each constructor runs init after the FrameLayout constructor so the bound fields are ready
     * before any setter.
     */
    public ZoneMarginCompCopy(@NonNull Context context) {
        super(context);
        init();
    }

    public ZoneMarginCompCopy(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoneMarginCompCopy(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The layout is inflated into this view before ButterKnife.bind, because the fields are
        // null until bound and the listener setup below uses them.
        inflate(getContext(), R.layout.comp_zone_margin,this);
        ButterKnife.bind(this);

        // Starts hidden; no setType call follows, so views keep the layout's own state while type
        // is 0.
        setVisibility(View.GONE);

        // less
        lessIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( zoneMarginCompListener == null)
                    return;

                // onLess runs in any mode, but its string is displayed only in mode 1.
                String str = zoneMarginCompListener.onLess();
                if(type == 1){
                    setValue(str);
                }
            }
        });

        // plus
        plusIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( zoneMarginCompListener == null)
                    return;

                // Same rule as less: onPlus runs in every mode, and its result is shown only in
                // mode 1.
                String str = zoneMarginCompListener.onPlus();
                if(type == 1){
                    setValue(str);
                }
            }
        });

        // previous
        previousTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( zoneMarginCompListener == null)
                    return;

                // Shows the float from onPrevious with one decimal, in any mode; for example, 2
                // becomes "2.0m".
                float f = zoneMarginCompListener.onPrevious();
                setValue(f);
            }
        });

        // next
        nextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( zoneMarginCompListener == null)
                    return;

                // Same as previous, using onNext.
                float f = zoneMarginCompListener.onNext();
                setValue(f);
            }
        });

        // confirm
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm maps straight to onConfirm in every mode, with no click debounce.
                if( zoneMarginCompListener == null)
                    return;

                zoneMarginCompListener.onConfirm();
            }
        });

        // cancel
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( zoneMarginCompListener == null)
                    return;

                // Cancel maps straight to onCancel in every mode.
                zoneMarginCompListener.onCancel();
            }
        });

        // chooseLL
        chooserLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click toggles select-all and switches between mode 2 and mode 0, then
                // reports the new flag if a listener is set.
                chooseAll = !chooseAll;
                if(chooseAll){
                    setType(2);
                }else{
                    setType(0);
                }
                if(zoneMarginCompListener != null){
                    zoneMarginCompListener.onChooseAll(chooseAll);
                }
            }
        });

    }

    /**
     * 设置 整地设定类型
     * @param i 0 正常整地
     *          1 播种 边距偏移值设定
     *          2 全选
     */
    public ZoneMarginCompCopy setType(int i){
        // Stores the mode and returns this for chaining; values other than 0, 1 or 2 change no
        // view.
        type = i;
        if(i == 0){
            titleTV.setText(R.string.route_indentation);
            changeBorderLL.setVisibility(VISIBLE);
            chooserLL.setVisibility(VISIBLE);
            // Mode 0 shows the border-change row and the chooser with its unselected image.
            chooserIV.setImageResource(R.mipmap.ffl_iv_choose);
        }else if(i == 1){
            // Mode 1 hides the border-change row and the chooser, so select-all can't be toggled
            // here.
            titleTV.setText(R.string.margin_dis);
            changeBorderLL.setVisibility(GONE);
            chooserLL.setVisibility(GONE);
        }else if( i == 2){
            // Mode 2 hides the border-change row and shows the chooser with its selected image.
            titleTV.setText(R.string.route_indentation);
            changeBorderLL.setVisibility(View.GONE);
            chooserLL.setVisibility(View.VISIBLE);
            chooserIV.setImageResource(R.mipmap.ffl_iv_choosed);
        }
        return this;
    }

    /**
     *  设置 边距数值。
     * @param distance 范围参考 - 播种车范围
     */
    public ZoneMarginCompCopy setValue(float distance){
        // One fractional digit plus a metre suffix, so 0.75f gives "0.8m"; the size is reset to 17
        // sp in case the string overload shrank it.
        DecimalFormat format = new DecimalFormat("0.0");
        valueTV.setText(format.format(distance) + "m");
        valueTV.setTextSize(17);

        return this;
    }

    public ZoneMarginCompCopy setValue(String distance){

        // Size is 51 divided by the length, but never below 12 sp: "2.5" gives 17 sp and "10.25"
        // gives 12 sp. distance must not be null.
        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,51f/distance.length()>12?51f/distance.length():12);
        valueTV.setText(distance + "m");

        return this;
    }

    public ZoneMarginCompListener getZoneMarginCompListener() {
        return zoneMarginCompListener;
    }

    public void setZoneMarginCompListener(ZoneMarginCompListener dpCompListener) {
        // Replaces any earlier listener; null disables the buttons that check for it.
        this.zoneMarginCompListener = dpCompListener;
    }

    /**
     * onConfirm, onCancel, onPrevious and onNext serve the buttons of the same names;
     * onLess/onPlus return the text shown in mode 1; onChooseAll reports select-all toggles.
     */
    public interface ZoneMarginCompListener{

        // 正常整地的操作
        void onConfirm();

        void onCancel();

        float onPrevious();

        float onNext();

        // 侧边偏移值的操作
        String onLess();

        String onPlus();

        // 全选状态
        void onChooseAll(boolean chooseAll);

    }

    /**
     * Animates in only on the first call; later calls just force VISIBLE. isShow turns true before
     * the animation ends.
     */
    public void show(){
        if(isShow){
            setVisibility(VISIBLE);
        }else{
            VTransToggle.openView(this,4,null);

            isShow = true;
        }
    }

    /**
     * A shown panel animates out and is set GONE with isShow cleared in the callback; otherwise it
     * is hidden at once.
     */
    public void hide(){
        if(isShow){
            VTransToggle.closeView(this,4,new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                    isShow = false;
                }
            });
        }else{
            setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return isShow;
    }
}
