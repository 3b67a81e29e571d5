/*
 * Flight-control strip of image buttons that confirm and send take-off, return, landing and unlock
 * commands through the TXGSdkManagerApollo connection. It also has a searchlight button with a
 * drag panel for brightness. init, run from every constructor, inflates the layout, registers with
 * EventBus and wires the listeners, and onDetachedFromWindow unregisters. Most commands first
 * check hasConnected and report SDK result messages as toasts. The searchlight's on/off state
 * lives only in the icon's tag ("on" or "off"): the lamp-state event, getState and
 * toggleSearchlight write it, and the click and long-press handlers read it.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.model.TXGLampState;
import com.nortetor.protocol.model.TXGGeoPoint;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * FCC设备控制
 */
public class FccControl extends LinearLayout {

    ImageView returnIV;
    ImageView landIV;
    ImageView takeOffIV;
    ImageView unlockIV;
    ImageView searchlightIV;
    FrameLayout searchlightLevelLL;
    View blackV;
    View whiteV;
    /**
     * Set in init only when the view's context is an ExecuteTaskActivity; the return dialogs call
     * its mission control, so they rely on that host.
     */
    ExecuteTaskActivity attachActivity;


    /**
     * Held so that showUnLockDialog can refuse to open a second unlock dialog while this one is
     * still showing.
     */
    ExecuteWorkDialog executeWorkDialog;

    /**
     * Every constructor runs init, so inflation, EventBus registration and listener setup happen
     * once per instance.
     */
    public FccControl(Context context) {
        super(context);

        init();
    }

    public FccControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FccControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in init; any exception is caught and only printed, so
        // detaching does not throw from here.
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers lamp-state events on the main thread, so the icon can be changed directly;
     * the tag written here is what toggleSearchlight and the long-press handler read.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    protected void onReceiveLampState(TXGLampState lampState){
        if(lampState.isOn()){
            searchlightIV.setImageResource(R.mipmap.ic_searchlight_on);
            searchlightIV.setTag("on");
        }else {
            searchlightIV.setImageResource(R.mipmap.ic_searchlight_off);
            searchlightIV.setTag("off");
        }
    }

    private void init() {
        // Inflating into this view must come first so the findViewById lookups below find the
        // layout's children.
        inflate(getContext(), R.layout.comp_fcc_control, this);
        //EventBus注册
        EventBus.getDefault().register(this);
        if (getContext() instanceof ExecuteTaskActivity) {
            attachActivity = (ExecuteTaskActivity)getContext();
        }
        returnIV = (ImageView)findViewById(R.id.iv_return);
        landIV = (ImageView)findViewById(R.id.iv_land);
        takeOffIV = (ImageView)findViewById(R.id.iv_takeOff);
        unlockIV = (ImageView)findViewById(R.id.iv_unlock);
        searchlightIV = (ImageView)findViewById(R.id.iv_searchlight);
        searchlightLevelLL = (FrameLayout)findViewById(R.id.ll_searchlight_level);
        blackV = findViewById(R.id.v_black_area);
        whiteV = findViewById(R.id.v_white_area);

        returnIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fccReturn();
            }
        });

        landIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fccLand();
            }
        });

        takeOffIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTakeOffDialog();
            }
        });

        unlockIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock();
            }
        });

        searchlightIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchlight();
            }
        });

        // The tag must hold a value before any click or long press, since both handlers call
        // getTag().toString().
        searchlightIV.setTag("off");
        // A long press opens the brightness panel only if it is hidden and the lamp is on, then
        // starts auto-hide polling after 2000 ms; returning true consumes the press so the click
        // listener does not also fire.
        searchlightIV.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(searchlightLevelLL.getVisibility()==View.GONE){
                    if(searchlightIV.getTag().toString().equals("on")){
                        searchlightLevelLL.setVisibility(View.VISIBLE);
                        searchlightIV.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkSearchlightLevel();
                            }
                        },2000);
                    }

                }
                return true;
            }
        });

        // Each touch on the panel records searchlightTouchTime, which keeps checkSearchlightLevel
        // from hiding the panel, and maps the finger's vertical position to a clip level for
        // blackV and a brightness level from 0 to 10.
        searchlightLevelLL.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchlightTouchTime = System.currentTimeMillis();
                event.getX();
                float y = event.getY();

                // Clamps y to the panel's 90 dp height, so drags outside the panel still give a
                // level within range.
                if(y<0){
                    y = 0 ;
                }else if(y>=DensityUtil.dp2px(getContext(),90)){
                    y = DensityUtil.dp2px(getContext(),90);
                }

                ClipDrawable clipDrawable = (ClipDrawable) blackV.getBackground();
                // ClipDrawable levels run from 0 to 10000; with a 90 dp height of 180 px, y = 45
                // px gives 45/180*10000 = 2500.
                clipDrawable.setLevel((int)(y/DensityUtil.dp2px(getContext(),90)*10000));

                // The top of the panel is brightest: y = 0 gives 10, y = 45 of 180 px gives 10 -
                // (int)2.5 = 8, and y at the bottom gives 0.
                int level = 10-(int)(y*10/DensityUtil.dp2px(getContext(),90));
                // Sends a command only when the level changes, so dragging within one step does
                // not resend the same brightness.
                if(level!=curSearchlightLevel){
                    XLog.Log.d("level","level="+level);
                    setSearchlightLevel(level);
                    curSearchlightLevel = level;
                }

                return true;
            }
        });
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Millisecond time of the last touch on the brightness panel, starting at 0.
     */
    long searchlightTouchTime = 0;
    /**
     * Last level sent by the touch handler; it starts at 0, so a first touch that maps to 0 sends
     * nothing.
     */
    int curSearchlightLevel = 0;

    /**
     * Polls once a second while the panel is visible and hides it once more than 2000 ms have
     * passed since the last touch. After a long press at time T with no touch, the first check
     * runs at T+2 s and schedules a run at T+3 s. That run hides the panel because
     * searchlightTouchTime is older than 2 s.
     */
    void checkSearchlightLevel(){
        if(searchlightLevelLL.getVisibility()==View.VISIBLE){
            searchlightIV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(System.currentTimeMillis()-searchlightTouchTime>2000){
                        searchlightLevelLL.setVisibility(View.GONE);
                    }else {
                        checkSearchlightLevel();
                    }
                }
            },1000);
        }
    }

    private void fccLand() {
        showLandingDialog();
    }

    private void fccReturn() {
        showReturnDialog();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; setUnLockVisible below
     * works the same way.
     */
    public void setTakeOffVisible(int visible) {
        takeOffIV.setVisibility(visible);
    }

    public void setUnLockVisible(int visible) {
        unlockIV.setVisibility(visible);
    }


    private void unlock() {
        showUnLockDialog();
    }

    /**
     * 显示起飞对话框
     */
    public void showTakeOffDialog() {
        // The connection is checked only when the user confirms, not before the dialog opens.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(com.nortetor.agservice.gcs.R.string.fcc_mode_take_off); //确定起飞?
        // 设置确定按钮 并提供点击回调
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 发送起飞指令
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    ToastContext.getInstance().toastShort(R.string.flight_not_connected);
                    return;
                }
                // The take-off height comes from the aircraft when it answers with code 0, and
                // that value is cached under Start_Height; otherwise the cached value is read
                // back, with 4.0 passed as the fallback.
                TXGSdkManagerApollo.getInstance().getConnection().getWorkController().getTakeoffHeight (new ApiCallback <Float>() {
                    @Override
                    public void onResult(BaseResult <Float> result) {
                        double takeoffHeight=0;
                        if(result.code == 0){
                            takeoffHeight = result.data;
                            ACache.get(getContext()).put("Start_Height", takeoffHeight);
                        }else{
                            takeoffHeight = (double) ACache.get(getContext()).getAsObject("Start_Height", 4.0);
                        }
                        // The take-off command is sent after the height lookup either way, and its
                        // result message is toasted whether or not it succeeded.
                        TXGSdkManagerApollo.getInstance().getConnection().getControlApi().takeOff((float) takeoffHeight,
                                new ApiCallback() {
                                    @Override
                                    public void onResult(BaseResult result) {
                                        ToastContext.getInstance().toastShort(result.message);
                                    }
                                });
                    }
                });


            }
        });

        // 设置取消按钮 并提供点击回调
        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.show();
    }


    /**
     * 显示返航对话框
     */
    public void showReturnDialog() {

        // Chooses between the route dialog and the direct dialog in up to two asynchronous steps.
        // If the aircraft reports multi-mission support, the return height is fetched and used
        // with the home point to build a return route. Any negative or failed answer falls back to
        // the direct-return dialog.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            ToastContext.getInstance().toastShort(R.string.flight_not_connected);
            return;
        }

        final AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();

        connection.getMissionManager().isSupportMutiMission(new ApiCallback <Boolean>() {
            @Override
            public void onResult(BaseResult <Boolean> result) {
                // Boolean.TRUE.equals also treats a null result as unsupported.
                if (Boolean.TRUE.equals(result.getData())){
                    connection.getParamsApi().getReturnHeight(new ApiCallback <Double>() {
                        @Override
                        public void onResult(BaseResult <Double> result) {
                            if (result.getCode() == 0){
                                TXGGeoPoint startPoint = TXGSdkManagerApollo.getInstance().getHomePoint();
                                List<WayPoint> wayPoints = attachActivity.getMissionControl().getReturnRoute(result.getData().floatValue(), startPoint);
                                // A route is offered only with more than two waypoints: a list of
                                // 2 goes to the direct dialog, and 3 or more go to the route
                                // dialog.
                                if (wayPoints == null || wayPoints.size() <= 2) {
                                    showDirectReturnDialog();
                                    return;
                                }
                                showRouteReturnDialog(wayPoints);
                            } else {
                                showDirectReturnDialog();
                            }
                        }
                    });

                } else {
                    showDirectReturnDialog();
                }
            }
        });
    }


    /**
     * 显示沿原航线返航对话框
     */
    public void showRouteReturnDialog(final List<WayPoint> route) {

        // The connection is captured when the dialog is built and used later by the neutral
        // button.
        final AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        dialog.setMessage(getResources().getString(R.string.is_return_ob));
        // 设置确定按钮 并提供点击回调
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm hands the route to the host activity's mission control for the return
                // flight.
                attachActivity.getMissionControl().returnByRoute(route);
            }
        });

        // The neutral button lets the user skip the route and send a direct auto-return, reporting
        // the SDK's message.
        dialog.setNeutralButton(R.string.return_direct, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //直接返航
                connection.getControlApi().autoReturn(new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                });
            }
        });

        // 设置取消按钮 并提供点击回调
        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * 显示直接返航对话框
     */
    public void showDirectReturnDialog() {
        String smg = getResources().getString(R.string.is_return);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(smg);
        // 设置确定按钮 并提供点击回调
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The connection is fetched at click time, and the auto-return result message is
                // toasted whatever the outcome.
                TXGSdkManagerApollo.getInstance().getConnection().getControlApi().autoReturn(new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        ToastContext.getInstance().toastShort(result.getMessage());
                    }
                });
            }
        });

        // 设置取消按钮 并提供点击回调
        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.show();
    }

    /**
     * 显示降落对话框
     */
    public void showLandingDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(R.string.is_land);
        // 设置确定按钮 并提供点击回调
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//发送降落指令
                // When disconnected, confirming does nothing and shows no toast, unlike take-off
                // and unlock.
                if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                    TXGSdkManagerApollo.getInstance().getConnection().getControlApi().autoLand(new ApiCallback() {
                        @Override
                        public void onResult(BaseResult result) {
                            ToastContext.getInstance().toastShort(result.message);
                        }
                    });

                }
            }
        });

        // 设置取消按钮 并提供点击回调
        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialog.show();
    }

    /**
     * Sends the return height only when connected; the result callback is empty, so the outcome is
     * not reported.
     */
    public void setReturnHeightToFcc(double height) {
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getParamsApi().setReturnHeight(height, new ApiCallback() {
            @Override
            public void onResult(BaseResult result) {
            }
        });
    }

    /**
     * 显示解锁操作弹窗
     */
    public void showUnLockDialog() {
        // Tapping unlock again while the dialog is showing is ignored rather than stacking a
        // second dialog.
        if (executeWorkDialog != null && executeWorkDialog.isShowing()) {
            return;
        }
        executeWorkDialog = new ExecuteWorkDialog(getContext(), new ExecuteWorkDialog.OnUnlockListener() {
            @Override
            public void onUnlock() {
                // The connection is checked when the user completes the unlock in the dialog, not
                // when the dialog opens.
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    ToastContext.getInstance().toastShort(R.string.flight_not_connected);
                    return;
                }
                TXGSdkManagerApollo.getInstance().getConnection().getControlApi().unlock(true, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        ToastContext.getInstance().toastShort(result.message);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        executeWorkDialog.setTitle(getResources().getString(R.string.slidetounlock_label_default));
        executeWorkDialog.show();
    }

    public void toggleSearchlight(){
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            ToastContext.getInstance().toastShort(R.string.flight_not_connected);
            return;
        }
        // Chooses the command from the tag rather than from a query; the tag and icon are switched
        // inside the callback, once the aircraft answers.
        if(searchlightIV.getTag().toString().equals("on")){
            TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().lampOff(new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    searchlightIV.setTag("off");
                    searchlightIV.setImageResource(R.mipmap.ic_searchlight_off);
                }
            });
        }else{
            TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().lampOn(new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                    searchlightIV.setTag("on");
                    searchlightIV.setImageResource(R.mipmap.ic_searchlight_on);

                }
            });
        }
    }


    /**
     * Takes the 0 to 10 level from the panel's touch handler, sends it without a callback, and
     * skips silently when disconnected.
     */
    public void setSearchlightLevel(int level){
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().lampBright(level,null);
    }

    /**
     * Refreshes the lamp icon, tag and brightness clip from the aircraft; a result with null data
     * leaves them unchanged.
     */
    public void getState(){
        if(!TXGSdkManagerApollo.getInstance().hasConnected()){
            return;
        }
        TXGSdkManagerApollo.getInstance().getConnection().getDeviceController().getLampState(new ApiCallback<TXGLampState>() {
            @Override
            public void onResult(BaseResult<TXGLampState> result) {
                if(result.data!=null){
                    if(result.data.isOn()){
                        searchlightIV.setImageResource(R.mipmap.ic_searchlight_on);
                        searchlightIV.setTag("on");
                    }else{
                        searchlightIV.setImageResource(R.mipmap.ic_searchlight_off);
                        searchlightIV.setTag("off");
                    }

                    // Turns brightness into clip level (10 - bright)/9*10000 by way of the 90 dp
                    // height: bright 10 gives 0, bright 5 gives about 5555, and bright 1 gives
                    // 10000.
                    float visibleHeight = (float) DensityUtil.dp2px(getContext(),90)*(10-result.data.bright)/9f;
                    ClipDrawable clipDrawable = (ClipDrawable) blackV.getBackground();
                    clipDrawable.setLevel((int)(visibleHeight/DensityUtil.dp2px(getContext(),90)*10000));
                }
            }
        });
    }

}
