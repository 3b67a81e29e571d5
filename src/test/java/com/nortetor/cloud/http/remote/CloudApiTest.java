package com.nortetor.cloud.http.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortetor.cloud.http.convert.agri.CloudGsonConverterFactory;
import com.nortetor.cloud.http.exception.ApiErrorCode;
import com.nortetor.cloud.http.exception.ApiException;
import com.nortetor.cloud.http.model.BaseResult;
import com.nortetor.cloud.http.model.TokenResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import standin.cloud.CloudServer;

/**
 * The data-center API (CloudApi with the app's converter) against the cloud stand-in.
 */
public class CloudApiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // With the "qiniu" storage the token test below expects type 1.
        server = new CloudServer(tmp.newFolder("cloud"), "qiniu");
        // Port 0 lets the system pick a free port; server.url() then carries it.
        server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs up through the AG_SERVICE endpoints and returns the session token. */
    public static String signUp(CloudServer server, String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.url() + "/tagri/app/api/v1/sms?mobile=" + mobile).build()).execute().close();
        JsonObject store = new JsonParser().parse(new String(Files.readAllBytes(
                new File(server.getDataDir(), "store.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        String code = store.getAsJsonObject("sms").get(mobile).getAsString();
        FormBody form = new FormBody.Builder().add("name", "Pilot").add("mobile", mobile).add("code", code)
                .add("password", "secret").add("vendor", "v").build();
        String reply = client.newCall(new Request.Builder().url(server.url() + "/tagri/app/api/v1/user/signup")
                .post(form).build()).execute().body().string();
        // The token sits at data.token of the signup reply.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    private CloudApi api(final String token) {
        // A null token sends the request unchanged; otherwise the "token" header is set, replacing
        // any header of that name.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(token == null
                ? chain.request() : chain.request().newBuilder().header("token", token).build())).build();
        return new Retrofit.Builder().addConverterFactory(CloudGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(server.url()).client(client).build().create(CloudApi.class);
    }

    @Test
    public void uploadTokenIsGivenToSignedInUserOnly() throws Exception {
        String token = signUp(server, "13800000001");
        // toBlocking().first() waits for the first result and rethrows an error as an exception.
        BaseResult<TokenResponse> result = api(token).getQiNiuToken("client", "A11700000000.od").toBlocking().first();
        assertEquals(200, result.code);
        assertNotNull(result.data.token);
        assertNotNull(result.data.clientNo);
        assertEquals(1, result.data.type);

        try {
            api("stale").getQiNiuToken("client", "A11700000000.od").toBlocking().first();
            fail("a bad token must be refused");
        } catch (ApiException e) {
            assertEquals(ApiErrorCode.ERROR_TOKEN_INVALID, e.getErrorCode());
        }
    }

    @Test
    public void reportOfFileNeverStoredIsRefusedWithItsErrorMessage() throws Exception {
        String token = signUp(server, "13800000002");
        TokenResponse t = api(token).getQiNiuToken("client", "A11700000000.od").toBlocking().first().data;
        String report = "{\"clientNo\":\"" + t.clientNo + "\",\"key\":\"A11700000000.od\",\"fileSize\":10,\"type\":1}";
        try {
            api(token).postUploadResult(RequestBody.create(MediaType.parse("application/json"), report)).toBlocking().first();
            fail("a report of a file that was never stored must be refused");
        } catch (ApiException e) {
            assertEquals("file not stored", e.getMessage());
            assertTrue(e.getErrorCode() != 200);
        }
    }
}
