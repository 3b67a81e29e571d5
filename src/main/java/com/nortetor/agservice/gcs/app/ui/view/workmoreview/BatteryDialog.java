/*
 * Dialog that shows a firmware version from an upgrade bean and hands the bean's download url to a
 * save callback. The save button checks the url first. The cancel icon only closes the dialog.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.DroneStatusView;

public class BatteryDialog  extends Dialog{
    RecyclerView rvUrl ;
    Button btnSave ;
    ImageView ivCancel ;
    TextView tvVersion ;
    /**
     * Must be non-null, since its version is read while the constructor runs.
     */
    CommonUpGradeInfoBean bean ;
    public BatteryDialog(@NonNull final Context context, DroneStatusView.BattaryUrlSave save, CommonUpGradeInfoBean bean) {
        super(context);
        setContentView(R.layout.dialog_battery);
        this.bean = bean ;
        rvUrl = findViewById(R.id.rv_url);
        btnSave = findViewById(R.id.btn_save);
        ivCancel = findViewById(R.id.iv_cancel);
        tvVersion = findViewById(R.id.tv_version);
        // Shown as the localized label, a colon, then the version, for example label ":" followed
        // by the bean's version text.
        tvVersion.setText(context.getString(R.string.firmware_version)+":"+bean.getVersion());
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty url shows a toast and closes the dialog without calling save. A
                // usable url is passed to save and the dialog stays open.
                if (bean.getUrl() == null || bean.getUrl().equals("")){
                    Toast.makeText(context,R.string.update_url_tip, Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                // Dismissing after a save is left to the callback, because this branch does not
                // close the dialog.
                save.save(bean.getUrl());
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
