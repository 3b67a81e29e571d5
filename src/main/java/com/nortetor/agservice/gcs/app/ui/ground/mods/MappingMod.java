/*
 * Hosts one land-mapping or editing sub-view at a time inside a frame of the host
 * ExecuteTaskActivity and routes map events to it. onAttach inflates the layout, takes the map
 * delegates from the activity, builds one MappingZoneMapFeature with plane and person hidden, and
 * registers three named handlers on the activity's partialCommunication. "mappingType" builds a
 * creation sub-view chosen by an integer, "editGround" opens an editor on a ground item, and
 * "editEFence" opens the fence editor. Each handler replaces the frame's content and records the
 * new view in curAddLandView, to which the map callbacks delegate. Back goes to an installed
 * MappingListener, or pops the module when none is set.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.map.MappingZoneMapFeature;
import com.nortetor.agservice.gcs.app.map.ZoneMapFeature;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddEFenceByManualView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddLandByDevicesView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddLandByExternalGPSView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddLandByFccView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddLandByGPSView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddLandByManualView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.AddLandByRTKView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.BaseAddLandView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild.EditGroundView;
import com.nortetor.agservice.gcs.app.ui.ground.mods.modInterface.MapListener;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.weight.partialCommunication.PartialCommunication;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;
import com.nortetor.imap.core.internal.IMarkerDelegate;
import com.nortetor.imap.core.internal.IOverlayDelegate;
import com.nortetor.imap.model.ILatLng;

public class MappingMod extends BaseMod<ExecuteTaskActivity> implements MapListener {

    /**
     * Container bound in onAttach; each handler clears it before adding its view, so it holds at
     * most one sub-view.
     */
    @BindView(R.id.ll_mapping_mod)
    FrameLayout mLlMappingMod;
    IMapDelegate mIMap;
    protected IMapViewDelegate mIMapViewDelegate;
    /**
     * Last integer delivered to the "mappingType" handler, 0 until then; the edit handlers leave
     * it unchanged.
     */
    private int mapMode;
    /**
     * One instance per onAttach, handed to every sub-view built afterwards, so all of them draw on
     * the same map feature.
     */
    public ZoneMapFeature mAddPointMapFeature;

    /**
     * Null until a handler has run; every map callback below checks it before delegating.
     */
    public BaseAddLandView curAddLandView;


    public MappingMod(@NonNull Context context) {
        super(context);
    }

    public MappingMod(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MappingMod(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttach() {
        // Inflating with this as root adds the layout's children to this view, which must happen
        // before ButterKnife.bind can find R.id.ll_mapping_mod.
        inflate(getContext(), R.layout.view_mappingmod, this);
        ButterKnife.bind(this);

        // The activity's map delegates must already exist here, because the feature below and
        // every sub-view are given these references.
        mIMapViewDelegate = attachActivity.getIMapViewDelegate();
        mIMap = attachActivity.getIMapDelegate();
        attachActivity.hideFccControl();

        mAddPointMapFeature = new MappingZoneMapFeature(mIMapViewDelegate, mIMap);
        mAddPointMapFeature.setShowPlane(false);
        mAddPointMapFeature.setShowPerson(false);

        // The integer selects the mapping source, for example 3 builds AddLandByRTKView and 5
        // builds AddLandByDevicesView. A value outside 0 to 5 still updates mapMode and the status
        // lines before the switch, but it leaves the frame and curAddLandView as they were.
        attachActivity.partialCommunication.addFunction(new PartialCommunication.FunctionWithParamNoResult<Integer>("mappingType") {
            @Override
            public void function(Integer i) {
                mapMode = i;
                attachActivity.getViewStatus().setForMapping();
                attachActivity.getMViewStatus().setSetToMode(true);
                switch (i) {
                    // Every case follows the same order: setNecessaryParams, then init, then
                    // onBaseMapLoaded, and only then the old child is removed and the new one
                    // added and recorded as curAddLandView.
                    case 0:
                        AddLandByExternalGPSView addLandByDeviceView = new AddLandByExternalGPSView(getContext());
                        addLandByDeviceView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                        addLandByDeviceView.init();
                        addLandByDeviceView.onBaseMapLoaded();
                        attachActivity.setFPVShow(false);
                        mLlMappingMod.removeAllViews();
                        mLlMappingMod.addView(addLandByDeviceView);

                        curAddLandView = addLandByDeviceView;

                        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.external_gps_mapping));
                        attachActivity.getViewStatus().setWorkMode(getResources().getString(R.string.create_new_ground));
                        break;
                    // Unlike the other creation cases, this one does not call setFPVShow(false),
                    // so FPV visibility stays as it was before.
                    case 1:
                        AddLandByFccView addLandByFccView = new AddLandByFccView(getContext());
                        addLandByFccView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                        addLandByFccView.init();
                        addLandByFccView.onBaseMapLoaded();
                        mLlMappingMod.removeAllViews();
                        mLlMappingMod.addView(addLandByFccView);

                        curAddLandView = addLandByFccView;

                        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.fcc_gps));
                        attachActivity.getViewStatus().setWorkMode(getResources().getString(R.string.create_new_ground));
                        attachActivity.getViewStatus().isCreateGroundMode();
                        break;
                    case 2:
                        AddLandByGPSView addLandByGPSView = new AddLandByGPSView(getContext());
                        addLandByGPSView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                        attachActivity.setFPVShow(false);
                        addLandByGPSView.init();
                        addLandByGPSView.onBaseMapLoaded();
                        mLlMappingMod.removeAllViews();
                        mLlMappingMod.addView(addLandByGPSView);

                        curAddLandView = addLandByGPSView;

                        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.app_mapping));
                        attachActivity.getViewStatus().setWorkMode(getResources().getString(R.string.create_new_ground));
                        break;
                    case 3:
                        AddLandByRTKView addLandByRTKView = new AddLandByRTKView(getContext());
                        addLandByRTKView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                        attachActivity.setFPVShow(false);
                        addLandByRTKView.init();
                        addLandByRTKView.onBaseMapLoaded();
                        mLlMappingMod.removeAllViews();
                        mLlMappingMod.addView(addLandByRTKView);

                        curAddLandView = addLandByRTKView;

                        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.rtk_mapping));
                        // RTK mapping passes (true, false) here, while the device case below
                        // passes (true, true) and also calls hideMore.
                        attachActivity.getViewStatus().setRTKMode(true, false);
                        attachActivity.getViewStatus().setWorkMode(getResources().getString(R.string.create_new_ground));
                        break;
                    case 4:
                        AddLandByManualView addLandByManualView = new AddLandByManualView(getContext());
                        addLandByManualView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                        attachActivity.setFPVShow(false);
                        addLandByManualView.init();
                        addLandByManualView.onBaseMapLoaded();
                        mLlMappingMod.removeAllViews();
                        mLlMappingMod.addView(addLandByManualView);

                        curAddLandView = addLandByManualView;

                        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.map_select_point));
                        attachActivity.getViewStatus().setWorkMode(getResources().getString(R.string.create_new_ground));
                        break;
                    case 5:
                        AddLandByDevicesView addLandByDevicesView = new AddLandByDevicesView(getContext());
                        addLandByDevicesView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                        attachActivity.setFPVShow(false);
                        addLandByDevicesView.init();
                        addLandByDevicesView.onBaseMapLoaded();
                        mLlMappingMod.removeAllViews();
                        mLlMappingMod.addView(addLandByDevicesView);

                        curAddLandView = addLandByDevicesView;

                        attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.rtk_devices));
                        attachActivity.getViewStatus().setRTKMode(true, true);
                        attachActivity.getViewStatus().hideMore();
                        attachActivity.getViewStatus().setWorkMode(getResources().getString(R.string.create_new_ground));
                        break;
                }
            }
        });
        // Opens the ground editor for the delivered GroundItem; it hides FPV first and sets the
        // mapping status after the view is installed.
        attachActivity.partialCommunication.addFunction(new PartialCommunication.FunctionWithParamNoResult<GroundItem>("editGround") {
            @Override
            public void function(GroundItem groundItem) {

                attachActivity.setFPVShow(false);


                // The editor receives the result of CommonUtil.cloneTo rather than the delivered
                // object itself.
                GroundItem copyGroundItem = CommonUtil.cloneTo(groundItem);

                EditGroundView editGroundView = new EditGroundView(getContext());
                editGroundView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                editGroundView.init();
                // The item is set after init and before onBaseMapLoaded, so it is already present
                // when the map-loaded hook runs.
                editGroundView.setGroundItem(copyGroundItem);
                editGroundView.onBaseMapLoaded();
                mLlMappingMod.removeAllViews();
                mLlMappingMod.addView(editGroundView);
                curAddLandView = editGroundView;

                attachActivity.getViewStatus().setForMapping();
                attachActivity.getMViewStatus().setSetToMode(true);
                attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.edit_ground));
            }
        });

        // Takes no parameter and, unlike the ground handlers, leaves FPV visibility untouched.
        attachActivity.partialCommunication.addFunction(new PartialCommunication.FunctionNoParamNoResult("editEFence") {
            @Override
            public void function() {
                AddEFenceByManualView addEFenceByManualView = new AddEFenceByManualView(getContext());
                addEFenceByManualView.setNecessaryParams(attachActivity, mAddPointMapFeature, mIMap);
                addEFenceByManualView.init();
                addEFenceByManualView.onBaseMapLoaded();
                mLlMappingMod.removeAllViews();
                mLlMappingMod.addView(addEFenceByManualView);
                curAddLandView = addEFenceByManualView;

                attachActivity.getViewStatus().setForMapping();
                attachActivity.getMViewStatus().setSetToMode(true);
                attachActivity.getViewStatus().setModeName(AppContext.getResString(R.string.electric_fence));
            }
        });

        // Runs once per attach, right after registration: it empties the activity's task map
        // feature and shows the back control.
        attachActivity.mTaskMapFeature.clearAll();
        attachActivity.getMViewStatus().showBack();
    }

    @Override
    public void onDetach() {
        // Drops the active sub-view, restores FPV, leaves set-to mode, and refreshes the
        // connection indicator from the current SDK connection state.
        mLlMappingMod.removeAllViews();

        attachActivity.setFPVShow(true);
        attachActivity.getMViewStatus().setSetToMode(false);
        attachActivity.getMViewStatus().setConnectionStatus(TXGSdkManagerApollo.getInstance().hasConnected());
    }

    @Override
    public boolean onBack() {
        // An installed listener takes precedence, and popMod runs only when none is set; returning
        // true in both branches means back is always consumed here.
        if (mappingListener != null) {
            mappingListener.onBack();
        } else {
            attachActivity.popMod();
        }
        return true;
    }

    @Override
    public void onPause() {
        // Adds nothing to the base; it keeps the inherited fade-out.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null until setMappingListener is called; onBack checks it on each press.
     */
    MappingListener mappingListener;

    /**
     * Returns the last mappingType value, or 0 if none has arrived.
     */
    public int getMapMode() {
        return mapMode;
    }


    @Override
    public boolean onMapMarkerClick(IMarkerDelegate iMarker) {
        if (curAddLandView != null) {
            curAddLandView.onMapMarkerClick(iMarker);
        }
        return false;
    }

    @Override
    public boolean onMapClick(ILatLng ILatLng) {
        if (curAddLandView != null) {
            curAddLandView.onMapClick(ILatLng);
        }
        return false;
    }

    @Override
    public boolean onMapLongClick(ILatLng latLng) {
        // Long clicks are ignored in every mapping mode.
        return false;
    }

    @Override
    public boolean onMarkerDrag(IMarkerDelegate iMarker) {
        if (curAddLandView != null) {
            curAddLandView.onMarkerDrag(iMarker);
        }
        return false;
    }

    /**
     * Unlike the other callbacks, this one passes the sub-view's own result back to the caller,
     * and returns false when no sub-view is active.
     */
    public boolean onOverlayClick(IOverlayDelegate iOverlayDelegate) {
        if (curAddLandView != null) {
            return curAddLandView.onOverlayClick(iOverlayDelegate);
        }
        return false;
    }

    /**
     * Replaces the default back behaviour of popping the module.
     */
    public interface MappingListener {
        boolean onBack();
    }

    public void setMappingListener(MappingListener mappingListener) {
        this.mappingListener = mappingListener;
    }

    /**
     * Holds the listener given to setFlightStatusListener, null until then, and is read back
     * through getFlightStatusListener.
     */
    FlightStatusListener mFlightStatusListener;

    public interface FlightStatusListener {
        /**
         * Top-status update carrying heights, area, a mode-change text and a resource id for the
         * mode.
         */
        void onFlightStatusTop(String totalHeight, String height, String area, String modeChange, int modeResId);

        void onFlightStatusBottom(String line1, String line2, String line3, int progressVisibility);

        void onFlightStatusTopVisible(int visible);
    }

    public FlightStatusListener getFlightStatusListener() {
        return mFlightStatusListener;
    }

    public void setFlightStatusListener(FlightStatusListener listener) {
        mFlightStatusListener = listener;
    }
}
