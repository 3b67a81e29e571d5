/*
 * Screen for submitting identity verification images through six UploadImage slots: two card
 * images, two fly-card images and two optional extras, each holding a bitmap and an image URL.
 * initData fills the slot array and wires the listeners, and the launch bundle's "from" value plus
 * the logged-in user's validated status choose between an empty form and a read-only view of
 * stored images. Tapping a slot stores its 1-based index in curNo and opens the album/camera
 * chooser; that index then travels in request codes through the pick, crop and result steps of
 * onActivityResult. On submit the collected URLs go to UserApi.uploadVerifiedInfo, and the
 * returned status and URLs are written back into the cached UserInfo before the screen closes.
 */
package com.nortetor.agservice.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.agservice.user.ui.view.UploadImage;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ButtonUtil;
import com.nortetor.commonsdk.utils.CameraUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.bean.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 实名认证
 */
public class VerifiedActivity extends BaseActivity {

    /**
     * The toolbar's right-side text doubles as the action button, and its current text decides
     * what a click does.
     */
    @BindView(R2.id.txg_tool_bar)
    TxgToolBar txgToolBar;
    @BindView(R2.id.fv_v_ic_card_front)
    UploadImage icCardFUI;
    @BindView(R2.id.fv_v_ic_card_back)
    UploadImage icCardBUI;
    @BindView(R2.id.fv_v_fly_card_front)
    UploadImage flyCardFUI;
    @BindView(R2.id.fv_v_fly_card_back)
    UploadImage flyCardBUI;
    @BindView(R2.id.fv_v_more1)
    UploadImage more1UI;
    @BindView(R2.id.fv_v_more2)
    UploadImage more2UI;
    @BindView(R2.id.fv_tv_skip)
    TextView skipTV;
    @BindView(R2.id.fv_tv_error_info)
    TextView errorInfoTV;

    /**
     * Album/camera chooser shared by all six slots; it is built at the end of initData, and slot
     * listeners only reach it when tapped.
     */
    SizeDialog singleChooseDialog;

    /**
     * Capture target for the camera; onActivityResult crops from it when the camera result carries
     * no data Uri.
     */
    public Uri imageUri;
    /**
     * Output of the crop step; the step-3 branch decodes the slot's bitmap from it.
     */
    public Uri imageCropUri;
    /**
     * 1-based index (1..6) of the slot last tapped, used as the tens digit of request codes, e.g.
     * slot 3 picked from the album gives 32.
     */
    public int curNo;
    /**
     * Fixed slot order: 0-1 card images, 2-3 the fly-card pair, 4-5 the extras, matching curNo-1
     * and the order of the URL lists sent to the server.
     */
    UploadImage [] uploadImages = new UploadImage[6];

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    /**
     * Set only when a crop result has to use the returned data Uri; only then does the upload
     * callback patch cardImgs/driverImgs and reload.
     */
    private boolean isGoogle = false;
    /**
     * Taken from the cached login user only when from == 1 and the status is 1, 2 or 3; null
     * otherwise.
     */
    private List<String> cardImgs;
    private List<String> driverImgs;

    /**
     * Keeps the error handler used by the submit subscriber and the repository manager that
     * supplies the UserApi Retrofit service.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.mErrorHandler = appComponent.rxErrorHandler();
        this.mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_verified;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

        CameraUtil.clearStrict();

        txgToolBar.setCenterTitle(getString(R.string.verified));

        TextView button = txgToolBar.getRightText();

        Intent intent = getIntent();

        // The array must be filled before loadBitMap and the result handling index into it.
        uploadImages[0] = icCardFUI;
        uploadImages[1] = icCardBUI;
        uploadImages[2] = flyCardFUI;
        uploadImages[3] = flyCardBUI;
        uploadImages[4] = more1UI;
        uploadImages[5] = more2UI;

        if (intent != null) {
            Bundle bundle1 = intent .getBundleExtra("BUNDLE_KEY_ARGS");
            if (bundle1 != null) {
                // from 0 removes the navigation icon and keeps skip visible; from 1 hides skip,
                // gives status 0 an empty form, and makes slots read-only and loads stored URLs
                // for statuses 1-3, with status 3 also showing the stored reason.
                int from = bundle1 .getInt("from");
                int verified = UserManager.getInstance().getLoginUser().getValidated();
                if (from == 0) {
                    txgToolBar.setNavigationIcon(null);
                    button.setText(getString(R.string.complete));
                }else if (from == 1) {
                    skipTV.setVisibility(View.GONE);
                    if (verified == 0) {
                        button.setText(R.string.complete);
                    }else if (verified == 1 || verified == 2 || verified == 3) {
                        button.setText(R.string.modify);
                        icCardFUI.inEditAble();
                        icCardBUI.inEditAble();
                        flyCardFUI.inEditAble();
                        flyCardBUI.inEditAble();
                        more1UI.inEditAble();
                        more2UI.inEditAble();
                        cardImgs = UserManager.getInstance().getLoginUser().cardImgUrl;
                        driverImgs = UserManager.getInstance().getLoginUser().driverLicenseUrl;
                        loadBitMap(cardImgs,driverImgs);
                        if (verified == 3) {
                            String content = UserManager.getInstance().getLoginUser().reason;
                            if (content != null) {
                                errorInfoTV.setText(content);
                            }
                        }
                    }
                }
            }
        }

        // Button text acts as the mode: "complete" submits, while "modify" unlocks the slots and
        // switches the text to "complete".
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtil.isFastDoubleClick())     return;
                if (button.getText().equals(getString(R.string.complete))) {
                    // Submitting is refused while any slot is still uploading, so no URL can be
                    // missing from the request.
                    for (UploadImage uploadImage: uploadImages) {
                        if (uploadImage.isUploading()) {
                            ToastContext.getInstance().toastShort(R.string.uploading);
                            return;
                        }
                    }
                    //提交认证资料
                    ArrayList<String> icCardImgs = new ArrayList<>();
                    ArrayList<String> driverImgs = new ArrayList<>();

                    // getLoadedImgs returns false, after its own toast, when either card URL is
                    // missing, and the request is then skipped.
                    if (!getLoadedImgs(icCardImgs, driverImgs)) {
                        return;
                    }

                    // Runs the request on the io scheduler, delivers on the main thread, and binds
                    // to the activity lifecycle.
                    mRepositoryManager.obtainRetrofitService(UserApi.class).uploadVerifiedInfo(icCardImgs, driverImgs)
                            .compose(RxLifecycleUtils.<ApiBaseResult<Map>>bindToLifecycle(VerifiedActivity.this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<Map>>(mErrorHandler) {

                                @Override
                                public void onResult(ApiBaseResult<Map> mapApiBaseResult) {
                                    UserInfo userInfo = UserManager.getInstance().getLoginUser();
                                    // The status is parsed from the value's string form through
                                    // Float and truncated, so 2 or 2.0 both become 2.
                                    float validated = Float.parseFloat(""+mapApiBaseResult.data.get("validated"));
                                    List<String> cardImgUrl = (List)mapApiBaseResult.data.get("cardImgUrl");
                                    List<String> driverLicenseUrl = (List)mapApiBaseResult.data.get("driverLicenseUrl");
                                    userInfo.validated = (int)(validated);
                                    userInfo.cardImgUrl = cardImgUrl;
                                    userInfo.driverLicenseUrl = driverLicenseUrl;
                                    // Saving the updated user lets later reads see the new status
                                    // and URLs; temporary camera files are deleted before closing.
                                    UserManager.getInstance().setLoginUser(userInfo);
                                    ToastContext.getInstance().toastShort(R.string.information_uploaded_pending_review);
                                    CameraUtil.deleteTempFile();
                                    finish();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                }
                            });
                }else if (button.getText().equals(getString(R.string.modify))) {
                    button.setText(getString(R.string.complete));
                    icCardFUI.editAble();
                    icCardBUI.editAble();
                    flyCardFUI.editAble();
                    flyCardBUI.editAble();
                    more1UI.editAble();
                    more2UI.editAble();
                    // After unlocking, the next free extra is revealed: with both fly-card images
                    // shown, more1 appears if empty, otherwise more2; more2 also appears whenever
                    // more1 holds an image.
                    if (flyCardBUI.getCurBitmap() != null && flyCardFUI.getCurBitmap() != null) {
                        if (more1UI.getCurBitmap() == null) {
                            more1UI. setVisibility(View.VISIBLE);
                        }else {
                            more2UI.setVisibility(View.VISIBLE);
                        }
                    }
                    if (more1UI.getCurBitmap() != null) {
                        more2UI.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Each slot listener sets curNo to its own position before opening the chooser, so the
        // later results land in that slot.
        icCardFUI.setCurIVEditListener(new UploadImage.CurIVEditListener() {
            @Override
            public void onClickDefaultIV() {
                curNo = 1;
                singleChooseDialog.show();
            }

            @Override
            public void onAddImage() {

            }

            @Override
            public void onClearImage() {

            }
        });

        icCardBUI.setCurIVEditListener(new UploadImage.CurIVEditListener() {
            @Override
            public void onClickDefaultIV() {
                curNo = 2;
                singleChooseDialog.show();
            }

            @Override
            public void onAddImage() {

            }

            @Override
            public void onClearImage() {

            }
        });

        flyCardFUI.setCurIVEditListener(new UploadImage.CurIVEditListener() {
            @Override
            public void onClickDefaultIV() {
                curNo = 3;
                singleChooseDialog.show();
            }

            // The first extra slot is offered once both fly-card images exist, and only while it
            // is editable.
            @Override
            public void onAddImage() {
                if (flyCardBUI.getCurBitmap() != null ) {
                    if (more1UI.isEditAble()) {
                        more1UI.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onClearImage() {

            }
        });

        flyCardBUI.setCurIVEditListener(new UploadImage.CurIVEditListener() {
            @Override
            public void onClickDefaultIV() {
                curNo = 4;
                singleChooseDialog.show();
            }

            @Override
            public void onAddImage() {
                if (flyCardFUI.getCurBitmap() != null ) {
                    if (more1UI.isEditAble()) {
                        more1UI.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onClearImage() {

            }
        });

        more1UI.setCurIVEditListener(new UploadImage.CurIVEditListener() {
            @Override
            public void onClickDefaultIV() {
                curNo = 5;
                singleChooseDialog.show();
            }

            // Filling more1 offers more2 as well, if more2 is editable.
            @Override
            public void onAddImage() {
                more1UI.setVisibility(View.VISIBLE);
                if (more2UI.isEditAble()) {
                    more2UI.setVisibility(View.VISIBLE);
                }
            }

            // Clearing more1 moves more2's image down so extras stay contiguous: with no URL yet,
            // setCurIVBitmap is used; with a URL, the URL is kept via the without-upload variant.
            // more2 is then cleared, or simply hidden when it was empty.
            @Override
            public void onClearImage() {
                if (more2UI.getCurBitmap() == null) {
                    more2UI.setVisibility(View.INVISIBLE);
                }else {
                    if (TextUtils.isEmpty(more2UI.getCurImagUrl())) {//没有更新到路径地址
                        more1UI.setCurIVBitmap(more2UI.getCurBitmap());
                    }else {
                        more1UI.setCurIVBitmapWithoutUpload(more2UI.getCurBitmap(), more2UI.getCurImagUrl());
                    }
                    more2UI.clearCurIVBitmap();
                }
            }
        });

        more2UI.setCurIVEditListener(new UploadImage.CurIVEditListener() {
            @Override
            public void onClickDefaultIV() {
                curNo = 6;
                singleChooseDialog.show();
            }

            @Override
            public void onAddImage() {
                more2UI.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClearImage() {

            }
        });

        singleChooseDialog = new SizeDialog(this);
        singleChooseDialog.setVisibleNum(2).hideChooseFlag();
        singleChooseDialog.setItemHeight(DensityUtil.dp2px(this, 50));
        String [] content = {
                getString(R.string.choose_from_albums),
                getString(R.string.take_a_photo)
        };

        singleChooseDialog.setContent(content);
        singleChooseDialog.setItemClickListener(new SizeDialog.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Album picks use request code curNo*10+2 and the camera uses curNo*10+1 with a
                // fresh imageUri, e.g. slot 5 by camera gives 51.
                if (pos == 0)   {
                    //从相册获取
                    startActivityForResult(CameraUtil.selectPhoto(), curNo*10+2);
                }else if (pos == 1) {
                    //拍照
                    imageUri = CameraUtil.getTempUri();
                    startActivityForResult(CameraUtil.takePicture(VerifiedActivity.this, imageUri), curNo*10+1);
                }
                singleChooseDialog.dismiss();
            }
        });

        // Skip closes the screen without submitting anything.
        skipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Collects URLs in slot order. Both card URLs are required; a gap triggers a toast and false,
     * and the caller drops the partly filled lists. The fly-card pair always takes two positions,
     * with an empty placeholder for a missing one, so extras start at driverImgs index 2 and are
     * appended only when present. Example: front fly-card and more1 set gives driverImgs = [front,
     * empty, more1].
     */
    private boolean getLoadedImgs(List<String> icCardImgs, List<String> driverImgs) {
        if (!TextUtils.isEmpty(icCardFUI.getCurImagUrl())) {
            icCardImgs.add(icCardFUI.getCurImagUrl());
        }else{
            icCardImgs.add("");
            ToastContext.getInstance().toastShort(R.string.pic_info_uncomplete);
            return false;
        }

        if (!TextUtils.isEmpty(icCardBUI.getCurImagUrl())) {
            icCardImgs.add(icCardBUI.getCurImagUrl());
        }else{
            icCardImgs.add("");
            ToastContext.getInstance().toastShort(R.string.pic_info_uncomplete);
            return false;
        }

        if (!TextUtils.isEmpty(flyCardFUI.getCurImagUrl())) {
            driverImgs.add(flyCardFUI.getCurImagUrl());
        }else{
            driverImgs.add("");
        }

        if (!TextUtils.isEmpty(flyCardBUI.getCurImagUrl())) {
            driverImgs.add(flyCardBUI.getCurImagUrl());
        }else{
            driverImgs.add("");
        }

        if (!TextUtils.isEmpty(more1UI.getCurImagUrl())) {
            driverImgs.add(more1UI.getCurImagUrl());
        }

        if (!TextUtils.isEmpty(more2UI.getCurImagUrl())) {
            driverImgs.add(more2UI.getCurImagUrl());
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen name to analytics on every resume.
        AppContext.getInstance().getAnalyticsFeature().setScreenName("实名认证");
    }

    /**
     * Shows stored images: up to two cardImgs into slots 0-1 and up to four driverImgs into slots
     * 2-5, each loaded by Glide as a bitmap and set without re-upload along with its URL; empty
     * entries leave their slot empty. The extra-slot visibility is adjusted first, from bitmaps
     * that may still be unset while Glide loads. Also called again from the upload callback.
     */
    private void loadBitMap(final List<String> cardImgs, final List<String> driverImgs) {

        if (driverImgs != null ) {
            if (driverImgs.size() <= 2) {
                more1UI.setVisibility(View.INVISIBLE);
            }
        }

        if (flyCardBUI.getCurBitmap() != null && flyCardFUI.getCurBitmap() != null) {
            if (more1UI.getCurBitmap() == null) {
                more1UI. setVisibility(View.VISIBLE);
            }else {
                more2UI.setVisibility(View.VISIBLE);
            }
        }
        if (more1UI.getCurBitmap() != null) {
            more2UI.setVisibility(View.VISIBLE);
        }

        if (cardImgs != null) {
            for (int i = 0; i < cardImgs.size() && i < 2; i++) {
                if (!TextUtils.isEmpty(cardImgs.get(i))) {
                    final int cardPos = i;
                    // The slot shows loading until Glide delivers; cardPos is copied so each
                    // callback writes to its own slot.
                    uploadImages[i].showLoading();
                    Glide.with(this).asBitmap().load(cardImgs.get(i)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            uploadImages[cardPos].setCurIVBitmapWithoutUpload(resource, cardImgs.get(cardPos));
                        }
                    });
                }
            }
        }

        if (driverImgs != null) {
            for (int i = 0; i < driverImgs.size() && i < 4; i++) {
                if (!TextUtils.isEmpty(driverImgs.get(i))) {
                    final int driverPos = i;
                    // driverImgs index i maps to slot i+2, e.g. index 2 (the first extra) goes to
                    // more1UI at slot 4.
                    uploadImages[i+2].showLoading();
                    Glide.with(this).asBitmap().load(driverImgs.get(i)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            uploadImages[driverPos+2].setCurIVBitmapWithoutUpload(resource, driverImgs.get(driverPos));
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, as are codes above 63, the highest this scheme produces
        // (slot 6, crop step).
        if ( Activity.RESULT_OK != resultCode)  return;
        if (requestCode > uploadImages.length*10+3) return;

        //根据请求码来动态操作CurNo
        int no;
        // The tens digit is the slot and the units digit the step: 1 camera, 2 album, 3 crop. E.g.
        // 42 means slot 4 from the album.
        int which = requestCode%10;
        no = requestCode/10;
        // A camera result with a data Uri is cropped from it, otherwise from the saved imageUri;
        // both paths chain into a crop request with code no*10+3.
        if (which == 1) {
            if (data != null && data.getData() != null) {
                imageCropUri = CameraUtil.getTempUri();
                startActivityForResult(CameraUtil.cropPhoto(CameraUtil.file2Content(this, data.getData()), imageCropUri, 528, 342, 528, 342), no*10+3);
            }else {
                imageCropUri = CameraUtil.getTempUri();
                startActivityForResult(CameraUtil.cropPhoto(CameraUtil.file2Content(this, imageUri), imageCropUri, 528, 342, 528, 342), no*10+3);
            }
        }else if (which == 2) {
            // Album results without a data Uri are dropped, so the slot stays unchanged.
            if (data != null && data.getData() != null) {
                imageCropUri = CameraUtil.getTempUri();
                startActivityForResult(CameraUtil.cropPhoto(CameraUtil.file2Content(this, data.getData()), imageCropUri, 528, 342, 528, 342), no*10+3);
            }
        }else if (which == 3) {
            // The returned Uri stands in only when no crop output Uri is held, and isGoogle then
            // lets the callback update the URL lists.
            if (imageCropUri == null && data != null && data.getData() != null) {   //没有裁剪输出路径时使用返回的Uri
                imageCropUri = data.getData();
                isGoogle = true;
            }
            // Slot no-1 receives the decoded bitmap, and the callback gets its URL.
            uploadImages[no-1].setCurIVBitmap(CameraUtil.getBitmapByUri(this, imageCropUri), new UploadImage.UrlCallBack() {
                @Override
                public void onAction(String url) {
                    if (!isGoogle) {
                        return;
                    }
                    if (cardImgs == null || driverImgs == null) {
                        return;
                    }
                    // The URL replaces its position when that lies within the combined lists,
                    // otherwise it is appended as an extra; e.g. no=2 sets cardImgs[1], no=4 sets
                    // driverImgs[1], no=5 with sizes 2 and 2 appends.
                    if (no <= cardImgs.size() + driverImgs.size ()) {
                        if (no-1 < 2)       cardImgs.set(no-1, url);
                        else    driverImgs.set(no-1-2, url);

                    }else {
                        driverImgs.add(url);
                    }

                    // Reloading shows the updated lists, and the flag is reset so later uploads
                    // leave the lists alone.
                    loadBitMap(cardImgs, driverImgs);
                    isGoogle = false;
                }
            });
        }
    }
}
