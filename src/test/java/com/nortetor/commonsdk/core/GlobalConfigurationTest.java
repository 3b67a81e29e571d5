/*
 * Stands up loopback HTTP servers, adds each as an environment of the AG service module, points
 * the switcher at one and sends a real message-list request through the app's repository manager.
 * Each server records the request line and headers it saw, so the tests check where a request went
 * and what it carried. A fake user service registered before each test supplies the token. The
 * offline test then removes the active network through Robolectric's connectivity shadow and
 * checks that the cache answers without the server.
 */
package com.nortetor.commonsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.core.TestProviders;
import com.nortetor.agservice.message.mvp.model.api.service.MessageService;
import com.nortetor.agservice.message.mvp.model.entity.MessageListResponse;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.service.UserInfoService;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;
import com.zenbetec.environmentswitcher.bean.EnvironmentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * The options commonsdk's GlobalConfiguration gives the framework: requests with
 * "Domain-Name: AG_SERVICE" go to the chosen environment, carrying GlobalHttpHandlerImpl's headers,
 * a switch of environment moves the next request, and offline only the HTTP cache answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigurationTest {
    /**
     * Entries are the server name, a space and the request URI; guarded by its own lock because
     * the servers answer on their own threads.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Stopped after each test so no port stays bound.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * The module's environment list outlives a test; these entries are removed from it in tearDown
     * so later tests see no stale servers.
     */
    private final List<EnvironmentBean> added = new ArrayList<>();
    /**
     * Headers of the latest request to any server, written under the same lock as seen.
     */
    private Headers lastHeaders;

    /** Logged in with a token, as the user module's service would report. */
    public static class LoggedIn implements UserInfoService {
        @Override
        public UserInfo getUserInfo() {
            UserInfo user = new UserInfo();
            // The token the request headers must carry.
            user.token = "tok-42";
            return user;
        }

        @Override
        public void setUserInfo(UserInfo newUserInfo) {
        }

        @Override
        public void logout() {
        }

        @Override
        public boolean isLogin() {
            return true;
        }

        @Override
        public void refreshUserInfo() {
        }

        @Override
        public void checkVersion(Context context) {
        }

        @Override
        public void checkVersionAuto(Context context) {
        }

        @Override
        public void init(Context context) {
        }
    }

    @Before
    public void setUp() {
        // Registered under the user service's router path, so a lookup by that path yields
        // LoggedIn.
        TestProviders.register(UserInfoService.class, LoggedIn.class, RouterHub.USER_SERVICE_USERINFOSERVICE);
    }

    @After
    public void tearDown() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        EnvironmentSwitcher.MODULE_AGSERVICE.getEnvironments().removeAll(added);
    }

    private EnvironmentBean localServer(final String name) throws Exception {
        // Port 0 lets the system choose a free loopback port; the actual port is read back when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (seen) {
                seen.add(name + " " + exchange.getRequestURI());
                lastHeaders = exchange.getRequestHeaders();
            }
            // Every request gets the same body, code 200 and count 3 with an empty list, whatever
            // the path.
            byte[] body = "{\"code\":200,\"message\":\"ok\",\"data\":{\"count\":3,\"data\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        servers.add(server);
        // The base URL ends in a slash and uses the server's actual port; name and alias are both
        // the given name.
        EnvironmentBean environment = new EnvironmentBean(name, "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                name, EnvironmentSwitcher.MODULE_AGSERVICE);
        EnvironmentSwitcher.MODULE_AGSERVICE.getEnvironments().add(environment);
        added.add(environment);
        return environment;
    }

    private ApiBaseResult<MessageListResponse> askForMessages() {
        // blockingFirst waits for the single reply and throws if the request fails, so errors
        // reach the caller as exceptions.
        return AppContext.getInstance().getAppComponent().repositoryManager()
                .obtainRetrofitService(MessageService.class)
                .queryMessageList(1, 10, 2, "u1").blockingFirst();
    }

    @Test
    public void requestsGoToTheChosenEnvironmentWithTheAppHeaders() throws Exception {
        EnvironmentBean first = localServer("first");
        EnvironmentBean second = localServer("second");
        AppContext app = AppContext.getInstance();

        EnvironmentSwitcher.setAgServiceEnvironment(app, first);
        ApiBaseResult<MessageListResponse> reply = askForMessages();

        assertEquals(200, reply.code);
        assertEquals(3, reply.data.count);
        // The arguments 1, 10, 2 and "u1" become the page, limit, type and _id query parameters.
        assertEquals("first /tagri/app/api/v1/message?page=1&limit=10&type=2&_id=u1", seen.get(0));
        assertEquals("tok-42", lastHeaders.getFirst("token"));
        assertEquals("en", lastHeaders.getFirst("language"));
        assertEquals("app", lastHeaders.getFirst("clientType"));
        assertEquals("android", lastHeaders.getFirst("device"));
        assertEquals("123456", lastHeaders.getFirst("deviceId"));
        // The header that selects the domain is removed before the request leaves the app.
        assertNull(lastHeaders.getFirst("Domain-Name"));

        // Switching after the first request moves the very next one, with no new service obtained
        // beforehand.
        EnvironmentSwitcher.setAgServiceEnvironment(app, second);
        askForMessages();
        assertEquals(2, seen.size());
        assertEquals("second /tagri/app/api/v1/message?page=1&limit=10&type=2&_id=u1", seen.get(1));
    }

    @Test
    public void offlineRequestsAreAnsweredFromTheCacheOnly() throws Exception {
        EnvironmentSwitcher.setAgServiceEnvironment(AppContext.getInstance(), localServer("cached"));
        askForMessages();
        assertEquals(1, seen.size());

        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // Same query as the one just made, so the cached reply comes back and the server count
        // stays at 1.
        ApiBaseResult<MessageListResponse> cached = askForMessages();
        assertEquals(3, cached.data.count);
        assertEquals(1, seen.size());

        // nothing cached for another page: OkHttp answers 504 without asking the server
        try {
            AppContext.getInstance().getAppComponent().repositoryManager()
                    .obtainRetrofitService(MessageService.class)
                    .queryMessageList(2, 10, 2, "u1").blockingFirst();
            fail();
        } catch (HttpException e) {
            assertEquals(504, e.code());
        }
        assertEquals(1, seen.size());
    }
}
