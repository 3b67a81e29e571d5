/*
 * A text view that serves as a resend button with a countdown. startCountDown disables it and
 * starts a CountDownTimer that relabels it each second with the resend text and the seconds left.
 * When the timer finishes, stopCountDown cancels it, re-enables the view and restores the plain
 * resend text. clickAble tracks the enabled state, and callers read it through isClickAble.
 */
package com.nortetor.agservice.user.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.nortetor.agservice.user.R;

public class CountDownTextView extends AppCompatTextView {

    /**
     * Starting countdown length in seconds, shared by every instance because it is static. The
     * timer below reads it only once, when that field is initialised, so with 120 it runs for
     * 120000 ms.
     */
    private static long countDownTime=120;
    private boolean clickAble=true;


    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public boolean isClickAble() {
        return clickAble;
    }

    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            countDownTime--;
            if(countDownTime<=0){
                stopCountDown();
            }else{
                setText(getResources().getString(R.string.resend)+"("+countDownTime+"s"+")");
                if(countDownTime>0){
                    postDelayed(this, 1000);
                }
            }

        }
    };

    /**
     * Ticks every 1000 ms, and onTick shows whole seconds by integer division: with 119400 ms
     * left, the label shows 119s.
     */
    private CountDownTimer countDownTimer=new CountDownTimer(countDownTime*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setText(getResources().getString(R.string.resend)+"("+millisUntilFinished/1000+"s"+")");
        }

        @Override
        public void onFinish() {
            stopCountDown();
        }
    };

    public void startCountDown(){
        clickAble=false;
        setEnabled(false);
        countDownTimer.start();
    }

    /**
     * Called by onFinish when time runs out, and callable directly to end early; either way the
     * view ends enabled with the plain resend label.
     */
    public void stopCountDown(){
        countDownTimer.cancel();
        countDownTime=120;
        clickAble=true;
        setEnabled(true);
        setText(R.string.resend);
    }

}
