/*
 * Fills a work report panel from a WorkReportModel with areas, flight time, per-area spray dosage,
 * the total sprayed or sown amount and completion progress. setViewData stores the display type
 * and the model, and when the model is not null initView hides rows for that type and for the
 * dosage feature flag, then writes every value. Rows are only ever hidden here, so a row hidden by
 * one call stays hidden if setViewData is later called with another type.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.WorkReportModel;
import com.nortetor.commonres.utils.CommonUtil;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.utils.AreaUtil;

import java.text.DecimalFormat;

public class WorkReportTopOffView extends LinearLayout {

    @BindView(R.id.tv_ground_area)
    TextView mTvGroundArea;
    @BindView(R.id.rl_ground_area)
    RelativeLayout mRlGroundArea;
    @BindView(R.id.tv_work_area)
    TextView mTvWorkArea;
    @BindView(R.id.rl_work_area)
    RelativeLayout mRlWorkArea;
    @BindView(R.id.tv_ob_area)
    TextView mTvObArea;
    @BindView(R.id.rl_ob_area)
    RelativeLayout mRlObArea;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_fly_time)
    TextView mTvFlyTime;
    @BindView(R.id.rl_fly_time)
    RelativeLayout mRlFlyTime;
    @BindView(R.id.tv_spray_dosage)
    TextView mTvSprayDosage;
    @BindView(R.id.rl_spray_dosage)
    RelativeLayout mRlSprayDosage;
    @BindView(R.id.tv_complete_progress)
    TextView mTvCompleteProgress;
    @BindView(R.id.rl_complete_progress)
    RelativeLayout mRlCompleteProgress;
    @BindView(R.id.tv_total_spray_dosage)
    TextView mTvTotalSprayDosage;
    @BindView(R.id.rl_total_spray_dosage)
    RelativeLayout mRlTotalSprayDosage;
    /**
     * 显示正常数据
     */
    public static final int VIEW_TYPE_TOP_OFF = 0;
    /**
     * 强制结束数据-显示已完成面积
     */
    public static final int VIEW_TYPE_FORCED_END = 1;
    /**
     * A-B 强制结束,显示总喷洒面积与喷洒剂量
     */
    public static final int VIEW_TYPE_AB_POINT_FORCED_END = 2;


    @BindView(R.id.tv_spray_title)
    TextView tvSprayTitle;

    /**
     * The display type set by setViewData, one of the VIEW_TYPE constants; only 1 and 2 hide rows.
     */
    int viewType;

    @BindView(R.id.tv_spray_total_title)
    TextView tvSpraryTotalTitle;

    WorkReportModel model;
    /**
     * 显示帮助页面
     */
    public static final int VIEW_TYPE_HELP = 3;


    public WorkReportTopOffView(Context context) {
        super(context);
        init();
    }

    public WorkReportTopOffView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WorkReportTopOffView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.view_work_report_top_off, this);
        ButterKnife.bind(this);
    }


    public void setViewData(int type, WorkReportModel model) {
        this.viewType = type;
        this.model = model;
        // With a null model only the two fields change, and the texts keep whatever they showed
        // before.
        if (model != null) {
            initView();
        }
    }

    private void initView() {
        // When this boolean resource is false the per-area dosage row is hidden for every type.
        if (!AppContext.getResBoolean(R.bool.module_ability_routeSettingLiquidDosage)) {
            mRlSprayDosage.setVisibility(GONE);
        }
        if (VIEW_TYPE_FORCED_END == viewType) {
            mRlGroundArea.setVisibility(GONE);
            mRlObArea.setVisibility(GONE);
            mRlCompleteProgress.setVisibility(GONE);
        } else if (VIEW_TYPE_AB_POINT_FORCED_END == viewType) {
            mRlGroundArea.setVisibility(GONE);
            mViewLine.setVisibility(GONE);
            mRlSprayDosage.setVisibility(GONE);
            mRlObArea.setVisibility(GONE);
            mRlCompleteProgress.setVisibility(GONE);
        }
        // Texts are set even for the rows hidden above.
        mTvGroundArea.setText(CommonUtil.getAreaFormat(getContext(), (float) model.getGroundArea()));
        mTvObArea.setText(CommonUtil.getAreaFormat(getContext(), (float) model.getObArea()));
        mTvWorkArea.setText(CommonUtil.getAreaFormat(getContext(), (float) model.getWorkArea()));
        setTvSprayDosage(model.getSprayDosage());
        // The model's total flow is divided by 1000 and shown in litres, so 2500 gives 2.50L.
        setTvTotalSprayDosage(model.getTotalFlowCap() / 1000f);
        // Progress is work area over ground area minus ob area: ground 1000, ob 200 and work 600
        // give 600 / 800 * 100 = 75.0%, and when ob area is at least the ground area progress
        // shows 0.0%.
        double unSprayArea = model.getGroundArea() - model.getObArea();
        if (unSprayArea > 0) {
            setTvCompleteProgress(model.getWorkArea() / unSprayArea * 100);
        } else {
            setTvCompleteProgress(0);
        }

        mTvFlyTime.setText(model.getFlyTime());

        // Mode 4 retitles the total row and overwrites the litres text set above with the sown
        // amount in kg, so this must stay after setTvTotalSprayDosage.
        if (model.getSpraryMode() == 4) {
            //播撒模式
            tvSpraryTotalTitle.setText(R.string.sow_total);
            setTvTotalSowDosage(model.getTotalSowCap());
        }

    }

    private void setTvCompleteProgress(double progress) {
        // Values above 100 are capped, so 123.4 shows as 100.0%.
        progress = progress > 100 ? 100 : progress;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String progressStr;
        progressStr = decimalFormat.format(progress);
        String completeProgress = progressStr + "%";
        mTvCompleteProgress.setText(completeProgress);
    }

    private void setTvSprayDosage(double liquidDosage) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
        // Rescales the dosage by the chosen area unit's square-metre factor over that of MU; with
        // MU selected the ratio is 1, so 2.34 shows as 2.3L/ followed by the unit name.
        liquidDosage = liquidDosage * areaUnit.factorToM2 / AreaUtil.AreaUnit.MU.factorToM2;
        String dosageStr = decimalFormat.format(liquidDosage);
        String liquidDosageStr = dosageStr + "L/" + CommonUtil.getAreaUnitName(areaUnit);
        mTvSprayDosage.setText(liquidDosageStr);
    }

    private void setTvTotalSowDosage(double liquidDosage) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        AreaUtil.AreaUnit areaUnit = AreaUtil.getAreaUnit();
        // Uses the same area-unit rescaling as the per-area dosage, then divides by 1000 for kg;
        // with MU selected, 1500 shows as 1.50kg in the total row.
        liquidDosage = liquidDosage * areaUnit.factorToM2 / AreaUtil.AreaUnit.MU.factorToM2;
        String dosageStr = decimalFormat.format(liquidDosage / 1000);
        String liquidDosageStr = dosageStr + "kg";
        mTvTotalSprayDosage.setText(liquidDosageStr);
    }

    private void setTvTotalSprayDosage(float totalSprayDosage) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Two decimals are kept, so 0.126 shows as 0.13L.
        String dosageStr = decimalFormat.format(totalSprayDosage);
        String totalSprayDosageStr = dosageStr + "L";
        mTvTotalSprayDosage.setText(totalSprayDosageStr);
    }

}
