/*
 * Hosts one tuning page at a time in a frame below a shared header of back, close and title views.
 * Construction inflates the layout, binds the header, registers on the default EventBus and opens
 * the main page (type 1). Later switches come from the back icon, from a sub view's listener
 * callback or from a SwitchViewEvent, and each ends in showSubView or onSubViewClose. The page
 * held in mSubView decides which header icon shows and which title appears. onClosed must run once
 * when the host is discarded.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.ui.listener.OnTuningSubViewOnOffListener;
import com.nortetor.agservice.gcs.app.event.SwitchViewEvent;
import com.nortetor.commonservice.assistant.TuningView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TuningSetting extends TuningView implements OnTuningSubViewOnOffListener {

    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.iv_close)
    ImageView mCloseIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.fl_subview)
    FrameLayout mContentFl;

    /**
     * The page currently shown in mContentFl, which also supplies the header's icon choice and
     * title.
     */
    private ITuningSubView mSubView;

    private Unbinder unbinder;

    public TuningSetting(Context context) {
        super(context);
        init();
    }

    public TuningSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TuningSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        // Inflation must come before binding, because bind finds the header views among the
        // children added here; showSubView(1) and initListener both use those bound fields, so
        // they follow the bind.
        inflate(getContext(), R.layout.tuning_view_setting, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // 默认显示主页
        showSubView(1);

        initListener();
    }

    private void initListener() {
        // 返回按钮返回主页
        mBackIv.setOnClickListener(v -> showSubView(1));
        // 关闭按钮通知关闭监听
        mCloseIv.setOnClickListener(v -> {
            if (mOnCloseListener != null)
            mOnCloseListener.onClick(mCloseIv);
        });
    }

    /**
     * Builds a new page for the given type and installs it. For example, type 4 creates a
     * TuningImuView whose close click calls showSubView(1) to return to the main page. An unknown
     * type falls to default, which keeps the current mSubView, so the header and frame are
     * refilled with that same page.
     */
    private void showSubView(int type) {
        switch (type) {
            case 1: // 主页
                // Lets the outgoing page run its close handling before the main page replaces it.
                if (mSubView != null) {
                    mSubView.onClosed();
                }
                mSubView = new TuningMainView(getContext());
                ((TuningMainView)mSubView).setListener(this);
                break;
            case 2: // 保护参数
                mSubView = new TuningProtectionView(getContext());
                break;
            case 3: // 罗盘校准
               TuningCompassView compassView = new TuningCompassView(getContext());
               compassView.setCloseClickListener(v -> {});
                mSubView = compassView;
                break;
            case 4: // IMU校准
                TuningImuView imuView = new TuningImuView(getContext());
                imuView.setCloseClickListener(v -> showSubView(1));
                mSubView = imuView;
                break;
            case 5: // 灵敏度设置
            	mSubView = new TuningSensitivityView(getContext());
                break;
            case 6: // 黑匣子下载
            	mSubView = new TuningBlackBoxView(getContext());
                break;
            case 7: // 版本信息
            	mSubView = new TuningVersionView(getContext());
                break;
            case 8: // 遥控器校准
                mSubView = new TuningTelecontrollerView(getContext());
                break;
            case 9: // 手控器
                mSubView = new TuningHandView(getContext());
                ((TuningHandView)mSubView).setListener(this);
                break;
            case 11:
                mSubView = new UpManageView(getContext());
                break;
            default:
                break;
        }
        // Exactly one header icon is visible at a time: a page that asks for the back icon hides
        // close, and any other page shows close instead.
        mBackIv.setVisibility(mSubView.showBackIcon() ? VISIBLE : GONE);
        mCloseIv.setVisibility(mSubView.showBackIcon() ? GONE : VISIBLE);

        mTitleTv.setText(mSubView.getTitleId());
        // The frame holds only the current page, so the old view is removed before the new one is
        // added.
        mContentFl.removeAllViews();
        mContentFl.addView((View) mSubView);
    }

    public void onClosed() {
        // The unbinder throws on a second unbind, so this must run only once.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /** A sub view that opens another page by event (the black box's upload management: 11). */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onSwitchView(SwitchViewEvent event) {
        // The subscriber mode delivers this on the main thread, so the view changes in showSubView
        // run on the UI thread even when the event is posted from elsewhere.
        showSubView(event.getViewType());
    }

    @Override
    public void onSubViewOpen(int type) {
        showSubView(type);
    }

    @Override
    public void onSubViewClose(int type) {
        //这里默认只用来回首页
        if (mSubView != null) {
            mSubView.onClosed();
        }
        // Repeats the type 1 path of showSubView directly, so whatever type is passed in, the host
        // returns to the main page.
        mSubView = new TuningMainView(getContext());
        ((TuningMainView)mSubView).setListener(this);
        mBackIv.setVisibility(mSubView.showBackIcon() ? VISIBLE : GONE);
        mCloseIv.setVisibility(mSubView.showBackIcon() ? GONE : VISIBLE);

        mTitleTv.setText(mSubView.getTitleId());
        mContentFl.removeAllViews();
        mContentFl.addView((View) mSubView);
    }

    interface OnClickBack {
        void onClickBack();
    }
}
