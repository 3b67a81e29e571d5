/*
 * Logs in and adds a four-corner field through the agri API. It reads the stored record back from
 * the test server's store to learn its id. It then enlarges the border and saves again through
 * GroundHelper.uploadEditGround, with a bitmap snapshot and a minimal host activity to bind to.
 * The callback puts the result in an AtomicReference, which the test polls. The edited record must
 * then hold state 1, four border points, an area in a set range, and a non-empty url.
 */
package com.nortetor.agservice.gcs.app.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.model.BorderPoint;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.user.ui.AccountTestBase;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A field drawn on the map is saved to the cloud, then edited and saved again with its map
 * snapshot; the server keeps the new border, the area worked out from it and the snapshot's url.
 */
public class GroundSaveTest extends AccountTestBase {

    /** A screen to bind the save request to. */
    public static class HostActivity extends BaseActivity {
        /**
         * The host has no view or data of its own: initView returns 0, and the other two hooks do
         * nothing.
         */
        @Override
        public int initView(@Nullable Bundle savedInstanceState) {
            return 0;
        }

        @Override
        public void initData(@Nullable Bundle savedInstanceState) {
        }

        @Override
        public void setupActivityComponent(@NonNull AppComponent appComponent) {
        }
    }

    /**
     * The corners run around the perimeter: start, east, north-east, north. They are wrapped in an
     * ArrayList so the list can be changed.
     */
    private static List<BorderPoint> square(double lat, double lon, double side) {
        return new ArrayList<>(Arrays.asList(BorderPoint.build(lat, lon, 1), BorderPoint.build(lat, lon + side, 1),
                BorderPoint.build(lat + side, lon + side, 1), BorderPoint.build(lat + side, lon, 1)));
    }

    @Test
    public void drawnFieldIsSavedThenEditedWithItsAreaAndSnapshot() throws Exception {
        loggedIn("13800000001", "secret1");
        GroundItem ground = new GroundItem();
        ground.setName("East field");
        ground.setBorderPoints(square(30.0, 120.0, 0.001));
        // blockingFirst waits for the add request to answer before the store is read.
        ApiBaseResult added = ApiFactory.getInstance().getAgriApi().addGround(ground).blockingFirst();
        assertEquals(200, added.code);
        // Takes the first stored ground; the name assertion below ties it to the field just added.
        JsonObject stored = store().getAsJsonObject("grounds").entrySet().iterator().next().getValue().getAsJsonObject();
        // The server's id is put on the item so the edit is saved, and later found, under the same
        // key.
        ground.set_id(stored.get("_id").getAsString());
        assertEquals("East field", stored.get("name").getAsString());

        // edit: a larger border, then save with the map's snapshot
        ground.setBorderPoints(square(30.0, 120.0, 0.002));
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class);
        // The theme is set on the activity before setup creates it.
        screen.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        HostActivity host = screen.setup().get();
        AtomicReference<ApiBaseResult> saved = new AtomicReference<>();
        // The 1 passed here is the state that the edited record must hold afterwards; the snapshot
        // is a blank 64 by 48 bitmap.
        new GroundHelper().uploadEditGround(host, ground, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888),
                new AgErrorHandleSubscriber<ApiBaseResult>(AppContext.getInstance().getAppComponent().rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult result) {
                        saved.set(result);
                    }
                });
        // The upload finishes asynchronously, so the test polls until onResult has stored a
        // result.
        waitFor(() -> saved.get() != null);

        JsonObject edited = store().getAsJsonObject("grounds").getAsJsonObject(ground.get_id());
        assertEquals(1, edited.get("state").getAsInt());
        assertEquals(4, edited.getAsJsonArray("borderPoints").size());
        // 0.002 degrees square at 30N: about 222 m x 193 m
        float area = edited.get("area").getAsFloat();
        // A 222 m by 193 m square is about 42,800 square metres, which falls inside the 40,000 to
        // 46,000 window.
        assertTrue("area " + area, area > 40000 && area < 46000);
        assertTrue(edited.get("url").getAsString().length() > 0);
    }
}
