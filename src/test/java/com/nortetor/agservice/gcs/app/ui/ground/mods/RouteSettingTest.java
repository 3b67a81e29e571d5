package com.nortetor.agservice.gcs.app.ui.ground.mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.GroundItem;
import com.nortetor.agservice.gcs.app.model.WayPoint;
import com.nortetor.agservice.gcs.app.ui.ground.WorkbenchTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * F6: a saved field is taken for work; the spray parameters are set in the popup and the route
 * planned over the field is drawn.
 */
public class RouteSettingTest extends WorkbenchTestBase {

    @Test
    public void sprayParametersPlanTheRouteOfAField() throws Exception {
        startWithDrone("apollo");
        addField("North field", 30.0, 114.0);
        WorkMod work = pickField("North field");

        // the drone's preset and pump bound the width and speed; its work height is 3 m
        waitForWorkParams();
        work.useGroundTV.performClick();
        // without RTK positioning the app asks to confirm work on the plain GPS position first
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(tip.findViewById(R.id.tv_tip1));
        tip.findViewById(R.id.tv_confirm).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 4 m wide at first
        assertEquals(4.0f, Float.parseFloat(((TextView) popup.findViewById(R.id.tv_spray_width_value)).getText().toString()), 0.01f);
        for (int i = 0; i < 10; i++) {
            popup.findViewById(R.id.iv_height_add).performClick();
            popup.findViewById(R.id.iv_spray_width_add).performClick();
        }
        popup.findViewById(R.id.iv_speed_add).performClick();
        float speed = Float.parseFloat(((TextView) popup.findViewById(R.id.tv_fs_value)).getText().toString());
        popup.findViewById(R.id.tv_sure).performClick();

        waitFor(() -> home.peekMod() instanceof RouteSettingMod && !home.getGroundItem().getRoutePoints().isEmpty());
        GroundItem field = home.getGroundItem();
        assertEquals("North field", field.getName());
        List<WayPoint> route = field.getRoutePoints();
        assertTrue(route.size() >= 4);
        assertEquals(4.0f, home.getViewStatus().getWorkHeight(), 0.01f);
        assertEquals(5.0f, home.getViewStatus().getSprayWidth(), 0.01f);
        assertEquals(speed, home.getViewStatus().getWorkSpeed(), 0.01f);
    }
}
