/*
 * Lets the user enter a team name and either creates a new team or renames an existing one,
 * choosing the mode by whether a team id arrived in the launching intent. setupActivityComponent
 * reads that id and the network helpers. initData then sets the title and button text for the mode
 * and wires the button. The click handler validates the name before calling createTeam or
 * changeName. Both requests run on an io thread and report back on the main thread; on success
 * each posts TeamEvent for listeners and closes the screen.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.event.RefreshTeamInfoEvent;
import com.nortetor.agservice.services.app.event.TeamEvent;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.StringUtils;
import com.nortetor.commonsdk.utils.ToastContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@Route(path = "/manage/CreateTeamActivity")
public class CreateTeamActivity extends BaseActivity {

    /**
     * Passed to every request subscriber; taken from the app component in setupActivityComponent.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;


    @BindView(R.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;

    @BindView(R.id.et_ground_name)
    EditText mEtGroundName;

    @BindView(R.id.rtv_create)
    RoundTextView mRtvCreate;

    /**
     * Intent extra key for the id of the team to rename; without it the screen creates a team
     * instead.
     */
    public static final String TEAM_ID = "teamId";

    /**
     * Null or empty selects create mode; any other value selects rename mode and is sent to the
     * server as teamId.
     */
    String teamId = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
        // getStringExtra returns null when the extra is absent, which TextUtils.isEmpty treats the
        // same as an empty string.
        teamId = getIntent().getStringExtra(TEAM_ID);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_create_team;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String title = "";
        if (TextUtils.isEmpty(teamId)) {
            title = AppContext.getResString(R.string.create_team);
            mRtvCreate.setText(AppContext.getResString(R.string.create));
        } else {
            title = AppContext.getResString(R.string.change_team_name);
            mRtvCreate.setText(AppContext.getResString(R.string.change));
        }
        ToolbarUtil.initToolbar(mTxgToolBar, title);


        mRtvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure; the limit counts the
                // untrimmed text, so 19 letters plus two spaces (21 characters) is rejected even
                // though the trimmed name would fit.
                if (mEtGroundName.getText().toString().length() > 20) {
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.team_name_error));
                    return;
                }
                // Input such as three spaces passes the length check but trims to empty and is
                // rejected here.
                if (TextUtils.isEmpty(mEtGroundName.getText().toString().trim())) {
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.team_name_not_null));
                    return;
                }
                if (StringUtils.isHaveSpecialCharacters(mEtGroundName.getText().toString())) {
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.team_name_wrongful));
                    return;
                }

                // The trimmed name is what gets sent, although the checks above ran on the raw
                // text.
                if (TextUtils.isEmpty(teamId)) {
                    createTeam(mEtGroundName.getText().toString().trim());
                } else {
                    changeName(mEtGroundName.getText().toString().trim());
                }

            }
        });


    }


    private void createTeam(String name) {
        // The wait dialog is hidden in both onResult and onError, so it closes whether the call
        // succeeds or fails.
        WaitDialog.show_(this);
        // bindToLifecycle ties the subscription to this activity's lifecycle; subscribeOn moves
        // the call to an io thread and observeOn returns results to the main thread, where the
        // dialog, toast and finish must run.
        mRepositoryManager.obtainRetrofitService(ManageApi.class).createTeam(name).compose(RxLifecycleUtils.bindToLifecycle(CreateTeamActivity.this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
            @Override
            public void onResult(ApiBaseResult result) {
                WaitDialog.hide_();

                // Only code 200 counts as success; any other code just hides the dialog and leaves
                // the screen open with no message.
                if (result.code == 200) {
                    EventBus.getDefault().post(new TeamEvent());
                    finish();
                    ToastContext.getInstance().toastShort(R.string.create_success);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                WaitDialog.hide_();
            }
        });
    }

    private void changeName(String name) {
        WaitDialog.show_(this);
        // The rename request takes the team id and the new name as a string map.
        HashMap<String, String> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("name", name);
        mRepositoryManager.obtainRetrofitService(ManageApi.class).changeName(map).compose(RxLifecycleUtils.bindToLifecycle(CreateTeamActivity.this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
            @Override
            public void onResult(ApiBaseResult result) {
                WaitDialog.hide_();
                if (result.code == 200) {
                    EventBus.getDefault().post(new TeamEvent());
                    // Rename also posts RefreshTeamInfoEvent, in addition to the TeamEvent that
                    // creation posts too.
                    EventBus.getDefault().post(new RefreshTeamInfoEvent());
                    finish();
                }
                // The server's message is shown for every result, success or not, unlike
                // createTeam, which shows a fixed string only on success.
                ToastContext.getInstance().toastShort(result.message);

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                WaitDialog.hide_();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }
}
