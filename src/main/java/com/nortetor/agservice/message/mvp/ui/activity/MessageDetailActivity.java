/*
 * Shows one message and lets the user accept or reject it. On start it reads a message, an id and
 * a type from the intent and draws whatever message came in. Then, if the id is not blank, it
 * fetches the message from the server, redraws from the first mapped result, and tries again to
 * mark it read. Successful read and approve updates are posted on the event bus, and a handled
 * approve or reject closes the screen. Every request runs on an I/O thread, delivers on the main
 * thread, and is bound to the activity's lifecycle.
 */
package com.nortetor.agservice.message.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.message.R;
import com.nortetor.agservice.message.R2;
import com.nortetor.agservice.message.app.utils.MessageUtils;
import com.nortetor.agservice.message.mvp.model.api.service.MessageService;
import com.nortetor.agservice.message.mvp.model.entity.MessageInfo;
import com.nortetor.agservice.message.mvp.model.entity.MessageItemResponse;
import com.nortetor.agservice.message.mvp.model.event.MessageApproveEvent;
import com.nortetor.agservice.message.mvp.model.event.MessageReadEvent;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@Route(path = "/message/MessageDetailActivity")
public class MessageDetailActivity extends BaseActivity{
    @BindView(R2.id.iv_header_back)
    ImageView headerBackIv;
    @BindView(R2.id.tv_header_title)
    TextView headerTitleTv;

    @BindView(R2.id.tv_message_title)
    TextView messageTitleTv;
    @BindView(R2.id.tv_message_content)
    TextView messageContentTv;
    @BindView(R2.id.tv_message_timestamp)
    TextView messageTimestampTv;

    @BindView(R2.id.ll_bottom)
    RelativeLayout bottomLayout;
    @BindView(R2.id.tv_accept)
    TextView acceptTv;
    @BindView(R2.id.tv_reject)
    TextView rejectTv;

    private MessageInfo mMessageInfo;
    private String mId;
    private int mType;
    /**
     * Both are filled in setupActivityComponent and used by every request, so the requests depend
     * on that call having happened first.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.message_activity_detail;
    }

    /**
     * Order matters here. The intent must be read before the views are filled, and the views must
     * already be bound because they are written in this method. The intent's copy is drawn and
     * marked read before the fetch answers.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initIntent();
        initHeaderView();
        setMessageView();
        setBottomView();
        requestMessageInfo();
        updateReadState();
    }

    private void requestMessageInfo() {
        // With no id there is nothing to query, so the screen shows only the message passed in the
        // intent, if any.
        if(MessageUtils.isBlank(mId)){
            return;
        }

        // The query uses both type and id; when the intent has no type, initIntent defaults it to
        // 1.
        mRepositoryManager.obtainRetrofitService(MessageService.class)
                .queryMessage(mType, mId)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<MessageItemResponse>>(mErrorHandler) {

                    @Override
                    public void onResult(ApiBaseResult<MessageItemResponse> baseResult) {
                        // A null data field or an empty mapped list leaves the current message and
                        // the views unchanged.
                        if(baseResult.data != null){
                            List<MessageInfo> list = MessageUtils.mapResponseToMessageInfo(baseResult.data);
                            if(list != null && !list.isEmpty()){
                                // Only the first mapped item is used. It replaces the intent's
                                // copy, so the bottom bar and the read check then follow the
                                // server's values.
                                mMessageInfo = list.get(0);
                                setMessageView();
                                setBottomView();
                                updateReadState();
                            }
                        }
                    }
                });
    }

    /**
     * Runs after the start-up draw and again after each successful fetch. Each call sends a
     * request only when the message held at that moment is not yet read.
     */
    private void updateReadState(){
        if(mMessageInfo == null){
            return;
        }

        // isRead 2 marks the message as already read
        if(mMessageInfo.isRead == 2){
            return;
        }

        // The request sends the same value 2 that the check above treats as read, together with
        // the message id.
        Map<String, Object> params = new HashMap<>();
        params.put("isRead", 2);
        params.put("_id", mMessageInfo._id);

        mRepositoryManager.obtainRetrofitService(MessageService.class)
                .updateReadState(params)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<Object>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<Object> baseResult) {
                        // The event carries the id of the message held when the response is
                        // handled.
                        EventBus.getDefault().post(new MessageReadEvent(mMessageInfo._id));
                    }
                });
    }

    /**
     * state is 2 for accept and 3 for reject, as passed by the click handlers. Nothing is sent
     * while no message is loaded.
     */
    private void updateConfirmState(final int state){
        if(mMessageInfo == null){
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("approveState", state);
        params.put("_id", mMessageInfo._id);

        mRepositoryManager.obtainRetrofitService(MessageService.class)
                .updateConfirmState(params)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<Object>>(mErrorHandler) {
                    @Override
                    public void onResult(ApiBaseResult<Object> baseResult) {
                        // The event is posted before finish, and this callback is the only place
                        // where an approve or reject closes the screen.
                        EventBus.getDefault().post(new MessageApproveEvent(mMessageInfo._id, state));
                        finish();
                    }
                });
    }

    private void initIntent(){
        // If an extra is missing, the message and id stay null and the type falls back to 1; the
        // null checks in the other methods cover that case.
        if(getIntent() != null){
            mMessageInfo = getIntent().getParcelableExtra("message_info");
            mId = getIntent().getStringExtra("message_id");
            mType = getIntent().getIntExtra("message_type", 1);
        }
    }

    private void setBottomView(){
        // the accept/reject bar is shown only while approveState is 1
        if(mMessageInfo != null && mMessageInfo.approveState == 1){
            bottomLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void setMessageView(){
        // The views are left as they are when no message is loaded, for example when none came
        // with the intent and the fetch has not answered.
        if(mMessageInfo == null){
            return;
        }

        messageTitleTv.setText(mMessageInfo.title);
        messageContentTv.setText(mMessageInfo.content);
        messageTimestampTv.setText(MessageUtils.getMessageDateStr(mMessageInfo.modifyTime));
    }

    private void initHeaderView(){
        headerTitleTv.setText(R.string.message_detail_title);
    }

    @OnClick(R2.id.iv_header_back)
    public void onHeaderBackClick(View view){
        finish();
    }

    @OnClick(R2.id.tv_accept)
    public void onAcceptBtnClick(View view){
        // Accept sends state 2 and reject sends state 3; these are the values that
        // MessageApproveEvent carries.
        updateConfirmState(2);
    }

    @OnClick(R2.id.tv_reject)
    public void onRejectBtnClick(View view){
        updateConfirmState(3);
    }
}
