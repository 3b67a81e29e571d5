/*
 * Shows a web page inside the agent-web base activity: the page address comes from the intent's
 * "URL" extra, and the web view goes into the layout's container view.
 */
package com.nortetor.agservice.gcs.app.newui.ui.home.webView;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.utils.NavigationBarUtil;

/**
 * 打开网络加载网页
 */
public class WebViewActivity extends BaseAgentWebActivity {

    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("URL");
        NavigationBarUtil.hideNavigationBar(getWindow());
        // getAgentWebParent looks up R.id.container, so it can only find that view after this
        // layout has been set.
        setContentView(R.layout.activity_web_view);
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return findViewById(R.id.container);
    }

    @Nullable
    @Override
    protected String getUrl() {
        // Returns null when the launching intent carried no "URL" extra.
        return url;
    }
}
