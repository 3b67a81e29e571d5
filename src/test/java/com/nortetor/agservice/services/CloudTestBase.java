package com.nortetor.agservice.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.TestProviders;
import com.google.gson.Gson;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.agservice.services.app.ui.fragment.ManageFragment;
import com.nortetor.commonres.dialog.WaitDialog;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.service.UserInfoService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import standin.cloud.CloudServer;

import static org.junit.Assert.fail;

/**
 * The management screens against the cloud stand-in on 127.0.0.1, seeded from cloud-store.json
 * (flights start a minute ago), signed in as "Lead" (u1), leader of team "Alpha" (t1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CloudTestApp.class)
public abstract class CloudTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected CloudServer cloud;

    /** The user module's service, signed in as the seeded user u1. */
    public static class SignedIn implements UserInfoService {
        static UserInfo user;
        static boolean loggedOut;

        @Override
        public UserInfo getUserInfo() {
            return user;
        }

        @Override
        public void setUserInfo(UserInfo newUserInfo) {
            user = newUserInfo;
        }

        @Override
        public void logout() {
            loggedOut = true;
        }

        @Override
        public boolean isLogin() {
            return user != null && user.token != null;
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
    public void startCloud() throws Exception {
        File dir = folder.newFolder("cloud");
        String seed;
        try (InputStream in = CloudTestBase.class.getResourceAsStream("cloud-store.json")) {
            seed = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        seed = seed.replace("NOW", String.valueOf(System.currentTimeMillis() - 60000));
        Files.write(new File(dir, "store.json").toPath(), seed.getBytes(StandardCharsets.UTF_8));
        cloud = new CloudServer(dir, "qiniu");
        cloud.start(0);
        RetrofitUrlManager.getInstance().putDomain("AG_SERVICE", cloud.url());
        RetrofitUrlManager.getInstance().putDomain("DATA_CENTER", cloud.url());
        SignedIn.user = new Gson().fromJson("{\"id\":\"u1\",\"name\":\"Lead\",\"mobile\":\"13800000001\",\"token\":\"tok-lead\"}", UserInfo.class);
        SignedIn.loggedOut = false;
        TestProviders.register(UserInfoService.class, SignedIn.class, RouterHub.USER_SERVICE_USERINFOSERVICE);
    }

    /** The screens a test opened, destroyed after it so that none of them hears the next test's events. */
    private static final List<org.robolectric.android.controller.ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * A wait dialog still up (its reply dropped with its screen) is closed first: the next test's
     * screen would take the shared WaitDialog over and fail to dismiss it, as the layout barrier
     * it holds went with this test's main looper.
     */
    @After
    public void stopCloud() {
        WaitDialog.hide_();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
        cloud.stop();
    }

    /** The stand-in's stored data (what it keeps, and the SMS codes it sent), read under its lock. */
    protected com.google.gson.JsonObject store() {
        try {
            synchronized (cloud) {
                return new com.google.gson.JsonParser().parse(new String(Files.readAllBytes(new File(cloud.getDataDir(), "store.json").toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The OK button of the dialog on top. */
    protected static void confirmLatestDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            d.findViewById(com.nortetor.commonres.R.id.dialog_tv_confirm_btn_right).performClick();
        }
    }

    /** The page of the task manager's management tab (team, aircraft or field list). */
    protected static <T extends Fragment> T managePage(ManageMainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(activity, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    protected static Intent intent(Class<? extends Activity> activity) {
        return new Intent(AppContext.getInstance(), activity);
    }

    /** The next screen the app asked to open. */
    protected static Intent nextStarted() {
        return Shadows.shadowOf(AppContext.getInstance()).getNextStartedActivity();
    }

    /** Runs the main looper, its clock going on, until the condition holds (replies come back from the io threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("condition not met in time");
    }

    /** The texts of the rows a list shows, laid out as on a phone screen. */
    protected static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            rows.add(sb.toString().trim());
        }
        return rows;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
