/*
 * Shows three small transient popups, for a lidar on/off state, a maximum work speed and a pump
 * maximum power, each anchored below a view the caller passes in. Each show method opens its popup
 * only if its flag says it is not already open, then refreshes the contents. It then cancels that
 * popup's pending dismiss task and posts a new one 2000 ms later on a main-looper handler. Calls
 * that come within two seconds of each other update the open popup and push its closing back, and
 * the flag is cleared only when the posted task runs.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.utils.DensityUtil;

import java.text.DecimalFormat;

public class StateChangeView {

    /**
     * Each flag is true from the moment its popup is shown until its dismiss task runs, which
     * keeps showAsDropDown from being called on a popup that is already open.
     */
    private boolean lidarStateShow = false;
    private boolean maxWorkSpeedShow = false;
    private boolean pumpMaxPowerShow = false;

    ViewGroup lidarStateV;
    ViewGroup maxWorkSpeedV;
    ViewGroup pumpMaxPowerV;
    PopupWindow lidarState;
    PopupWindow maxWorkSpeed;
    PopupWindow pumpMaxPower;

    Handler handler;
    /**
     * Each of these holds the dismiss task currently posted for its popup, or null when none is
     * pending, so the next call can cancel the old task and only one closing is queued per popup.
     */
    private Runnable lidarSateR;
    private Runnable maxWorkSpeedR;
    private Runnable pumpMaxPowerR;

    public StateChangeView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        lidarStateV = (ViewGroup) inflater.inflate(R.layout.view_popwindow_lidarstate, null, false);
        maxWorkSpeedV = (ViewGroup) inflater.inflate(R.layout.view_popwindow_workspeed, null, false);
        pumpMaxPowerV = (ViewGroup) inflater.inflate(R.layout.view_popwindow_pumpspeed, null, false);
        // Sizes are fixed in dp: 200x80 for the lidar popup and 100x240 for each bar popup, and
        // the x offsets in the show methods rely on these widths.
        lidarState = new PopupWindow(lidarStateV, DensityUtil.dp2px(context, 200), DensityUtil.dp2px(context, 80));
        lidarState.setAnimationStyle(R.style.anim_scale_alpha);
        maxWorkSpeed = new PopupWindow(maxWorkSpeedV, DensityUtil.dp2px(context, 100), DensityUtil.dp2px(context, 240));
        maxWorkSpeed.setAnimationStyle(R.style.anim_scale_alpha);
        pumpMaxPower = new PopupWindow(pumpMaxPowerV, DensityUtil.dp2px(context, 100), DensityUtil.dp2px(context, 240));
        pumpMaxPower.setAnimationStyle(R.style.anim_scale_alpha);
        // Bound to the main looper so the dismiss tasks run on the UI thread.
        handler = new Handler(context.getMainLooper());
    }

    public void showLidarState(View rootView, int state) {
        if (!lidarStateShow) {
            lidarStateShow = true;
            // The x offset is half the anchor width minus 100 dp, which is half the popup width,
            // so the popup is centred under the anchor and sits 20 dp below it.
            lidarState.showAsDropDown(rootView, rootView.getWidth() / 2 - DensityUtil.dp2px(rootView.getContext(), 100), DensityUtil.dp2px(rootView.getContext(), 20));
        }
        ImageView viewLidarState = lidarStateV.findViewById(R.id.view_iv_lidarState);
        // Only 1 means on; any other value shows the off image.
        if (state == 1) {
            viewLidarState.setImageResource(R.mipmap.ic_toggle_on);
        } else {
            viewLidarState.setImageResource(R.mipmap.ic_toggle_off);
        }
        if (lidarSateR != null) {
            handler.removeCallbacks(lidarSateR);
        }
        lidarSateR = new Runnable() {
            @Override
            public void run() {
                lidarState.dismiss();
                lidarStateShow = false;
                lidarSateR = null;
            }
        };
        handler.postDelayed(lidarSateR, 2000);
    }

    public void showMaxWorkSpeed(View rootView, float speed) {
        if (!maxWorkSpeedShow) {
            maxWorkSpeedShow = true;
            // The popup is 100 dp wide, so an x offset of the anchor width minus 120 dp puts its
            // right edge 20 dp inside the anchor's right edge.
            maxWorkSpeed.showAsDropDown(rootView, rootView.getWidth() - DensityUtil.dp2px(rootView.getContext(), 120), DensityUtil.dp2px(rootView.getContext(), 50));
        }
        DecimalFormat df = new DecimalFormat("0.0");
        TextView tvValue = maxWorkSpeedV.findViewById(R.id.tv_value);
        tvValue.setText(df.format(speed) + "m/s");
        View valueV = maxWorkSpeedV.findViewById(R.id.view_value);
        ViewGroup.LayoutParams params = valueV.getLayoutParams();
        // The bar height is speed over 10, capped at 1, times 180 dp: 4.5 m/s gives 0.45 and an 81
        // dp bar, while 12 m/s is capped to the full 180 dp and the text still reads 12.0m/s.
        float tempSpeed = speed / 10;
        if (tempSpeed > 1) {
            tempSpeed = 1;
        }
        int height = (int) (tempSpeed * 180);
        params.height = DensityUtil.dp2px(rootView.getContext(), height);
        valueV.setLayoutParams(params);
        if (maxWorkSpeedR != null) {
            handler.removeCallbacks(maxWorkSpeedR);
        }
        maxWorkSpeedR = new Runnable() {
            @Override
            public void run() {
                maxWorkSpeed.dismiss();
                maxWorkSpeedShow = false;
                maxWorkSpeedR = null;
            }
        };
        handler.postDelayed(maxWorkSpeedR, 2000);
    }

    public void showPumpMaxPower(View rootView, float power) {
        if (!pumpMaxPowerShow) {
            pumpMaxPowerShow = true;
            pumpMaxPower.showAsDropDown(rootView, DensityUtil.dp2px(rootView.getContext(), 20), DensityUtil.dp2px(rootView.getContext(), 50));
        }
        DecimalFormat df = new DecimalFormat("0.0");
        TextView tvValue = pumpMaxPowerV.findViewById(R.id.tv_value);
        tvValue.setText(df.format(power) + "%");
        View valueV = pumpMaxPowerV.findViewById(R.id.view_value);
        ViewGroup.LayoutParams params = valueV.getLayoutParams();
        // Power is read as a percentage: 55 gives 0.55 and a 99 dp bar, shown as 55.0%, and
        // anything above 100 fills the full 180 dp while the text keeps the real value.
        float percent = power / 100;
        if (percent > 1) {
            percent = 1;
        }
        int height = (int) (percent * 180);
        params.height = DensityUtil.dp2px(rootView.getContext(), height);
        valueV.setLayoutParams(params);
        if (pumpMaxPowerR != null) {
            handler.removeCallbacks(pumpMaxPowerR);
        }
        pumpMaxPowerR = new Runnable() {
            @Override
            public void run() {
                pumpMaxPower.dismiss();
                pumpMaxPowerShow = false;
                pumpMaxPowerR = null;
            }
        };
        handler.postDelayed(pumpMaxPowerR, 2000);
    }
}
