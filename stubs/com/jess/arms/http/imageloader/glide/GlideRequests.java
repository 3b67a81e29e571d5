// Stand-in for MVPArms (com.jess.arms): starts typed requests on a Glide RequestManager.
package com.jess.arms.http.imageloader.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

public final class GlideRequests {
    private final RequestManager manager;

    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public GlideRequest<Drawable> load(String url) {
        return new GlideRequest<>(manager.load(url));
    }
}
