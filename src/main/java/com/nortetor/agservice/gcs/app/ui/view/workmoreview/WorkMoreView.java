/*
 * A settings panel with a header, a row of radio tabs and a content frame that shows one page at a
 * time: the display page, the device page, the voice settings page opened from the display page,
 * or a tuning sub view fetched from TuningService through ARouter. init inflates the layout, binds
 * the views, registers on the EventBus and starts on the device tab. Each tab change swaps the
 * frame content and records the page in viewShowing, which onSubViewClose puts back. Sub views
 * open either from the device page through OnSubViewOnOffListener or from a SwitchViewEvent on the
 * bus, and while one is shown the back icon takes the place of the close icon. onClosed undoes the
 * bus registration made in init and closes both pages.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.SwitchViewEvent;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.OnSubViewOnOffListener;
import com.nortetor.commonservice.assistant.IITuningSubView;
import com.nortetor.commonservice.assistant.TuningService;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WorkMoreView extends LinearLayout implements OnSubViewOnOffListener {
    @BindView(R.id.rb_display)
    RadioButton mRbDisplay;
    @BindView(R.id.rb_device)
    RadioButton mRbDevice;
    @BindView(R.id.rb_task_manager)
    RadioButton mRbTaskManager;
    @BindView(R.id.rb_user_center)
    RadioButton mRbUserCenter;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rg_more)
    RadioGroup mRgMore;
    @BindView(R.id.ll_header)
    LinearLayout mHeaderLayout;
    @BindView(R.id.tv_more_title)
    TextView mTvMoreTitle;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Both pages are built once in init and reused on every tab change, so their state survives
     * switching tabs.
     */
    MoreDisplay mMoreDisplay;
    MoreDevice mMoreDevice;
    /**
     * The tab page that onSubViewClose puts back into the frame; it is set by init and by the tab
     * listener.
     */
    LinearLayout viewShowing;
    /**
     * Last sub view fetched by showSubView; onSubViewClose calls its onClosed before restoring the
     * tab page.
     */
    private IITuningSubView mSubView;
    /**
     * When true, onInterceptTouchEvent consumes every touch, so no child of this panel receives
     * one.
     */
    boolean noAction;
    boolean isWorking = false;
    /**
     * Every constructor ends in init, so the panel is ready whether it is built in code or
     * inflated from XML.
     */
    public WorkMoreView(Context context) {
        super(context);
        init();
    }

    public WorkMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setNoAction(boolean noAction){
        this.noAction = noAction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swallow all touches while actions are disabled
        if (noAction){
            return true;
        }
         // Otherwise the normal LinearLayout handling lets the children take the touch.
         return super.onInterceptTouchEvent(ev);
    }

    public void setWorking(boolean isWorking) {
        this.isWorking = isWorking;
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife.bind, because binding
     * looks the views up by id inside this panel, and the tab listener must be set before
     * check(R.id.rb_device), because that check is what first fills the frame.
     */
    private void  init(){
        inflate(getContext(), R.layout.view_work_more,this);
        ButterKnife.bind(this);
        // Registration lets onSwitchView receive events; onClosed unregisters.
        EventBus.getDefault().register(this);
        mMoreDisplay = new MoreDisplay(getContext());
        // The voice settings page replaces the display page inside the same frame, and the back
        // icon is the way out of it.
        mMoreDisplay.setVoiceSettingListener(new MoreDisplay.VoiceSettingOpenListener() {
            @Override
            public void onOpen() {
                mFlContent.removeAllViews();
                // A new VoiceSetting is built each time the page opens.
                VoiceSetting voiceSetting = new VoiceSetting(getContext());
                mIvBack.setVisibility(VISIBLE);
                mIvClose.setVisibility(GONE);
                // This replaces any earlier back listener, and showSubView later replaces this one
                // in turn.
                mIvBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        voiceSetting.close();
                    }
                });
                // Closing the voice settings page restores the display page, its title and the
                // close icon.
                voiceSetting.setVoiceSettingCloseListener(new VoiceSetting.VoiceSettingCloseListener() {
                    @Override
                    public void onClose() {
                        mFlContent.removeAllViews();
                        mFlContent.addView(mMoreDisplay);
                        mTvMoreTitle.setText(R.string.display);
                        mIvBack.setVisibility(GONE);
                        mIvClose.setVisibility(VISIBLE);
                    }
                });
                mFlContent.addView(voiceSetting);
                mTvMoreTitle.setText(R.string.voice_setting);
            }
        });
        mMoreDevice = new MoreDevice(getContext());
        mMoreDevice.setSubViewListener(this);
        // The device page changes the header title through this Callback.
        mMoreDevice.setmHomeCallback(new Callback() {
            @Override
            public void setTitle(String str) {
                mTvMoreTitle.setText(str);
            }
        });
        mRgMore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The header is made visible again on every tab change.
                mHeaderLayout.setVisibility(VISIBLE);
                if (checkedId == R.id.rb_display) {
                    mFlContent.removeAllViews();
                    mFlContent.addView(mMoreDisplay);
                    mTvMoreTitle.setText(R.string.display);
                    viewShowing = mMoreDisplay;
                } else if (checkedId == R.id.rb_device) {
                    mFlContent.removeAllViews();
                    mFlContent.addView(mMoreDevice);
                    mTvMoreTitle.setText(R.string.device);
                    mMoreDevice.onAttachedToWindow();
                    viewShowing = mMoreDevice;
                }
            }
        });
        // Checking the tab fires the listener above, which adds the device page to the frame and
        // sets its title.
        mRgMore.check(R.id.rb_device);
        viewShowing = mMoreDevice;
    }

    /**
     * The option is forwarded to the device page's setIndex.
     */
    public void setOption(int option){
        mMoreDevice.setIndex(option);
    }

    /** A sub view that opens another page by event (the black box's upload management: 11). */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onSwitchView(SwitchViewEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so showSubView can change the
        // views directly.
        showSubView(event.getViewType());
    }

    @Override
    public void onSubViewOpen(int subViewType) {
        // Requests from the device page go through the same showSubView path as bus events.
        showSubView(subViewType);
    }

    /**
     * The service is looked up again on every call, and the type picks which tuning view to fetch.
     * The shared steps after the switch then wire speech, set the title, fill the frame and swap
     * the icons. For example, type 3 fetches the compass view, whose own close button and the back
     * icon both lead to onSubViewClose(3).
     */
    private void showSubView(int subViewType){
        TuningService tuningService = ARouter.getInstance().navigation(TuningService.class);
        switch (subViewType) {
            case 2:
                // If the service is null, mSubView keeps whatever it held before.
                if (tuningService != null) {
                    mSubView = tuningService.getTuningProtectionView(getContext());
                }
                break;
            case 3:
                if (tuningService != null) {
                    mSubView = tuningService.getTuningCompassView(getContext());
                    // Only the compass and IMU views get a close listener of their own; the other
                    // types are left through the back icon.
                    mSubView.setCloseClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSubViewClose(subViewType);
                        }
                    });
                }
                break;
            case 4:
                if (tuningService != null) {
                    mSubView = tuningService.getTuningImuView(getContext());
                    mSubView.setCloseClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSubViewClose(subViewType);
                        }
                    });
                }
                break;
            case 5:
                if (tuningService != null) {
                    mSubView = tuningService.getTuningSensitivityView(getContext());
                }
                break;
            case 6:
                if (tuningService != null) {
                    mSubView = tuningService.getTuningBlackBoxView(getContext());
                }
                break;
            case 7:
                if (tuningService != null) {
                    mSubView = tuningService.getTuningVersionView(getContext());
                }
                break;
            case 8:
                if (tuningService != null) {
                    mSubView = tuningService.getTuningTelecontrollerView(getContext());
                }
                break;
            case 10:
                if (tuningService != null) {
                    mSubView = tuningService.getRtkManageView(getContext());
                }
                break;
            case 11:
                mSubView = tuningService.getUpLogMangeView(getContext());
                break;
            default:
                break;
        }
        // If nothing was ever fetched, the frame and icons stay unchanged.
        if(mSubView == null){
            return;
        }

        // Spoken prompts reach the voice prompt view only when the context is an
        // ExecuteTaskActivity; any other host drops them.
        mSubView.setSpeakService(new IITuningSubView.SpeakService(){
            @Override
            public void speak(String text, int type) {
                if (getContext() instanceof ExecuteTaskActivity) {
                    ((ExecuteTaskActivity) getContext()).getVoicePromptView().addItemData(text, type);
                }
            }
        });

        // The header title comes from the sub view's own string resource id.
        this.setTitle(mSubView.getTitleId());

        mFlContent.removeAllViews();
        mFlContent.addView(mSubView);

        mIvBack.setVisibility(VISIBLE);
        mIvClose.setVisibility(GONE);
        // Back from type 11 calls showSubView(6), which fetches the black box view again. Every
        // other type closes back to the tab page.
        if (subViewType == 11) {
            // The log management view returns to the black box view
            mIvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSubView(6);
                }
            });
        } else {
            mIvBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubViewClose(subViewType);
                }
            });
        }
    }

    @Override
    public void onSubViewClose(int subViewType) {
        if(mSubView != null){
            mSubView.onClosed();
        }
        mIvBack.setVisibility(GONE);
        mIvClose.setVisibility(VISIBLE);
        mFlContent.removeAllViews();
        mFlContent.addView(viewShowing);

    }

    public void setTitle(String title) {
        mTvMoreTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTvMoreTitle.setText(titleRes);
    }

    /**
     * Whatever the owner passes here is the only close handler, because init never sets one on the
     * close icon.
     */
    public void setOnCloseListener(OnClickListener clickListener) {
        mIvClose.setOnClickListener(clickListener);
    }

    public MoreDisplay getMoreDisplay() {
        return mMoreDisplay;
    }

    public RadioButton getRbTaskManager() {
        return mRbTaskManager;
    }

    public RadioButton getRbUserCenter() {
        return mRbUserCenter;
    }


    /**
     * Tears down what init set up: the bus registration and both pages, each of which is closed
     * only if it was created.
     */
    public void onClosed() {
        EventBus.getDefault().unregister(this);
        if(mMoreDevice != null){
            mMoreDevice.onClosed();
        }
        if(mMoreDisplay != null){
            mMoreDisplay.onClosed();
        }
    }

    /**
     * Lets MoreDevice set the header title without holding a reference to the header.
     */
    public interface Callback{
        void setTitle(String str);
    }
}
