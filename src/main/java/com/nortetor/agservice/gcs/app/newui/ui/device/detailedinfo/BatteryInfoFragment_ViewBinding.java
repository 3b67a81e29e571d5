/*
 * Connects BatteryInfoFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor finds each of the fragment's 27 bound views by id under the source view,
 * checks its type and assigns it to the matching field. unbind clears those same fields so the
 * fragment stops holding the views. One instance binds a single fragment, and unbind may succeed
 * only once, because it clears the reference it checks.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device.detailedinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.newui.view.weight.BatteryInfoBatteryView;
import com.nortetor.newui.view.weight.BatteryInfoLayoutItemView;
import com.nortetor.newui.view.weight.BatteryVoltageLayoutItemView;
import com.nortetor.newui.view.weight.DeviceTitleView;
import com.nortetor.newui.view.weight.DirectorySwitch;
import com.nortetor.newui.view.weight.ItemInfoSeekBarView;
import com.nortetor.newui.view.weight.ItemInfoSpinnerView;
import com.nortetor.newui.view.weight.ItemInfoTextView;

public class BatteryInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private BatteryInfoFragment target;

  @UiThread
  public BatteryInfoFragment_ViewBinding(BatteryInfoFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.device_info_title_view, "field 'titleView'", DeviceTitleView.class);
    target.dirUps = Utils.findRequiredViewAsType(source, R.id.dir_switch_ups, "field 'dirUps'", DirectorySwitch.class);
    target.itemSn = Utils.findRequiredViewAsType(source, R.id.item_sn, "field 'itemSn'", ItemInfoTextView.class);
    target.itemBatteryVerison = Utils.findRequiredViewAsType(source, R.id.item_battery_version, "field 'itemBatteryVerison'", ItemInfoTextView.class);
    target.itemV = Utils.findRequiredViewAsType(source, R.id.item_voltage, "field 'itemV'", BatteryInfoLayoutItemView.class);
    target.itemEle = Utils.findRequiredViewAsType(source, R.id.item_electric, "field 'itemEle'", BatteryInfoLayoutItemView.class);
    target.itemTem = Utils.findRequiredViewAsType(source, R.id.item_temperature, "field 'itemTem'", BatteryInfoLayoutItemView.class);
    target.itemloop = Utils.findRequiredViewAsType(source, R.id.item_loop, "field 'itemloop'", BatteryInfoLayoutItemView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", ItemInfoTextView.class);
    target.batteryVoltageLayoutItemView1 = Utils.findRequiredViewAsType(source, R.id.voltage1, "field 'batteryVoltageLayoutItemView1'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView2 = Utils.findRequiredViewAsType(source, R.id.voltage2, "field 'batteryVoltageLayoutItemView2'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView3 = Utils.findRequiredViewAsType(source, R.id.voltage3, "field 'batteryVoltageLayoutItemView3'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView4 = Utils.findRequiredViewAsType(source, R.id.voltage4, "field 'batteryVoltageLayoutItemView4'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView5 = Utils.findRequiredViewAsType(source, R.id.voltage5, "field 'batteryVoltageLayoutItemView5'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView6 = Utils.findRequiredViewAsType(source, R.id.voltage6, "field 'batteryVoltageLayoutItemView6'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView7 = Utils.findRequiredViewAsType(source, R.id.voltage7, "field 'batteryVoltageLayoutItemView7'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView8 = Utils.findRequiredViewAsType(source, R.id.voltage8, "field 'batteryVoltageLayoutItemView8'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView9 = Utils.findRequiredViewAsType(source, R.id.voltage9, "field 'batteryVoltageLayoutItemView9'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView10 = Utils.findRequiredViewAsType(source, R.id.voltage10, "field 'batteryVoltageLayoutItemView10'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView11 = Utils.findRequiredViewAsType(source, R.id.voltage11, "field 'batteryVoltageLayoutItemView11'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView12 = Utils.findRequiredViewAsType(source, R.id.voltage12, "field 'batteryVoltageLayoutItemView12'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView13 = Utils.findRequiredViewAsType(source, R.id.voltage13, "field 'batteryVoltageLayoutItemView13'", BatteryVoltageLayoutItemView.class);
    target.batteryVoltageLayoutItemView14 = Utils.findRequiredViewAsType(source, R.id.voltage14, "field 'batteryVoltageLayoutItemView14'", BatteryVoltageLayoutItemView.class);
    target.itemInfoSpinnerView = Utils.findRequiredViewAsType(source, R.id.item_spinner, "field 'itemInfoSpinnerView'", ItemInfoSpinnerView.class);
    target.itemSeekBarOne = Utils.findRequiredViewAsType(source, R.id.item_seekbar_one, "field 'itemSeekBarOne'", ItemInfoSeekBarView.class);
    target.itemSeekBarTwo = Utils.findRequiredViewAsType(source, R.id.item_seekbar_two, "field 'itemSeekBarTwo'", ItemInfoSeekBarView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_img, "field 'batteryView'", BatteryInfoBatteryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the views can still be nulled
    // afterwards. A second call finds null and throws IllegalStateException.
    BatteryInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the fragment no longer
    // references views from a layout that is being torn down.
    target.titleView = null;
    target.dirUps = null;
    target.itemSn = null;
    target.itemBatteryVerison = null;
    target.itemV = null;
    target.itemEle = null;
    target.itemTem = null;
    target.itemloop = null;
    target.itemTime = null;
    target.batteryVoltageLayoutItemView1 = null;
    target.batteryVoltageLayoutItemView2 = null;
    target.batteryVoltageLayoutItemView3 = null;
    target.batteryVoltageLayoutItemView4 = null;
    target.batteryVoltageLayoutItemView5 = null;
    target.batteryVoltageLayoutItemView6 = null;
    target.batteryVoltageLayoutItemView7 = null;
    target.batteryVoltageLayoutItemView8 = null;
    target.batteryVoltageLayoutItemView9 = null;
    target.batteryVoltageLayoutItemView10 = null;
    target.batteryVoltageLayoutItemView11 = null;
    target.batteryVoltageLayoutItemView12 = null;
    target.batteryVoltageLayoutItemView13 = null;
    target.batteryVoltageLayoutItemView14 = null;
    target.itemInfoSpinnerView = null;
    target.itemSeekBarOne = null;
    target.itemSeekBarTwo = null;
    target.batteryView = null;
  }
}
