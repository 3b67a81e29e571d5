/*
 * Shows a slide-in wheel of mission start points and reports the chosen one to a Listener.
 * setWayPoints turns the route into labels: numbers for pump-on waypoints, and break-point labels
 * made of the break_point string plus a 1-based position in breakWps. Wheel selections and the
 * jump button map a label back to a waypoint and flight index. setCurStartWp moves the wheel to
 * the current start, unless a tap on the wheel has turned auto-follow off. setWayPoints must run
 * before any selection or setCurStartWp call, since both read wps and breakWps without null
 * checks.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.util.VTransToggle;
import com.nortetor.agservice.gcs.app.weight.MWheelView;

import java.util.ArrayList;
import java.util.List;

public class RouteIndexView extends FrameLayout {

    @BindView(R.id.ae_wv_sp)
    MWheelView startPointWV;

    @BindView(R.id.ll_route_index)
    LinearLayout startPointPicker;

    /**
     * Optional; every callback is skipped while it is null.
     */
    Listener listener;

    @BindView(R.id.ae_iv_jump_cancel)
    ImageView jumpCancelIV;

    @BindView(R.id.ae_iv_jump)
    ImageView jumpIV;
    @BindView(R.id.ae_iv_wvclose)
    ImageView wvColser;
    @BindView(R.id.ae_tv_wvopen)
    ImageView wvOpenner;

    /**
     * Wheel labels built by setWayPoints; the same list is cleared and refilled on each call and
     * then handed to the wheel.
     */
    private List<String> flightPoints = new ArrayList<>();

    private List<WayPoint> wps,breakWps;
    /**
     * Wheel position in flightPoints of the current start point, not a waypoint index.
     */
    private int curMissionIndex;

    private boolean isPickerOpened;//Whether the index picker is open.

    /**
     * When true, setCurStartWp moves the wheel to the current start; a tap on the wheel clears it,
     * and the jump and cancel buttons set it again.
     */
    private boolean isAutoJump = true;

    public RouteIndexView(Context context) {
        super(context);
        initView();
    }

    public RouteIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RouteIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only shows or hides the button that opens the picker; the picker itself is left as it is.
     */
    public void setSelectRouteIndexVisibility(boolean visibility){
        if(visibility){
            wvOpenner.setVisibility(View.VISIBLE);
        }else{
            wvOpenner.setVisibility(View.GONE);
        }
    }

    void initView(){
        inflate(getContext(), R.layout.view_route_index,this);
        ButterKnife.bind(this);

        wvOpenner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onIndexVisableChange(true);
                }
                isPickerOpened = true;
                // The Runnable handed to VTransToggle moves the wheel back to curMissionIndex, so
                // the picker opens on the current start rather than on a leftover selection.
                VTransToggle.openView(startPointPicker, Gravity.LEFT, new Runnable() {
                    @Override
                    public void run() {
                        setSelectionToCurIndex();
                    }
                });
                wvOpenner.setVisibility(GONE);
            }
        });

        wvColser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onIndexVisableChange(false);
                }
                isPickerOpened = false;
                VTransToggle.closeView(startPointPicker, Gravity.LEFT, new Runnable() {
                    @Override
                    public void run() {
                        wvOpenner.setVisibility(VISIBLE);
                    }
                });
            }
        });

        startPointWV.setOnWheelViewListener(new MWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item, boolean isClick) {

                // A tap marks a manual choice and stops setCurStartWp from moving the wheel; a
                // selection that is not a click turns auto-follow back on.
                if(isClick){
                    isAutoJump = false;
                }else{
                    isAutoJump = true;
                }

                if(listener != null){
                    if(TextUtils.isEmpty(item)){
                        return;
                    }else{
                        if(item.contains(getResources().getString(R.string.break_point))){
                            // The text after the break_point prefix is the 1-based position in
                            // breakWps, so a label ending in 2 picks breakWps.get(1).
                            int breakPointIndex =Integer.parseInt(item.substring(getResources().getString(R.string.break_point).length()))-1;
                            int index_ = 0;
                            WayPoint breakPoint  = breakWps.get(breakPointIndex);
                            // The flight index is one past the position of the waypoint in wps
                            // with the same id, or stays 0 if none matches; a match at wps.get(4)
                            // gives 5.
                            for (int i=0; i< wps.size(); i++){
                                if(wps.get(i).id.equals(breakPoint.id)){
                                    index_ = i + 1;
                                    break;
                                }
                            }

                          listener.onIndexSelect(index_, index, item, breakWps.get(breakPointIndex), true, isClick);
                        }else{
                            // A numeric label is itself the flight index and points at
                            // wps.get(label - 1), so "3" reports wps.get(2).
                            listener.onIndexSelect(Integer.parseInt(item), index, item, wps.get(Integer.parseInt(item)-1), false,isClick);
                        }

                    }
                }
            }
        });

        jumpIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isAutoJump = true;
                int index = startPointWV.getSeletedIndex();
                String item = startPointWV.getSeletedItem();

                if(listener != null){
                    if(TextUtils.isEmpty(item)){
                        return;
                    }else{
                        if(item.contains(getResources().getString(R.string.break_point))){
                            int breakPointIndex =Integer.parseInt(item.substring(getResources().getString(R.string.break_point).length()))-1;
                            int index_ = 0;
                            WayPoint breakPoint  = breakWps.get(breakPointIndex);
                            for (int i=0; i< wps.size(); i++){
                                if(wps.get(i).id.equals(breakPoint.id)){
                                    index_ = i + 1;
                                    break;
                                }
                            }
                            listener.onJumpClick(index_, item, breakPoint, true);
                            listener.onSetSelectMarker(false);
                        }else{
                            WayPoint wp = wps.get(Integer.parseInt(item)-1);
                            int index_ = Integer.parseInt(item);
                            listener.onJumpClick(index_, item, wp, false);
                            listener.onSetSelectMarker(false);
                        }

                    }
                }
            }
        });

        jumpCancelIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores auto-follow and puts the wheel back on the current start
                // index.
                isAutoJump = true;
                if(listener != null){
                    listener.onJumpCancleClick();
                }

                setSelectionToCurIndex();
            }
        });
    }

    /**
     * These three drive the same click handlers as a tap, so the listener callbacks fire as they
     * would for the user.
     */
    public void  jumpClick(){
        jumpIV.performClick();
    }

    public void openIndexView(){
        wvOpenner.performClick();
    }

    public void closeIndexView(){
        wvColser.performClick();
    }

    public boolean getIndexVisable(){
        return isPickerOpened;
    }

    private void setSelection(int position){
        startPointWV.setSeletion(position);
    }

    private String getSeletedItem(){
        return startPointWV.getSeletedItem();
    }


    private int getSeletedIndex(){
        return startPointWV.getSeletedIndex();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items){
        startPointWV.setItems(items);
    }

    /**
     * Builds the labels in wps order. For each index i from 1, a pump-on wps.get(i) adds the label
     * i, then every breakWps entry whose id equals wps.get(i - 1) adds a break label. Example:
     * with the pump on at 1 and 3 and breakWps.get(0) sharing the id of wps.get(1), the labels are
     * "1", break label 1, "3". Index 0 adds no label of its own.
     */
    public void setWayPoints(List<WayPoint> wps, List<WayPoint> breakWps){
        this.wps = wps;
        this.breakWps = breakWps;
        flightPoints.clear();
        for (int i = 0; i< wps.size(); i++){
            if(wps.get(i).isPumpOn){
                if(i>=1)
                    flightPoints.add(i+"");
            }

            if(i>=1){
                WayPoint wp = wps.get(i-1);
                for (int k=0; k< breakWps.size();k++){
                    WayPoint breakWp = breakWps.get(k);
                    if(breakWp.id.equals(wp.id)){
                        flightPoints.add(getResources().getString(R.string.break_point)+(k+1));
                    }
                }
            }
        }

        setItems(flightPoints);

    }

    /**
     * Looks up the wheel position of wp and makes it the current start; a result of 0 means no
     * match here, so it keeps the previous curMissionIndex.
     */
    public void setCurStartWp(WayPoint wp){
        int index = getCurStartIndexByWpNo(wp);
        XLog.Log.d("RouteIndexView", "curNo=" + wp.no + " index=" + index);
        if(index != 0){
            curMissionIndex =index;
        }

        if(isAutoJump){
            setSelection(curMissionIndex);
        }
    }

    public void reset(){
        setSelection(0);
    }

    public int getCurIndex(){
        return curMissionIndex;
    }

    public void setCurIndex(int index){
        curMissionIndex = index;
    }

    public void setSelectionToCurIndex(){
        setSelection(curMissionIndex);
    }

    /**
     * Returns the wheel position of wp's label, or 0 when none is found. A break point is matched
     * by id and WGS position, and its break label is searched for first; if that label is absent,
     * the search falls through to wps.
     */
    private int getCurStartIndexByWpNo(WayPoint wp){
        int index = 0;
        for (int i=0; i< breakWps.size(); i++){
            if(breakWps.get(i).id.equals(wp.id) && breakWps.get(i).getWgsLatLng().equals(wp.getWgsLatLng())){
                for (int k=0; k< flightPoints.size(); k++){
                    if(flightPoints.get(k).equals(getResources().getString(R.string.break_point)+(i+1))){
                        return k;
                    }
                }
                break;
            }
        }
        // A plain waypoint is matched by id, and only when wp itself has the pump on; its label is
        // its index i in wps, so wps.get(3) is found under "3".
        for (int i=0; i< wps.size(); i++){
            if(wps.get(i).id.equals(wp.id) && wp.isPumpOn){
                for (int k=0; k<flightPoints.size(); k++){
                    if(flightPoints.get(k).equals(i+"")){
                        index = k;
                        break;
                    }
                }

                break;
            }
        }
        return index;
    }

    public List<String> getItems(){
        return startPointWV.getItems();
    }

    /**
     * Callbacks from the picker. flightIndex is 1-based for numeric labels and 0 when a break
     * point has no waypoint with the same id in wps. position is the wheel index of the label, and
     * isShowBreak or isBreak tells whether the label was a break point.
     */
    public interface Listener{
        void onIndexVisableChange(boolean isShow);
        void onIndexSelect(int flightIndex ,int position, String label, WayPoint wp, boolean isShowBreak, boolean isClick);
        void onJumpClick(int index, String label, WayPoint wp, boolean isBreak);
        void onJumpCancleClick();
        void onSetSelectMarker(boolean isShow);
    }
}
