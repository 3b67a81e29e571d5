// Stand-in for kyleduo SwitchButton (com.kyleduo.switchbutton.SwitchButton), not served by Maven Central: an on/off
// switch; the platform's CompoundButton switch keeps the state and tells the OnCheckedChangeListener.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
