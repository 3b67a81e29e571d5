/*
 * Shows one task's details, a map of its first ground, and actions to complete, edit, revoke or
 * delete the task. The task arrives as a serializable intent extra in setupActivityComponent,
 * which also caches its first ground as JSON under TASK_GROUND; initData fills the views from the
 * task, wires the click handlers and calls mapLoad, whose map-loaded callback reads that cached
 * JSON back to draw the ground. Complete, revoke and delete each show a ConfirmDialog, then make a
 * ManageApi request; on code 200 they post TaskListEvent and finish. Two EventBus subscribers
 * refresh the crop text, task name and time when other screens post changes.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.R2;
import com.nortetor.agservice.services.app.event.CropTypeEvent;
import com.nortetor.agservice.services.app.event.TaskListEvent;
import com.nortetor.agservice.services.app.model.CropModel;
import com.nortetor.agservice.services.app.model.GroundItem;
import com.nortetor.agservice.services.app.model.TaskEditEvent;
import com.nortetor.agservice.services.app.model.TaskListModel;
import com.nortetor.agservice.services.app.model.TaskModel;
import com.nortetor.agservice.services.app.utils.AnimationUtil;
import com.nortetor.agservice.services.app.utils.GsonUtil;
import com.nortetor.agservice.services.app.utils.OSUtil;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.flycoroundview.RoundLinearLayout;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.AreaUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.commonservice.gcs.mapservice.MapService;
import com.nortetor.commonservice.user.service.UserInfoService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Registered under this ARouter path so other screens can open it with
 * build("/manage/TaskDetailsActivity").
 */
@Route(path = "/manage/TaskDetailsActivity")
public class TaskDetailsActivity extends BaseActivity {
    /**
     * Key used both for the ACache entry holding the first ground's JSON and for reading it back
     * in the map-loaded callback.
     */
    public final static String TASK_GROUND = "taskGround";
    /**
     * Intent extra key for the serializable task; the same key is used when passing the task on to
     * the ground, team and edit screens.
     */
    public final static String TASK_ITEM = "taskItem";
    /**
     * Extra key sent to SelectGroundActivity; this screen always passes false under it.
     */
    public static final String IS_SELECT_LAYOUT = "isSelectLayout";

    @BindView(R2.id.tv_task_name)
    TextView mTvTaskName;
    @BindView(R2.id.tv_task_num)
    TextView mTvTaskNum;
    @BindView(R2.id.tv_crop_type)
    TextView mTvCropType;
    @BindView(R2.id.tv_local)
    TextView mTvLocal;
    @BindView(R2.id.tv_work_area)
    TextView mTvWorkArea;
    @BindView(R2.id.tv_work_progress)
    TextView mTvWorkProgress;
    @BindView(R2.id.toolbar)
    TxgToolBar mTxgToolBar;
    @BindView(R2.id.rtv_complete_task)
    RoundTextView mRtvCompleteTask;
    @BindView(R2.id.tv_task_status)
    TextView mTvTaskStatus;
    @BindView(R2.id.tv_ground_total)
    TextView mTvGroundTotal;
    @BindView(R2.id.tv_have_in_hand_ground)
    TextView mTvHaveInHandGround;
    @BindView(R2.id.tv_pesticides_dosage)
    TextView mTvPesticidesDosage;
    @BindView(R2.id.rl_relation_ground)
    RelativeLayout mRlRelationGround;
    @BindView(R2.id.tv_dosage_unit)
    TextView mTvDosageUnit;
    @BindView(R2.id.tv_relation_ground)
    TextView mTvRelationGround;
    @BindView(R2.id.rl_assign_team)
    RelativeLayout mRlAssignTeam;
    @BindView(R2.id.tv_assign_team)
    TextView mTvAssignTeam;
    @BindView(R2.id.iv_local)
    ImageView mIvLocal;
    @BindView(R2.id.iv_zoom)
    ImageView mIvZoom;
    @BindView(R2.id.fl_map)
    FrameLayout mFlMap;
    @BindView(R2.id.rl_map_control)
    RelativeLayout mRlMapControl;
    @BindView(R2.id.ll_flight_record_summary_info)
    RoundLinearLayout mLlFlightRecordSummaryInfo;
    @BindView(R2.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R2.id.sv_info)
    ScrollView mSvInfo;
    @BindView(R2.id.tv_task_time)
    TextView mTvTaskTime;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    GlobalMapView globalMapView;

    private UserInfoService userInfoService;
    /**
     * The task being shown. The crop subscriber mutates it, so later navigation passes along the
     * updated crops and crop name.
     */
    TaskListModel.DataBean mTaskItem;
    boolean isSelectLayout;
    /**
     * Rebuilt on every showScreenPop call rather than reused.
     */
    private PopupWindow ScreenPop;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Error handler passed to each AgErrorHandleSubscriber, so request failures go through the
        // app-wide handling before the local onError runs.
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // The task is read here rather than in initData so the ground can be cached before the map
        // is created.
        mTaskItem = (TaskListModel.DataBean) getIntent().getSerializableExtra(TASK_ITEM);
        // Only the first ground of the task is serialized; the map later draws just this one via
        // initGroundOnly.
        String taskGroundStr = GsonUtil.convertObject2Json(mTaskItem.getGround().get(0));
        // Written to ACache instead of a field; the map-loaded callback in mapLoad reads it back
        // under the same key.
        ACache.get(this).put(TASK_GROUND, taskGroundStr);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_task_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The user service supplies the current user's id, which decides below whether the
        // complete button and the More menu appear.
        userInfoService = ARouter.getInstance().navigation(UserInfoService.class);
        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.task_details));
        if (mTaskItem != null) {
            String statusStr = "";
            // Status codes map to labels as 1 new, 2 in hand, 3 completed, 4 rescinded; any other
            // value leaves the status text empty.
            switch (mTaskItem.getTaskStatus()){
                case 1:
                    statusStr = AppContext.getResString(R.string.new_task);
                    break;
                case 2:
                    statusStr = AppContext.getResString(R.string.have_in_hand);
                    break;
                case 3:
                    statusStr = AppContext.getResString(R.string.completed);
                    break;
                case 4:
                    statusStr = AppContext.getResString(R.string.rescinded);
                    break;
                default:
                    break;
            }
            // An empty or null position is shown as the unknown-location string.
            String position = TextUtils.isEmpty(mTaskItem.getPosition()) ? getString(R.string.services_unknown) : mTaskItem.getPosition();

            mTvWorkArea.setText(CommonUtil.getAreaFormat(TaskDetailsActivity.this, mTaskItem.getArea()));
            mTvWorkProgress.setText(mTaskItem.getPercent() + "%");
            mTvGroundTotal.setText(mTaskItem.getGroundSize() + "");
            mTvHaveInHandGround.setText(mTaskItem.getWorkGroundSize() + "");
            AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
            // Dosage is labelled as millilitres per the user's chosen area unit, so the stored
            // value is rescaled below to match.
            mTvDosageUnit.setText("ml/" + CommonUtil.getAreaUnitName(areaUnit));
            if(!TextUtils.isEmpty(mTaskItem.getDose())){
                try {
                    // Rescales the stored dose by the ratio of the chosen unit's square-metre
                    // factor to that of MU, then truncates to int. With MU chosen the ratio is 1,
                    // so "12.7" shows as 12; if the chosen unit's factor were twice MU's, "12.7"
                    // would give 25.4 and show 25. A dose that does not parse as a double is
                    // caught and the dosage text is left unchanged.
                    int dose = (int) (Double.parseDouble(mTaskItem.getDose()) * areaUnit.factorToM2 / AreaUtil.AreaUnit.MU.factorToM2);
                    mTvPesticidesDosage.setText(dose + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mTvTaskStatus.setText(statusStr);
            mTvTaskName.setText(mTaskItem.getTaskname());
            mTvTaskNum.setText(mTaskItem.getNumber() + "");
            // Crops are joined with any free-text crop name; see getCrops for how the separator is
            // handled.
            mTvCropType.setText(getCrops(mTaskItem.getCrops(), mTaskItem.getCropName()));
            mTvLocal.setText(position);
            mTvTaskTime.setText(TimeUtils.stampToDate(mTaskItem.getTime()));

            if (mTaskItem.getGround() != null) {
                mTvRelationGround.setText(getGrounds(mTaskItem.getGround()));
            }

            mTvAssignTeam.setText(getTeams(mTaskItem.getTeam()));
            // The complete button shows only for new (1) or in-hand (2) tasks, and only when the
            // task's creator id equals the current user's id.
            if ((mTaskItem.getTaskStatus() == 1 || mTaskItem.getTaskStatus() == 2) && mTaskItem.getCreater().equals(userInfoService.getUserInfo().getId())) {
                mRtvCompleteTask.setVisibility(View.VISIBLE);
            } else {
                mRtvCompleteTask.setVisibility(View.GONE);
            }
            // The toolbar gets a More action opening the edit/revoke/delete menu only when the
            // task's userId matches the current user; otherwise the plain title set at the start
            // is set again.
            if(mTaskItem.getUserId().equals(userInfoService.getUserInfo().getId())){
                ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.task_details), AppContext.getResString(R.string.more), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showScreenPop();
                    }
                });
            }else{
                ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.task_details));
            }
        }

        // The tag records which zoom state the map is in, and each click flips it between the two
        // tag strings.
        mIvZoom.setTag("缩");
        mIvZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the first state the map is enlarged: the control bar slides from 171dp to
                // screen height minus 300dp, the map frame grows, and the summary, group name and
                // info scroll view are hidden so the map fills the screen.
                if(mIvZoom.getTag().equals("缩")){
                    mIvZoom.setTag("放");
                    AnimationUtil.translationAnimation(mRlMapControl, OSUtil.dpToPixel(171), OSUtil.getScreenHeight() - OSUtil.dpToPixel(300), 300);
                    AnimationUtil.zoomAnimation(mFlMap, "height", (OSUtil.getScreenHeight() - OSUtil.dpToPixel(262)) * 2, 10);
                    mLlFlightRecordSummaryInfo.setVisibility(View.GONE);
                    mTvGroupName.setVisibility(View.GONE);
                    mSvInfo.setVisibility(View.GONE);
                }else{
                    // The other state reverses this: the control bar slides back to 0, the map
                    // returns to 218dp high, and the hidden panels are shown again.
                    mIvZoom.setTag("缩");
                    AnimationUtil.translationAnimation(mRlMapControl, OSUtil.getScreenHeight() - OSUtil.dpToPixel(5), 0, 300);
                    AnimationUtil.zoomAnimation(mFlMap, "height", OSUtil.dpToPixel(218), 10);
                    mLlFlightRecordSummaryInfo.setVisibility(View.VISIBLE);
                    mTvGroupName.setVisibility(View.VISIBLE);
                    mSvInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        mIvLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map view is created in mapLoad, so the null check covers a click before it
                // exists.
                if(globalMapView != null){
                    globalMapView.groundGoCenter();
                }
            }
        });
        mRlRelationGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ground selection in view mode (IS_SELECT_LAYOUT false) with the current
                // task, including any crop changes made through cropsEvent.
                ARouter.getInstance()
                        .build("/manage/SelectGroundActivity")
                        .withBoolean(IS_SELECT_LAYOUT, false)
                        .withSerializable(TASK_ITEM, mTaskItem)
                        .navigation(TaskDetailsActivity.this);
            }
        });
        mRlAssignTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens team selection with isCaptain false and the current task.
                ARouter.getInstance()
                        .build("/manage/SelectTeamActivity")
                        .withBoolean("isCaptain", false)
                        .withSerializable(TASK_ITEM, mTaskItem)
                        .navigation(TaskDetailsActivity.this);
            }
        });
        mRtvCompleteTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(TaskDetailsActivity.this);
                confirmDialog.setCancelBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setTitle(R.string.services_tips);
                // The dialog is dismissed before the request starts; completeTask then shows its
                // own wait dialog.
                confirmDialog.setOkBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        completeTask();
                    }
                });
                confirmDialog.setContent(getString(R.string.services_confirm_complte_task));
                confirmDialog.show();
            }
        });

        // Runs last in initData, after the views are set up, so the map goes into the already
        // bound mFlMap.
        mapLoad(savedInstanceState);

    }


    /**
     * 显示弹出菜单
     */
    private void showScreenPop() {
        // The menu layout is inflated fresh each time the toolbar's More action is tapped.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_more, null, false);
        TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit_info);
        TextView tvRevoke = (TextView) view.findViewById(R.id.tv_revoke_task);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete_task);
        if(mTaskItem != null){
            // Edit and revoke are offered only for new tasks (status 1); delete stays visible for
            // every status.
            if (mTaskItem.getTaskStatus() != 1){
                tvRevoke.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            }
        }
        // 初始化弹出式窗口
        ScreenPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出式窗口打开/关闭时的动画
        ScreenPop.setAnimationStyle(R.style.anim_fade_translate);
        // 设置点击效果
        ScreenPop.setOutsideTouchable(false);
        // 设置背景
        ScreenPop.setBackgroundDrawable(new BitmapDrawable());
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTaskItem == null){
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.params_null));
                    return;
                }
                // Opens the create screen in edit mode, passing both the whole task and its id.
                ARouter.getInstance()
                        .build("/manage/CreateTaskActivity")
                        .withSerializable(TASK_ITEM, mTaskItem)
                        .withString("TaskId", mTaskItem.get_id())
                        .withBoolean("isEdit", true)
                        .navigation(TaskDetailsActivity.this);
            }
        });
        tvRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTaskItem == null){
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.params_null));
                    return;
                }
                // 1 selects revoke in showConfirmDialog; 0 below selects delete.
                showConfirmDialog(1);

            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTaskItem == null){
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.params_null));
                    return;
                }
                showConfirmDialog(0);
            }
        });
        ScreenPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Anchored under the toolbar with zero offsets.
        PopupWindowCompat.showAsDropDown(ScreenPop, mTxgToolBar, 0, 0, 5);
    }

    /**
     * type 0 means delete; any other value means revoke. The same type picks both the prompt text
     * and, on OK, which request is sent.
     */
    private void showConfirmDialog(final int type){
        String content = "";
        if(type == 0){
            content = AppContext.getResString(R.string.is_delete_task);
        }else{
            content = AppContext.getResString(R.string.is_revoke_task);
        }
        final ConfirmDialog deleteDialog = new ConfirmDialog(TaskDetailsActivity.this);
        deleteDialog.setContent(content);
        deleteDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog is dismissed; each request shows its
                // own wait dialog and finishes the activity on success.
                if(type == 0){
                    deleteTask();
                }else{
                    revokeTask();
                }
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity after super.onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Joins crop names with commas and appends the free-text crop name. With crops [Rice, Corn]
     * and an empty cropName, "Rice,Corn," is trimmed to "Rice,Corn"; with cropName "Other", the
     * trailing comma stays as the separator, giving "Rice,Corn,Other". A null list is treated as
     * empty.
     */
    private String getCrops(List<TaskListModel.DataBean.CropsBean> crops, String cropName) {
        if (crops == null) {
            crops = new ArrayList<>();
        }
        String cropsName = "";
        for (TaskListModel.DataBean.CropsBean cropsBean : crops) {
            cropsName += cropsBean.getName() + ",";
        }
        // The trailing comma is cut only when there is no free-text name to follow it and at least
        // one crop was added.
        if(TextUtils.isEmpty(cropName) && crops.size() != 0){
            cropsName = cropsName.substring(0, cropsName.length() - 1);
        }else{
            cropsName += cropName;
        }
        return cropsName;
    }

    /**
     * Joins ground names with commas and drops the last comma, so [North, South] gives
     * "North,South".
     */
    private String getGrounds(List<GroundItem> crops) {
        String cropsName = "";
        for (GroundItem cropsBean : crops) {
            cropsName += cropsBean.getName() + ",";
        }
        cropsName = cropsName.substring(0, cropsName.length() - 1);
        return cropsName;
    }

    /**
     * Same joining as getGrounds; a null or empty list gives an empty string.
     */
    private String getTeams(List<TaskListModel.DataBean.TeamBean> teams) {
        String teamsName = "";
        if (teams == null || teams.isEmpty()) {
            return teamsName;
        }
        for (TaskListModel.DataBean.TeamBean cropsBean : teams) {
            teamsName += cropsBean.getName() + ",";
        }
        teamsName = teamsName.substring(0, teamsName.length() - 1);
        return teamsName;
    }


    /**
     * Marks the task complete on the server. The request runs on the io scheduler and its result
     * is delivered on the main thread so the dialog and toast can be touched; the lifecycle
     * binding disposes it when the activity is destroyed.
     */
    private void completeTask() {
        WaitDialog.show_(TaskDetailsActivity.this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class).completeTask(mTaskItem.get_id())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        // The wait dialog is hidden in both onResult and onError, so it closes
                        // whichever way the request ends.
                        WaitDialog.hide_();
                        if (apiBaseResult.code == 200) {
                            // On success, subscribers to TaskListEvent are told to reload before
                            // this screen closes.
                            EventBus.getDefault().post(new TaskListEvent());
                            finish();
                        }
                        // The server's message is toasted whether or not the code was 200.
                        ToastContext.getInstance().toastShort(apiBaseResult.message);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * Same flow as completeTask, calling revokeTask on the API instead.
     */
    private void revokeTask() {
        WaitDialog.show_(TaskDetailsActivity.this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class).revokeTask(mTaskItem.get_id())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        WaitDialog.hide_();
                        if (apiBaseResult.code == 200) {
                            EventBus.getDefault().post(new TaskListEvent());
                            finish();
                        }
                        ToastContext.getInstance().toastShort(apiBaseResult.message);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * Same flow as completeTask, calling deleteTask on the API instead.
     */
    private void deleteTask() {
        WaitDialog.show_(TaskDetailsActivity.this);
        mRepositoryManager.obtainRetrofitService(ManageApi.class).deleteTask(mTaskItem.get_id())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        WaitDialog.hide_();
                        if (apiBaseResult.code == 200) {
                            EventBus.getDefault().post(new TaskListEvent());
                            finish();
                        }
                        ToastContext.getInstance().toastShort(apiBaseResult.message);
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * Gets the map view from the MapService provider, fills mFlMap with it and forwards onCreate
     * with the saved state.
     */
    private void mapLoad(final Bundle savedInstanceState) {
        MapService mapService = ARouter.getInstance().navigation(MapService.class);
        globalMapView = mapService.getMapView(this);
        globalMapView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFlMap.addView(globalMapView);
        globalMapView.onCreate(savedInstanceState);

        // Drawing waits for the map-loaded callback, because the ground JSON can only be placed on
        // a loaded map; it reads the value cached in setupActivityComponent and then centres on
        // that ground.
        globalMapView.setOnMapLoadedListener(new Runnable() {
            @Override
            public void run() {
                globalMapView.initGroundOnly(ACache.get(TaskDetailsActivity.this).getAsString(TASK_GROUND));
                globalMapView.groundGoCenter();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the map view created in mapLoad.
        globalMapView.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void cropsEvent(CropTypeEvent cropTypeEvent){
        List<TaskListModel.DataBean.CropsBean> cropsBeans = new ArrayList<>();
        List<CropModel> list = cropTypeEvent.getList();
        String valueCrops = "";
        String valueName = "";
        if (list == null){
            list = new ArrayList<>();
        }
        for(CropModel cropModel : list){
            if(cropModel.get_id() != null){
                TaskListModel.DataBean.CropsBean cropsBean = new TaskListModel.DataBean.CropsBean();
                cropsBean.set_id(cropModel.get_id());
                cropsBean.setName(cropModel.getName());
                cropsBeans.add(cropsBean);
                valueCrops += cropModel.getName() + ",";
            }else {
                valueName = cropModel.getName();
            }
        }
        // Same trailing-comma rule as getCrops: cut it only when there is no free-text name and
        // the list was not empty.
        if(TextUtils.isEmpty(valueName) && list.size() != 0){
            valueCrops = valueCrops.substring(0, valueCrops.length() - 1);
        }else{
            valueCrops += valueName;
        }
        mTvCropType.setText(valueCrops);
        // The task object is updated as well as the label, so later screens opened from here
        // receive the new crops.
        mTaskItem.setCrops(cropsBeans);
        mTaskItem.setCropName(valueName);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void cropsEvent(TaskEditEvent taskEditEvent){
        mTvTaskName.setText(taskEditEvent.getTaskName());
        mTvTaskTime.setText(TimeUtils.stampToDate(taskEditEvent.getTime()));
    }

    /**
     * Joins task names with commas, so [A, B] gives "A,B"; an empty list returns an empty string
     * before the trim.
     */
    private String getTaskNames(List<TaskModel> list){
        String names = "";
        if( list.size() == 0){
            return "";
        }
        for(TaskModel taskModel : list){
            names += taskModel.getTaskname() + ",";
        }
        // drop the trailing separator
        names = names.substring(0, names.length() - 1);
        return names;
    }
}
