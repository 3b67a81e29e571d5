/*
 * Supplies the six status pages to the ViewPager. Each page view is created lazily and cached in a
 * map by position, so a page keeps the same view after the pager removes it. Creation depends on
 * the current position set through setNowPos, not on the position the pager asks for: a request
 * for a page that is not current and not cached adds nothing and returns null. The fly, location,
 * radar and drone pages receive the sub-view listener when they are created, if one is set then.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.DroneStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.FlyStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.LocationStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.OnSubViewOnOffListener;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.PowerStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.RadarStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.WorkStatusView;
import com.nortetor.commonres.viewPager.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class MoreDeviceViewPagerAdapter extends PagerAdapter {

    private Context context ;

    /**
     * Keys are page positions 0 to 5. Entries are never removed, so each page view lives as long
     * as the adapter.
     */
    private Map<Integer, BaseMoreView> viewMap = new HashMap<>();

    /**
     * Starts at 0, so the first instantiateItem call creates the work page.
     */
    private int nowPos = 0;

    public void setNowPos(int nowPos) {
        this.nowPos = nowPos;
        // Flags only pages already cached. With pages 0 and 3 cached and nowPos 3, page 3 becomes
        // true and page 0 false. Pages created later start as true because they are built only
        // when current.
        for (Integer key : viewMap.keySet()){
            if (nowPos == key){
                viewMap.get(key).isSelected = true ;
            }else {
                viewMap.get(key).isSelected = false ;
            }
        }
        notifyDataSetChanged();
    }

    private OnSubViewOnOffListener mListener;
    public void setListener(OnSubViewOnOffListener mListener) {
        this.mListener = mListener;
    }

    public Map<Integer, BaseMoreView> getViewMap() {
        return viewMap;
    }

    /**
     * These return null until the matching page (1, 5 or 3) has been selected at least once.
     */
    public FlyStatusView getFlyStatusView(){
        return (FlyStatusView) viewMap.get(1);
    }

    public DroneStatusView getDroneStatusView(){
        return (DroneStatusView) viewMap.get(5);
    }

    public RadarStatusView getRadarStatusView(){
        return (RadarStatusView) viewMap.get(3);
    }


    public MoreDeviceViewPagerAdapter(Context context) {
        this.context =context ;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Example: the pager asks for position 1 while nowPos is 0. Page 0 is created if missing,
        // the map still has no key 1, nothing is added and null is returned.
        if (nowPos == 0 && !viewMap.containsKey(0)){
            WorkStatusView workStatusView = new WorkStatusView(context);
            workStatusView.isSelected = true;
            viewMap.put(0, workStatusView);
        }
        if (nowPos == 1 && !viewMap.containsKey(1)){
            FlyStatusView flyStatusView = new FlyStatusView(context);
            flyStatusView.isSelected = true;
            viewMap.put(1, flyStatusView);
            if (mListener != null) flyStatusView.setSubViewListener(mListener);
        }
        if (nowPos == 2 && !viewMap.containsKey(2)){
            LocationStatusView locationStatusView = new LocationStatusView(context);
            locationStatusView.isSelected = true;
            viewMap.put(2, locationStatusView);
            if (mListener != null) locationStatusView.setSubViewListener(mListener);
        }
        if (nowPos == 3 && !viewMap.containsKey(3)){
            RadarStatusView radarStatusView = new RadarStatusView(context);
            radarStatusView.isSelected = true;
            viewMap.put(3, radarStatusView);
            if (mListener != null) radarStatusView.setSubViewListener(mListener);
        }
        if (nowPos == 4 && !viewMap.containsKey(4)){
            PowerStatusView powerStatusView = new PowerStatusView(context);
            powerStatusView.isSelected = true;
            viewMap.put(4, powerStatusView);
        }
        if (nowPos == 5 && !viewMap.containsKey(5)){
            DroneStatusView droneStatusView = new DroneStatusView(context);
            droneStatusView.isSelected = true;
            viewMap.put(5, droneStatusView);
            if (mListener != null) droneStatusView.setSubViewListener(mListener);
        }
        if (viewMap.get(position) != null){
            container.addView(viewMap.get(position));
        }
        return viewMap.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed from the container but kept in the map for reuse when the page is asked for
        // again.
        if (viewMap.get(position) != null) {
            container.removeView(viewMap.get(position));
        }
    }

    @Override
    public int getCount() {
        // Fixed at six to match the six tabs and icon arrays in MoreDevice.
        return 6;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
