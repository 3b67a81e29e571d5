/*
 * Edits a saved plot by reusing the manual-add mapping view: setGroundItem must supply the plot
 * before onBaseMapLoaded, which draws it and turns on edit mode. Saving goes through
 * showGroundSaveMode, where the user picks overwrite or save-as-new, and the choice is stored in
 * isCoverSave. uploadGround reads that flag. Save-as uses the parent's upload. Overwrite either
 * stores the plot offline or uploads a snapshot image first, then sends the plot with fresh border
 * points and area. getUploadSubscriber handles the server reply: on success it deletes the local
 * offline copy, posts RefreshPlotEvent and leaves mapping.
 */
package com.nortetor.agservice.gcs.app.ui.ground.mods.mappingModChild;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.agservice.gcs.app.event.EFenceGotEvent;
import com.nortetor.agservice.gcs.app.event.RefreshPlotEvent;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.view.SaveGroundConfirmDialog;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.gcs.app.util.TimeUtils;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ImageFactory;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.utils.IMapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 功能：编辑已经保存的地块
 */
public class EditGroundView extends AddLandByManualView{


    public EditGroundView(@NonNull Context context) {
        super(context);
    }

    public EditGroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditGroundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    GroundItem groundItem;
    boolean isCancel;

    @Override
    public void initData() {
        super.initData();
        // Marks the plot as manually edited; this runs on whatever mGroundItem the parent's
        // initData left.
        mGroundItem.setType(0); //手动编辑
    }

    String oldGroundName;
    @Override
    public void onBaseMapLoaded() {
        // Assigned before the parent handler runs, so that handler works on the plot being edited
        // instead of a new one.
        mGroundItem = getGroundItem();
        super.onBaseMapLoaded();

        // If no plot was supplied, the parent setup still runs, but nothing is drawn,
        // oldGroundName stays null and edit mode stays off.
        if(getGroundItem() == null)
            return;

        oldGroundName = mGroundItem.getName();
        // Draws the existing outline and moves the camera to its points instead of following the
        // current location.
        mAddPointMapFeature.drawGround(getGroundItem());
        mAddPointMapFeature.setFocusToLocation(false);
        mAddPointMapFeature.moveToPointList();
        attachActivity.showEFence();
        isEditGroundMode = true;

    }

    /**
     * Runs on the main thread whenever an electronic fence arrives, so the fence stays visible
     * while editing.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EFenceGotEvent event) {
        attachActivity.showEFence();
    }

    /**
     * Id of the plot being replaced, captured just before the ids are cleared; the success handler
     * uses it to delete the offline copy.
     */
    String tempGroundId;

    /**
     * Set on every overwrite upload and cleared after a successful save, so the offline deletion
     * happens at most once per save.
     */
    boolean isDeleteGround = false;

    // 覆盖保存时上传地块，无网络时保存到本地
    @Override
    public void uploadGround(GroundItem groundItem, Bitmap bitmap) {
            // Save-as-new (isCoverSave false) falls back to the parent's upload unchanged.
            if(!isCoverSave){
                super.uploadGround(groundItem,bitmap);
                return;
            }

            // Without a connection the overwrite is kept locally and nothing is sent.
            if (!CommonUtil.isNetworkConnected(getContext())){
                saveOfflineGroundData(groundItem,bitmap,false);
                return;
            }

            // 上传图片
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Scales the bitmap through ImageFactory with 640, then encodes it as PNG at quality
            // 100 into memory for the multipart body.
            ImageFactory.compressPicture(bitmap, 640).compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] datas = baos.toByteArray();
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), datas);
            // The form field is "file", and the file name is the current time in milliseconds plus
            // ".jpg", so each upload gets a distinct name.
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("file", System.currentTimeMillis()+".jpg", imageBody);
            // The image goes up first on an IO thread; the plot request is only built inside
            // onResult, once an image URL exists.
            AppContext.getInstance().getAppComponent().repositoryManager().obtainRetrofitService(AgriApi.class)
                    .uploadImage(imagePart)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AgErrorHandleSubscriber<Map>(AppContext.getInstance().getAppComponent().rxErrorHandler()) {
                        @Override
                        public void onResult(Map map) {
                            // 上传图片成功后再保存地块信息
                            synchronized (this) {
                                // Expects the response to hold data.imageUrl; if either key is
                                // missing, this line throws inside onResult.
                                Map data = (Map) map.get("data");
                                String url = data.get("imageUrl").toString();
                                groundItem.setUrl(url);
                                Observable.just(bitmap)

                                        .flatMap(new Function<Bitmap, ObservableSource<?>>() {
                                            @Override
                                            public ObservableSource<?> apply(Bitmap bitmap) throws Exception {

                                                // Takes the outline from the map's current zone
                                                // points, so edits made on the map replace the
                                                // stored border.
                                                groundItem.setBorderPoints(mAddPointMapFeature.getZonePointList());

                                                List<ILatLng> list = new ArrayList<>();

                                                for (BorderPoint point :
                                                        groundItem.getBorderPoints()) {

                                                    // Area is computed from the WGS-84 coordinates of
                                                    // each border point.
                                                    list.add(new ILatLng(point.getWgsLatLng().latitude, point.getWgsLatLng().longitude));

                                                }


                                                // The area is truncated to an int; for example,
                                                // 1234.9 becomes 1234.
                                                groundItem.setArea((int) IMapUtils.computeArea(list));
                                                groundItem.setState(0);

                                                // An _id that is present and not 13 characters long
                                                // is sent to updateGround. A null _id, or one of
                                                // exactly 13 characters, falls through to addGround
                                                // with both id fields cleared.
                                                if (groundItem.get_id() != null && groundItem.get_id().length() != 13){
                                                        // 不是无人机下载的地址的id
                                                        tempGroundId = groundItem.get_id();
                                                        isDeleteGround = true;
                                                        groundItem.set_id(null);
                                                        return mRepositoryManager.obtainRetrofitService(AgriApi.class).updateGround(groundItem);
                                                }else {
                                                        tempGroundId = groundItem.get_id();
                                                        isDeleteGround = true;
                                                        groundItem.set_id(null);
                                                        groundItem.setId(null);
                                                    // 是无人机下载的地址id
                                                    // _id, id 清空
                                                }

                                                return mRepositoryManager.obtainRetrofitService(AgriApi.class).addGround(groundItem);

                                            }
                                        })
                                        .compose(RxLifecycleUtils.bindToLifecycle(((BaseActivity)getContext())))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(getUploadSubscriber());
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Hides the wait dialog when the image stream completes; the save
                            // subscriber hides it again on its own success or failure.
                            attachActivity.hideWaitDialog();
                        }
                    });
    }

    private AgErrorHandleSubscriber getUploadSubscriber(){
        return new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the user gets both a voice prompt entry and a toast, and the wait
                // dialog closes; the view stays in mapping so the user can retry.
                attachActivity.getVoicePromptView().addItemData(getResources().getString(R.string.save_ground_failed), 3);
                ToastContext.getInstance().toastShort(AppContext.getResString(R.string.save_ground_failed));
                attachActivity.hideWaitDialog();
            }

            @Override
            public void onNext(ApiBaseResult apiBaseResult) {
                super.onNext(apiBaseResult);
            }

            @Override
            public void onResult(ApiBaseResult apiBaseResult) {
                AppContext.getInstance().getAnalyticsFeature().sendEvent("\u4f5c\u4e1a\u5730\u5757.\u624b\u52a8\u6d4b\u7ed8.\u4fdd\u5b58");
                attachActivity.hideFccControl();
                ToastContext.getInstance().toastShort(R.string.save_success);
                // Deletes the offline record for the replaced plot. The id must parse as a long,
                // so a non-numeric id throws here.
                if (isDeleteGround){
                    if (tempGroundId!=null)
                    {
                        AgDataBaseManager.getInstance().getDataBase().offlineGroundDao().deleteByGroundId(Long.parseLong(tempGroundId));
                    }
                    isDeleteGround = false;
                }

                // Tells listeners to reload plot lists so the edited plot shows its new data.
                EventBus.getDefault().post(new RefreshPlotEvent());

                attachActivity.hideWaitDialog();
                // Leaves the editing screen only after a successful save.
                exitMapping();
            }
        };
    }

    public GroundItem getGroundItem() {
        return groundItem;
    }

    /**
     * Must be called before onBaseMapLoaded; a later call is not drawn.
     */
    public void setGroundItem(GroundItem groundItem) {
        this.groundItem = groundItem;
    }

    /**
     * Three-button dialog: cancel only closes it, the "no" button means overwrite, and the "ok"
     * button means save as a new plot.
     */
    @Override
    public void showGroundSaveMode() {
        SaveGroundConfirmDialog dialog = new SaveGroundConfirmDialog(getContext());
        dialog.setTitle(getResources().getString(R.string.save_ground));
        dialog.setContent(getResources().getString(R.string.is_save_new_ground));
        dialog.setCancelBtnText(getResources().getString(R.string.public_cancel));
        dialog.setNoBtnText(getResources().getString(R.string.cover_save));
        dialog.setOkBtnText(getResources().getString(R.string.another_deposit));
        dialog.isShowCenterBut(true);

        dialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // 覆盖保存
        dialog.setNoBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Overwrite needs a second confirmation; isCoverSave is only set there.
                showCoverSave();
            }
        });

        // 另存为
        dialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the overwrite flag so uploadGround takes the parent's add path.
                isCoverSave = false;
                // 设置地块名字
                if (!isSetSetUpGroundName){
                    // With no name chosen yet, prompts with a time-based default name; otherwise
                    // it saves at once.
                    showEditNameDialog(TimeUtils.getFileNameToTime(), true,true);
                }else {
                    save();
                }

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Confirmation for overwriting. Only the OK button sets isCoverSave to true and calls save();
     * cancel leaves the flag as it was.
     */
    public void showCoverSave(){
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle(getResources().getString(R.string.save_ground));
        dialog.setContent(getResources().getString(R.string.is_cover_save));
        dialog.setCancelBtnText(getResources().getString(R.string.public_cancel));
        dialog.setOkBtnText(getResources().getString(R.string.save));

        dialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOkBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCoverSave = true;
                save();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

}
