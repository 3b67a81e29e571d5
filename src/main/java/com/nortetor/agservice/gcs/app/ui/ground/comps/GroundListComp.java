/*
 * Shows the list of work grounds (plots) in a one-column RecyclerView, either as a list page with
 * a create-new row and swipe refresh or as a search page, chosen by the PAGE_TYPE argument. Rows
 * come in pages from the AgriApi service, sorted by creation time or, once a location fix exists,
 * by distance from that fix. Page 1 is merged with the grounds stored offline in the local
 * database and de-duplicated before it replaces the list. Location comes from the best last known
 * Android fix, a one-shot network or GPS update, or a Baidu LocationService fallback, and a fix
 * obtained for the distance sort triggers a page-1 load. Tapping a row marks it as curGroundItem
 * and hands it to the hosting ExecuteTaskActivity, while the create-new row opens a chooser that
 * starts a MappingMod. The fragment listens on the EventBus while attached and reloads on plot,
 * login and add-ground results.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.RxLifecycleUtils;
import com.marshalchen.ultimaterecyclerview.UltimateGridLayoutAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.db.OfflineGroundData;
import com.nortetor.agservice.gcs.app.db.RecoverTask;
import com.nortetor.agservice.gcs.app.event.GroundListRefreshFinishEvent;
import com.nortetor.agservice.gcs.app.event.RefreshPlotEvent;
import com.nortetor.agservice.gcs.app.event.SettingProgressEvent;
import com.nortetor.agservice.gcs.app.model.BarrierPoint;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.GroundListData;
import com.nortetor.agservice.gcs.app.model.PolygonBarrierPoint;
import com.nortetor.agservice.gcs.app.model.ReferencePoint;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.service.LocationService;
import com.nortetor.agservice.gcs.app.ui.base.BaseListFragment;
import com.nortetor.agservice.gcs.app.ui.ground.ExecuteTaskActivity;
import com.nortetor.agservice.gcs.app.ui.ground.mods.MappingMod;
import com.nortetor.agservice.gcs.app.ui.ground.mods.WorkMod;
import com.nortetor.agservice.gcs.app.ui.view.MappingModView;
import com.nortetor.agservice.gcs.app.ui.view.WorkTipPopu;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.util.DateUtil;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.NavigationBarUtil;
import com.nortetor.commonsdk.utils.SPUtils;
import com.nortetor.commonservice.user.event.LoginEvent;
import com.nortetor.newui.view.custom.bubble.Bubble;
import com.nortetor.newui.view.custom.bubble.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 作业地块组件，plot,即地块
 */
public class GroundListComp extends BaseListFragment implements BaseCompInterface {

    /**
     * Created on the first getLayoutManager call and reused after that, including across
     * rotations; later calls only reset its span count.
     */
    BasicGridLayoutManager basicGridLayoutManager;
    /**
     * Span count for the grid; getLayoutManager sets it to 1 in both orientations, so the grid
     * behaves as a single-column list.
     */
    int columns = 1;
    @BindView(com.nortetor.agservice.appgcs.R.layout.view_route_end_point)
    SearchView searchET;
    @BindView(R.id.ground_sort)
    TextView sortTV;
    @BindView(R.id.ground_sort_img)
    ImageView groundSortImg;

    /**
     * Main-thread handler for the delayed reloads and redraws; onDestroyView clears every pending
     * callback on it, so none of them runs once the view is gone.
     */
    Handler mHandler = new Handler();
    /**
     * Request code that onActivityResult matches, together with RESULT_OK, to reload the list half
     * a second later.
     */
    public static final int REQUEST_ADD_CODE = 1;
    private long refreshTimestamp = 0;
    /**
     * true sorts by creation time and false by distance; initView reads it from the
     * "ground_invocation_sort" preference and changeSortType writes it back, so the choice
     * survives a restart.
     */
    private boolean sortStatus = true;
    private WorkTipPopu workTipPopu;
    /**
     * Content of the sort popup, inflated on first use and reused by every Bubble built after
     * that.
     */
    private View sortView;
    private Bubble mBubble;
    private LocationManager locationManager = null;
    private LocationProvider gpsProvider = null;
    private LocationProvider netProvider = null;
    /**
     * Last Android location fix; getData prefers it over baiduLocation for the distance query, and
     * once set it is replaced by newer fixes but never cleared.
     */
    private Location currentLocation = null;

    private LocationService locationService;
    /**
     * Fix from the Baidu LocationService fallback; getData uses it only while currentLocation is
     * still null.
     */
    private BDLocation baiduLocation;
    /**
     * Set by requestLocation before the Baidu service starts, so that only the first accepted
     * Baidu fix triggers a page-1 load; the listener clears it after that load.
     */
    boolean isLoad = false;
    /**
     * Search text sent with every page request. It changes on each keystroke, but only a submit
     * reloads; closing the search clears it without reloading.
     */
    private String keyWord = "";
    /**
     * Ground last selected through goRouteSetting; set to null when page 1 replaces the list,
     * because the old object is no longer one of the rows.
     */
    GroundItem curGroundItem;
    /**
     * 页面的类型：PAGE_TYPE_LIST 或 PAGE_TYPE_SEARCH
     */
    int pageType;
    public static final int PAGE_TYPE_LIST = 1;
    public static final int PAGE_TYPE_SEARCH = 2;
    /**
     * Taken from the isSelectGround argument; when true, tapping a ground row selects nothing.
     */
    private boolean isSelectGround;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_ground;
    }

    /**
     * On the list page a blank GroundItem is added to dataList before the adapter is built, so the
     * create-new row shows even before the first page arrives.
     */
    @Override
    public easyRegularAdapter getListAdapter() {
        if (pageType == PAGE_TYPE_LIST)
            dataList.add(new GroundItem());
        for (Object eachDataItem : dataList) {

        }
        return new GroundAdapter(dataList);
    }

    /**
     * param1 is the page type (PAGE_TYPE_LIST or PAGE_TYPE_SEARCH) and param2 the isSelectGround
     * flag; initView reads both back from the arguments.
     */
    public static GroundListComp newInstance(int param1, boolean param2) {
        GroundListComp fragment = new GroundListComp();
        final Bundle args = new Bundle();
        args.putInt("PAGE_TYPE", param1);
        args.putBoolean("isSelectGround", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Object context) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the arguments, sets up the list chrome for the page type, restores the saved sort,
     * wires the sort and search controls, and finally starts the first refresh.
     */
    @Override
    public void initView(View fragmentRootView) {

        super.initView(fragmentRootView);

        Bundle args = getArguments();
        // Absent keys fall back to the list page and to normal selection.
        pageType = args.getInt("PAGE_TYPE", PAGE_TYPE_LIST);
        isSelectGround = args.getBoolean("isSelectGround", false);
        // Only the list page gets pull-to-refresh and the search header row; the search page turns
        // swipe refresh off.
        if (pageType == PAGE_TYPE_LIST) {

            listuv.enableDefaultSwipeRefresh(true);

            listuv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            });

            View v = LayoutInflater.from(getContext()).inflate(R.layout.view_listview_searchheader, listuv.mRecyclerView, false);
            v.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            listuv.setNormalHeader(v);

        } else {
            listuv.enableDefaultSwipeRefresh(false);
        }
        sortStatus = SPUtils.getBoolean(getContext(), "ground_invocation_sort", true);

        setSortTextView();
        groundSortImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the popup is open; the Bubble's dismiss listener turns
                // it back down.
                groundSortImg.setImageResource(R.drawable.triangle_up_16x12);
                showSortPopup();
            }
        });

        if (rootView != null) {
            searchET.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submitting stores the text and reloads page 1 in the current sort; returning
                    // false leaves the SearchView's own submit handling in place.
                    keyWord = s;
                    getData(1);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // The new text is only stored, so the filter takes effect with the next
                    // refresh, load-more or submit.
                    keyWord = s;
                    return false;
                }
            });
            searchET.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Clears the filter for later requests; the rows on screen stay filtered until
                    // the next load.
                    keyWord = "";
                    return false;
                }
            });
        }

        doRefrsh();
    }

    /**
     * The popup view and its click handlers are created only on the first call, while the Bubble
     * around them is rebuilt on every call and stored in mBubble. Because the handlers read
     * context.mBubble at click time, they always dismiss the Bubble that is currently shown.
     */
    private void showSortPopup() {
        if (sortView == null) {
            sortView = LayoutInflater.from(getContext()).inflate(R.layout.popup_ground_invoke_sort, null);
            GroundListComp context = this;
            TextView timeTV = (TextView) sortView.findViewById(R.id.ground_invoke_sort_time);
            TextView distanceTV = (TextView) sortView.findViewById(R.id.ground_invoke_sort_distance);
            // The first highlight follows the saved sort; after that the two click handlers keep
            // the colours in step with sortStatus.
            if (sortStatus) {
                timeTV.setTextColor(getResources().getColor(R.color.ground_invoke_color_blue));
                distanceTV.setTextColor(getResources().getColor(R.color.ground_invoke_color_black));
            } else {
                timeTV.setTextColor(getResources().getColor(R.color.ground_invoke_color_black));
                distanceTV.setTextColor(getResources().getColor(R.color.ground_invoke_color_blue));
            }

            timeTV.setOnClickListener((View v) -> {
                    int color = context.getResources().getColor(R.color.ground_invoke_color_blue);
                    timeTV.setTextColor(color);
                    distanceTV.setTextColor(context.getResources().getColor(R.color.ground_invoke_color_black));
                    // Choosing time reloads page 1 at once through changeSortType, then updates
                    // the label and closes the popup.
                    changeSortType(true);
                    setSortTextView();
                    context.mBubble.dismiss();
                    });

            distanceTV.setOnClickListener((View v)-> {
                    int color = context.getResources().getColor(R.color.ground_invoke_color_black);
                    timeTV.setTextColor(color);
                    distanceTV.setTextColor(context.getResources().getColor(R.color.ground_invoke_color_blue));
                   // With GPS off, changeSortType returns without loading, but the label still
                   // switches to distance because sortStatus is already false by then.
                   changeSortType(false);
                    setSortTextView();
                    context.mBubble.dismiss();
                    });


        }
        // A new Bubble is built for each show, with sizes given in dp and turned into pixels by
        // Util.dpToPx so they scale with screen density.
        mBubble = new Bubble.Builder(getActivity())
                .setContentView(sortView)
                .setBubbleConfig(
                        getResources().getColor(R.color.ground_invoke_color_white),
                        Util.dpToPx(requireActivity(), 4)
                )
                .setShadowConfig(
                        true,
                        2,
                        getResources().getColor(R.color.ground_invoke_color_wathet),
                        -1,
                        -1
                )
                .setArrowConfig(
                        Util.dpToPx(requireActivity(), 13),
                        Util.dpToPx(requireActivity(), 12),
                        0.7f
                )
                .setGravity(Gravity.BOTTOM)
                .setLeftMargin(Util.dpToPx(requireActivity(), 10))
                .setTopMargin(Util.dpToPx(requireActivity(), 4))
                .build();

        mBubble.show(groundSortImg);
        // On dismiss the arrow points down again and the system navigation bar is hidden again.
        mBubble.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                groundSortImg.setImageResource(R.drawable.triangle_down_16x12);

                NavigationBarUtil.hideNavigationBar(requireActivity().getWindow());
            }
        });
    }

    private void setSortTextView() {
        if (sortStatus)
            sortTV.setText(R.string.time);
        else sortTV.setText(R.string.distance);
    }

    /**
     * The status and the preference are stored before any check, so the label and later requests
     * follow the new choice even when this call loads nothing. Time sort reloads page 1 straight
     * away. Distance sort needs GPS switched on and otherwise only shows a toast; with GPS on it
     * calls requestLocation, whose location callbacks call getData(1).
     */
    void changeSortType(boolean status) {
        long current = System.currentTimeMillis();

        sortStatus = status;
        SPUtils.saveBoolean(requireActivity(), "ground_invocation_sort", status);
        if (status) {
            getData(1);
        } else {
            if (!CommonUtil.hasOpenGPS(getActivity())) {
                Toast.makeText(getActivity(), getString(R.string.ground_sort_gps_not_open), Toast.LENGTH_SHORT).show();
                return;
            }
            requestLocation();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the layout manager again after a configuration change; getLayoutManager returns
        // the same instance with its span count reset.
        listuv.setLayoutManager(getLayoutManager());
    }

    public UltimateRecyclerView getListUrv() {
        return listuv;
    }

    @Override
    protected void sendRequestForRefresh() {
        super.sendRequestForRefresh();

        // A refresh runs changeSortType with the unchanged sort, so distance mode first fetches a
        // new location and only then reloads.
        changeSortType(sortStatus);

    }

    @Override
    protected void sendRequestForLoadMore() {
        super.sendRequestForLoadMore();
        // Requests the page after mPage. mPage advances only when the response arrives in
        // onResult, so a failed load-more asks for the same page again next time.
        getData(mPage + 1);
    }

    @Override
    public void initData() {
        // Only the list page runs the base class initialization; the search page skips it.
        if (pageType == PAGE_TYPE_LIST)
            super.initData();
    }

    /**
     * Time sort requests the plain ground list. Distance sort sends the longitude and then the
     * latitude of currentLocation, or of baiduLocation when there is no Android fix, and sends
     * nothing when neither is known. Each request is bound to the fragment lifecycle, runs on the
     * IO scheduler and delivers on the main thread to getListObserver(pageno).
     */
    private void getData(int pageno) {
        if (sortStatus) {
            mRepositoryManager.obtainRetrofitService(AgriApi.class)
                    .getGroundList(pageno, pageSize, keyWord)
                    .compose(RxLifecycleUtils.bindToLifecycle(GroundListComp.this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getListObserver(pageno));
        } else {

            if (currentLocation != null) {
                mRepositoryManager.obtainRetrofitService(AgriApi.class)
                        .getGroundListByGPS(currentLocation.getLongitude(), currentLocation.getLatitude(),
                                pageno, pageSize, keyWord)
                        .compose(RxLifecycleUtils.bindToLifecycle(GroundListComp.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getListObserver(pageno));
            } else if (baiduLocation != null) {
                mRepositoryManager.obtainRetrofitService(AgriApi.class)
                        .getGroundListByGPS(baiduLocation.getLongitude(), baiduLocation.getLatitude(),
                                pageno, pageSize, keyWord)
                        .compose(RxLifecycleUtils.bindToLifecycle(GroundListComp.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getListObserver(pageno));
            }
        }
    }

    /**
     * Builds the subscriber for one page request; pageno is captured so the result knows whether
     * it replaces or extends the list. Errors go through the shared error handler and then to
     * loadDataError with the message.
     */
    private AgErrorHandleSubscriber getListObserver(int pageno) {
        return new AgErrorHandleSubscriber<ApiBaseResult<GroundListData>>(mErrorHandler) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                loadDataError(t.getMessage());
            }

            @Override
            public void onResult(ApiBaseResult<GroundListData> res) {

                List<GroundItem> datalist = res.data.data;
                LinkedHashMap<String, GroundItem> dataMap = new LinkedHashMap<>();
                List<GroundItem> refreshList = new ArrayList<>();

                // A result that arrives after the fragment was removed is dropped, so neither its
                // views nor mPage are touched.
                if (isAdded()) {
                    mPage = pageno;
                    // Page 1 replaces the whole list: on the list page a blank GroundItem goes to
                    // index 0 for the create-new row, offline grounds are merged in, duplicates
                    // are dropped, listeners get a GroundListRefreshFinishEvent, and the list
                    // scrolls back to the top.
                    if (pageno == 1) {
                        if (pageType == PAGE_TYPE_LIST) {
                            datalist.add(0, new GroundItem());
                        }
                        // Offline rows are appended after the server rows. When any exist and
                        // the sort is by time, the rows below the create-new row are re-sorted.
                        addOfflineGroundData(datalist);
                        // 按 _id 去重，保留首次出现的顺序
                        for (int j = 0; j < datalist.size(); j++) {
                            // Worked example: ids [null, "7", "12", "7"] give the keys null, "7",
                            // "12" in that order. A null _id is a valid LinkedHashMap key, so only
                            // one null-id row is kept. A server row wins over an offline row with
                            // the same id, because server rows come first.
                            if (!dataMap.containsKey(datalist.get(j).get_id())) {
                                dataMap.put(datalist.get(j).get_id(), datalist.get(j));
                            }
                        }
                        for (String s : dataMap.keySet()) {
                            refreshList.add(dataMap.get(s));
                        }
                        for (int k = 0; k < refreshList.size(); k++) {
                        }
                        onRefreshFinish(refreshList);
                        for (int i = 0; i < res.data.data.size(); i++) {
                        }
                        EventBus.getDefault().post(new GroundListRefreshFinishEvent());
                        // The selected object belonged to the list that was just replaced, so the
                        // reference is dropped.
                        curGroundItem = null;
                        listuv.scrollVerticallyToPosition(0);

                    } else {
                        // Later pages are appended exactly as the server sends them, without the
                        // offline merge or de-duplication, so a ground that is already on an
                        // earlier page can appear twice.
                        onLoadMoreFinish(res.data.data);
                    }
                }
            }

            @Override
            public void onNext(ApiBaseResult<GroundListData> res) {
                super.onNext(res);
            }
        };
    }

    private void addOfflineGroundData(List<GroundItem> datalist) {
        OfflineGroundData[] offlineGroundList = AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().loadAllOfflineGroundData();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // A null or empty table leaves datalist unchanged and unsorted.
        if (offlineGroundList != null && offlineGroundList.length > 0) {
            for (int j = 0; j < offlineGroundList.length; j++) {
                OfflineGroundData ground = offlineGroundList[j];
                GroundItem groundItem = new GroundItem();
                groundItem.setArea(ground.getArea());
                groundItem.setCreateDate(ground.getCreateTime());
                groundItem.setName(ground.getGroundName());
                groundItem.setType(ground.getType());
                groundItem.set_id(String.valueOf(ground.getGroundId()));
                groundItem.setId(String.valueOf(ground.getGroundId()));
                groundItem.setBorderPoints(gson.fromJson(ground.getBorderPoints(), new TypeToken<List<BorderPoint>>() {
                }.getType()));
                groundItem.setReferencePoint(gson.fromJson(ground.getReferencePoint(), new TypeToken<ReferencePoint>() {
                }.getType()));
                groundItem.setBarrierPoints(gson.fromJson(ground.getObstaclePoints(), new TypeToken<List<BarrierPoint>>() {
                }.getType()));
                groundItem.setPolygonBarrierPoints(gson.fromJson(ground.getPolygenObstaclePoints(), new TypeToken<List<PolygonBarrierPoint>>() {
                }.getType()));
                groundItem.setUrl(ground.getSnapshotPath());
                datalist.add(groundItem);
            }
            for (int i = 0; i < datalist.size(); i++) {
            }
            // 按创建时间倒序
            if (sortStatus) Collections.sort(datalist.subList(pageType == PAGE_TYPE_LIST ? 1 : 0, datalist.size()), new Comparator<GroundItem>() {
                @Override
                public int compare(GroundItem o1, GroundItem o2) {
                    // Worked example: comparing an item dated 5 (o1) with one dated 9 (o2) gives
                    // oneTime 9 and twoTime 5, so compare returns 1 and the later date sorts
                    // first. Sorting the subList reorders datalist in place, and on the list page
                    // the range starts at index 1 so the create-new row stays on top.
                    long oneTime = o2.getCreateDate();
                    long twoTime = o1.getCreateDate();
                    return oneTime < twoTime ? -1 : oneTime == twoTime ? 0 : 1;
                }
            });
        }
    }

    /**
     * Shows the mapping-method chooser over the whole screen. Each choice sends an analytics
     * event, pushes MappingMod on the host activity, passes it its own "mappingType" value through
     * partialCommunication and closes the chooser. The casts require the host to be an
     * ExecuteTaskActivity.
     */
    private void showSelectMappingModDialog() {
        MappingModView modView = new MappingModView(getContext());
        PopupWindow popupWindow = new PopupWindow(modView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        modView.setMappingSelectListener(new MappingModView.MappingSelectListener() {
            @Override
            public void onRTKMod() {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("作业地块.新增地块.RTK测绘");
                ExecuteTaskActivity activity = ((ExecuteTaskActivity) getActivity());
                activity.pushMod(MappingMod.class);
                activity.partialCommunication.invokeFunction("mappingType", 3);
                popupWindow.dismiss();
            }

            @Override
            public void onGPSMod() {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("作业地块.新增地块.GPS测绘");
                // GPS mapping needs GPS switched on; otherwise only the settings prompt appears
                // and no mode is pushed, but the chooser closes either way.
                if (!CommonUtil.hasOpenGPS(getActivity())) {
                    showGPSNotifyDialog();
                } else {
                    ExecuteTaskActivity activity = ((ExecuteTaskActivity) getActivity());
                    activity.pushMod(MappingMod.class);
                    activity.partialCommunication.invokeFunction("mappingType", 2);
                }

                popupWindow.dismiss();
            }

            @Override
            public void onExternalGpsMod() {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("作业地块.新增地块.GPS打点器测绘");
                ExecuteTaskActivity activity = ((ExecuteTaskActivity) getActivity());
                activity.pushMod(MappingMod.class);
                activity.partialCommunication.invokeFunction("mappingType", 0);
                popupWindow.dismiss();
            }

            @Override
            public void onFCCMod() {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("作业地块.新增地块.飞机测绘");
                ExecuteTaskActivity activity = ((ExecuteTaskActivity) getActivity());
                activity.pushMod(MappingMod.class);
                activity.partialCommunication.invokeFunction("mappingType", 1);
                popupWindow.dismiss();
            }

            @Override
            public void onManualMod() {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("作业地块.新增地块.手动测绘");
                ExecuteTaskActivity activity = ((ExecuteTaskActivity) getActivity());
                activity.pushMod(MappingMod.class);
                activity.partialCommunication.invokeFunction("mappingType", 4);
                popupWindow.dismiss();
            }

            @Override
            public void onDevicesMod() {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("作业地块.新增地块.RTK设备测绘");
                ExecuteTaskActivity activity = ((ExecuteTaskActivity) getActivity());
                activity.pushMod(MappingMod.class);
                activity.partialCommunication.invokeFunction("mappingType", 5);
                popupWindow.dismiss();
            }

            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnimationStyle(R.style.alphaDialog);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(modView, Gravity.CENTER, 0, 0);
    }

    /**
     * Offers to open the system location settings. That activity is started with request code 0,
     * which is not REQUEST_ADD_CODE, so coming back from it does not reload the list.
     */
    private void showGPSNotifyDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(null)
                .setMessage(getString(R.string.gps_not_open_message))
                .setPositiveButton(R.string.gps_not_open_setting, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                })
                .setNegativeButton(R.string.gps_not_open_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .show();
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshPlotEvent e) {
        // A plot change reloads the list after 100 ms on mHandler; onDestroyView cancels the delay
        // if the view is destroyed first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRefrsh();
            }
        }, 100);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent e) {
        // After a login the list reloads at once in the current sort.
        sendRequestForRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add-ground result reloads, 500 ms later.
        if (requestCode == REQUEST_ADD_CODE && resultCode == Activity.RESULT_OK) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doRefrsh();
                }
            }, 500);
        }
    }

    /**
     * columns is 1 in both orientation branches. The manager is built on the first call with the
     * mAdapter of that moment and then kept, so the span-size lookup that GroundAdapter installs
     * on it stays in place.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            XLog.Log.i("info", "landscape");
            int heigjt = 0;

            if (DensityUtil.getScreenWidth(getContext()) > DensityUtil.getScreenHeight(getContext())) {
                heigjt = DensityUtil.getScreenHeight(getContext());
            } else {
                heigjt = DensityUtil.getScreenWidth(getContext());
            }
            int width = 0;
            if (DensityUtil.getScreenWidth(getContext()) < DensityUtil.getScreenHeight(getContext())) {
                width = DensityUtil.getScreenHeight(getContext());
            } else {
                width = DensityUtil.getScreenWidth(getContext());
            }

            columns = 1;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            XLog.Log.i("info", "portrait");
            columns = 1;
        }
        if (basicGridLayoutManager == null) {
            basicGridLayoutManager = new BasicGridLayoutManager(getActivity(), columns, mAdapter);
        }
        basicGridLayoutManager.setSpanCount(columns);
        return basicGridLayoutManager;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending reload and redraw runnables before the base class tears the view down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After 100 ms the span count is applied again and every row is redrawn from the current
        // data.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLayoutManager();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Asks whether to resume recoverTask for groundItem. Yes stops the running mission with
     * onlyDisruptTask, hides the ground list, hands recoverTask to the activity and resets the
     * progress to 0. No starts fresh work on groundItem and deletes the saved task for its ground
     * id first.
     */
    public void showRecoverTaskDialog(RecoverTask recoverTask, final GroundItem groundItem) {
        AlertDialog.Builder recoverTaskDialogBuilder = new AlertDialog.Builder(getContext());
        recoverTaskDialogBuilder.setTitle(R.string.recover_task);
        recoverTaskDialogBuilder.setPositiveButton(R.string.yes, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                ((ExecuteTaskActivity) getActivity()).getmMissionControl().onlyDisruptTask();
                ((ExecuteTaskActivity) getActivity()).getMod(WorkMod.class).hideGroundListFragment();
                if (getActivity() instanceof ExecuteTaskActivity) {
                    ((ExecuteTaskActivity) getActivity()).partialCommunication.invokeFunction("recoverTask", recoverTask);
                }
                SettingProgressEvent event = new SettingProgressEvent();
                event.setProgress(0);
                EventBus.getDefault().post(event);
            }
        });
        recoverTaskDialogBuilder.setNegativeButton(R.string.no, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // With the RTK_POSIT preference on (the default), grounds of type 10 or 11 first
                // show a WorkTipPopu built with 2 and go on only when confirmed, while other types
                // go on at once; with the preference off, every ground first shows a WorkTipPopu
                // built with 1.
                if (SPUtils.getBoolean(getContext(), "RTK_POSIT", true)) {
                    int type = groundItem.getType();
                    if (type == 10 || type == 11) {
                        workTipPopu = new WorkTipPopu(getContext(), new WorkTipPopu.ComFirmListener() {
                            @Override
                            public void onComfirm() {
                                // Order on confirm: delete the saved task, select the ground
                                // through goRouteSetting, reset the progress to 0, then start the
                                // work through WorkMod.
                                AgDataBaseManager.getInstance().getDataBase().recoverTaskDao().deleteByGroundId(recoverTask.getGroundid());
                                goRouteSetting(groundItem);
                                SettingProgressEvent event = new SettingProgressEvent();
                                event.setProgress(0);
                                EventBus.getDefault().post(event);
                                ((ExecuteTaskActivity) getActivity()).getMod(WorkMod.class).startGroundWrok(groundItem);
                            }
                        }, 2);
                        workTipPopu.showPopupWindow();
                    } else {
                        AgDataBaseManager.getInstance().getDataBase().recoverTaskDao().deleteByGroundId(recoverTask.getGroundid());
                        goRouteSetting(groundItem);
                        SettingProgressEvent event = new SettingProgressEvent();
                        event.setProgress(0);
                        EventBus.getDefault().post(event);
                        ((ExecuteTaskActivity) getActivity()).getMod(WorkMod.class).startGroundWrok(groundItem);
                    }
                } else {
                    workTipPopu = new WorkTipPopu(getContext(), new WorkTipPopu.ComFirmListener() {
                        @Override
                        public void onComfirm() {
                            AgDataBaseManager.getInstance().getDataBase().recoverTaskDao().deleteByGroundId(recoverTask.getGroundid());
                            goRouteSetting(groundItem);
                            SettingProgressEvent event = new SettingProgressEvent();
                            event.setProgress(0);
                            EventBus.getDefault().post(event);
                            ((ExecuteTaskActivity) getActivity()).getMod(WorkMod.class).startGroundWrok(groundItem);
                        }
                    }, 1);
                    workTipPopu.showPopupWindow();
                }
            }
        });
        recoverTaskDialogBuilder.show();
    }

    /**
     * Does something only when the host is an ExecuteTaskActivity. It unchecks the previous
     * selection and redraws that row, tells the activity about the new ground, then checks the new
     * ground and redraws its row. Example: tap A, then tap B, and A ends unchecked while B ends
     * checked; tapping the current item again leaves it checked.
     */
    public void goRouteSetting(GroundItem groundItem) {
        if (getActivity() instanceof ExecuteTaskActivity) {
            if (curGroundItem != null) {
                curGroundItem.setChecked(false);
                mAdapter.notifyItemChanged(dataList.indexOf(curGroundItem));
            }
            ((ExecuteTaskActivity) getActivity()).partialCommunication.invokeFunction("selectGroundItem", groundItem);
            curGroundItem = groundItem;
            curGroundItem.setChecked(true);
            mAdapter.notifyItemChanged(dataList.indexOf(curGroundItem));
        }
    }

    /**
     * Two sources run one after the other. First, if a passive provider exists, the best last
     * known fix is used at once, or Baidu's LocationService is started when there is none. Then a
     * one-shot network or GPS update is requested, and its result arrives in locationListener.
     */
    public void requestLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); //低精度
        criteria.setAltitudeRequired(false);//不要求海拔
        criteria.setBearingRequired(false);//不要求方位
        criteria.setCostAllowed(true);//允许有花费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗

        gpsProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
        netProvider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        LocationProvider mPassiveLocationProvider = locationManager
                .getProvider(LocationManager.PASSIVE_PROVIDER);


        if (mPassiveLocationProvider != null) {

            // Without fine or coarse permission the method returns here, skipping the network and
            // GPS request as well, so distance sort loads nothing.
            if (
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 没有定位权限
                return;
            }
            Location locationPass = getLastKnownLocation(locationManager);
            if (locationPass != null) {
                currentLocation = locationPass;

                locationPass.getTime();
                System.currentTimeMillis();
                geocoding(locationPass);
                // Page 1 loads here and can load again when the one-shot update below arrives,
                // because both paths call getData(1).
                getData(1);

            } else {
                // The service is created on first use and kept for later calls; isLoad lets its
                // first accepted fix trigger a load.
                if (locationService == null) {
                    locationService = new LocationService(getContext());
                }

                locationService.registerListener(mBaiduListener);

                isLoad = true;
                locationService.start();
            }
        }

        // A connected network with a network provider gets the network request, otherwise GPS is
        // used; the results come back on this thread's looper.
        if (netProvider != null || gpsProvider != null) {
            //开启监听

            if (CommonUtil.isNetworkConnected(getActivity()) && netProvider != null) {

                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 没有定位权限
                    return;
                }
                //请求网络位置信息
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, Looper.myLooper());
            } else if (gpsProvider != null) {

                //请求GPS位置信息
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener, Looper.myLooper());
            }
        }
    }

    /**
     * Receives the one-shot network or GPS fix that requestLocation asked for.
     */
    private LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }

        //当坐标改变时触发此函数
        @Override
        public void onLocationChanged(Location location) {
            try {
                // The removal is wrapped so that a failure here cannot stop the fix from being
                // stored and loaded.
                locationManager.removeUpdates(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The new fix replaces currentLocation, which getData prefers. The reload uses
            // whatever sort is in force when the fix arrives.
            currentLocation = location;
            geocoding(location);
            getData(1);
        }
    };
    /**
     * A null location or one of type 167 is not stored. Only the first accepted fix after
     * requestLocation reloads, because isLoad is cleared then. The service is stopped after every
     * callback, accepted or not, so each start yields one result.
     */
    private BDAbstractLocationListener mBaiduListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (null != location && location.getLocType() != 167) {
                baiduLocation = location;
                if (isLoad) {
                    getData(1);
                    isLoad = false;
                }
            }
            if (locationService.isStart()) {
                locationService.stop();

            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);

        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            StringBuffer sb = new StringBuffer(256);
            sb.append(getString(R.string.diagnose_result));
            if (locType == 161) {
                if (diagnosticType == 1) {
                    sb.append(getString(R.string.diagnose_result_1)).append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append(getString(R.string.diagnose_result_2)).append("\n" + diagnosticMessage);
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    sb.append(getString(R.string.diagnose_result_3)).append("\n" + diagnosticMessage);
                }
            } else if (locType == 62) {
                if (diagnosticType == 4) {
                    sb.append(getString(R.string.diagnose_result_4)).append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append(getString(R.string.diagnose_result_5)).append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append(getString(R.string.diagnose_result_6)).append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append(getString(R.string.diagnose_result_7)).append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append(getString(R.string.diagnose_result_9)).append("\n" + diagnosticMessage);
                }
            } else if (locType == 167) {

                if (diagnosticType == 8) {
                    sb.append(getString(R.string.diagnose_result_8)).append("\n" + diagnosticMessage);
                }
            }

        }

    };

    /**
     * Public way for callers to reload, the same as a pull-to-refresh.
     */
    public void reSetData() {
        sendRequestForRefresh();
    }

    public void hide() {
    }

    public void show() {

    }

    public void logMsg(String msg, int type) {
    }

    /**
     * Clears the checked flag and redraws the row but keeps curGroundItem, so getSelectItem
     * returns null afterwards and a later goRouteSetting still unchecks this item.
     */
    public void cancelSelect() {
        if (curGroundItem != null) {
            curGroundItem.setChecked(false);
            int i = dataList.indexOf(curGroundItem);
            mAdapter.notifyItemChanged(i);
        }
    }

    /**
     * Returns curGroundItem only while an equal item, by GroundItem.equals, is among the adapter's
     * objects and it is still checked; otherwise it returns null, as it also does after a page-1
     * reload or cancelSelect.
     */
    public GroundItem getSelectItem() {
        if (curGroundItem != null) {
            List<GroundItem> groundItems = mAdapter.getObjects();
            for (GroundItem groundItem : groundItems) {
                if (groundItem.equals(curGroundItem)) {
                    if (curGroundItem.isChecked()) {
                        return curGroundItem;
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    // 取各定位源中精度最高的最后已知位置
    private Location getLastKnownLocation(LocationManager locationManager) {
        // A lower getAccuracy value means a smaller error radius, so a 20 m fix beats a 150 m one.
        // Providers with no fix are skipped, and the result is null when no provider has a fix or
        // no location permission is granted.
        Location bestLocation = null;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    private void geocoding(Location location) {
    }

    /**
     * Binds GroundItems into comp_groundlist_rv_item rows. bindNormal fills each row and sets what
     * a tap does, and the span lookup set in onAttachedToRecyclerView makes views of type 1 fill a
     * whole row.
     */
    public class GroundAdapter extends UltimateGridLayoutAdapter<GroundItem, GroundAdapter.GroundViewHolder> {

        public GroundAdapter(List<GroundItem> dataList) {
            super(dataList);
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.comp_groundlist_rv_item;
        }

        /**
         * Its four TextViews are filled by ButterKnife.bind in the constructor. The row is light
         * grey while selected and transparent again once cleared.
         */
        public class GroundViewHolder extends UltimateRecyclerviewViewHolder {
            @BindView(R.id.tv_ground_name)
            TextView mTvGroundName;
            @BindView(R.id.tv_gound_area)
            TextView mTvGoundArea;
            @BindView(R.id.tv_date)
            TextView mTvDate;
            @BindView(R.id.tv_ground_address)
            TextView mTvAddress;

            public GroundViewHolder(View itemView, boolean isNormal) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(0);
            }
        }

        @Override
        protected GroundViewHolder newViewHolder(View view) {
            return new GroundViewHolder(view, true);
        }

        @Override
        protected void withBindHolder(GroundViewHolder holder, GroundItem data, int position) {

        }


        @Override
        protected void bindNormal(GroundViewHolder holder, final GroundItem groundItem, int position) {
            // a list page's first row, the blank ground, adds a field (作业地块.新增地块)
            if (groundItem.get_id() == null) {
                holder.mTvGroundName.setText(R.string.create_new_ground);
                holder.mTvGoundArea.setText("");
                holder.mTvDate.setText("");
                holder.mTvAddress.setText("");
                holder.itemView.setOnClickListener(view -> showSelectMappingModDialog());
                return;
            }
            // Real rows show the area formatted by getAreaFormat2, the creation time as
            // "yyyy-MM-dd HH:mm", and the city and district joined with no separator.
            holder.mTvGroundName.setText(groundItem.getName());
            holder.mTvGoundArea.setText(com.nortetor.commonres.utils.CommonUtil.getAreaFormat2(GroundListComp.this.getContext(), groundItem.getArea()));

            String date = DateUtil.getDate(groundItem.getCreateDate(), "yyyy-MM-dd HH:mm");
            holder.mTvDate.setText(date);
            holder.mTvAddress.setText(groundItem.getCity() + groundItem.getDistrict());
            // Checked rows are tinted blue. Other rows get an #AARRGGBB colour with zero alpha,
            // which is fully transparent, so a recycled row loses any earlier highlight.
            if (groundItem.isChecked()) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.ground_invoke_color_blue));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#00047CDD"));
            }
            // A tap selects the ground through goRouteSetting unless the page was opened with
            // isSelectGround.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isSelectGround) {
                        goRouteSetting(groundItem);
                    }

                }
            });
        }

        @Override
        public GroundViewHolder newHeaderHolder(View view) {
            // Each header holder inflates its own copy of the search header. The holder's
            // ButterKnife.bind requires the four row TextView ids in this layout too, and throws
            // if one is missing.
            View v = LayoutInflater.from(GroundListComp.this.getContext()).inflate(R.layout.view_listview_searchheader, listuv.mRecyclerView, false);
            v.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            return new GroundViewHolder(v, false);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof BasicGridLayoutManager) {
                // With one column both cases give a span of 1; with N columns a view of type 1
                // spans all N.
                final BasicGridLayoutManager gridManager = ((BasicGridLayoutManager) layoutManager);

                // 头部占满整行
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        return (GroundAdapter.this.getItemViewType(position) == 1 ? gridManager
                                .getSpanCount() : 1);
                    }
                });
            }
        }
    }

}
