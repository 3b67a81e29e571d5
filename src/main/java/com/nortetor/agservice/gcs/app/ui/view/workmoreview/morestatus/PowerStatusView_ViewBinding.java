/*
 * Binds the views of a PowerStatusView layout to its fields by resource ID and releases them
 * again. The constructor looks up each ID under the source view and stores the result in the
 * matching target field. unbind later nulls the same fields and may run only once per binding.
 * Bindings must be created after the layout is inflated, since every lookup is required and an
 * absent view stops construction with an exception.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.view.DirectorySwitch;

public class PowerStatusView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null means the bindings were already cleared.
   */
  private PowerStatusView target;

  @UiThread
  public PowerStatusView_ViewBinding(PowerStatusView target) {
    // Uses the PowerStatusView itself as the search root, so every ID must sit inside its own view
    // tree.
    this(target, target);
  }

  @UiThread
  public PowerStatusView_ViewBinding(PowerStatusView target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the given class. The quoted field text only names the
    // field in the error raised when the view is missing or of another type.
    target.useLoopTV = Utils.findRequiredViewAsType(source, R.id.tv_use_loop, "field 'useLoopTV'", TextView.class);
    target.lifeTv = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'lifeTv'", TextView.class);
    target.mTVOverCharge = Utils.findRequiredViewAsType(source, R.id.tv_overcharge, "field 'mTVOverCharge'", TextView.class);
    target.mTVOverDischarge = Utils.findRequiredViewAsType(source, R.id.tv_overdischarge, "field 'mTVOverDischarge'", TextView.class);
    target.mTVBatSN = Utils.findRequiredViewAsType(source, R.id.tv_battery_sn, "field 'mTVBatSN'", TextView.class);
    // The UPS control is bound as a DirectorySwitch, so the layout must declare dir_switch_ups
    // with that type or a subclass.
    target.mDSwitchUPS = Utils.findRequiredViewAsType(source, R.id.dir_switch_ups, "field 'mDSwitchUPS'", DirectorySwitch.class);
    target.mTVBatSum = Utils.findRequiredViewAsType(source, R.id.tv_battery_sum, "field 'mTVBatSum'", TextView.class);
    target.currentCapacityTV = Utils.findRequiredViewAsType(source, R.id.tv_current_capacity, "field 'currentCapacityTV'", TextView.class);
    // Bound as a plain View with no cast, so any widget type under this ID is accepted.
    target.currentCapacityView = Utils.findRequiredView(source, R.id.v_current_capacity, "field 'currentCapacityView'");
    target.batteryVoltageTV = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'batteryVoltageTV'", TextView.class);
    target.batteryCurrentTV = Utils.findRequiredViewAsType(source, R.id.tv_battery_current, "field 'batteryCurrentTV'", TextView.class);
    target.batteryTemperatureTV = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'batteryTemperatureTV'", TextView.class);
    target.batteryLinkerTemperatureTV = Utils.findRequiredViewAsType(source, R.id.tv_battery_linker_temperature, "field 'batteryLinkerTemperatureTV'", TextView.class);
    // Cells 1 to 14 each bind a pair: a TextView and a plain View. Both are required, so the
    // layout must provide all 28 of these views.
    target.cellVoltage_1TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_1, "field 'cellVoltage_1TV'", TextView.class);
    target.cellVoltage_1V = Utils.findRequiredView(source, R.id.v_cell_voltage_1, "field 'cellVoltage_1V'");
    target.cellVoltage_2TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_2, "field 'cellVoltage_2TV'", TextView.class);
    target.cellVoltage_2V = Utils.findRequiredView(source, R.id.v_cell_voltage_2, "field 'cellVoltage_2V'");
    target.cellVoltage_3TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_3, "field 'cellVoltage_3TV'", TextView.class);
    target.cellVoltage_3V = Utils.findRequiredView(source, R.id.v_cell_voltage_3, "field 'cellVoltage_3V'");
    target.cellVoltage_4TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_4, "field 'cellVoltage_4TV'", TextView.class);
    target.cellVoltage_4V = Utils.findRequiredView(source, R.id.v_cell_voltage_4, "field 'cellVoltage_4V'");
    target.cellVoltage_5TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_5, "field 'cellVoltage_5TV'", TextView.class);
    target.cellVoltage_5V = Utils.findRequiredView(source, R.id.v_cell_voltage_5, "field 'cellVoltage_5V'");
    target.cellVoltage_6TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_6, "field 'cellVoltage_6TV'", TextView.class);
    target.cellVoltage_6V = Utils.findRequiredView(source, R.id.v_cell_voltage_6, "field 'cellVoltage_6V'");
    target.cellVoltage_7TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_7, "field 'cellVoltage_7TV'", TextView.class);
    target.cellVoltage_7V = Utils.findRequiredView(source, R.id.v_cell_voltage_7, "field 'cellVoltage_7V'");
    target.cellVoltage_8TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_8, "field 'cellVoltage_8TV'", TextView.class);
    target.cellVoltage_8V = Utils.findRequiredView(source, R.id.v_cell_voltage_8, "field 'cellVoltage_8V'");
    target.cellVoltage_9TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_9, "field 'cellVoltage_9TV'", TextView.class);
    target.cellVoltage_9V = Utils.findRequiredView(source, R.id.v_cell_voltage_9, "field 'cellVoltage_9V'");
    target.cellVoltage_10TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_10, "field 'cellVoltage_10TV'", TextView.class);
    target.cellVoltage_10V = Utils.findRequiredView(source, R.id.v_cell_voltage_10, "field 'cellVoltage_10V'");
    target.cellVoltage_11TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_11, "field 'cellVoltage_11TV'", TextView.class);
    target.cellVoltage_11V = Utils.findRequiredView(source, R.id.v_cell_voltage_11, "field 'cellVoltage_11V'");
    target.cellVoltage_12TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_12, "field 'cellVoltage_12TV'", TextView.class);
    target.cellVoltage_12V = Utils.findRequiredView(source, R.id.v_cell_voltage_12, "field 'cellVoltage_12V'");
    target.cellVoltage_13TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_13, "field 'cellVoltage_13TV'", TextView.class);
    target.cellVoltage_13V = Utils.findRequiredView(source, R.id.v_cell_voltage_13, "field 'cellVoltage_13V'");
    target.cellVoltage_14TV = Utils.findRequiredViewAsType(source, R.id.tv_cell_voltage_14, "field 'cellVoltage_14TV'", TextView.class);
    target.cellVoltage_14V = Utils.findRequiredView(source, R.id.v_cell_voltage_14, "field 'cellVoltage_14V'");
    // Cells 13 and 14 additionally bind the views with IDs ll_cell_voltage_13 and
    // ll_cell_voltage_14, untyped.
    target.cellVoltage_13LL = Utils.findRequiredView(source, R.id.ll_cell_voltage_13, "field 'cellVoltage_13LL'");
    target.cellVoltage_14LL = Utils.findRequiredView(source, R.id.ll_cell_voltage_14, "field 'cellVoltage_14LL'");
  }

  /**
   * A second call finds target null and throws IllegalStateException, so callers must unbind each
   * binding at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be reached after the member reference is dropped.
    PowerStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind fail fast, even though the field
    // nulling below runs on the local copy.
    this.target = null;

    // Each bound field is nulled so the PowerStatusView stops referring to the inflated views
    // after unbind. Any field read afterwards is null until a new binding is made.
    target.useLoopTV = null;
    target.lifeTv = null;
    target.mTVOverCharge = null;
    target.mTVOverDischarge = null;
    target.mTVBatSN = null;
    target.mDSwitchUPS = null;
    target.mTVBatSum = null;
    target.currentCapacityTV = null;
    target.currentCapacityView = null;
    target.batteryVoltageTV = null;
    target.batteryCurrentTV = null;
    target.batteryTemperatureTV = null;
    target.batteryLinkerTemperatureTV = null;
    // The cell pairs are cleared in the same order they were bound, 1 through 14.
    target.cellVoltage_1TV = null;
    target.cellVoltage_1V = null;
    target.cellVoltage_2TV = null;
    target.cellVoltage_2V = null;
    target.cellVoltage_3TV = null;
    target.cellVoltage_3V = null;
    target.cellVoltage_4TV = null;
    target.cellVoltage_4V = null;
    target.cellVoltage_5TV = null;
    target.cellVoltage_5V = null;
    target.cellVoltage_6TV = null;
    target.cellVoltage_6V = null;
    target.cellVoltage_7TV = null;
    target.cellVoltage_7V = null;
    target.cellVoltage_8TV = null;
    target.cellVoltage_8V = null;
    target.cellVoltage_9TV = null;
    target.cellVoltage_9V = null;
    target.cellVoltage_10TV = null;
    target.cellVoltage_10V = null;
    target.cellVoltage_11TV = null;
    target.cellVoltage_11V = null;
    target.cellVoltage_12TV = null;
    target.cellVoltage_12V = null;
    target.cellVoltage_13TV = null;
    target.cellVoltage_13V = null;
    target.cellVoltage_14TV = null;
    target.cellVoltage_14V = null;
    // The two untyped views for cells 13 and 14 are cleared last, matching the constructor.
    target.cellVoltage_13LL = null;
    target.cellVoltage_14LL = null;
  }
}
