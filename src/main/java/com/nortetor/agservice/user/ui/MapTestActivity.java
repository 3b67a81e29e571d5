/*
 * Test screen, reached by the /user/MapTestActivity route, that hosts a map view supplied by
 * MapService and draws a cached ground on it. The view is created in code, sized to fill root_fl,
 * and given onCreate and onDestroy from the activity's own lifecycle. Once the map reports that it
 * has loaded, the JSON stored under "test_ground" in ACache is passed to initGroundOnly.
 */
package com.nortetor.agservice.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nortetor.agservice.user.R;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonservice.gcs.mapservice.GlobalMapView;
import com.nortetor.commonservice.gcs.mapservice.MapService;

@Route(path = "/user/MapTestActivity")
public class MapTestActivity extends AppCompatActivity {

    GlobalMapView globalMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_test);

        FrameLayout root = (FrameLayout) findViewById(R.id.root_fl);

        globalMapView = ARouter.getInstance().navigation(MapService.class).getMapView(this);
        globalMapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(globalMapView);
        globalMapView.onCreate(savedInstanceState);

        globalMapView.setOnMapLoadedListener(new Runnable() {
            @Override
            public void run() {
                // Runs only after the map has loaded, so the ground is drawn on a ready map.
                String jsonStr = ACache.get(MapTestActivity.this).getAsString("test_ground");
                globalMapView.initGroundOnly(jsonStr);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        globalMapView.onDestroy();
    }
}
