// Stand-in for DoraemonKit (com.didichuxing.doraemonkit.DoraemonKit), not served by Maven Central: a debug panel.
// install() runs each kit's onAppInit and puts a small "Kits" button at the top right of every activity; the button
// opens a list of the installed kits in their given order, and choosing one runs its onClick with that activity.
package com.didichuxing.doraemonkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.didichuxing.doraemonkit.kit.IKit;

import java.util.ArrayList;
import java.util.List;

public class DoraemonKit {

    private static final List<IKit> sKits = new ArrayList<>();

    public static void install(Application app, List<IKit> selfKits) {
        // Only the given kits are listed, unlike the library, which also installs its own built-in
        // tools beside them.
        sKits.clear();
        if (selfKits != null) {
            sKits.addAll(selfKits);
        }
        for (IKit kit : sKits) {
            kit.onAppInit(app);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                addEntry(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void addEntry(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(DoraemonKit.class) != null) {
            return;
        }
        Button entry = new Button(activity);
        entry.setTag(DoraemonKit.class);
        entry.setText("Kits");
        entry.setTextColor(Color.WHITE);
        entry.setBackgroundColor(0xCC6A1B9A);
        // small, as the library's floating icon is, so that it covers as little of the screen as it can
        entry.setTextSize(10);
        entry.setMinWidth(0);
        entry.setMinimumWidth(0);
        entry.setMinHeight(0);
        entry.setMinimumHeight(0);
        int padding = Math.round(3 * activity.getResources().getDisplayMetrics().density);
        entry.setPadding(2 * padding, padding, 2 * padding, padding);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(activity);
            }
        });
        // A plain button fixed at the top right of each resumed activity, where the library shows
        // a floating icon that can be dragged.
        content.addView(entry, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private static void showPanel(final Activity activity) {
        final List<IKit> kits = new ArrayList<>(sKits);
        String[] names = new String[kits.size()];
        for (int i = 0; i < names.length; i++) {
            // Only each kit's name is read. getCategory and getIcon go unused, where the library
            // groups kits by category and shows their icons.
            names[i] = activity.getString(kits.get(i).getName());
        }
        new AlertDialog.Builder(activity)
                .setTitle("Kits")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        kits.get(which).onClick(activity);
                    }
                })
                .show();
    }
}
