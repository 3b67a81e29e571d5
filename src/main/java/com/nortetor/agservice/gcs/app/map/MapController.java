/*
 * A horizontal button bar for a map: a map-type checkbox, a compass, buttons that move to the
 * person, the plane, the RTK position or the Efence, and a route-type toggle. Map actions go to
 * the BaseMapFeature given through setMapFeature, and the RTK and Efence buttons post EventBus
 * events. The map type is saved in CacheManager and read back in init. Until setMapFeature runs,
 * person, plane and map-type actions do nothing on the map, though the checkbox still saves the
 * map type. Analytics event names are built from pageName, so setPageName should come before user
 * taps.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.app.event.RTKLocationEvent;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.agservice.gcs.app.ui.base.BaseAgriActivity;
import com.nortetor.agservice.gcs.app.ui.view.CompassView;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonservice.gcs.bean.EditEfenceEvent;

import org.simple.eventbus.EventBus;

public class MapController extends LinearLayout {

    @BindView(R.id.mIvMoveToPerson)
    ImageView mIvMoveToPerson;
    @BindView(R.id.mIvMoveToEfence)
    ImageView mIvMoveToEfence;
    @BindView(R.id.mIvMoveToPlane)
    ImageView mIvMoveToPlane;
    @BindView(R.id.iv_move_to_rtk)
    ImageView ivMoveToRtk;

    @BindView(R.id.split_v_person)
    View splitVPerson;
    @BindView(R.id.split_v_efence)
    View splitVEfence;
    @BindView(R.id.split_v_plane)
    View splitVPlane;
    @BindView(R.id.mCbMapType)
    CheckBox mCbMapType;

    @BindView(R.id.compass_view)
    CompassView compassView;

    @BindView(R.id.routeTypeIV)
    ImageView routeTypeIV;

    /**
     * Null until setMapFeature; every handler that uses it checks for null first.
     */
    BaseMapFeature mBaseMapFeature;

    @BindView(R.id.root_ll)
    LinearLayout rootLL;

    /**
     * Prefix for analytics events: each name is pageName, a dot and a fixed label, so the default
     * empty name yields names starting with the dot.
     */
    String pageName = "";

    /**
     * Hides the plane button and its separator together; showPlaneBtn restores both.
     */
    public void hidePlaneBtn() {
        mIvMoveToPlane.setVisibility(GONE);
        splitVPlane.setVisibility(GONE);
    }

    /**
     * true shows the RTK button; false sets it GONE so it takes no space.
     */
    public void hideRTKLocation(boolean hasRtk) {
        if (hasRtk) {
            ivMoveToRtk.setVisibility(VISIBLE);
        } else {
            ivMoveToRtk.setVisibility(GONE);
        }

    }

    public void showPlaneBtn() {
        mIvMoveToPlane.setVisibility(VISIBLE);
        splitVPlane.setVisibility(VISIBLE);
    }

    public ImageView getPlaneBtn() {
        return mIvMoveToPlane;
    }

    /**
     * mapFeature must be non-null. It gets the compass view and the current checkbox state at
     * once: checked means type 1, unchecked type 2.
     */
    public void setMapFeature(BaseMapFeature mapFeature) {
        this.mBaseMapFeature = mapFeature;
        this.mBaseMapFeature.setCompassView(compassView);
        if (mCbMapType.isChecked()) {
            this.mBaseMapFeature.showMapType(1);
        } else {
            this.mBaseMapFeature.showMapType(2);
        }
    }

    public MapController(Context context) {
        this(context, null);
    }

    public MapController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    void init(AttributeSet attributeSet) {
        inflate(getContext(), com.nortetor.agservice.gcs.R.layout.view_map_controller, this);
        ButterKnife.bind(this);

        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, com.nortetor.agservice.gcs.R.styleable.MapController);
        attributes.getInt(com.nortetor.agservice.gcs.R.styleable.MapController_orientation, LinearLayout.HORIZONTAL);

        rootLL.setOrientation(LinearLayout.HORIZONTAL);

        // 地图类型：1 为矢量图，2 为卫星图
        if (CacheManager.getInstace().getMapType() == 2) {
            mCbMapType.setChecked(false);
        } else {
            mCbMapType.setChecked(true);
        }

        // Registered after the initial setChecked, so restoring the saved state neither rewrites
        // the cache nor sends an analytics event.
        mCbMapType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) { // 矢量图
                    // The choice is cached even with no map feature set; the analytics event is
                    // sent only when one is.
                    CacheManager.getInstace().setMapType(1);
                    if (mBaseMapFeature != null) {
                        mBaseMapFeature.showMapType(1);
                        AppContext.getInstance().getAnalyticsFeature().sendEvent(pageName+".二维地图");
                    }
                } else { //卫星图
                    CacheManager.getInstace().setMapType(2);
                    if (mBaseMapFeature != null) {
                        mBaseMapFeature.showMapType(2);
                        AppContext.getInstance().getAnalyticsFeature().sendEvent(pageName+".卫星地图");
                    }
                }
            }
        });
        mIvMoveToPerson.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseMapFeature != null) {
                    mBaseMapFeature.moveToPerson();
                    AppContext.getInstance().getAnalyticsFeature().sendEvent(pageName+".定位人");
                }
            }
        });
        // Always posts, with no connection or map-feature check.
        ivMoveToRtk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RTKLocationEvent());
            }
        });
        mIvMoveToPlane.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseMapFeature != null)
                    mBaseMapFeature.moveToPlane(18.0f);
            }
        });

        routeTypeIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag must already be set, for example by the layout, or this throws. "cross"
                // switches to "back"; any other tag, including "back", switches to "cross".
                if (routeTypeIV.getTag().equals("cross")) {

                    routeTypeIV.setTag("back");
                    routeTypeIV.setImageResource(com.nortetor.agservice.gcs.R.mipmap.ic_route_type_back);

                } else {

                    routeTypeIV.setTag("cross");
                    routeTypeIV.setImageResource(com.nortetor.agservice.gcs.R.mipmap.ic_route_type_cross);

                }

                // The listener gets the new tag after the icon has changed.
                if (routeTypeListener != null) {
                    routeTypeListener.onChange(routeTypeIV.getTag().toString());
                }

            }
        });
    }

    /**
     * The click handler is attached only here, so the Efence button does nothing until this is
     * called.
     */
    public void showEFence() {
        mIvMoveToEfence.setVisibility(VISIBLE);
        splitVEfence.setVisibility(VISIBLE);
        mIvMoveToEfence.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //在这里启动电子围栏的界面
                if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                    // When connected, posts EditEfenceEvent for a subscriber to handle; otherwise,
                    // only inside a BaseAgriActivity, calls showScanDeviceList with argument 2.
                    EventBus.getDefault().post(new EditEfenceEvent());
                } else {
                    if (getContext() instanceof BaseAgriActivity) {
                        BaseAgriActivity activity = (BaseAgriActivity) getContext();
                        activity.showScanDeviceList(2);
                    }
                }
            }
        });
    }

    /**
     * Null until setRouteTypeListener; route-type clicks still toggle the icon without it.
     */
    RouteTypeListener routeTypeListener;

    public interface RouteTypeListener {

        void onChange(String routeType);
    }

    public void showRouteTypeChanger() {
        routeTypeIV.setVisibility(VISIBLE);
    }

    public void hideRouteTypeChanger() {
        routeTypeIV.setVisibility(GONE);
    }

    public void setRouteTypeListener(RouteTypeListener listener) {
        routeTypeListener = listener;
    }

    /**
     * Returns the current tag; after any click this is "cross" or "back".
     */
    public String getRouteType() {
        return routeTypeIV.getTag().toString();
    }

}
