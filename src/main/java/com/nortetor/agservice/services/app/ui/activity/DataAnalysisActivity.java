/*
 * Shows a flight's analysis page from the data center service in a WebView and saves images that
 * the page offers for download. initData builds the page URL from the environment base address
 * plus the flightid and boomid intent extras, configures the WebView, and loads the page only when
 * the device has internet. A download whose URL is a base64 image data URI is decoded by
 * stringToBitmap and written as a JPEG under IMAGE_PATH. A JavaScript bridge reports load progress
 * to the progress bar and answers messages from the page through UserServerHandler.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.utils.OSUtil;
import com.nortetor.agservice.services.app.utils.WebViewJavascriptBridge;
import com.nortetor.commonsdk.utils.ImageFactory;
import com.nortetor.commonsdk.utils.ToastContext;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class DataAnalysisActivity extends BaseActivity {
    @BindView(R.id.wv)
    WebView mWebView;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;
    /**
     * Static and rewritten on every initData, so it holds the base for the environment selected
     * when this screen was last opened.
     */
    public static String dataAnalysisBaseUrl;
    /**
     * Evaluated once when the class loads: the external storage root followed by NorteTorAgri and
     * then image.
     */
    public final static String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "NorteTorAgri" + File.separator + "image";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_data_analysis;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Example: base address B, flight F and boom K give B/app/analysis?flightid=F&boomid=K;
        // the extras are appended unencoded, and a missing one appears as the text null.
        dataAnalysisBaseUrl = EnvironmentSwitcher.getDataCenterServiceEnvironment(this,false)+"/app/analysis?";
        String boomId=getIntent().getStringExtra("boomid");
        String flightId=getIntent().getStringExtra("flightid");
        String url = DataAnalysisActivity.dataAnalysisBaseUrl+"flightid="+flightId;
        url = url+"&boomid="+boomId;
        mWebView.setVerticalScrollBarEnabled(false);
        //隐藏横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setSupportZoom(true);
        //缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download URL itself carries the image; anything that is not a data:image URI
                // yields null and is ignored.
                XLog.Log.v("wv download:", url);
                Bitmap bitmap=stringToBitmap(url);
                if(null!=bitmap){
                    // The file name is the current time in milliseconds followed by .jpg.
                    long imageName=System.currentTimeMillis();
                    File file = new File(IMAGE_PATH);
                    // mkdirs also creates any missing parent folders.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String imageFilePath=IMAGE_PATH+"/"+imageName+".jpg";
                    try {
                        ImageFactory.storeImage(bitmap,imageFilePath);
                        // The toast shows only when storeImage returns without throwing.
                        ToastContext.getInstance().toastShort(getString(R.string.store_image_to_path) );
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Allows remote debugging of the page's contents on Android 4.4 and later, where this
            // method exists.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebChromeClient wvcc = new WebChromeClient();
        mWebView.setWebChromeClient(wvcc);
        WebViewClient wvc = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                XLog.Log.v("shouldOverrideUrlLoading:", url);
                if (OSUtil.hasInternet()) {
                    mWebView.loadUrl(url);
                }
                return true;
            }
        };

        mWebView.setWebViewClient(wvc);
        Locale locale = getResources().getConfiguration().locale;
        // No request is made offline, so the WebView is left without a page.
        if (OSUtil.hasInternet()) {
            mWebView.loadUrl(url);
        }
        // The bridge is created after the first loadUrl call; UserServerHandler sends through this
        // same field.
        this.bridge = new WebViewJavascriptBridge(this, mWebView, new UserServerHandler());
        this.bridge.setLoadCallback(new WebViewJavascriptBridge.LoadCallback(){

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }

            @Override
            public void onLoadFinish(String s) {

            }

            @Override
            public void onLoadStart(String s) {

            }

            @Override
            public void onLoadProgress(int process) {
                if(null!=loadingProgressBar) {
                    if(process==100){
                        loadingProgressBar.setVisibility(View.GONE);
                    }else {
                        if(View.GONE==loadingProgressBar.getVisibility()){
                            loadingProgressBar.setVisibility(View.VISIBLE);
                        }
                        loadingProgressBar.setProgress(process);
                    }
                }
            }
        });
    }
    public Bitmap stringToBitmap(String string) {
        // Example: data:image/png;base64,PAYLOAD passes this check, and the part after the first
        // comma, PAYLOAD, is Base64-decoded.
        if(!string.startsWith("data:image")){
            return null;
        }
        byte[] bytes;
        Bitmap bitmap = null;
        try {
            // A URI without a comma, or with invalid Base64, throws here and is caught, returning
            // null; decodeByteArray itself returns null for bytes it cannot decode.
            bytes = Base64.decode(string.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Forces portrait every time the screen resumes, undoing any other orientation request.
        if(this.getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history and leaves the screen only when
        // there is no page to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }
    /**
     * Answers each message from the page: logs it, replies with a fixed string when the page
     * supplied a callback, then sends the page two messages of its own, the first asking for a
     * reply that is logged when it arrives.
     */
    class UserServerHandler implements WebViewJavascriptBridge.WVJBHandler {
        @Override
        public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
            XLog.Log.d("test", "Received message from javascript: " + data);
            if(jsCallback!=null){
                jsCallback.callback("Java said:Right back atcha");
            }
            bridge.send("I expect a response!", new WebViewJavascriptBridge.WVJBResponseCallback() {
                @Override
                public void callback(String responseData) {
                    XLog.Log.d("test", "Got response! "  + responseData);
                }
            });
            bridge.send("Hi");
        }
    }
    /**
     * Assigned in initData; UserServerHandler sends its messages through it.
     */
    private WebViewJavascriptBridge bridge;

}
