/*
 * Base for the panels shown on the more-device pages. Subclasses supply initData, which runs again
 * on the main thread whenever a ClientConnectionSuccess event arrives, as long as the instance is
 * registered with the event bus.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public abstract class BaseMoreView extends LinearLayout {
    protected abstract void initData();
    public BaseMoreView(Context context) {
        super(context);
    }

    @Subscriber(mode= ThreadMode.MAIN)
    private void connectSuccess(ClientConnectionSuccess success){
        initData();
    }

    public BaseMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set by the pager adapter to true only for the page at its current position.
     */
    public boolean isSelected;
}
