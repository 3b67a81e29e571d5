/*
 * Abstract base layout for sub views; subclasses must supply a close hook and a title id. A speak
 * service can be injected, and speak forwards text to it in mode 3. While no service is set, the
 * text is dropped without any error.
 */
package com.nortetor.commonservice.assistant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class IITuningSubView extends LinearLayout {

    protected SpeakService speakService;

    public IITuningSubView(Context context) {
        super(context);
    }

    public IITuningSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IITuningSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onClosed();

    public abstract int getTitleId();

    public void setCloseClickListener(OnClickListener listener){

    }

    public void setSpeakService(SpeakService speakService) {
        this.speakService = speakService;
    }

    protected void speak(String content){
        if (speakService != null) {
            speakService.speak(content, 3);
        }
    }

    public interface SpeakService {
        void speak(String content, int mode);
    }

}
