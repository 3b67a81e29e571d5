/*
 * Screen for sending user feedback: a title, the feedback text, a contact field prefilled with the
 * logged-in user's mobile number, and up to five pictures chosen in the Boxing picker. The
 * pictures live in PicAdapter's list, whose last entry is a placeholder ImageMedia drawn as the
 * add button, so each reader of the list takes the sublist without its last item. onActivityResult
 * replaces the list with the picker's result plus a new placeholder. submit compresses each picked
 * image and posts every field and picture as one multipart request through the UserApi Retrofit
 * service.
 */
package com.nortetor.agservice.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bilibili.boxing_impl.ui.BoxingViewActivity;
import com.bilibili.boxing_impl.view.SpacesItemDecoration;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.agservice.user.mvp.model.api.UserApi;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.bean.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {

    /**
     * Request code for the picker. The add button starts Boxing with the literal 1024, which
     * equals this value, so the switch in onActivityResult matches it.
     */
    private static final int ADD_PIC_REQUEST_CODE = 1024;
    private static final int COMPRESS_REQUEST_CODE = 1024 * 2;
    @BindView(com.nortetor.agservice.user.R.id.txg_tool_bar)
    TxgToolBar txgToolBar;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Set in setupActivityComponent from the app-wide component. The repository manager supplies
     * the Retrofit service, and the error handler backs the submit subscriber.
     */
    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;
    PicAdapter mPicAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nortetor.agservice.user.R.layout.activity_feedback;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        txgToolBar.setCenterTitle(getString(com.nortetor.agservice.user.R.string.feed_back));

        // the last item is a placeholder for the "add picture" button
        mPicAdapter = new PicAdapter();
        // onBindViewHolder draws the last position as the add button, so this entry's media data
        // is never shown as a picture.
        mPicAdapter.add(new ImageMedia("0", ""));
        // Five columns, matching the picker limit of five. With five pictures picked, the add cell
        // wraps to a second row.
        mRvPic.setLayoutManager(new GridLayoutManager(this, 5));
        mRvPic.setAdapter(mPicAdapter);
        mRvPic.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(this, 8)));

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Only a prefill: if nobody is logged in, the contact field stays empty and can still be
        // edited.
        UserInfo info = UserManager.getInstance().getLoginUser();
        if (info != null) {
            mEtContact.setText(info.getMobile());
        }
    }

    /**
     * Title and contact are trimmed, but content is checked and sent as typed. An empty title or
     * content shows a toast and returns before the wait dialog appears, so no request is made.
     */
    private void submit() {
        String title = mEtTitle.getText().toString().trim();

        String content = mEtContent.getText().toString();

        String contact = mEtContact.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            ToastContext.getInstance().toastLong(com.nortetor.agservice.user.R.string.please_input_feedback_title);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastContext.getInstance().toastLong(com.nortetor.agservice.user.R.string.please_input_feedback_conetent);
            return;
        }

        WaitDialog.show_(this);
        // Drops the placeholder: with two pictures the adapter holds three items, and subList(0,
        // 2) yields just the pictures. The sublist is a view over the adapter's own list.
        List<BaseMedia> list = mPicAdapter.getMedias().subList(0, mPicAdapter.getItemCount() - 1);
        MultipartBody.Part p1 = MultipartBody.Part.createFormData("title", title);
        MultipartBody.Part p2 = MultipartBody.Part.createFormData("content", content);
        MultipartBody.Part p3 = MultipartBody.Part.createFormData("contact", contact);

        List<MultipartBody.Part> list2 = new ArrayList<>(list.size());
        for (BaseMedia item : list) {
            // Only ImageMedia entries become upload parts; any other BaseMedia type is skipped.
            if (item instanceof ImageMedia) {
                ImageMedia media = (ImageMedia) item;
                // Compression runs here, before the request is built, and the file uploaded is
                // whatever getThumbnailPath returns afterwards.
                media.compress(new ImageCompressor(this));
                File file = new File(media.getThumbnailPath());

                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse(media.getMimeType()),
                                file
                        );
                // Every picture is sent under the same part name, pics, with the file's own name.
                list2.add(MultipartBody.Part.createFormData("pics", file.getName(), requestFile));
            }
        }

        // The call runs on an IO thread and delivers on the main thread, tied to this activity's
        // lifecycle. Errors go to mErrorHandler through AgErrorHandleSubscriber. On success the
        // wait dialog closes, a toast confirms, and the screen finishes.
        mRepositoryManager.obtainRetrofitService(UserApi.class)
                .feedback(p1, p2, p3, list2)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {

                    @Override
                    public void onResult(ApiBaseResult apiBaseResult) {
                        WaitDialog.hide_();
                        ToastContext.getInstance().toastShort(com.nortetor.agservice.user.R.string.feedback_success);
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Skips the result when the grid or its adapter has not been set up.
            if (mRvPic == null || mPicAdapter == null) {
                return;
            }

            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // setList replaces the whole list with the picker's result, so a fresh placeholder is
            // appended to keep the add button last.
            medias.add(new ImageMedia("0", ""));

            switch (requestCode) {
                case ADD_PIC_REQUEST_CODE:
                    mPicAdapter.setList(medias);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Grid adapter over the picked media. It owns its list and hands it out directly through
     * getMedias, so anyone who changes that list must notify the adapter.
     */
    public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

        private ArrayList<BaseMedia> mList = new ArrayList<>();

        PicAdapter() {
        }

        @Override
        public PicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(com.nortetor.agservice.user.R.layout.item_feedback_pic, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final PicAdapter.ViewHolder holder, final int position) {
            BaseMedia item = mList.get(position);

            // The last position is the placeholder: its picture frame is hidden and the add button
            // shown instead.
            if (position == getItemCount() - 1) {
                holder.mFlPic.setVisibility(View.GONE);
                holder.mIvAddPic.setVisibility(View.VISIBLE);
                holder.mIvAddPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BoxingConfig mode = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                        // Caps the picker at five and passes the current pictures, minus the
                        // placeholder, as the starting selection.
                        mode.withMaxCount(5);
                        ArrayList<BaseMedia> medias = mPicAdapter.getMedias();
                        ArrayList<BaseMedia> realMedias = new ArrayList<>(medias.subList(0, mPicAdapter.getItemCount() - 1));

                        Boxing.of(mode).withIntent(FeedbackActivity.this, BoxingActivity.class, realMedias).start(FeedbackActivity.this, 1024);
                    }
                });
            } else {
                holder.mFlPic.setVisibility(View.VISIBLE);
                holder.mIvAddPic.setVisibility(View.GONE);

                // ImageMedia shows its thumbnail path and other media their plain path, loaded at
                // 150 by 150.
                String url = item instanceof ImageMedia ? ((ImageMedia) item).getThumbnailPath() : item.getPath();

                BoxingMediaLoader.getInstance().displayThumbnail(holder.mIvPic, url, 150, 150);

                holder.mDelPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this cell was bound.
                        // notifyDataSetChanged then rebinds every cell, so the remaining ones pick
                        // up their new positions.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });

                holder.mIvPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the Boxing preview screen over every picture except the
                        // placeholder.
                        ArrayList<BaseMedia> medias = mPicAdapter.getMedias();
                        ArrayList<BaseMedia> realMedias = new ArrayList<>(medias.subList(0, mPicAdapter.getItemCount() - 1));
                        Boxing.get().withIntent(FeedbackActivity.this, BoxingViewActivity.class, realMedias)
                                .start(FeedbackActivity.this, BoxingConfig.ViewMode.PREVIEW);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * A null list is ignored and the current contents stay. Otherwise the given items are
         * copied into the owned list and the grid is redrawn.
         */
        void setList(List<BaseMedia> list) {
            if (list == null) {
                return;
            }
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public void add(BaseMedia path) {
            mList.add(path);
            notifyDataSetChanged();
        }

        ArrayList<BaseMedia> getMedias() {
            return mList;
        }

        /**
         * ButterKnife.bind fills the annotated fields from the cell's view, through the generated
         * ViewHolder_ViewBinding class.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final
            int item_layout = com.nortetor.agservice.user.R.layout.item_feedback_pic;

            @BindView(R.id.iv_pic)
            ImageView mIvPic;
            @BindView(R.id.del_pic)
            ImageView mDelPic;
            @BindView(R.id.fl_pic)
            FrameLayout mFlPic;
            @BindView(R.id.iv_add_pic)
            ImageView mIvAddPic;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }
}
