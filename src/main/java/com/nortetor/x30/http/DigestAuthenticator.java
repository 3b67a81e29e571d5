/*
 * Answers HTTP Digest challenges for OkHttp by handing the server's WWW-Authenticate header to an
 * Apache DigestScheme and retrying the request with the Authorization header that the scheme
 * computes. One scheme and one set of credentials live as long as the authenticator and are shared
 * by every request that goes through it.
 */
package com.nortetor.x30.http;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.MalformedChallengeException;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;

public class DigestAuthenticator implements Authenticator {

    /**
     * Holds the realm, nonce and other parameters from the last challenge processed.
     */
    private DigestScheme mDigestScheme ;
    private Credentials mCredentials;
    public DigestAuthenticator(String mUser, String mPassword){
        mDigestScheme = new DigestScheme();
        mCredentials = null;
        mCredentials = new UsernamePasswordCredentials(mUser, mPassword);
    }

    /**
     * Synchronized: the scheme keeps the request's method and uri between building and reading
     * them, and concurrent requests share it.
     */
    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        // A request that already carried credentials was rejected; do not retry again.
        if (response.request().header("Authorization") != null) {
            // Returning null tells OkHttp to give up and deliver the challenging response to the
            // caller.
            return null;
        }
        try {

            // 处理服务器返回的认证质询,忽略格式错误
            mDigestScheme.processChallenge(new BasicHeader("WWW-Authenticate",response.header("WWW-Authenticate")));
        } catch (MalformedChallengeException malformedChallengeException) { }

        // 每次生成新的res而不是通过cookie或全局变量,他将会更新他的usenonce,realm等字段
        // 如果真的需要的话
        BasicHttpRequest res = new BasicHttpRequest(response.request().method(), response.request().url().toString());

        // Stays null when the scheme cannot build a response, and the request is then not retried.
        String authoriztion = null;
        try {
            // 生成授权请求头的值
            authoriztion = mDigestScheme.authenticate(mCredentials, res).getValue();
        } catch (AuthenticationException authenticationException) { }
        if(authoriztion == null){
            return null;
        }
        //返回这个请求,并添加Authorization授权请求头
        return response.request().newBuilder().addHeader("Authorization",authoriztion).build();
    }
}
