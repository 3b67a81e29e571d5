// Stand-in for MVPArms (com.jess.arms): the first interceptor of the client; passes each request and response through the
// GlobalHttpHandler and logs them at the configured level.
package com.jess.arms.http.log;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

public class RequestInterceptor implements Interceptor {
    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private final GlobalHttpHandler handler;
    private final Level level;

    public RequestInterceptor(GlobalHttpHandler handler, Level level) {
        this.handler = handler;
        this.level = level == null ? Level.ALL : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (handler != null) {
            request = handler.onHttpRequestBefore(chain, request);
        }
        if (level == Level.ALL || level == Level.REQUEST) {
            Timber.tag("HTTP").d("--> %s %s %s", request.method(), request.url(), request.headers());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (level == Level.ALL || level == Level.RESPONSE) {
            Timber.tag("HTTP").d("<-- %d %s (%d ms)", response.code(), response.request().url(),
                    (System.nanoTime() - start) / 1000000);
        }
        if (handler != null) {
            // The handler sees at most the first 1,048,576 bytes (1024 * 1024) of the body, read
            // with peekBody so the response body can still be read; MVPArms reads the whole body.
            String body = response.body() == null ? null : response.peekBody(1024 * 1024).string();
            return handler.onHttpResultResponse(body, chain, response);
        }
        return response;
    }
}
