/*
 * Asks the Android location service for one position fix and hands it to a caller-supplied
 * callback. requestSingleLocation picks the best enabled provider for fine, low-power criteria and
 * records the GPS and network providers it finds in fields. It then registers a listener on the
 * network provider when there is internet, otherwise on GPS. The first update stores the fix, logs
 * it, forwards it to the callback and unregisters that listener. One shared instance holds this
 * state, so provider fields found on an earlier call stay set on later ones.
 */
package com.nortetor.agservice.gcs.app.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.app.util.OSUtil;
import com.nortetor.commonsdk.AppContext;

public class AgLocationManager {

    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static AgLocationManager instance;

    private LocationManager locationManager = null;
    /**
     * Set only when GPS is the best enabled provider; never cleared.
     */
    private LocationProvider gpsProvider = null;
    /**
     * Set when GPS or network is the best enabled provider; never cleared.
     */
    private LocationProvider networkProvider = null;

    private Location currentLocation = null;


    /**
     * Receives at most one fix per request, since each listener unregisters after its first
     * update.
     */
    public interface AgLocationListener{
        void onLocationChanged(Location location);
    }

    private AgLocationManager(){

    }

    public static AgLocationManager getInstance(){
        if(instance == null){
            instance = new AgLocationManager();
        }
        return instance;
    }

    /**
     * Returns at once and the fix arrives later through listener. Nothing is delivered, and no
     * error is reported, when neither fine nor coarse location permission is granted or when no
     * usable provider is known. Updates go to the calling thread's Looper, so call this from a
     * thread that has one, such as the main thread.
     */
    public void requestSingleLocation(Context context, final AgLocationListener listener) {

        // Replaced on every call; the listeners read this field when they unregister.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //为获取地理位置信息时设置查询条件
        String bestProvider = "";
        Criteria criteria = new Criteria();
        //获取GPS信息
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //是否需要海拔信息
        criteria.setAltitudeRequired(false);
        //是否需要方位信息
        criteria.setBearingRequired(false);
        //是否允许付费
        criteria.setCostAllowed(false);
        //耗电量
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //设置水平/垂直/方位/速度信息的需求
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setBearingAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_MEDIUM);
        //获取最佳的有效位置提供者
        bestProvider = locationManager.getBestProvider(criteria, true);
        // getBestProvider returns null when no enabled provider fits; the empty string lets the
        // compareTo checks below run without a NullPointerException and match neither branch.
        if (null == bestProvider)
            bestProvider = "";


        // When GPS is best the network provider is looked up too, so the network request below can
        // still be chosen over GPS.
        if (LocationManager.GPS_PROVIDER.compareTo(bestProvider) == 0) {
            gpsProvider = locationManager.getProvider(bestProvider);
            networkProvider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        } else if (LocationManager.NETWORK_PROVIDER.compareTo(bestProvider) == 0) {
            networkProvider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        }


        // Network is used whenever OSUtil.hasInternet() is true and a network provider is known;
        // GPS is used only otherwise. Both requests use a 3000 ms minimum interval and a 0 m
        // minimum distance.
        if (OSUtil.hasInternet() && networkProvider != null) {

            if (ActivityCompat.checkSelfPermission(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AppContext.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            //从network中获取当前位置
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0,
                    new LocationListener() {
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }

                        @Override
                        public void onLocationChanged(Location location) {
                            // The callback runs before removeUpdates, so it gets the fix even if
                            // unregistering fails.
                            currentLocation = location;
                            XLog.Log.d("AgLocationManager","getLocation:"+location.getProvider()+"|"+location.getLatitude()+","+location.getLongitude());
                            if (listener != null)
                            {
                                listener.onLocationChanged(location);
                            }
                            try
                            {
                                // Unregisters this one-shot listener; any exception is printed and
                                // ignored because the fix has already been delivered.
                                locationManager.removeUpdates(this);

                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                        }
                    });

        } else if (gpsProvider != null) {
            if (ActivityCompat.checkSelfPermission(AppContext.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AppContext.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //从gps中获取当前位置
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0,
                    new LocationListener() {
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }

                        @Override
                        public void onLocationChanged(Location location) {
                            // Same one-shot handling as the network listener: store, log, forward,
                            // then unregister.
                            currentLocation = location;
                            XLog.Log.d("AgLocationManager","getLocation:"+location.getProvider()+"|"+location.getLatitude()+","+location.getLongitude());
                            if (listener != null)
                            {
                                listener.onLocationChanged(location);
                            }
                            try
                            {
                                locationManager.removeUpdates(this);

                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                        }
                    });
        }


    }
}
