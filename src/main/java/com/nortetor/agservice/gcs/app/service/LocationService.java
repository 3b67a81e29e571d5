/*
 * Wraps Android's LocationManager and forwards each position from the network and GPS providers to
 * the registered listeners as a BDLocation. start() asks for updates on the main looper from
 * whichever of the two providers the device offers. If neither provider could be registered, it
 * reports a single empty BDLocation at once. stop() removes the updates. The listener list serves
 * both paths and is copied before each notification.
 */
package com.nortetor.agservice.gcs.app.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务: network and GPS position of the tablet, reported to the registered listeners as a
 * BDLocation (a failure as TypeServerError).
 */
public class LocationService {
    /**
     * May be null when the system offers no location service; start() and stop() both check for
     * that.
     */
    private final LocationManager locationManager;
    /**
     * Listeners are notified in registration order; registerListener keeps out null and
     * duplicates.
     */
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    /**
     * start() sets this even when no provider could be registered, so it tells whether updates
     * were asked for, not whether fixes arrive.
     */
    private boolean started;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation bd = new BDLocation();
            bd.setLatitude(location.getLatitude());
            bd.setLongitude(location.getLongitude());
            // The radius is the fix's accuracy in meters.
            bd.setRadius(location.getAccuracy());
            // Every fix is given the GPS type, whichever of the two providers produced it.
            bd.setLocType(BDLocation.TypeGpsLocation);
            notifyListeners(bd);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        started = true;
        boolean registered = false;
        try {
            // Network is asked for first, then GPS; when both exist, both feed the same listener.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager != null && locationManager.getAllProviders().contains(provider)) {
                    // At least 1000 ms between updates and no minimum distance; the main looper
                    // delivers callbacks on the main thread whatever thread called start().
                    locationManager.requestLocationUpdates(provider, 1000, 0, androidListener, Looper.getMainLooper());
                    registered = true;
                }
            }
        } catch (SecurityException ignored) {
        }
        // A SecurityException thrown while registering GPS leaves an earlier network registration
        // counted, so no empty location is sent in that case.
        if (!registered) {
            notifyListeners(new BDLocation());
        }
    }

    public boolean isStart() {
        return started;
    }

    public void stop() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(androidListener);
        }
    }

    private void notifyListeners(BDLocation location) {
        // Iterating over a copy lets a listener unregister from inside its own callback.
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
