package com.nortetor.agservice.gcs.app.service;

import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.open.api.base.IFlightController;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 参考点校正: follows the aircraft's GPS position from the telemetry so the field can be shifted
 * to where the aircraft stands on the reference point.
 */
public class ReferenceHelper {
    private IFlightController.FlightState flightState;
    private boolean registered;

    public void start(ExecuteTaskActivity activity) {
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(IFlightController.FlightState state) {
        this.flightState = state;
    }

    /** The aircraft's last position, or null before any telemetry or without a fix. */
    public ILatLng getFccGPSLocation() {
        if (flightState == null || flightState.getDroneLocation() == null) {
            return null;
        }
        double lat = flightState.getDroneLocation().getLatitude();
        double lon = flightState.getDroneLocation().getLongitude();
        if (lat == 0 && lon == 0) {
            return null;
        }
        return new ILatLng(lat, lon);
    }
}
