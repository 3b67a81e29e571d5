/*
 * Shows twelve TCHRulerView controls for channels 5 to 16 from one inflated layout, and moves each
 * ruler's checked position to match a TXGRemoteControlData sample. Construction inflates the
 * layout, looks up the rulers, then gives each a title and loads option text for channels 5 to 8.
 * setCheckPosition passes rc_in_mode and aux1 to aux3 through a tolerant banded mapping, and aux4
 * to aux11 through an exact-value mapping, then hands each index to its ruler.
 */
package com.nortetor.agservice.gcs.app.newui.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nortetor.agservice.gcs.R;
import com.nortetor.open.api.model.TXGRemoteControlData;

public class TPassWayView extends LinearLayout {
    public TCHRulerView tChr5;
    public TCHRulerView tChr6;
    public TCHRulerView tChr7;
    public TCHRulerView tChr8;
    public TCHRulerView tChr9;
    public TCHRulerView tChr10;
    public TCHRulerView tChr11;
    public TCHRulerView tChr12;
    public TCHRulerView tChr13;
    public TCHRulerView tChr14;
    public TCHRulerView tChr15;
    public TCHRulerView tChr16;
    public TPassWayView(Context context) {
        super(context);
        // Every constructor ends in init, so the ruler fields are set before any caller can reach
        // setCheckPosition.
        init();
    }

    public TPassWayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TPassWayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching the inflated layout to this view places the tchr_ ids under it, and the
        // lookups below depend on that.
        inflate(this.getContext(), R.layout.fragment_passway_fragment2, this);

        tChr5 = (TCHRulerView) findViewById(R.id.tchr_5);
        tChr6 = (TCHRulerView) findViewById(R.id.tchr_6);
        tChr7 = (TCHRulerView) findViewById(R.id.tchr_7);
        tChr8 = (TCHRulerView) findViewById(R.id.tchr_8);

        tChr9 = (TCHRulerView) findViewById(R.id.tchr_9);
        tChr10 = (TCHRulerView) findViewById(R.id.tchr_10);
        tChr11 = (TCHRulerView) findViewById(R.id.tchr_11);
        tChr12 = (TCHRulerView) findViewById(R.id.tchr_12);

        tChr13 = (TCHRulerView) findViewById(R.id.tchr_13);
        tChr14 = (TCHRulerView) findViewById(R.id.tchr_14);
        tChr15 = (TCHRulerView) findViewById(R.id.tchr_15);
        tChr16 = (TCHRulerView) findViewById(R.id.tchr_16);
        // Must follow the lookups, because initChrView dereferences every ruler field.
        initView();
    }


    private void initView() {
        initChrView();
    }
    public void setCheckPosition(TXGRemoteControlData rcData){
        // rcData must be non-null. Channel 5 takes rc_in_mode, and channels 6 to 16 take aux1 to
        // aux11 in order.
        tChr5.setCheckPosition(getChr5To8Position(rcData.rc_in_mode));
        tChr6.setCheckPosition(getChr5To8Position(rcData.rc_in_aux1));
        tChr7.setCheckPosition(getChr5To8Position(rcData.rc_in_aux2));
        tChr8.setCheckPosition(getChr5To8Position(rcData.rc_in_aux3));
        tChr9.setCheckPosition(getChr9To16Position(rcData.rc_in_aux4));
        tChr10.setCheckPosition(getChr9To16Position(rcData.rc_in_aux5));
        tChr11.setCheckPosition(getChr9To16Position(rcData.rc_in_aux6));
        tChr12.setCheckPosition(getChr9To16Position(rcData.rc_in_aux7));
        tChr13.setCheckPosition(getChr9To16Position(rcData.rc_in_aux8));
        tChr14.setCheckPosition(getChr9To16Position(rcData.rc_in_aux9));
        tChr15.setCheckPosition(getChr9To16Position(rcData.rc_in_aux10));
        tChr16.setCheckPosition(getChr9To16Position(rcData.rc_in_aux11));

    }
    /**
     * Clamps value to -100..100 and shifts it to 0..200. It returns 1 to 4 when the result lies
     * within 5 of 50, 100, 150 or 200; anything else, including the clamped bottom end, gives 0.
     * For example, -48 becomes 52, within 5 of 50, giving 1, while 250 clamps to 100, becomes 200
     * and gives 4.
     */
    private int getChr5To8Position(int value) {
        if (value < -100) {
            value = -100;
        }
        if (value > 100) {
            value = 100;
        }
        value += 100;
        int position = 0;
        if (Math.abs(value - 50) <= 5) {
            position = 1;
        } else if (Math.abs(value - 100) <= 5) {
            position = 2;
        } else if (Math.abs(value - 150) <= 5) {
            position = 3;
        } else if (Math.abs(value - 200) <= 5) {
            position = 4;
        }

        return position;
    }

    private void initChrView() {
        tChr5.setTitle("CH 5");
        tChr6.setTitle("CH 6");
        tChr7.setTitle("CH 7");
        tChr8.setTitle("CH 8");

        tChr9.setTitle("CH 9");
        tChr10.setTitle("CH 10");
        tChr11.setTitle("CH 11");
        tChr12.setTitle("CH 12");

        tChr13.setTitle("CH 13");
        tChr14.setTitle("CH 14");
        tChr15.setTitle("CH 15");
        tChr16.setTitle("CH 16");

        // Only channels 5 to 8 receive option strings here; channels 9 to 16 get titles only from
        // this method.
        tChr5.setContent(getContext().getResources().getStringArray(R.array.ch5array));
        tChr6.setContent(getContext().getResources().getStringArray(R.array.ch6array));
        tChr7.setContent(getContext().getResources().getStringArray(R.array.ch7array));
        tChr8.setContent(getContext().getResources().getStringArray(R.array.ch8array));

    }

    /**
     * Accepts only the exact values -100, -50, 0, 50 and 100, mapping them to 0 through 4. Any
     * other reading, such as 49 or 101, returns -1, which setCheckPosition passes to the ruler
     * unchanged.
     */
    private int getChr9To16Position(int value) {
        if(value == -100) return 0;
        if(value == -50) return 1;
        if(value == 0) return 2;
        if(value == 50) return 3;
        if(value == 100) return 4;
        return -1;
    }
}
