/*
 * Panel view for adjusting a field margin setting in one of three modes held in type. Modes 0 and
 * 2 show the margin-switching controls, with 2 showing the select-all box checked; mode 1 shows
 * the side-offset value with less/plus buttons. init inflates comp_zone_margin into this
 * FrameLayout, binds the child views, wires every button to a ZoneMarginCompListener and leaves
 * the panel hidden in mode 0. Values returned by the listener are formatted into valueTV by
 * setValue. Confirm and cancel call different listener methods and post SettingProgressEvent on
 * EventBus depending on type and isObstacle, while show and hide animate visibility through
 * VTransToggle and track it in isShow.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.util.VTransToggle;

import java.text.DecimalFormat;

import org.simple.eventbus.EventBus;

/**
 * 整地飞控面板的 播种车面板定义
 */

public class ZoneMarginComp extends FrameLayout implements BaseCompInterface{


    /**
     * Minimum gap in milliseconds between accepted confirm or cancel clicks; both buttons share
     * lastClickTime, so a cancel within 1.5 s of a confirm is also dropped.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1500;  // 快速点击时间间隔
    /**
     * Less, plus, previous, next, confirm and cancel return early while this is null; the chooser
     * still toggles the mode but skips its notification.
     */
    ZoneMarginCompListener zoneMarginCompListener;

    @BindView(R.id.rl_zone_margin)
    RelativeLayout rlZoneMargin;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.ll_chooser)
    RelativeLayout chooserLL;
    @BindView(R.id.iv_chooser)
    ImageView chooserIV;
    @BindView(R.id.ll_side_margin)
    LinearLayout llSideMargin;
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
    @BindView(R.id.ll_select_side)
    LinearLayout llSelectSide;


    /**
     * True from show() until the close animation started by hide() reaches its callback; it
     * decides whether show and hide animate.
     */
    boolean isShow = false;
    /**
     * Select-all flag, flipped by the chooser and reset to false by previous/next; setType never
     * touches it, so calling setType(2) from outside leaves it false.
     */
    boolean chooseAll = false;
    private long lastClickTime = 0L;//上一次点击的时间，用来设置快速点击的延迟时间
    /**
     * Null until setObstacle is called; confirm in modes 0/2 treats null the same as false.
     */
    private Boolean isObstacle;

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
     * 0 : 地块边距 正常模式 - 模式切换
     * 1 : 侧边偏移距离（非首开） - 边距值调整
     * 2 : 地块边距 全选模式 - 模式切换
     */
    int type = 0;

    /**
     * Every constructor runs init after the FrameLayout constructor, so the child views exist and
     * are bound before any setter is used.
     */
    public ZoneMarginComp(@NonNull Context context) {
        super(context);
        init();
    }

    public ZoneMarginComp(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoneMarginComp(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflates the layout as children of this view; ButterKnife.bind must come next, because
        // the @BindView fields stay null until then and the listener setup below dereferences
        // them.
        inflate(getContext(), R.layout.comp_zone_margin,this);
        ButterKnife.bind(this);

        // Starts hidden with isShow false, so the first show() call animates the panel in.
        setVisibility(View.GONE);

        // less
        lessIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( zoneMarginCompListener == null)
                    return;

                // The listener is asked to step the offset in every mode, but the returned string
                // is only displayed in mode 1.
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

                // Same rule as less: onPlus runs in any mode, and its result is shown only in mode
                // 1.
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

                // The float from onPrevious is shown with one decimal; for example, 3 becomes
                // "3.0m".
                float f = zoneMarginCompListener.onPrevious();
                setValue(f);
                // Select-all is cleared: the flag, the chooser image and type return to mode 0,
                // but type is assigned directly rather than through setType, so titles, button
                // labels and other visibilities keep their current state.
                chooseAll = false;
                chooserLL.setVisibility(VISIBLE);
                chooserIV.setImageResource(R.mipmap.ic_unchecked_white);
                type = 0;
                if(zoneMarginCompListener != null){
                    zoneMarginCompListener.onChooseAll(chooseAll);
                }
            }
        });

        // next
        nextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( zoneMarginCompListener == null)
                    return;

                // Same steps as previous, using onNext, and the listener is then told select-all
                // is false.
                float f = zoneMarginCompListener.onNext();
                setValue(f);
                chooseAll = false;
                chooserLL.setVisibility(VISIBLE);
                chooserIV.setImageResource(R.mipmap.ic_unchecked_white);
                type = 0;
                if(zoneMarginCompListener != null){
                    zoneMarginCompListener.onChooseAll(chooseAll);
                }
            }
        });

        // confirm
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // 快速点击处理
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // type 1
                if( type == 1){
                    if( zoneMarginCompListener == null)
                        return;

                    zoneMarginCompListener.onConfirm();
                } else {// type 0 / 2
                    // 判断是否有障碍物
                    if (Boolean.TRUE.equals(isObstacle)) {
                        if( zoneMarginCompListener == null)
                            return;
                        zoneMarginCompListener.onCancel();
                        zoneMarginCompListener.onPreOperation();
                        SettingProgressEvent event = new SettingProgressEvent();
                        event.setProgress(3);
                        EventBus.getDefault().post(event);
                    } else {
                        if( zoneMarginCompListener == null)
                            return;
                        zoneMarginCompListener.onCancel();
                        zoneMarginCompListener.backCorrection();
                        SettingProgressEvent event = new SettingProgressEvent();
                        event.setProgress(2);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });

        // cancel
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击处理
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // type 1
                if( type == 1){
                    if( zoneMarginCompListener == null)
                        return;

                    zoneMarginCompListener.onCancel();
                } else {// type 0 / 2
                    if( zoneMarginCompListener == null)
                        return;
                    zoneMarginCompListener.onConfirm();
                    zoneMarginCompListener.onNextOperation();
                    zoneMarginCompListener.setOnSelcet();
                    SettingProgressEvent event = new SettingProgressEvent();
                    event.setProgress(5);
                    EventBus.getDefault().post(event);
                }
            }
        });

        // chooseLL
        chooserLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click toggles select-all and switches between mode 2 (checked image) and
                // mode 0 (unchecked), then reports the new flag.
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

        // Applies mode 0 so the labels and visibilities match the initial type value.
        setType(0);

    }

    //是否有障碍物
    public void setObstacle(boolean isObstacle){this.isObstacle = isObstacle;}

    /**
     * 设置 整地设定类型
     * @param i 0 正常整地
     *          1 播种 边距偏移值设定
     *          2 全选
     */
    public ZoneMarginComp setType(int i){
        // The mode is stored before any view changes so the click handlers read it. Values other
        // than 0, 1 or 2 are stored but change no view. Returns this for chaining.
        type = i;
        // Mode 0 shows the margin row and hides the offset row, relabels confirm/cancel as
        // previous/next operation, and shows the border-change row, the side selector and the
        // unchecked chooser.
        if(i == 0){
            rlZoneMargin.setVisibility(VISIBLE);
            llSideMargin.setVisibility(GONE);

            confirmTV.setText(R.string.previous);
            cancelTV.setText(R.string.next_operation);

            titleTV.setText(R.string.route_indentation);
            changeBorderLL.setVisibility(VISIBLE);
            chooserLL.setVisibility(VISIBLE);
            chooserIV.setImageResource(R.mipmap.ic_unchecked_white);
            llSelectSide.setVisibility(VISIBLE);
        }else if(i == 1){
            // Mode 1 shows only the offset row; the chooser, side selector and border-change rows
            // are hidden, so select-all can't be toggled here.
            confirmTV.setText(R.string.confirm);
            cancelTV.setText(R.string.cancle);
            rlZoneMargin.setVisibility(GONE);
            llSideMargin.setVisibility(VISIBLE);
            llSelectSide.setVisibility(GONE);
            titleTV.setText(R.string.margin_dis);
            changeBorderLL.setVisibility(GONE);
            chooserLL.setVisibility(GONE);
        }else if( i == 2){


            // Mode 2 matches mode 0 except that the border-change row is hidden and the chooser
            // shows the checked image.
            confirmTV.setText(R.string.previous);
            cancelTV.setText(R.string.next_operation);

            llSelectSide.setVisibility(VISIBLE);
            rlZoneMargin.setVisibility(View.VISIBLE);
            llSideMargin.setVisibility(GONE);
            titleTV.setText(R.string.route_indentation);
            changeBorderLL.setVisibility(View.GONE);
            chooserLL.setVisibility(View.VISIBLE);
            chooserIV.setImageResource(R.mipmap.ic_checked_white);
        }
        return this;
    }

    /**
     *  设置 边距数值。
     * @param distance 范围参考 - 播种车范围
     */
    public ZoneMarginComp setValue(float distance){
        // Formats the value with one fractional digit plus a metre suffix; for example, 1.26f
        // gives "1.3m". The size is reset to 17 sp in case the string overload shrank it.
        DecimalFormat format = new DecimalFormat("0.0");
        valueTV.setText(format.format(distance) + "m");
        valueTV.setTextSize(17);

        return this;
    }

    public ZoneMarginComp setValue(String distance){

        // Text size shrinks for longer strings: it is 51 divided by the length, but never below 12
        // sp. "4.5" (3 chars) gives 17 sp, matching setValue(float); "12.50" (5 chars) gives 10.2,
        // so 12 sp is used. distance must not be null.
        valueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,51f/distance.length()>12?51f/distance.length():12);
        valueTV.setText(distance + "m");

        return this;
    }

    public ZoneMarginCompListener getZoneMarginCompListener() {
        return zoneMarginCompListener;
    }

    public void setZoneMarginCompListener(ZoneMarginCompListener dpCompListener) {
        // Replaces any earlier listener; passing null disables the buttons that check for it.
        this.zoneMarginCompListener = dpCompListener;
    }

    /**
     * Callbacks driven by the panel: the first group is called from confirm, cancel, previous and
     * next; onLess/onPlus return the text shown in mode 1; onChooseAll reports select-all changes.
     */
    public interface ZoneMarginCompListener{

        // 正常整地的操作
        void onConfirm();

        void onCancel();

        /**
         * Called by confirm in modes 0/2 after onCancel when no obstacle is set.
         */
        void backCorrection();

        /**
         * Called by confirm in modes 0/2 after onCancel when an obstacle is set.
         */
        void onPreOperation();

        /**
         * Called by cancel in modes 0/2 after onConfirm and before setOnSelcet.
         */
        void onNextOperation();

        void setOnSelcet();

        /**
         * Its return value is displayed with one decimal and an "m" suffix.
         */
        float onPrevious();

        float onNext();

        // 侧边偏移值的操作
        String onLess();

        String onPlus();

        // 全选状态
        void onChooseAll(boolean chooseAll);

    }

    /**
     * Animates in through VTransToggle only when not yet marked shown; otherwise it just forces
     * VISIBLE. isShow becomes true immediately, before the animation ends.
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
     * When shown, this animates out, and only the animation's callback sets GONE and clears
     * isShow; when not shown, the view is hidden directly.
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
