package com.nortetor.commonsdk.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetor.commonsdk.AppContext;
import com.zenbetec.environmentswitcher.EnvironmentSwitcher;
import com.zenbetec.environmentswitcher.bean.EnvironmentBean;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;
import tv.danmaku.ijk.media.widget.views.FpvSetting;

/**
 * The app's start on this machine (not a test): starts the stand-ins that the app talks to (the
 * cloud API server and its MQTT broker, on 127.0.0.1), then runs the app under Robolectric from its
 * manifest: the Application, then the launcher activity (or the activity named by the first
 * argument), and each activity that the shown one starts at once (the login screen over the home).
 * It prints the texts on the screen and writes target/screen.png.
 * <p>
 * mvn -B -q test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test
 * -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -cp %classpath com.nortetor.commonsdk.start.Start [activity class]"
 */
public class Start {
    static String cloudUrl;

    public static void main(String[] args) throws Exception {
        File data = new File("target/start-cloud");
        CloudServer cloud = new CloudServer(data, "qiniu");
        cloud.start(0);
        cloudUrl = cloud.url() + "/";
        Process broker = null;
        try {
            broker = CloudServer.startBroker(1883, data);
        } catch (Exception e) {
            System.out.println("no MQTT broker: " + e.getMessage());
        }
        System.out.println("cloud stand-in on " + cloudUrl);
        if (args.length > 0) {
            System.setProperty("start.activity", args[0]);
        }
        Result result = new JUnitCore().run(Screen.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        cloud.stop();
        if (broker != null) {
            broker.destroy();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    @Config(qualifiers = "w800dp-h480dp-land")
    public static class Screen {
        @Test
        public void show() throws Exception {
            AppContext app = AppContext.getInstance();
            // the servers chosen as a user chooses them on the environment switch screen: the "test"
            // environments, whose addresses the first commit leaves empty, at this machine's stand-in
            EnvironmentSwitcher.setAgServiceEnvironment(app, local(EnvironmentSwitcher.AGSERVICE_TEST_ENVIRONMENT));
            EnvironmentSwitcher.setDataCenterServiceEnvironment(app, local(EnvironmentSwitcher.DATACENTERSERVICE_TEST_ENVIRONMENT));
            // the FPV streams from this machine's RTSP port, not the ground unit's fixed address
            FpvSetting.GetInstance().setStreamHost("127.0.0.1:8554");

            Intent intent;
            String name = System.getProperty("start.activity");
            if (name != null) {
                intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
            } else {
                List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
                intent = new Intent(Intent.ACTION_MAIN).setClassName(app, launchers.get(0).activityInfo.name);
            }
            // the screen, and each screen it opens at once over itself (the login over the home)
            List<Activity> shown = new ArrayList<>();
            shown.add(open(intent));
            for (Intent next; (next = Shadows.shadowOf(shown.get(shown.size() - 1)).getNextStartedActivity()) != null; ) {
                shown.add(open(next));
            }
            for (Activity activity : shown) {
                System.out.println("screen: " + activity.getClass().getName());
                printTexts(activity.getWindow().getDecorView());
            }
            View root = shown.get(0).getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            // a smaller window (a dialog-like screen) is centred over the one below
            for (Activity activity : shown.subList(1, shown.size())) {
                View over = activity.getWindow().getDecorView();
                canvas.save();
                canvas.translate(Math.max(0, root.getWidth() - over.getWidth()) / 2f, Math.max(0, root.getHeight() - over.getHeight()) / 2f);
                over.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        }

        private static EnvironmentBean local(EnvironmentBean test) {
            return new EnvironmentBean(test.getName(), cloudUrl, test.getAlias(), test.getModule());
        }

        @SuppressWarnings("unchecked")
        private static Activity open(Intent intent) throws Exception {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        }

        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    System.out.println("  " + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
