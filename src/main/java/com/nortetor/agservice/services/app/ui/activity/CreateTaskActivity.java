/*
 * Screen for creating a new field task or editing an existing one: it collects a task name, a
 * date, crop types and, when creating, teams and grounds, then sends them to the server. Crop,
 * team and ground picks arrive as EventBus events from other routed screens and are turned into
 * id-only beans held in lists. The date comes from a dialog that stores an epoch value in taskTime
 * and flags past days. The create button checks these fields, copies them into one CreateTaskModel
 * and calls either the create or the update endpoint; on a 200 code it posts list-refresh events
 * and closes. The activity registers on the bus when its component is set up and unregisters in
 * onDestroy.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.nortetor.agservice.services.app.event.SelectGroundEvent;
import com.nortetor.agservice.services.app.event.SelectTeamEvent;
import com.nortetor.agservice.services.app.event.TaskListEvent;
import com.nortetor.agservice.services.app.model.CreateTaskModel;
import com.nortetor.agservice.services.app.model.CropModel;
import com.nortetor.agservice.services.app.model.GroundItem;
import com.nortetor.agservice.services.app.model.RelationTeamModel;
import com.nortetor.agservice.services.app.model.TaskEditEvent;
import com.nortetor.agservice.services.app.model.TaskListModel;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonsdk.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@Route(path = "/manage/CreateTaskActivity")
public class CreateTaskActivity extends BaseActivity {
    @BindView(R2.id.et_ground_name)
    EditText mEtGroundName;
    @BindView(R2.id.tv_crop_type)
    TextView mTvCropType;
    @BindView(R2.id.tv_task_time)
    TextView mTvTaskTime;
    @BindView(R2.id.tv_assign_team)
    TextView mTvAssignTeam;
    @BindView(R2.id.tv_relation_ground)
    TextView mTvRelationGround;
    @BindView(R2.id.rtv_create_task)
    RoundTextView mRtvCreateTask;
    @BindView(R2.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;
    @BindView(R2.id.rl_ground_name)
    RelativeLayout mRlGroundName;
    @BindView(R2.id.rl_crop_type)
    RelativeLayout mRlCropType;
    @BindView(R2.id.rl_task_time)
    RelativeLayout mRlTaskTime;
    @BindView(R2.id.rl_assign_team)
    RelativeLayout mRlAssignTeam;
    @BindView(R2.id.rl_relation_ground)
    RelativeLayout mRlRelationGround;

    /**
     * Request body reused across taps; it is refilled from the form fields each time the button is
     * pressed, and in edit mode also carries taskId as its _id.
     */
    CreateTaskModel mCreateTaskModel;

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    private AlertDialog.Builder mDatePickerDialog;
    private DatePicker mDatePicker;

    /**
     * Edit mode hides the team and ground rows, skips their checks and sends updateTask instead of
     * createTask.
     */
    boolean isEdit;
    /**
     * Task passed in for editing, used only to prefill the form in initData; may be null.
     */
    TaskListModel.DataBean mTaskItem;
    String taskId;
    /**
     * Set by the date dialog when the chosen day is before today; it blocks submit in both modes.
     */
    boolean isToSmall;

    /**
     * Chosen date as the epoch value returned by TimeUtils; 0 means no date picked yet and blocks
     * submit.
     */
    long taskTime;


    /**
     * Selections as id-only beans; each list is cleared and refilled by its event handler, and
     * teams and grounds must be non-empty to create.
     */
    List<CreateTaskModel.CropsBean> cropsBeans = new ArrayList<>();
    List<CreateTaskModel.GroundBean> groundBeans = new ArrayList<>();
    List<CreateTaskModel.TeamBean> teamBeans = new ArrayList<>();
    /**
     * Name of a crop picked without an id, sent separately from cropsBeans; empty when there is
     * none.
     */
    String cropName = "";

    /**
     * False while a create request is running, so further taps only show a toast instead of
     * sending again.
     */
    boolean isCreateComplete = true;

    /**
     * Intent extra keys read in setupActivityComponent.
     */
    public final static String IS_EDIT = "isEdit";
    public final static String TASK_ID = "TaskId";
    public final static String TASK_ITEM = "taskItem";


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // Registering here lets crop, team and ground events reach the @Subscriber methods while
        // this screen is alive; onDestroy unregisters.
        EventBus.getDefault().register(this);
        isEdit = getIntent().getBooleanExtra(IS_EDIT, false);
        taskId = getIntent().getStringExtra(TASK_ID);
        mTaskItem = (TaskListModel.DataBean) getIntent().getSerializableExtra(TASK_ITEM);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_create_task;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (isEdit) {
            ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.edit_task));
            mRlAssignTeam.setVisibility(View.GONE);
            mRlRelationGround.setVisibility(View.GONE);
        } else {
            ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.new_create_task));
            mRlAssignTeam.setVisibility(View.VISIBLE);
            mRlRelationGround.setVisibility(View.VISIBLE);
        }
        mCreateTaskModel = new CreateTaskModel();
        initListener();
        // Prefill from the passed task: crop ids go into cropsBeans and their names into a comma
        // list, then the free crop name is appended. Example: crops A and B with no crop name give
        // "A,B"; with crop name C they give "A,B,C".
        if (mTaskItem != null) {
            mEtGroundName.setText(mTaskItem.getTaskname());
            cropsBeans.clear();
            List<CreateTaskModel.CropsBean> list = new ArrayList<>();
            String cropTypes = "";
            // Replacing null crops with an empty list lets the loop below run zero times.
            if (mTaskItem.getCrops() == null) {
                mTaskItem.setCrops(new ArrayList<TaskListModel.DataBean.CropsBean>());
            }
            for (TaskListModel.DataBean.CropsBean cropsBean : mTaskItem.getCrops()) {
                CreateTaskModel.CropsBean bean = new CreateTaskModel.CropsBean();
                bean.set_id(cropsBean.get_id());
                list.add(bean);
                cropTypes += cropsBean.getName() + ",";
            }
            cropsBeans.addAll(list);

            String cname = mTaskItem.getCropName();
            if (cname != null) {
                cropName = cname;
            }
            // With no free name and at least one crop the trailing comma is dropped; otherwise
            // cname follows that comma.
            if (TextUtils.isEmpty(cname) && cropsBeans.size() != 0) {
                cropTypes = cropTypes.substring(0, cropTypes.length() - 1);
            } else {
                cropTypes += cname;
            }
            mTvCropType.setText(cropTypes);
            mTvTaskTime.setText(TimeUtils.stampToDate(mTaskItem.getTime()));
            // Keeps the existing time so an unchanged date passes the taskTime == 0 check.
            taskTime = mTaskItem.getTime();
        }
    }

    private void initListener() {
        mRtvCreateTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches check the trimmed name, the date and the past-day flag in that
                // order, stopping at the first failure with a toast; create mode also needs at
                // least one team and one ground.
                if (isEdit) {
                    if (TextUtils.isEmpty(mEtGroundName.getText().toString().trim())) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.please_input_task_name));
                        return;
                    } else if (taskTime == 0) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.please_select_the_task_time));
                        return;
                    } else if (isToSmall) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.time_too_small));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(mEtGroundName.getText().toString().trim())) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.please_input_task_name));
                        return;
                    } else if (taskTime == 0) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.please_select_the_task_time));
                        return;
                    } else if (isToSmall) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.time_too_small));
                        return;
                    } else if (teamBeans.size() == 0) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.please_select_task_team));
                        return;
                    } else if (groundBeans.size() == 0) {
                        ToastContext.getInstance().toastShort(AppContext.getResString(R.string.please_select_task_ground));
                        return;
                    }

                }

                // The name is sent untrimmed even though the check above trims it.
                mCreateTaskModel.setTaskname(mEtGroundName.getText().toString());
                mCreateTaskModel.setTime(taskTime);
                mCreateTaskModel.setCrops(cropsBeans);
                mCreateTaskModel.setCropName(cropName);

                // This runs after the model is filled, so a blocked tap still updates the model
                // but sends nothing.
                if (!isCreateComplete) {
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.task_create_medium));
                    return;
                }

                // Edit sends the task id and leaves grounds and teams unset; create sends both
                // lists.
                if (isEdit) {
                    mCreateTaskModel.set_id(taskId);
                    updateTask();
                } else {
                    mCreateTaskModel.setGround(groundBeans);
                    mCreateTaskModel.setTeam(teamBeans);
                    createTask();
                }
            }
        });
        mRlCropType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked crops come back through cropsEvent, not as an activity result.
                Utils.navigation(CreateTaskActivity.this, "/manage/CropTypeActivity");
            }
        });
        mRlTaskTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataPickerDialog();
            }
        });
        mRlAssignTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection returns through teamEvent; the boolean extra is read by the target
                // screen.
                ARouter.getInstance().build("/manage/SelectTeamActivity").withBoolean("isCaptain", true).navigation(CreateTaskActivity.this);
            }
        });
        mRlRelationGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection returns through groundItemEvent.
                ARouter.getInstance().build("/manage/SelectGroundActivity").withBoolean("isSelectLayout", true).navigation(CreateTaskActivity.this);
            }
        });
    }

    /**
     * 创建任务
     */
    private void createTask() {
        // The flag goes back to true when any result or an error arrives.
        WaitDialog.show_(this);
        // Cleared before the request so a second tap during the call is stopped by the check in
        // the click listener.
        isCreateComplete = false;
        // The request runs on the io scheduler and its result arrives on the main thread; binding
        // to the lifecycle drops the result once the activity ends.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .createTask(mCreateTaskModel)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        WaitDialog.hide_();
                        isCreateComplete = true;
                        // Only code 200 counts as success: the task list is told to refresh and
                        // the screen closes; other codes just hide the dialog and leave the form
                        // as it is.
                        if (result.code == 200) {
                            EventBus.getDefault().post(new TaskListEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reporting is left to the error-handling subscriber; this only restores
                        // the flag and hides the dialog.
                        super.onError(t);
                        isCreateComplete = true;
                        WaitDialog.hide_();
                    }
                });
    }

    /**
     * 更新任务
     */
    private void updateTask() {
        WaitDialog.show_(this);
        // Same pipeline as createTask but calls the update endpoint; unlike createTask it does not
        // clear isCreateComplete beforehand.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .updataTask(mCreateTaskModel)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        WaitDialog.hide_();
                        isCreateComplete = true;
                        // On success, besides the list refresh, a TaskEditEvent carries the new
                        // name, time and free crop name to listeners; its type is that name, not
                        // the crop ids.
                        if (result.code == 200) {
                            EventBus.getDefault().post(new TaskListEvent());
                            TaskEditEvent taskEditEvent = new TaskEditEvent();
                            taskEditEvent.setTaskName(mCreateTaskModel.getTaskname());
                            taskEditEvent.setTime(mCreateTaskModel.getTime());
                            taskEditEvent.setType(mCreateTaskModel.getCropName());
                            EventBus.getDefault().post(taskEditEvent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        isCreateComplete = true;
                        WaitDialog.hide_();
                    }
                });
    }


    /**
     * Builds a new dialog with a fresh DatePicker on every call; only the confirm button changes
     * state.
     */
    private void showDataPickerDialog() {
        String confirm = AppContext.getResString(R.string.public_confirm);
        String taskTimeTitle = AppContext.getResString(R.string.task_time);
        View dateView = LayoutInflater.from(this).inflate(R.layout.dialog_data_picker, null);
        mDatePicker = (DatePicker) dateView.findViewById(R.id.datePicker);

        mDatePickerDialog = new AlertDialog.Builder(this);
        mDatePickerDialog.setTitle(taskTimeTitle);
        mDatePickerDialog.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final int inputYear = mDatePicker.getYear();
                // DatePicker and Calendar months are zero-based, so both get +1 before comparing
                // and displaying.
                final int inputMonth = mDatePicker.getMonth() + 1;
                final int inputDay = mDatePicker.getDayOfMonth();
                Calendar cal = Calendar.getInstance();
                final int year = cal.get(Calendar.YEAR);
                final int month = cal.get(Calendar.MONTH) + 1;
                final int day = cal.get(Calendar.DAY_OF_MONTH);
                // Compares year, then month, then day against today, and the current day counts as
                // valid. Example: with today being the 10th, picking the 9th of this month and
                // year sets the flag, while picking the 10th clears it.
                if (inputYear < year) {
                    isToSmall = true;
                } else if (inputYear == year && inputMonth < month) {
                    isToSmall = true;
                } else if (inputYear == year && inputMonth == month && inputDay < day) {
                    isToSmall = true;
                } else {
                    isToSmall = false;
                }
                // The shown text has no zero padding, e.g. year-5-9; the same string is parsed
                // with the pattern yyyy-MM-dd into taskTime.
                mTvTaskTime.setText(inputYear + "-" + inputMonth + "-" + inputDay);
                taskTime = TimeUtils.getStringToDate(inputYear + "-" + inputMonth + "-" + inputDay, "yyyy-MM-dd");
            }
        });
        mDatePickerDialog.setView(dateView);
        mDatePickerDialog.show();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void cropsEvent(CropTypeEvent cropTypeEvent) {
        cropsBeans.clear();
        cropName = "";
        List<CreateTaskModel.CropsBean> list = new ArrayList<>();
        String cropTypes = "";
        List<CropModel> cropModels = cropTypeEvent.getList();
        for (CropModel cropModel : cropModels == null ? new ArrayList<CropModel>() : cropModels) {
            if (cropModel.get_id() != null) {
                CreateTaskModel.CropsBean cropsBean = new CreateTaskModel.CropsBean();
                cropsBean.set_id(cropModel.get_id());
                list.add(cropsBean);
                cropTypes += cropModel.getName() + ",";
            } else {
                cropName = cropModel.getName();
            }
        }
        cropsBeans.addAll(list);
        // Same comma rule as in initData: the trailing comma is dropped only when no free name
        // follows.
        if (TextUtils.isEmpty(cropName) && cropsBeans.size() != 0) {
            cropTypes = cropTypes.substring(0, cropTypes.length() - 1);
        } else {
            cropTypes += cropName;
        }
        mTvCropType.setText(cropTypes);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void teamEvent(SelectTeamEvent selectTeamEvent) {
        teamBeans.clear();
        String teamName = "";
        List<CreateTaskModel.TeamBean> list = new ArrayList<>();
        for (RelationTeamModel teamModel : selectTeamEvent.getList()) {
            CreateTaskModel.TeamBean groundBean = new CreateTaskModel.TeamBean();
            groundBean.set_id(teamModel.get_id());
            list.add(groundBean);
            teamName += teamModel.getName() + ",";
        }
        teamBeans.addAll(list);
        // An empty string means nothing was picked; otherwise the trailing comma is cut, so A and
        // B show as "A,B".
        if (TextUtils.isEmpty(teamName)) {
            mTvAssignTeam.setText(teamName);
        } else {
            mTvAssignTeam.setText(teamName.substring(0, teamName.length() - 1));
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void groundItemEvent(SelectGroundEvent selectGroundEvent) {
        groundBeans.clear();
        String groundName = "";
        List<CreateTaskModel.GroundBean> list = new ArrayList<>();
        for (GroundItem item : selectGroundEvent.getList()) {
            CreateTaskModel.GroundBean groundBean = new CreateTaskModel.GroundBean();
            groundBean.set_id(item.get_id());
            list.add(groundBean);
            groundName += item.getName() + ",";
        }
        groundBeans.addAll(list);
        // An empty string means nothing was picked; otherwise the trailing comma is cut.
        if (TextUtils.isEmpty(groundName)) {
            mTvRelationGround.setText(groundName);
        } else {
            mTvRelationGround.setText(groundName.substring(0, groundName.length() - 1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout through the generated binding class.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this finished screen; pairs with the register call in
        // setupActivityComponent.
        EventBus.getDefault().unregister(this);
    }
}
