/*
 * Builds the error handler per test with the app's ResponseErrorListenerImpl, wraps it in an
 * AgErrorHandleSubscriber whose onResult stores the reply, and feeds it single-item or error
 * Observables. Observable.just and error emit on the subscribing thread, so the result and the
 * latest toast can be checked right after subscribe.
 */
package com.nortetor.commonsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.R;
import com.nortetor.commonsdk.core.ResponseErrorListenerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;

import io.reactivex.Observable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A reply that is not code 200, or a failed request, reaches ResponseErrorListenerImpl through the
 * RxErrorHandler (built as BaseAgriActivity builds it) and is shown on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AgErrorHandleSubscriberTest {
    private RxErrorHandler handler;
    /**
     * Null until onResult runs; JUnit makes a new instance per test, so a reply never carries
     * across tests.
     */
    private Object result;

    @Before
    public void setUp() {
        handler = RxErrorHandler.builder().with(AppContext.getInstance())
                .responseErrorListener(new ResponseErrorListenerImpl()).build();
    }

    private AgErrorHandleSubscriber<ApiBaseResult<String>> subscriber() {
        return new AgErrorHandleSubscriber<ApiBaseResult<String>>(handler) {
            @Override
            public void onResult(ApiBaseResult<String> r) {
                result = r;
            }
        };
    }

    /**
     * Only code and message are set; data stays null.
     */
    private static ApiBaseResult<String> reply(int code, String message) {
        ApiBaseResult<String> r = new ApiBaseResult<>();
        r.code = code;
        r.message = message;
        return r;
    }

    @Test
    public void code200GoesToOnResult() {
        ApiBaseResult<String> ok = reply(200, "ok");
        Observable.just(ok).subscribe(subscriber());
        // Code 200 passes the very same object through and shows no toast.
        assertSame(ok, result);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodeShowsTheServerMessage() {
        // A code other than 200 skips onResult and shows the server's message as the toast.
        Observable.just(reply(Api.ERROR_PARAM_CHECK, "team name taken")).subscribe(subscriber());
        assertNull(result);
        assertEquals("team name taken", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestsAreNamed() {
        // A 404 HTTP error is shown as a fixed text, and a timeout as the app's timeout string.
        Observable.<ApiBaseResult<String>>error(new HttpException(Response.error(404,
                ResponseBody.create("", MediaType.parse("text/plain"))))).subscribe(subscriber());
        assertEquals("请求地址不存在", ShadowToast.getTextOfLatestToast());

        Observable.<ApiBaseResult<String>>error(new SocketTimeoutException()).subscribe(subscriber());
        assertEquals(AppContext.getResString(R.string.timeout), ShadowToast.getTextOfLatestToast());
    }
}
