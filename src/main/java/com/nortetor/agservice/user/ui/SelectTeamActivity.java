/*
 * Lets the logged-in user pick one team from a list fetched from the server, then submit that
 * choice. initData shows the account's mobile, binds a TeamAdapter over the shared teams list and
 * loads that list through UserApi.getTeamList. Tapping a row leaves it as the only checked Team,
 * and convert colours checked rows differently. The confirm button sends the checked team's id
 * through changeTeam and closes the screen on success, while the cancel image closes it at once.
 * Both requests use mErrorHandler and mRepositoryManager, so setupActivityComponent must have set
 * them before initData runs.
 */
package com.nortetor.agservice.user.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.bean.Team;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * des: 选择队伍
 */
@Route(path = "/user/SelectTeamActivity")
public class SelectTeamActivity extends BaseActivity {


    /**
     * Passed to every AgErrorHandleSubscriber in this class, so failed requests reach the app-wide
     * handler.
     */
    RxErrorHandler mErrorHandler;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler= appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // This layout must contain tv_account, rv_team, btn_confirm and iv_cancel, because the
        // view binding looks each one up as required.
        return R.layout.activity_select_team;
    }

    @BindView(R2.id.tv_account)
    TextView accountTV;
    @BindView(R2.id.rv_team)
    RecyclerView teamRV;
    @BindView(R2.id.btn_confirm)
    Button confirmBTN;
    @BindView(R2.id.iv_cancel)
    ImageView cancelIV;
    /**
     * The adapter holds this same list instance, so it only changes on screen through clear/addAll
     * plus a notify call; the checked state lives on each Team object.
     */
    List<Team> teams;
    TeamAdapter teamAdapter;
    IRepositoryManager mRepositoryManager;
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The cached login user must be non-null here, or this line throws before the list is set
        // up.
        accountTV.setText(UserManager.getInstance().getLoginUser().mobile);
        teams=new ArrayList<>();
        teamAdapter=new TeamAdapter(R.layout.list_item_team,teams);
        teamAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: the tapped row is checked, and any other checked row
                // is unchecked. Only the rows that change are refreshed, so with row 0 checked,
                // tapping row 2 in a three-row list notifies rows 0 and 2.
                for(int i=0;i<teams.size();i++){
                    if(i==position){
                        teams.get(i).setChecked(true);
                        teamAdapter.notifyItemChanged(i);
                    }else {
                        if(teams.get(i).isChecked()){
                            teams.get(i).setChecked(false);
                            teamAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
        teamRV.setAdapter(teamAdapter);
        teamRV.setLayoutManager(new LinearLayoutManager(this));
        // The request runs on an io thread and delivers on the main thread; the lifecycle binding
        // stops delivery once the activity ends.
        mRepositoryManager.obtainRetrofitService(UserApi.class).getTeamList()
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<Team>>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<List<Team>> result) {
                        // The list is cleared before the check, so a null or empty reply leaves
                        // teams empty and only shows a toast.
                        teams.clear();
                        if(result.data==null||result.data.size()==0){
                            ToastContext.getInstance().toastShort(R.string.team_list_no_data);
                        }else {
                            teams.addAll(result.data);
                            teamAdapter.notifyDataSetChanged();
                        }

                    }
                });
        confirmBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectTeam is evaluated again on the next line and returns the first checked
                // team in list order.
                if(getSelectTeam()!=null){
                    mRepositoryManager.obtainRetrofitService(UserApi.class).changeTeam(getSelectTeam().getTeamId())
                            .compose(RxLifecycleUtils.bindToLifecycle(SelectTeamActivity.this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<List<Team>>>(mErrorHandler) {
                                @Override
                                public void onResult(ApiBaseResult<List<Team>> result) {
                                    // The reply body is not read; any successful reply closes the
                                    // screen.
                                    SelectTeamActivity.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // The shared handler runs first, then the raw exception
                                    // message is shown as a toast.
                                    ToastContext.getInstance().toastShort(e.getMessage());
                                }
                            });
                }else {
                    // With nothing checked, confirm only closes the screen when there are no
                    // teams; with teams loaded and none chosen, the tap does nothing.
                    if(teams.size()==0){
                        SelectTeamActivity.this.finish();
                    }
                }

            }
        });
        cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTeamActivity.this.finish();
            }
        });
    }

    /**
     * Returns the first checked team, or null if none is checked or teams has not been created
     * yet.
     */
    Team getSelectTeam(){
        if(teams!=null){
            for (Team team:teams
                 ) {
                if(team.isChecked()){
                    return team;
                }
            }
        }
        return null;
    }
    /**
     * Declared as an inner class so convert can read the activity's resources.
     */
    class TeamAdapter extends BaseQuickAdapter<Team,BaseViewHolder> {

        public TeamAdapter(int layoutResId, @Nullable List<Team> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Team item) {
            TextView textView=helper.getView(R.id.tv_team_name);
            // Both branches set text and background colours, because row views are reused and
            // would otherwise keep a previous row's look.
            if(item.isChecked()){
                textView.setTextColor(getResources().getColor(R.color.public_white));
                textView.setBackgroundColor(getResources().getColor(R.color.public_colorAccent));
            }else {
                textView.setTextColor(getResources().getColor(R.color.public_textcolor_common_66));
                textView.setBackgroundColor(getResources().getColor(R.color.public_color_transparent));
            }
            textView.setText(item.getTeamName());
        }
    }
}
