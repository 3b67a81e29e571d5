/*
 * Displays twelve channel rulers titled CH 5 to CH 16 inside a LinearLayout, and moves each
 * ruler's check mark to match remote-control input values. Every constructor inflates the layout,
 * binds the rulers and sets their titles; only CH 5 to CH 8 also get option labels from string
 * arrays. setCheckPosition reads twelve input fields from a TXGRemoteControlData and converts them
 * to positions with two mappings. CH 5 to CH 8 use a tolerant mapping, and CH 9 to CH 16 use an
 * exact-match mapping.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.assistant.R;
import com.nortetor.open.api.model.TXGRemoteControlData;

public class PassWayView extends LinearLayout {
    @BindView(R.id.chr_5)
    CHRulerView mChr5;
    @BindView(R.id.chr_6)
    CHRulerView mChr6;
    @BindView(R.id.chr_7)
    CHRulerView mChr7;
    @BindView(R.id.chr_8)
    CHRulerView mChr8;
    @BindView(R.id.chr_9)
    CHRulerView mChr9;
    @BindView(R.id.chr_10)
    CHRulerView mChr10;
    @BindView(R.id.chr_11)
    CHRulerView mChr11;
    @BindView(R.id.chr_12)
    CHRulerView mChr12;
    @BindView(R.id.chr_13)
    CHRulerView mChr13;
    @BindView(R.id.chr_14)
    CHRulerView mChr14;
    @BindView(R.id.chr_15)
    CHRulerView mChr15;
    @BindView(R.id.chr_16)
    CHRulerView mChr16;

    public PassWayView(Context context) {
        super(context);
        init();
    }

    public PassWayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PassWayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        // Inflating with this view as root attaches the layout's children to it, so the bind on
        // the next line can find the chr_ ids.
        inflate(getContext(), R.layout.fragment_passway_fragment, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        initChrView();
    }

    public void setCheckPosition(TXGRemoteControlData remoteControlData) {

        // rc_in_mode and rc_in_aux1 to aux3 feed CH 5 to CH 8, and aux4 to aux11 feed CH 9 to CH
        // 16. A null argument throws before any ruler changes.
        mChr5.setCheckPosition(getChr5To8Position(remoteControlData.rc_in_mode));
        mChr6.setCheckPosition(getChr5To8Position(remoteControlData.rc_in_aux1));
        mChr7.setCheckPosition(getChr5To8Position(remoteControlData.rc_in_aux2));
        mChr8.setCheckPosition(getChr5To8Position(remoteControlData.rc_in_aux3));
        mChr9.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux4));
        mChr10.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux5));
        mChr11.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux6));
        mChr12.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux7));
        mChr13.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux8));
        mChr14.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux9));
        mChr15.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux10));
        mChr16.setCheckPosition(getChr9To16Position(remoteControlData.rc_in_aux11));
    }

    /**
     * 获取CH5-CH8的当前值
     */
    private int getChr5To8Position(int wp) {
        // Clamps to -100..100 and then shifts to 0..200. Values within 5 of 50, 100, 150 or 200
        // map to positions 1 to 4. For example, input 2 becomes 102 and gives 2, while input -100
        // becomes 0 and falls through to 0.
        if (wp < -100) {
            wp = -100;
        }
        if (wp > 100) {
            wp = 100;
        }
        wp += 100;
        if (Math.abs(wp - 50) <= 5) {
            return 1;
        } else if (Math.abs(wp - 100) <= 5) {
            return 2;
        } else if (Math.abs(wp - 150) <= 5) {
            return 3;
        } else if (Math.abs(wp - 200) <= 5) {
            return 4;
        }
        return 0;
    }

    private void initChrView() {
        mChr5.setTitle("CH 5");
        mChr6.setTitle("CH 6");
        mChr7.setTitle("CH 7");
        mChr8.setTitle("CH 8");
        mChr9.setTitle("CH 9");
        mChr10.setTitle("CH 10");
        mChr11.setTitle("CH 11");
        mChr12.setTitle("CH 12");
        mChr13.setTitle("CH 13");
        mChr14.setTitle("CH 14");
        mChr15.setTitle("CH 15");
        mChr16.setTitle("CH 16");

        // Only CH 5 to CH 8 receive option labels here; this class sets no content on CH 9 to CH
        // 16.
        mChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
        mChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array));
        mChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array));
        mChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array));


    }


    /**
     * 获取CH9-CH16的当前值
     */
    private int getChr9To16Position(int wp) {
        // Only the exact values -100, -50, 0, 50 and 100 map to positions 0 to 4. Any other value,
        // such as 49, returns -1.
        if (wp == -100) {
            return 0;
        } else if (wp == -50) {
            return 1;
        } else if (wp == 0) {
            return 2;
        } else if (wp == 50) {
            return 3;
        } else if (wp == 100) {
            return 4;
        }
        return -1;

    }


}
