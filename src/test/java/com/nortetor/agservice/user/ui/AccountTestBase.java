package com.nortetor.agservice.user.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortetor.agservice.user.AccountTestApp;
import com.nortetor.agservice.gcs.app.util.CommonUtil;
import com.nortetor.agservice.user.app.service.UserManager;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonservice.user.bean.UserInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import standin.cloud.CloudServer;

/**
 * The account screens against the cloud stand-in on 127.0.0.1, which the AG_SERVICE domain points
 * at. Each test starts with nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AccountTestApp.class)
public abstract class AccountTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected CloudServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void startServer() throws Exception {
        forgetUserManager();
        // the double-tap guard's last tap, as a new start of the app has none (each test's clock starts anew)
        Field lastClick = CommonUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // the main thread's animation clock, which outlives a test: the next test's clock starts anew
        Field animationState = AnimationUtils.class.getDeclaredField("sAnimationState");
        animationState.setAccessible(true);
        ((ThreadLocal<?>) animationState.get(null)).remove();
        server = new CloudServer(tmp.newFolder("cloud"), "qiniu");
        server.start(0);
        RetrofitUrlManager.getInstance().putDomain("AG_SERVICE", server.url());
    }

    @After
    public void stopServer() throws Exception {
        closeScreens();
        server.stop();
        forgetUserManager();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen as the app does (created, started, resumed, shown); the test's end closes it. */
    protected <T extends Activity> T show(Class<T> screen) {
        return show(screen, null);
    }

    /** The screen that the app asked to open with this intent. */
    protected <T extends Activity> T show(Class<T> screen, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Closes the screens the test opened, so that what they registered (event bus, SDK listeners)
     * leaves with them, and runs what the main looper still holds: ButterKnife's click debounce is
     * lifted by a posted task, and a dropped one would swallow every later click in this JVM. A wait
     * dialog still up is closed first, as CloudTestBase.stopCloud does.
     */
    protected void closeScreens() {
        try {
            WaitDialog.hide_();
            for (ActivityController<?> controller : screens) {
                controller.pause().stop().destroy();
            }
        } finally {
            screens.clear();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Drops the UserManager singleton, as a new start of the app would; the stored login stays. */
    protected static void forgetUserManager() throws Exception {
        Field f = UserManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        Object old = f.get(null);
        if (old != null) {
            EventBus.getDefault().unregister(old);
        }
        f.set(null, null);
    }

    /** The stand-in's stored data. */
    protected JsonObject store() throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(server.getDataDir(), "store.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The SMS code the stand-in last sent to this account. */
    protected String smsCode(String mobile) throws Exception {
        return store().getAsJsonObject("sms").get(mobile).getAsString();
    }

    /** A POST of a form straight to the stand-in (for what other parts' screens do); returns its data. */
    protected JsonObject post(String path, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.url() + path).post(body.build());
        if (token != null) {
            request.header("token", token);
        }
        String reply = http.newCall(request.build()).execute().body().string();
        JsonObject o = new JsonParser().parse(reply).getAsJsonObject();
        if (o.get("code").getAsInt() != 200) {
            throw new AssertionError(reply);
        }
        return o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null;
    }

    /** An account made through the stand-in's sign-up, with its session. */
    protected UserInfo signUp(String mobile, String password) throws Exception {
        http.newCall(new Request.Builder().url(server.url() + "/tagri/app/api/v1/sms?mobile=" + mobile).build()).execute().close();
        JsonObject user = post("/tagri/app/api/v1/user/signup", null, "name", "Pilot", "mobile", mobile,
                "code", smsCode(mobile), "password", password, "vendor", "v");
        return new Gson().fromJson(user, UserInfo.class);
    }

    /** An account that is logged in here, as after LoginFragment. */
    protected UserInfo loggedIn(String mobile, String password) throws Exception {
        UserInfo info = signUp(mobile, password);
        UserManager.getInstance().setLoginUser(info);
        return info;
    }

    /** Runs the main looper until the condition holds (replies come from the io threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 10000);
    }

    /** The same, for up to this long (the data center's work in the background). */
    protected static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Whether the view is drawn when its screen is laid out on the display: shown, of some size and not clipped away. */
    protected static boolean drawn(View view) {
        View root = view.getRootView();
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Rect visible = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(visible) && !visible.isEmpty();
    }

    /** The visible text view under root that shows this text. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
