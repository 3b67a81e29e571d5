/*
 * Shows five status pages in a swipeable pager with a row of icon tabs above it. Construction
 * inflates the layout, binds the tab row and pager, registers the view on the default EventBus and
 * builds the pages in a fixed order. That order lines up by index with both icon arrays. Selecting
 * a page swaps every tab icon so only the selected one shows its checked image. onClosed must be
 * called when the view is done with, to pass the close on to each page, release the bindings and
 * unregister from EventBus.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.BaseActivity;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.DroneStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.FlyStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.LocationStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.PowerStatusView;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.WorkStatusView;
import com.nortetor.commonres.viewPager.adapter.MViewPagerAdapter;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class MoreStatus extends LinearLayout{
    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
     ViewPager viewPager;
    /**
     * Pages in tab order; the page at index i here pairs with icons[i] and iconsUnCheck[i].
     */
    ArrayList<View> views = new ArrayList<>();
    MViewPagerAdapter mViewPagerAdapter;

    PowerStatusView powerStatusView;
    FlyStatusView flyStatusView;
    DroneStatusView droneStatusView;
    LocationStatusView locationStatusView;
    WorkStatusView workStatusView;

    /**
     * Checked and unchecked icon per tab, indexed the same way as views, so both arrays must keep
     * five entries in page order.
     */
    int [] icons = new int [] {R.mipmap.ic_status_work, R.mipmap.ic_status_fly, R.mipmap.ic_status_location,
            R.mipmap.ic_status_power, R.mipmap.ic_status_plane};
    int [] iconsUnCheck = new int[] {R.mipmap.ic_status_work_uncheck, R.mipmap.ic_status_fly_uncheck, R.mipmap.ic_status_location_uncheck,
            R.mipmap.ic_status_power_uncheck, R.mipmap.ic_status_plane_uncheck};

    public MoreStatus(Context context) {
        super(context);
        init();
    }

    public MoreStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * Every constructor routes here, so each instance inflates, binds and registers on EventBus
     * once per construction.
     */
    private void init(){
        inflate(getContext(), R.layout.view_more_status, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        workStatusView = new WorkStatusView(getContext());
        flyStatusView = new FlyStatusView(getContext());
        locationStatusView = new LocationStatusView(getContext());
        powerStatusView = new PowerStatusView(getContext());
        droneStatusView = new DroneStatusView(getContext());

        views.add(workStatusView);
        views.add(flyStatusView);
        views.add(locationStatusView);
        views.add(powerStatusView);
        views.add(droneStatusView);


        // The pager, tabs and tab icons are wired only when the context is a BaseActivity; in any
        // other context the pages are built but not attached to the pager.
        if(getContext() instanceof BaseActivity){
            mViewPagerAdapter = new MViewPagerAdapter(views);
            viewPager.setAdapter(mViewPagerAdapter);
            // A limit of 5 covers every other page of this five-page set, so switching tabs keeps
            // all pages alive instead of recreating them.
            viewPager.setOffscreenPageLimit(5);
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.setupWithViewPager(viewPager, false);
            // The first tab starts selected; the others show their unchecked icon
            for(int i = 0; i < 5; i++){
                ImageView imageView = new ImageView(getContext());
                if(i == 0){
                    imageView.setImageResource(icons[i]);
                }else{
                    imageView.setImageResource(iconsUnCheck[i]);
                }
                // Assumes tabs 0 to 4 exist once the pager is attached; getTabAt returns null for
                // an index with no tab.
                tabLayout.getTabAt(i).setCustomView(imageView);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the ImageView custom views set during init. For example, selecting
                // position 2 shows icons[2] on tab 2 and the unchecked icons on tabs 0, 1, 3 and
                // 4.
                for(int i = 0; i < 5; i++){
                    if(i == position){
                        ((ImageView)tabLayout.getTabAt(i).getCustomView()).setImageResource(icons[i]);
                    }else{
                        ((ImageView)tabLayout.getTabAt(i).getCustomView()).setImageResource(iconsUnCheck[i]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Closes each page while the page fields are still set, then unbinds; the unregister here
     * balances the register in init.
     */
    public void onClosed(){
        if(flyStatusView != null){
            flyStatusView.onClosed();
        }
        if(droneStatusView != null){
            droneStatusView.onClosed();
        }
        if(powerStatusView != null){
            powerStatusView.onClosed();
        }
        if(workStatusView != null){
            workStatusView.onClosed();
        }
        if(locationStatusView != null){
            locationStatusView.onClosed();
        }

        if(unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }


}
