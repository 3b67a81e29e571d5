/*
 * Compound view that shows a placeholder image until a bitmap is given, then displays that bitmap
 * and uploads it as a multipart file through the UserApi service. The upload runs on an IO thread
 * and reports on the main thread, storing the returned URL and flipping isUploading and the
 * progress text back off. The close button cancels a pending upload through the kept Disposable
 * and clears the image. The editAble flag decides whether the close button shows and whether
 * placeholder clicks reach the CurIVEditListener, which also hears when an image is added or
 * cleared.
 */
package com.nortetor.agservice.user.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.user.R;
import com.nortetor.agservice.user.R2;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.utils.ImageFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadImage extends LinearLayout {

    @BindView(R2.id.view_uploadiamge_iv_curimage)
    ImageView curIV;

    @BindView(R2.id.view_uploadiamge_iv_defaultimage)
    ImageView defaultIV;

    @BindView(R2.id.view_uploadimage_iv_uploading)
    TextView uploadingTV;

    @BindView(R2.id.view_uploadimage_iv_close)
    ImageView closeIV;

    /**
     * Both drawables come from styleable attributes in the constructor and stay null when the
     * attribute is absent, in which case the layout's own image is kept.
     */
    Drawable defaultD;
    Drawable curD;

    private CurIVEditListener curIVEditListener;

    /**
     * Null means no image is shown; onResult checks it so a view cleared while the request was
     * pending is reset again.
     */
    Bitmap curBitmap;

    /**
     * Set from the upload response or by setCurIVBitmapWithoutUpload, reset to an empty string on
     * clear, and null before either happens.
     */
    String curImgUrl;

    boolean editAble = true;

    boolean isUploading = false;
    /**
     * Captured in onSubscribe so the close button can cancel the request.
     */
    Disposable uploadDisposable;

    public UploadImage(Context context) {
        this(context,null);
    }

    public UploadImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The drawables must be read before init() runs, because init() applies them to the bound
        // views.
        TypedArray t = context.obtainStyledAttributes(attrs,R.styleable.UploadImage);
        defaultD = t.getDrawable(R.styleable.UploadImage_defaultImage);
        curD = t.getDrawable(R.styleable.UploadImage_curImage);

        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_uploadimage,this);
        // Binding needs the inflated children, so it has to follow inflate; it fills the four
        // @BindView fields.
        ButterKnife.bind(this);

        if(defaultD!=null) {
            defaultIV.setImageDrawable(defaultD);
        }
        defaultIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placeholder clicks are forwarded only while no current image is visible and
                // editing is on.
                if(curIVEditListener != null&&curIV.getVisibility() == GONE&&editAble) {
                    curIVEditListener.onClickDefaultIV();
                }
            }
        });

        if (curD!=null){
            curIV.setImageDrawable(curD);
        }
        closeIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending upload is cancelled and its progress text hidden before clearing, so
                // no later result can set a URL for a removed image.
                if (isUploading() && uploadDisposable != null && !uploadDisposable.isDisposed()) {
                    uploadDisposable.dispose();
                    uploadingTV.setVisibility(GONE);
                    isUploading = false;
                }
                clearCurIVBitmap();
            }
        });

    }

    public void setCurIVEditListener(CurIVEditListener curIVEditListener) {
        this.curIVEditListener = curIVEditListener;
    }


    /**
     * 显示图片,并自动上传
     * @param bitmap
     */
    public void setCurIVBitmap(Bitmap bitmap){
        setCurIVBitmap(bitmap,null);
    }

    /**
     * A null bitmap does nothing. Otherwise the bitmap is shown at once and then uploaded;
     * urlCallBack, if given, receives the URL on success.
     */
    public void setCurIVBitmap(Bitmap bitmap, UrlCallBack urlCallBack){
        if(bitmap!=null) {
            if (editAble) {
                closeIV.setVisibility(View.VISIBLE);
            }
            curIV.setVisibility(VISIBLE);
            curIV.setImageBitmap(bitmap);
            curBitmap = bitmap;

            //上传图片
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Only the copy from compressPicture is encoded into the request; curBitmap keeps the
            // original for display and getCurBitmap.
            Bitmap uploadBitmap = ImageFactory.compressPicture(curBitmap,640);
            uploadBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bytes = bos.toByteArray();

            RequestBody bitmapRequestBody = RequestBody.create(MediaType.parse("image/jpg"), bytes);
            // The form field is "file", and the file name is the current time in milliseconds, so
            // each upload gets a fresh name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", bitmapRequestBody);

            uploadingTV.setText(getResources().getString(R.string.uploading));
            uploadingTV.setVisibility(VISIBLE);
            // Set before subscribing so the close button can see an upload is pending.
            isUploading = true;

            AppContext.getInstance().getAppComponent().repositoryManager()
                    .obtainRetrofitService(UserApi.class)
                    .uploadImage(part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AgErrorHandleSubscriber<Map>(AppContext.getInstance().getAppComponent().rxErrorHandler()) {

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            uploadDisposable = d;
                        }

                        @Override
                        public void onResult(Map map) {
                            // The response is expected to be a map whose "data" entry is a map
                            // holding "imageUrl".
                            curImgUrl = ((Map)map.get("data")).get("imageUrl").toString();
                            if(urlCallBack!=null){
                                urlCallBack.onAction(curImgUrl);
                            }
                            uploadingTV.setVisibility(GONE);
                            isUploading = false;
                            //上传完成时回调
                            if(curIVEditListener!=null){
                                curIVEditListener.onAddImage();
                            }

                            // If the image was cleared while the request ran, the view is reset
                            // once more.
                            if(curBitmap==null){
                                clearCurIVBitmap();
                            }

                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // A failed upload removes the shown image, so the view never shows an
                            // image without a URL.
                            clearCurIVBitmap();
                            //取消上传时,清空图片时回调
                            if(curIVEditListener!=null){
                                curIVEditListener.onClearImage();
                            }
                            uploadingTV.setVisibility(GONE);
                            isUploading = false;
                        }
                    });
        }
    }

    /**
     * Shows the loading text without setting isUploading, so the close button has nothing to
     * cancel; the text stays until a later call hides it.
     */
    public void showLoading() {
        uploadingTV.setText(getResources().getString(R.string.loading));
        uploadingTV.setVisibility(VISIBLE);
    }

    public boolean isUploading() {
        return isUploading;
    }

    /**
     * For an image that already has a URL: same display steps as setCurIVBitmap, no network call,
     * and onAddImage fires straight away.
     */
    public void setCurIVBitmapWithoutUpload(Bitmap bitmap, String imagUrl){
        if(bitmap!=null) {
            if (editAble) {
                closeIV.setVisibility(View.VISIBLE);
            }
            curIV.setVisibility(VISIBLE);
            curIV.setImageBitmap(bitmap);
            curBitmap = bitmap;
            curImgUrl = imagUrl;
            uploadingTV.setVisibility(GONE);
            //上传完成时回调
            if(curIVEditListener!=null){
                curIVEditListener.onAddImage();
            }
        }
    }

    /**
     * Hides the image and close button and resets the state, but leaves the progress text and any
     * pending request untouched.
     */
    public void clearCurIVBitmap(){
        curIV.setVisibility(GONE);
        closeIV.setVisibility(GONE);
        curBitmap = null;
        curImgUrl = "";
        //取消上传时回调
        if(curIVEditListener!=null){
            curIVEditListener.onClearImage();
        }
    }

    /**
     * The close button returns only when an image is present.
     */
    public void editAble(){
        if(curBitmap != null) {
            closeIV.setVisibility(View.VISIBLE);
        }
        editAble = true;
    }
    public void inEditAble(){
        closeIV.setVisibility(View.GONE);
        editAble = false;
    }

    public boolean isEditAble(){
        return editAble;
    }

    public Bitmap getCurBitmap(){
        return curBitmap;
    }

    public String getCurImagUrl() {
        return curImgUrl;
    }

    /**
     * onClickDefaultIV comes from placeholder clicks, onAddImage after a successful upload or
     * setCurIVBitmapWithoutUpload, and onClearImage from every clear.
     */
    public interface CurIVEditListener{
        void onClickDefaultIV();
        void onAddImage();
        void onClearImage();
    }
    /**
     * Receives the URL returned by a successful upload.
     */
    public interface UrlCallBack{
        void onAction(String action);
    }


}
