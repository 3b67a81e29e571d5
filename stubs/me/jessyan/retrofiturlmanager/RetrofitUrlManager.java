// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager): an OkHttp interceptor that sends each
// request carrying a "Domain-Name: X" header to the base URL registered for X with putDomain.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    /** An empty or malformed url removes the domain, so its requests keep their own host. */
    public void putDomain(String domainName, String domainUrl) {
        HttpUrl url = domainUrl == null ? null : HttpUrl.parse(domainUrl);
        if (url == null) {
            domains.remove(domainName);
        } else {
            domains.put(domainName, url);
        }
    }

    /** Replaces scheme, host and port, and puts the base path in front of the request's path. */
    public Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        if (name == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl base = domains.get(name);
        if (base == null) {
            return builder.build();
        }
        HttpUrl old = request.url();
        HttpUrl.Builder url = old.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port());
        String prefix = base.encodedPath();
        if (prefix.length() > 1) {
            if (prefix.endsWith("/")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
            url.encodedPath(prefix + old.encodedPath());
        }
        return builder.url(url.build()).build();
    }
}
