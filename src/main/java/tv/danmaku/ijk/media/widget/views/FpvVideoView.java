/*
 * A subclass of IjkVideoView that adds no behaviour of its own. Each of its four constructors
 * passes its arguments unchanged to the matching superclass constructor.
 */
package tv.danmaku.ijk.media.widget.views;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.widget.media.IjkVideoView;

public class FpvVideoView extends IjkVideoView {

    public FpvVideoView(Context context) {
        super(context);
    }
    public FpvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public FpvVideoView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    public FpvVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
