/*
 * One pager page that shows a PollImages entry's image and, unless its type is 0, a detail link.
 * The entry travels in the fragment arguments under the key pollImages. initView reads it back
 * from there, so the page also works when the framework recreates it through the empty
 * constructor. Tapping the link opens PlayViewActivity for type 2 and WebViewActivity for other
 * types, both with the skip URL in the URL extra.
 */
package com.nortetor.agservice.gcs.app.newui.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.PollImages;
import com.nortetor.agservice.gcs.app.newui.base.BaseFragment;
import com.nortetor.agservice.gcs.app.newui.ui.home.webView.PlayViewActivity;
import com.nortetor.agservice.gcs.app.newui.ui.home.webView.WebViewActivity;

public class HomeItemFragment extends BaseFragment {
    @BindView(R.id.imageView)
    @SuppressLint("NonConstantResourceId")
    ImageView imageView;

    @BindView(R.id.home_detail)
    TextView homeDetail;

    PollImages pollImages;

    /**
     * The framework recreates fragments through this constructor and hands back the arguments
     * that the other constructor set, so initView takes pollImages from them.
     */
    public HomeItemFragment() {
    }

    @SuppressLint("ValidFragment")
    public HomeItemFragment(PollImages pollImages) {
        this.pollImages = pollImages;
        Bundle args = new Bundle();
        args.putSerializable("pollImages", pollImages);
        setArguments(args);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_item;
    }

    @OnClick({R.id.home_detail})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        Intent intent;
        // requireActivity throws if the page is detached, instead of building an intent with a
        // null context.
        if (pollImages.getType() == 2) {
            intent = new Intent(requireActivity(), PlayViewActivity.class);
        } else {
            intent = new Intent(requireActivity(), WebViewActivity.class);
        }
        intent.putExtra("URL", pollImages.getSkipUrl());
        startActivity(intent);
    }

    @Override
    protected void initView() {
        // Rereads the entry from the arguments, overwriting the field, because after recreation
        // the field set by the other constructor is empty.
        pollImages = (PollImages) getArguments().getSerializable("pollImages");
        loadGlide();
        // Only type 0 hides the detail link; nothing here makes it visible again, so the layout
        // default covers every other type.
        if (pollImages.getType() == 0) {
            homeDetail.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    public void loadGlide() {
        // The same drawable shows while loading and on failure; RGB_565 uses two bytes per pixel
        // instead of four, trading alpha and colour depth for memory.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.home_viewpager)
                .placeholder(R.drawable.home_viewpager)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Type 1 lets Glide pick the decoded type, so animated images keep animating; every other
        // type goes through asBitmap and shows a still frame.
        if (pollImages.getType() == 1) {
            Glide.with(this)
                    .load(pollImages.getImageUrl())
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(pollImages.getImageUrl())
                    .apply(requestOptions)
                    .into(imageView);
        }

    }


}
