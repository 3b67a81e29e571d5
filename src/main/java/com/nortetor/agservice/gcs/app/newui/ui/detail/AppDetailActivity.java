/*
 * Shows the installed app version and asks UpdateManager whether a newer one exists. The
 * new-version row and the update button appear only when the response carries software with
 * isRequired equal to 1; otherwise both are hidden. The button then hands the update over to
 * checkAppUpdate.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.jess.arms.utils.DeviceUtils;
import com.nortetor.agservice.appgcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.model.UpdateResponse;
import com.nortetor.agservice.gcs.app.service.UpdateManager;
import com.nortetor.commonres.view.DirectoryBar;
import com.nortetor.newui.view.weight.CommonTitleView;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.interfaces.FullScreen;
import com.tallerex.baseframework.util.JumpParameter;

@FullScreen(true)
public class AppDetailActivity extends BaseActivity {

    /**
     * This id comes from the appgcs R class, while the other bindings use R2 from the gcs package.
     */
    @BindView(R.id.dir_bar_version)
    DirectoryBar directoryBarVersion;
    @BindView(R2.id.title_view)
    CommonTitleView titleView;
    @BindView(R2.id.btn_update)
    Button btnUp;
    @BindView(R2.id.dir_bar_new_version)
    DirectoryBar directoryBarNewVersion;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        directoryBarVersion.setSubTitleContent(DeviceUtils.getVersionName(this));
        UpdateManager.getInstance().checkUpdate(this, 2, (UpdateResponse info, int response)->{
            // A response with no software entry, or with isRequired set to anything but 1, hides
            // both views.
            if (info.software != null && info.software.isRequired == 1) {
                directoryBarNewVersion.setVisibility(View.VISIBLE);
                btnUp.setVisibility(View.VISIBLE);
                directoryBarNewVersion.setSubTitleContent(info.software.version);
            } else {
                btnUp.setVisibility(View.GONE);
                directoryBarNewVersion.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int resetLayoutResId() {
        // The layout is taken from the gcs package's R, not the appgcs R imported above.
        return com.nortetor.agservice.gcs.R.layout.activity_app_detail;
    }

    @Override
    public void initViews() {
        titleView.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnUp.setOnClickListener(view->{
            UpdateManager.getInstance().checkAppUpdate(this);
        });
    }

    @Override
    public void setEvents() {

    }
}
