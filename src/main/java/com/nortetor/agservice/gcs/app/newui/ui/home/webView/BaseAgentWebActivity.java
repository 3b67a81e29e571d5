package com.nortetor.agservice.gcs.app.newui.ui.home.webView;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页基类: once the subclass has set its layout, a web view fills getAgentWebParent and loads
 * getUrl (nothing for null). Links open in the same view; back goes back in its history first.
 */
public abstract class BaseAgentWebActivity extends AppCompatActivity {
    protected WebView mWebView;

    @NonNull
    protected abstract ViewGroup getAgentWebParent();

    @Nullable
    protected abstract String getUrl();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        buildWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void buildWebView() {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        getAgentWebParent().addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getUrl();
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
