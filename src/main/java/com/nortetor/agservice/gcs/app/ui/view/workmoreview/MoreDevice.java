/*
 * Six-page device status panel: a ViewPager filled by MoreDeviceViewPagerAdapter, paired with an
 * icon-only TabLayout. Selecting a page swaps the tab icons, sends that page's title from
 * device_titles to the home callback, and tells the adapter the new position so it can build and
 * flag that page. onClosed tears down the page views, unbinds the views, may release the account
 * and RTK link depending on the active mod, and leaves the event bus. The pager adapter and tabs
 * are set up only when the context is a BaseActivity.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.BaseActivity;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.SprayWorkModeChangeEvent;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.MappingMod;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.DroneStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.FlyStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.LocationStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.OnSubViewOnOffListener;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.PowerStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.RadarStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.WorkStatusView;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.connection.rtk.RTKManager;
import com.nortetor.utils.Log;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MoreDevice  extends BaseMoreView {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout ;
    @BindView(R.id.viewPager)
    ViewPager viewPager ;
    MoreDeviceViewPagerAdapter mViewPagerAdapter ;
    WorkStatusView workStatusView ;
    FlyStatusView flyStatusView ;
    LocationStatusView locationStatusView ;
    RadarStatusView radarStatusView ;
    PowerStatusView powerStatusView ;
    DroneStatusView droneStatusView;
    private WorkMoreView.Callback mHomeCallback ;
    public OnSubViewOnOffListener mListener;
    /**
     * The adapter gives the listener only to pages it creates afterwards, so this should be called
     * before those pages are first shown.
     */
    public void setSubViewListener(OnSubViewOnOffListener mListener) {
        this.mListener = mListener;
        if (mViewPagerAdapter != null && mListener != null){
            mViewPagerAdapter.setListener(mListener);
        }
    }

    public MoreDevice(Context context) {
        super(context);
        init();
    }

    public MoreDevice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreDevice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Needs init to have bound viewPager, and must not be called after onClosed has unbound it.
     */
    public void setIndex(int index){
        viewPager.setCurrentItem(index);
    }
    /**
     * Indexed by page position 0 to 5, so the order must match iconsUnCheck and the adapter's page
     * order.
     */
    int [] icons = {
            R.mipmap.ic_status_work,
            R.mipmap.ic_status_fly,
            R.mipmap.ic_status_location,
            R.mipmap.ic_status_radar,
            R.mipmap.ic_status_power,
            R.mipmap.ic_status_info,
    };
    int [] iconsUnCheck = {
            R.mipmap.ic_status_work_uncheck,
            R.mipmap.ic_status_fly_uncheck,
            R.mipmap.ic_status_location_uncheck,
            R.mipmap.ic_status_radar_uncheck,
            R.mipmap.ic_status_power_uncheck,
            R.mipmap.ic_status_info_uncheck,
    };
    /**
     * Indexed by page position in onPageSelected, so the device_titles array needs at least six
     * entries.
     */
    String[] titles ;
    /**
     * Last selected page, used by initData and the spray-mode title update.
     */
    private int posView = 0 ;
    public void setmHomeCallback(WorkMoreView.Callback fCallback){
        this.mHomeCallback = fCallback ;
    }
    Unbinder unbinder ;
    private void init(){
        titles = getContext().getResources().getStringArray(R.array.device_titles);
        inflate(getContext(), R.layout.view_more_device,this);
        // Binding must follow inflate so the bound ids exist in the view tree.
        unbinder = ButterKnife.bind(this);
        // Turns on this view's subscribers, both the spray-mode handler and the inherited
        // connection handler. onClosed unregisters.
        EventBus.getDefault().register(this);
        if (getContext() instanceof BaseActivity){
            mViewPagerAdapter = new MoreDeviceViewPagerAdapter(getContext());
            viewPager.setAdapter(mViewPagerAdapter);
            // ViewPager raises limits below 1 to 1, so the neighbouring pages are still asked for.
            viewPager.setOffscreenPageLimit(0);
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            // With autoRefresh false the tabs are not rebuilt when setNowPos calls
            // notifyDataSetChanged, so the custom icon views set next are kept.
            tabLayout.setupWithViewPager(viewPager,false);
            // Page 0 is the initial selection, so only tab 0 starts with its checked icon.
            for (int i = 0; i < 6; i++){
                ImageView imageView = new ImageView(getContext());
                if (i == 0){
                    imageView.setImageResource(icons[i]);
                }else {
                    imageView.setImageResource(iconsUnCheck[i]);
                }
                tabLayout.getTabAt(i).setCustomView(imageView);
            }
            // The tab strip is the TabLayout's first child, and dividers with 10dp padding go
            // between its tabs.
            LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);
            ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            ll.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
            ll.setDividerPadding(DensityUtil.dp2px(getContext(),10));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                Log.d("WorkStatusView","position:"+i);
                posView = i ;
                // Every tab icon is reset on each selection. Selecting page 2 gives tab 2 icons[2]
                // and every other tab its unchecked icon.
                for (int index = 0 ; index < 6 ;index++){
                    if (index == i){
                        ImageView imageView= (ImageView) tabLayout.getTabAt(index).getCustomView();
                        imageView.setImageResource(icons[index]);
                    }else{
                        ImageView imageView= (ImageView) tabLayout.getTabAt(index).getCustomView();
                        imageView.setImageResource(iconsUnCheck[index]);
                    }
                }
                if (mHomeCallback != null)mHomeCallback.setTitle(titles[i]);
                if (mViewPagerAdapter != null){
                    // Lets the adapter create the newly selected page if needed and update each
                    // cached page's isSelected flag.
                    mViewPagerAdapter.setNowPos(i);
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resends the current page's title each time the view is attached. The callback must
        // already be set, or nothing is shown until the next page change.
        initData();
    }

    @Override
    protected void initData(){
        if (mHomeCallback != null)mHomeCallback.setTitle(titles[posView]);
    }

    public void onClosed(){
        // the location page is built and kept by the adapter, under its tab position
        if (mViewPagerAdapter != null){
            // The adapter keeps page 2's view in its map, and this is null if that page was never
            // shown, which makes the check below skip it.
            locationStatusView = (LocationStatusView) mViewPagerAdapter.getViewMap().get(2);
        }
        if (flyStatusView != null){
            flyStatusView.onClosed();
        }
        if (droneStatusView != null){
            droneStatusView.onClosed();
        }
        if (powerStatusView != null){
            powerStatusView.onClosed();
        }
        if (workStatusView != null){
            workStatusView.onClosed();
        }
        if (locationStatusView != null){
            locationStatusView.onClosed();
        }
        if (radarStatusView != null){
            radarStatusView.onClosed();
        }
        // Unbinding clears the bound tabLayout and viewPager, so this view cannot be reused after
        // onClosed.
        if (unbinder != null){
            unbinder.unbind();
        }
        // Requires the context to be an ExecuteTaskActivity. The mod on top of its stack decides
        // whether the account and RTK link are released.
        ExecuteTaskActivity executeTaskActivity = (ExecuteTaskActivity) getContext();
        if (executeTaskActivity.modsStack.peek() instanceof MappingMod){
            MappingMod mod = (MappingMod) executeTaskActivity.modsStack.peek();
            // A MappingMod in map mode 3 keeps the account and RTK connection. Any other mod or
            // mode releases both.
            if (mod.getMapMode() != 3){
                executeTaskActivity.realseQxAccount();
                RTKManager.getInstance().disconnect();
            }
        }else{
            executeTaskActivity.realseQxAccount();
            RTKManager.getInstance().disconnect();
        }
        // Unregistered last, so no event handler runs on a torn-down view.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(mode= ThreadMode.MAIN)
    private void sprayWorkModeChange(SprayWorkModeChangeEvent event){
        // The spray mode name replaces the title only while page 0 is the selected page.
        if (mHomeCallback != null && posView == 0)mHomeCallback.setTitle(event.mode);
    }
}
