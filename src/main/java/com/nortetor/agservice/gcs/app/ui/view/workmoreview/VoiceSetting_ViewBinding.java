/*
 * Gives the nine view fields of VoiceSetting their values by required id lookups under a source
 * view, and nulls them on unbind. VoiceSetting's init calls ButterKnife.bind with itself and its
 * inflated layout, which goes through the two-argument constructor. After unbind, a second unbind
 * throws.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectorySelect;

public class VoiceSetting_ViewBinding implements Unbinder {
  private VoiceSetting target;

  @UiThread
  public VoiceSetting_ViewBinding(VoiceSetting target) {
    // Searches the target itself, which only works once its layout has been inflated into it.
    this(target, target);
  }

  @UiThread
  public VoiceSetting_ViewBinding(VoiceSetting target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw during construction, with
    // the quoted field name in the message.
    target.aSwitch_1 = Utils.findRequiredViewAsType(source, R.id.switch_voice1, "field 'aSwitch_1'", Switch.class);
    target.aSwitch_2 = Utils.findRequiredViewAsType(source, R.id.switch_voice2, "field 'aSwitch_2'", Switch.class);
    target.aSwitch_3 = Utils.findRequiredViewAsType(source, R.id.switch_voice3, "field 'aSwitch_3'", Switch.class);
    target.aSwitch_4 = Utils.findRequiredViewAsType(source, R.id.switch_voice4, "field 'aSwitch_4'", Switch.class);
    target.timeIntervalTV = Utils.findRequiredViewAsType(source, R.id.fv_tv_timeinterval, "field 'timeIntervalTV'", TextView.class);
    target.ararmIntervalLL = Utils.findRequiredViewAsType(source, R.id.fv_ll_alarminterval, "field 'ararmIntervalLL'", LinearLayout.class);
    target.timeWarnIntervalTV = Utils.findRequiredViewAsType(source, R.id.fv_tv_timewarninterval, "field 'timeWarnIntervalTV'", TextView.class);
    target.ararmWarnIntervalLL = Utils.findRequiredViewAsType(source, R.id.fv_ll_warninterval, "field 'ararmWarnIntervalLL'", LinearLayout.class);
    target.mDSVoiceCore = Utils.findRequiredViewAsType(source, R.id.dir_select_voice_core, "field 'mDSVoiceCore'", DirectorySelect.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the stored target before the fields makes a second call fail with the
    // IllegalStateException.
    VoiceSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the switches, text views, rows and selector so they can be
    // collected with the layout.
    target.aSwitch_1 = null;
    target.aSwitch_2 = null;
    target.aSwitch_3 = null;
    target.aSwitch_4 = null;
    target.timeIntervalTV = null;
    target.ararmIntervalLL = null;
    target.timeWarnIntervalTV = null;
    target.ararmWarnIntervalLL = null;
    target.mDSVoiceCore = null;
  }
}
