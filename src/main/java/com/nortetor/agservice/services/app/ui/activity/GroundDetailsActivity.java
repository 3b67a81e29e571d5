/*
 * Shows one field's details from the GroundItem passed as a Serializable extra. initData reads the
 * extra, sets up the toolbar with a back action, fills the text rows and then configures the
 * select button. A layoutType extra of 1 shows that button. It ends the screen with RESULT_OK and
 * no data, so the caller decides what to do with the field it passed in.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.GroundItem;
import com.nortetor.agservice.services.app.router.Router;
import com.nortetor.agservice.services.app.utils.TimeUtils;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;

/**
 * Details of one field (extra "groundItem"). Opened to pick fields for a task (extra "layoutType"
 * 1), it offers "select", which returns RESULT_OK to the caller.
 */
@Route(path = Router.GROUND_ACTIVITY)
public class GroundDetailsActivity extends BaseActivity {

    /**
     * Extra keys shared with callers; a caller must use these exact strings for the screen to find
     * its input.
     */
    public static final String GROUND_ITEM = "groundItem";
    public static final String LAYOUT_TYPE = "layoutType";

    /**
     * Nothing is injected; the screen reads everything from its Intent.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ground_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing extra gives null, and the cast keeps it null.
        GroundItem item = (GroundItem) getIntent().getSerializableExtra(GROUND_ITEM);
        TxgToolBar toolBar = findViewById(R.id.txg_tool_bar);
        ToolbarUtil.initToolbar(toolBar, AppContext.getResString(R.string.services_ground_details));
        // Back only closes the screen; no result is set, so the caller sees the default canceled
        // result.
        toolBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All text rows are filled only when the extra was present; with null they keep the
        // layout's defaults, but the select button below is still set up.
        if (item != null) {
            // Each null part becomes "" before joining. If all three are null or empty, the row
            // shows the unknown string instead of a blank.
            String address = (item.getProvince() == null ? "" : item.getProvince()) + (item.getCity() == null ? "" : item.getCity())
                    + (item.getDistrict() == null ? "" : item.getDistrict());
            ((TextView) findViewById(R.id.tv_ground_name)).setText(item.getName());
            ((TextView) findViewById(R.id.tv_ground_num)).setText(item.getNumber());
            ((TextView) findViewById(R.id.tv_ground_acre)).setText(CommonUtil.getAreaFormat(this, item.getArea()));
            ((TextView) findViewById(R.id.tv_crop_type)).setText(item.getCropsName());
            ((TextView) findViewById(R.id.tv_ground_local)).setText(TextUtils.isEmpty(address) ? AppContext.getResString(R.string.services_unknown) : address);
            ((TextView) findViewById(R.id.tv_work_time)).setText(TimeUtils.getDetailedTime(item.getModifyTime()));
            ((TextView) findViewById(R.id.tv_work_status)).setText(item.getWorkState() == 0 ? R.string.no_work : R.string.work);
        }
        RoundTextView select = findViewById(R.id.rtv_select_ground);
        // A missing layoutType reads as 0, which hides the button; only exactly 1 shows it.
        select.setVisibility(getIntent().getIntExtra(LAYOUT_TYPE, 0) == 1 ? View.VISIBLE : View.GONE);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Intent data is returned; only the result code tells the caller a pick was
                // made.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
