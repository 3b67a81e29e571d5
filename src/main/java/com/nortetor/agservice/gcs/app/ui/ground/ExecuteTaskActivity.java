package com.nortetor.agservice.gcs.app.ui.ground;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.EFenceGotEvent;
import com.nortetor.agservice.gcs.app.map.BaseMapFeature;
import com.nortetor.agservice.gcs.app.map.MapController;
import com.nortetor.agservice.gcs.app.map.TaskMapFeature;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.newui.presenter.HomePresenterImpl;
import com.nortetor.agservice.gcs.app.newui.ui.home.HomeFragment;
import com.nortetor.agservice.gcs.app.newui.ui.home.HomeOnClickListener;
import com.nortetor.agservice.gcs.app.service.AreaLimitManager;
import com.nortetor.agservice.gcs.app.ui.ground.breakpoint.BreakPointBeanManager;
import com.nortetor.agservice.gcs.app.ui.ground.comps.FlightStatusComp;
import com.nortetor.agservice.gcs.app.ui.ground.comps.MissionController;
import com.nortetor.agservice.gcs.app.ui.ground.mods.MappingMod;
import com.nortetor.agservice.gcs.app.ui.ground.mods.RouteSettingMod;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.FccControl;
import com.nortetor.agservice.gcs.app.ui.view.StateChangeView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.WorkMoreView;
import com.nortetor.agservice.gcs.app.weight.VoicePromptView;
import com.nortetor.agservice.gcs.app.weight.partialCommunication.PartialCommunication;
import com.nortetor.agservice.gcs.app.weight.tts.TXGSpeaker;
import com.nortetor.agservice.gcs.di.comps.DaggerExecuteTaskComponent;
import com.nortetor.agservice.gcs.di.modules.ExecuteTaskModule;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonservice.gcs.bean.EditEfenceEvent;
import com.nortetor.imap.core.MapView;
import com.nortetor.imap.core.internal.IMapDelegate;
import com.nortetor.imap.core.internal.IMapViewDelegate;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import javax.inject.Inject;

import butterknife.BindView;
import tv.danmaku.ijk.media.widget.views.FpvControlView;
import tv.danmaku.ijk.media.widget.views.FpvVideoControlViewPrimary;
import tv.danmaku.ijk.media.widget.views.FpvVideoControlViewSecond;

/**
 * 作业主界面, the launcher: the home screen (HomeFragment) over the map with its mods stack. The
 * flight operation entry opens manual work (WorkMod), the plot draw entry the field list. It holds
 * the status bar, the flight controls, the voice prompts and the FPV views, and hands the work
 * state (ground, spray mode and width, task type) to the mods and comps.
 */
public class ExecuteTaskActivity extends BaseModActivity {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.view_status)
    FlightStatusComp mViewStatus;
    @BindView(R.id.map_controller)
    MapController mMapController;
    @BindView(R.id.fcc_control)
    FccControl fccControl;
    @BindView(R.id.fl_mods)
    FrameLayout modsFL;
    @BindView(R.id.tv_spray_flow)
    TextView mTvSprayFlow;
    @BindView(R.id.tv_working_area)
    TextView mTvWorkingArea;
    @BindView(R.id.fl_video)
    FrameLayout videoFl;
    @BindView(R.id.fpv_primary)
    FpvVideoControlViewPrimary fpvPrimary;
    @BindView(R.id.iv_led)
    ImageView ledIv;
    @BindView(R.id.iv_led2)
    ImageView ledIv02;
    @BindView(R.id.fl_video2)
    FrameLayout videoFl2;
    @BindView(R.id.fpv_second)
    FpvVideoControlViewSecond fpvSecond;
    @BindView(R.id.fpv_control)
    FpvControlView fpvControlView;
    @BindView(R.id.fpv_control02)
    FpvControlView fpvControlView02;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.ll_rotate)
    LinearLayout llRotate;
    @BindView(R.id.switch_rotate)
    Switch aSwitch;
    @BindView(R.id.ll_rotate2)
    LinearLayout llRotate2;
    @BindView(R.id.switch_rotate2)
    Switch aSwitch2;
    @BindView(R.id.tv_status_detail)
    TextView mTvStatusDetail;
    @BindView(R.id.vw_top)
    View mVwTop;
    @BindView(R.id.iv_signal_up)
    ImageView mIvSignalUp;
    @BindView(R.id.tv_ob_up)
    TextView mTvObUp;
    @BindView(R.id.rl_ob_up)
    RelativeLayout mRlObUp;
    @BindView(R.id.iv_signal_down)
    ImageView mIvSignalDown;
    @BindView(R.id.tv_ob_down)
    TextView mTvObDown;
    @BindView(R.id.rl_ob_down)
    RelativeLayout mRlObDown;
    @BindView(R.id.voice_prompt_view)
    VoicePromptView mVoicePromptView;
    @BindView(R.id.iv_setting_progress)
    ImageView ivSettingProgress;
    @BindView(R.id.home_frame)
    FrameLayout homeFragmentLayout;

    @Inject
    StateChangeView stateChangeView;

    public PartialCommunication partialCommunication = new PartialCommunication();
    public HomePresenterImpl homePresenter;
    public TaskMapFeature mTaskMapFeature;
    public Thread planRouteThread;
    /** spreader material type for the sow parameters */
    public int sowType;

    private HomeFragment homeFragment;
    private WorkMoreView workMoreView;
    private MissionController mMissionControl;
    private BreakPointBeanManager breakPointBeanManager;
    private GroundItem groundItem;
    private int sprayMode;
    private float sprayWidth;
    private int taskType;
    private boolean passLock;
    private boolean isStartFly;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerExecuteTaskComponent.builder()
                .appComponent(appComponent)
                .executeTaskModule(new ExecuteTaskModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_execute_task;
    }

    @Override
    public void initView() {
        mMapView = (MapView) findViewById(R.id.execute_map_view);
        // the voice prompts' speaker; its engine switch (VoiceSetting) shows its dialogs over this screen
        TXGSpeaker.getInstance().init(this);
        mViewStatus.onAttach(this);
        mViewStatus.setVoiceCallBack(new FlightStatusComp.VoiceCallBack() {
            @Override
            public void onVoice(String error, int type) {
                mVoicePromptView.addItemData(error, type);
            }
        });
        // each FPV panel and its control bar (record, snapshot, refresh) work on the same player
        fpvPrimary.bindControlView(fpvControlView);
        fpvControlView.bindVideoView(fpvPrimary.getFpvVideo());
        fpvSecond.bindControlView(fpvControlView02);
        fpvControlView02.bindVideoView(fpvSecond.getFpvVideo());
        // the first panel's open button shows the second camera's panel, which plays while shown
        fpvPrimary.getIvOPen().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoFl2.setVisibility(View.VISIBLE);
                fpvSecond.startyPlaFpv();
            }
        });
        fpvSecond.getIvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fpvSecond.stopPlayFpv();
                videoFl2.setVisibility(View.GONE);
            }
        });
        mMissionControl = new MissionController(this);
        breakPointBeanManager = new BreakPointBeanManager();
        addMissionFunctions();
        initHome();
        mViewStatus.getMoreBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMore();
            }
        });
    }

    /**
     * The More panel over the work area. Its pages leave the event bus when it is closed (onClosed),
     * so each opening builds it anew; its task manager and user center buttons open those screens.
     */
    private void showMore() {
        if (workMoreView != null) {
            return;
        }
        workMoreView = new WorkMoreView(this);
        workMoreView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMore();
            }
        });
        workMoreView.getRbTaskManager().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(RouterHub.MANAGE_MAIN_ACTIVITY).navigation(ExecuteTaskActivity.this);
            }
        });
        workMoreView.getRbUserCenter().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(RouterHub.USER_CENTER_ACTIVITY).navigation(ExecuteTaskActivity.this);
            }
        });
        ((ViewGroup) modsFL.getParent()).addView(workMoreView);
    }

    private void closeMore() {
        if (workMoreView == null) {
            return;
        }
        workMoreView.onClosed();
        ((ViewGroup) workMoreView.getParent()).removeView(workMoreView);
        workMoreView = null;
    }

    /**
     * The map is ready once the base has set it up (its callback runs at once): the work map and
     * WorkMod exist from here on, before the map has loaded, as the comps expect.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTaskMapFeature = new TaskMapFeature(mIMapViewDelegate, mIMap);
        mMapController.setMapFeature(mTaskMapFeature);
        mMapController.showEFence();
        WorkMod workMod = pushMod(WorkMod.class);
        if (workMod != null) {
            workMod.setForManualWork();
        }
    }

    @Override
    public void initData() {
        // 未登录时先登录
        if (userInfoService != null && !userInfoService.isLogin()) {
            ARouter.getInstance().build(RouterHub.USER_SERVICE_LOGIN_ACTIVITY).navigation(this, REQUEST_CODE_LOGIN);
        }
    }

    /** WorkMod starts and stops the mission through these names; MissionController does the work. */
    private void addMissionFunctions() {
        partialCommunication.addFunction(new PartialCommunication.FunctionNoParamNoResult(PartialComRouter.fccStartMission) {
            @Override
            public void function() {
                mMissionControl.doStartMission();
            }
        });
        partialCommunication.addFunction(new PartialCommunication.FunctionNoParamNoResult(PartialComRouter.fccPauseMission) {
            @Override
            public void function() {
                mMissionControl.doPauseMission();
            }
        });
        partialCommunication.addFunction(new PartialCommunication.FunctionNoParamNoResult(PartialComRouter.fccResumeMission) {
            @Override
            public void function() {
                mMissionControl.doResumeMission();
            }
        });
        // 0: manual work (nothing planned to finish, only stop the aircraft), 1: ground work
        partialCommunication.addFunction(new PartialCommunication.FunctionWithParamNoResult<Integer>(PartialComRouter.fccStopMission) {
            @Override
            public void function(Integer type) {
                if (type != null && type == 1) {
                    mMissionControl.stopTask();
                } else {
                    mMissionControl.onlyDisruptTask();
                }
            }
        });
    }

    private void initHome() {
        homeFragment = new HomeFragment();
        homePresenter = new HomePresenterImpl(homeFragment);
        homeFragment.setHomeOnClickListener(new HomeOnClickListener() {
            @Override
            public void onItemClick(int identifier) {
                homeFragmentLayout.setVisibility(View.GONE);
                openHomeItem(identifier);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.home_frame, homeFragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // the home's views exist from here on; the entries follow the activation state
        showActivationState();
    }

    /** The home's entries for the activation state that the presenter holds. */
    public void showActivationState() {
        homeFragment.plane = homePresenter.planeState;
        homeFragment.battery = homePresenter.batteryState;
        homeFragment.activeModuleState();
    }

    private void openHomeItem(int identifier) {
        WorkMod workMod = getMod(WorkMod.class);
        // pop what an earlier visit left on top of the work panel
        while (peekMod() != workMod) {
            popMod();
        }
        workMod.setForManualWork();
        if (identifier == R.id.home_button_plot_draw) {
            workMod.showGroundListFragment();
        }
    }

    @Override
    protected void onBaseMapLoaded() {
        super.onBaseMapLoaded();
        // the base calls this a moment after the map has loaded, maybe after the screen has closed
        if (isDestroyed()) {
            return;
        }
        showEFence();
    }

    /** The map controls' e-fence button (connected): the fence editor. */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(EditEfenceEvent event) {
        pushMod(MappingMod.class);
        partialCommunication.invokeFunction("editEFence");
    }

    /** The fence the aircraft holds is read on connecting... */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClientConnectionSuccess event) {
        AreaLimitManager.getInstance().fetchEfenceInfo();
    }

    /** ...and drawn on the work map, as is one just written to it. */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(EFenceGotEvent event) {
        showEFence();
    }

    /** Back to the home screen. */
    public void visibleHomeFragment() {
        homeFragmentLayout.setVisibility(View.VISIBLE);
        homePresenter.getUavStatus();
    }

    @Override
    public void onBackPressed() {
        if (homeFragmentLayout.getVisibility() != View.VISIBLE) {
            visibleHomeFragment();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public ViewGroup getModsWrap() {
        return modsFL;
    }

    @Override
    public BaseMapFeature getMapFeature() {
        return mTaskMapFeature;
    }

    public TaskMapFeature getTaskMapFeature() {
        return mTaskMapFeature;
    }

    public IMapDelegate getIMapDelegate() {
        return mIMap;
    }

    public IMapViewDelegate getIMapViewDelegate() {
        return mIMapViewDelegate;
    }

    public MapController getmMapController() {
        return mMapController;
    }

    public FlightStatusComp getViewStatus() {
        return mViewStatus;
    }

    public FlightStatusComp getMViewStatus() {
        return mViewStatus;
    }

    public void hideViewStatus() {
        mViewStatus.setVisibility(View.GONE);
    }

    public void showViewStatus() {
        mViewStatus.setVisibility(View.VISIBLE);
    }

    public void hideState() {
        mViewStatus.hideState();
    }

    public void showState() {
        mViewStatus.showState();
    }

    public FccControl getFccControl() {
        return fccControl;
    }

    public void showFccControl() {
        fccControl.show();
    }

    public void hideFccControl() {
        fccControl.hide();
    }

    public VoicePromptView getVoicePromptView() {
        return mVoicePromptView;
    }

    public MissionController getMissionControl() {
        return mMissionControl;
    }

    public MissionController getmMissionControl() {
        return mMissionControl;
    }

    public BreakPointBeanManager getBreakPointBeanManager() {
        return breakPointBeanManager;
    }

    /** The field of the current work; null for manual work. */
    public void initGround(GroundItem groundItem) {
        this.groundItem = groundItem;
    }

    public GroundItem getGroundItem() {
        return groundItem;
    }

    public double getGroundArea(GroundItem groundItem) {
        return groundItem == null ? 0 : groundItem.getArea();
    }

    public int getSprayMode() {
        return sprayMode;
    }

    public void setSparyMode(int sprayMode) {
        this.sprayMode = sprayMode;
    }

    public float getSprayWidth() {
        return sprayWidth;
    }

    public void setSprayWidth(float sprayWidth) {
        this.sprayWidth = sprayWidth;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setPassLock(boolean passLock) {
        this.passLock = passLock;
    }

    public boolean isLocked() {
        return passLock;
    }

    public void setIsStartFly(boolean isStartFly) {
        this.isStartFly = isStartFly;
    }

    /** The flight mode the status bar shows. */
    public String getPlaneWorkMode() {
        return ((TextView) mViewStatus.getFlightModeTV()).getText().toString();
    }

    public void setRouteSettingListener(RouteSettingMod.RouteSettingListener listener) {
        mViewStatus.setRouteSettingListener(listener);
    }

    /** Drops the warning text of the last connection. */
    public void clearWarmCode() {
        mTvStatusDetail.setText("");
        mTvStatusDetail.setVisibility(View.GONE);
    }

    /** The FPV panel; the second camera's shows again only when opened from the first. */
    public void setFPVShow(boolean show) {
        videoFl.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show && videoFl2.getVisibility() == View.VISIBLE) {
            fpvSecond.getIvCancel().performClick();
        }
    }

    /** Moves the video out of the way of a side panel (margin) or back. */
    public void setFpvMargin(boolean margin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoFl.getLayoutParams();
        lp.leftMargin = margin ? getResources().getDimensionPixelSize(R.dimen.fpv_side_margin) : 0;
        videoFl.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        mViewStatus.onDetach();
        closeMore();
        // the mods and the mission controller leave the event bus with the screen, and the
        // controller's listener leaves the aircraft's mission manager
        while (peekMod() != null) {
            popMod();
        }
        EventBus.getDefault().unregister(mMissionControl);
        mMissionControl.removeMissionListener();
        super.onDestroy();
    }
}
