/*
 * Connects one WebView page to a Java handler in both directions. The page reaches Java through
 * the two @JavascriptInterface methods, which move the work to the UI thread. Java reaches the
 * page by loading a javascript: URL that passes a JSON message to the page's bridge object. A Java
 * request that expects an answer gets an id, and its callback waits in mCallbacks until
 * responseFromJs returns that id. Page-load events from the WebView and chrome clients are
 * forwarded to an optional LoadCallback.
 */
package com.nortetor.agservice.services.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Message bridge between the analysis web page and the app. The page calls
 * window._WebViewJavascriptBridge.sendFromJs(data, callbackId) and .responseFromJs(callbackId, data); the app
 * calls WebViewJavascriptBridge._handleMessageFromJava({data, callbackId} | {responseId, responseData})
 * in the page.
 */
public class WebViewJavascriptBridge {

    public interface WVJBHandler {
        void handle(String data, WVJBResponseCallback jsCallback);
    }

    public interface WVJBResponseCallback {
        void callback(String data);
    }

    public interface LoadCallback {
        void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

        boolean shouldOverrideUrlLoading(WebView webView, String url);

        void onLoadFinish(String url);

        void onLoadStart(String url);

        void onLoadProgress(int progress);
    }

    private final Activity mContext;
    private final WebView mWebView;
    private final WVJBHandler mHandler;
    /**
     * Pending Java-to-page requests keyed by their java_cb_ id. An entry is removed when the page
     * answers, so each callback runs at most once.
     */
    private final Map<String, WVJBResponseCallback> mCallbacks = new HashMap<>();
    private LoadCallback mLoadCallback;
    /**
     * Counter for callback ids; it is pre-incremented, so the first id is java_cb_1.
     */
    private long mUniqueId;

    public WebViewJavascriptBridge(Activity context, WebView webView, WVJBHandler handler) {
        mContext = context;
        mWebView = webView;
        mHandler = handler;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registers this object under _WebViewJavascriptBridge, the name the page uses to call
        // sendFromJs and responseFromJs.
        mWebView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a LoadCallback this returns false, and the WebView loads the URL itself.
                return mLoadCallback != null && mLoadCallback.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mLoadCallback != null) {
                    mLoadCallback.onLoadStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mLoadCallback != null) {
                    mLoadCallback.onLoadFinish(url);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (mLoadCallback != null) {
                    mLoadCallback.doUpdateVisitedHistory(view, url, isReload);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mLoadCallback != null) {
                    mLoadCallback.onLoadProgress(newProgress);
                }
            }
        });
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        mLoadCallback = loadCallback;
    }

    public void send(String data) {
        send(data, (WVJBResponseCallback) null);
    }

    /**
     * Wraps data as {data}, or as {data, callbackId} when a callback is given. For example, the
     * third send with a callback goes out with callbackId java_cb_3 and waits for responseFromJs
     * with that id.
     */
    public void send(String data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++mUniqueId);
                mCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
        }
        dispatch(message);
    }

    /** The page sends a message; the handler's answer goes back under the page's callback id. */
    @JavascriptInterface
    public void sendFromJs(final String data, final String callbackId) {
        // JavascriptInterface methods run on a WebView background thread, so the handler, and the
        // WebView call its reply makes, are run on the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty callbackId means the page wants no answer, and the handler gets
                // a null callback. Otherwise the answer goes back as {responseId, responseData}
                // carrying the page's own id.
                mHandler.handle(data, callbackId == null || callbackId.isEmpty() ? null : new WVJBResponseCallback() {
                    @Override
                    public void callback(String responseData) {
                        JSONObject message = new JSONObject();
                        try {
                            message.put("responseId", callbackId);
                            message.put("responseData", responseData);
                        } catch (JSONException ignored) {
                        }
                        dispatch(message);
                    }
                });
            }
        });
    }

    /** The page answers a message the app sent with a callback. */
    @JavascriptInterface
    public void responseFromJs(final String callbackId, final String data) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ids that are unknown or already answered find nothing and are ignored.
                WVJBResponseCallback callback = mCallbacks.remove(callbackId);
                if (callback != null) {
                    callback.callback(data);
                }
            }
        });
    }

    private void dispatch(JSONObject message) {
        // The string form of the JSONObject is a JSON literal that is also valid JavaScript. The
        // window.WebViewJavascriptBridge guard makes the call do nothing when the page has not
        // defined its bridge yet.
        mWebView.loadUrl("javascript:window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromJava(" + message + ");");
    }
}
