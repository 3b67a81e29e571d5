/*
 * A RelativeLayout that inflates view_line_marker and shows one of three images in its single
 * ImageView: checked, checked for editing, or unchecked. Each method just replaces the image, so
 * they can be called in any order.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortetor.agservice.gcs.R;

public class LineMarkerView extends RelativeLayout {

    private ImageView ivLine;

    public LineMarkerView(Context context) {
        super(context);
        init();
    }

    public LineMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor so ivLine is bound before any state method.
     */
    private void init() {
        inflate(getContext(), R.layout.view_line_marker, this);
        ivLine = (ImageView) findViewById(R.id.iv_line);
    }

    public void check() {
        ivLine.setImageResource(R.mipmap.ic_marker_line_checked);
    }

    public void checkForEdit() {
        ivLine.setImageResource(R.mipmap.ic_marker_line_checked_for_edit);
    }


    public void uncheck() {
        ivLine.setImageResource(R.mipmap.ic_marker_line_uncheck);
    }
}
