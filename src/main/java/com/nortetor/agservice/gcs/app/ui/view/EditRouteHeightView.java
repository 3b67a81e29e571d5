/*
 * A route height editor panel. Three seek bars set a start, work and return height in 0.1 m steps,
 * minus and plus icons nudge each bar by one step, and a dialog picks the stop action, hover or
 * return home. Each bar's change listener writes both its label and its height field, so the bar,
 * text and field move together. setParams loads values in, confirm hands the current fields to the
 * EditHeightListener, and a click on the ll_view area reports a cancel. setForRouteSetting hides
 * the start-height and stop-action rows when not editing a route.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.dialog.SizeDialog;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class EditRouteHeightView extends RelativeLayout {

    /**
     * Illustration chosen by lidar availability and locale language; see setLidarVaildView.
     */
    @BindView(R.id.iv_set_height)
    ImageView setHeightIv;
    @BindView(R.id.warning_no_lidar)
    TextView noLidarWarning;

    @BindView(R.id.tv_start_height)
    TextView startHeightTV;
    @BindView(R.id.tv_work_height)
    TextView workHeightTV;
    @BindView(R.id.tv_return_height)
    TextView returnHeightTV;
    @BindView(R.id.iv_less_1)
    ImageView lessIV_1;
    @BindView(R.id.iv_less_2)
    ImageView lessIV_2;
    @BindView(R.id.iv_less_3)
    ImageView lessIV_3;
    @BindView(R.id.iv_plus_1)
    ImageView plusIV_1;
    @BindView(R.id.iv_plus_2)
    ImageView plusIV_2;
    @BindView(R.id.iv_plus_3)
    ImageView plusIV_3;
    /**
     * Start height bar: progress 0..170 maps to 3.0..20.0 m.
     */
    @BindView(R.id.seekbar_1)
    SeekBar seekbar_1;
    /**
     * Work height bar: progress 0..195 maps to 0.5..20.0 m.
     */
    @BindView(R.id.seekbar_2)
    SeekBar seekbar_2;
    /**
     * Return height bar, with the same mapping as the start bar, 3.0..20.0 m.
     */
    @BindView(R.id.seekbar_3)
    SeekBar seekbar_3;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    @BindView(R.id.tv_stop_action)
    TextView stopActionTV;

    @BindView(R.id.ll_start_height)
    LinearLayout startHeightLL;
    @BindView(R.id.ll_stop_action)
    LinearLayout stopActionLL;

    /**
     * Stop action codes. Their values are also the indexes into items, so 0 shows the hover label
     * and 1 the return-home label.
     */
    public interface StopAction{
        int hover = 0;
        int back = 1;
    }

    /**
     * Heights in metres, written by the bar listeners and by setParams, and passed unchanged to
     * onConfirm.
     */
    double startHeight;
    double workHeight;
    double returnHeight;
    /**
     * Chosen stop action, 0 or 1 as in StopAction, set by the dialog or by setParams.
     */
    int stopAction;

    /**
     * Labels for the stop-action dialog. This initializer runs after super(...) returns and before
     * init, so getContext() is already available here.
     */
    String[] items = {getContext().getString(R.string.hover), getContext().getString(R.string.return_home)};

    /**
     * Every constructor ends in init, so the layout is inflated and the fields bound whichever
     * constructor the inflater or code uses.
     */
    public EditRouteHeightView(Context context) {
        super(context);
        init();
    }

    public EditRouteHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditRouteHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Picks the image from lidar validity and locale. A language ending in zh gets the base image,
     * exactly Locale.JAPAN (ja_JP) gets the _jp image, and anything else gets the _en image, e.g.
     * a plain ja locale with no country gets _en. The warning shows only when lidar is not valid.
     * Returns at once when setHeightIv is null, as it is after unbind clears the bindings.
     */
    public void setLidarVaildView(boolean isValid){
        if(setHeightIv == null){
            return;
        }
        Locale locale = getResources().getConfiguration().locale;
        if(isValid){
            if(locale.getLanguage().endsWith("zh")){
                setHeightIv.setImageResource(R.mipmap.ic_set_height);
            }else {
                if(locale.equals(Locale.JAPAN)){
                    setHeightIv.setImageResource(R.mipmap.ic_set_height_jp);
                }else {
                    setHeightIv.setImageResource(R.mipmap.ic_set_height_en);
                }
            }
            noLidarWarning.setVisibility(View.GONE);
        }else {
            if(locale.getLanguage().endsWith("zh")){
                setHeightIv.setImageResource(R.mipmap.ic_set_height_no_lidar);
            }else {
                if(locale.equals(Locale.JAPAN)){
                    setHeightIv.setImageResource(R.mipmap.ic_set_height_no_lidar_jp);
                }else {
                    setHeightIv.setImageResource(R.mipmap.ic_set_height_no_lidar_en);
                }
            }
            noLidarWarning.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout into this view and binds the fields first, since every later step uses
     * the bound views. It then sets the lidar image from the SDK's current state, sets the bar
     * ranges and listeners, and wires the step icons, the dialog and confirm.
     */
    private void init() {
        inflate(getContext(), R.layout.view_edit_route_height, this);
        ButterKnife.bind(this);
        // A click on the ll_view area only tells the listener to cancel; no field is changed.
        findViewById(R.id.ll_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editHeightListener != null) {
                    editHeightListener.onCancel();
                }
            }
        });
        // Read once at creation; a later change shows only if setLidarVaildView is called again.
        setLidarVaildView(TXGSdkManagerApollo.getInstance().isLidarValid());
        // Progress is in 0.1 m steps, offset by each bar's minimum height
        seekbar_1.setMax(170);
        // Start and return bars reach 30 + 170 = 200 tenths, so 20.0 m. The work bar starts at 5
        // tenths and reaches 5 + 195 = 200, so 0.5 to 20.0 m.
        seekbar_2.setMax(195);
        seekbar_3.setMax(170);
        seekbar_1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 20 gives (20 + 30) / 10.0 = 5.0 m. This runs for drags, the step icons
                // and setParams alike, but only when the progress value actually changes.
                double height = (progress + 30)/10.0;
                startHeightTV.setText(StringUtils.doubleFixed(height)+"m");
                startHeight = height;
                // At each end of the range, the icon that can't move further is shown unchecked:
                // the minus at 0, the plus at max.
                if(progress == 0){
                    lessIV_1.setImageResource(R.mipmap.icon_subtract_unchecked);
                    plusIV_1.setImageResource(R.mipmap.icon_add_checked);
                }else if(progress == seekbar_1.getMax()){
                    lessIV_1.setImageResource(R.mipmap.icon_subtract_checked);
                    plusIV_1.setImageResource(R.mipmap.icon_add_unchecked);
                }else {
                    lessIV_1.setImageResource(R.mipmap.icon_subtract_checked);
                    plusIV_1.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offset is 5 here, so progress 0 is 0.5 m and progress 45 is 5.0 m.
                double height = (progress + 5)/10.0;
                workHeightTV.setText(StringUtils.doubleFixed(height)+"m");
                workHeight = height;
                if(progress == 0){
                    lessIV_2.setImageResource(R.mipmap.icon_subtract_unchecked);
                    plusIV_2.setImageResource(R.mipmap.icon_add_checked);
                }else if(progress == seekbar_2.getMax()){
                    lessIV_2.setImageResource(R.mipmap.icon_subtract_checked);
                    plusIV_2.setImageResource(R.mipmap.icon_add_unchecked);
                }else {
                    lessIV_2.setImageResource(R.mipmap.icon_subtract_checked);
                    plusIV_2.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar_3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as the start bar: progress 0 is 3.0 m.
                double height = (progress + 30)/10.0;
                returnHeightTV.setText(StringUtils.doubleFixed(height)+"m");
                returnHeight = height;
                if(progress == 0){
                    lessIV_3.setImageResource(R.mipmap.icon_subtract_unchecked);
                    plusIV_3.setImageResource(R.mipmap.icon_add_checked);
                }else if(progress == seekbar_3.getMax()){
                    lessIV_3.setImageResource(R.mipmap.icon_subtract_checked);
                    plusIV_3.setImageResource(R.mipmap.icon_add_unchecked);
                }else {
                    lessIV_3.setImageResource(R.mipmap.icon_subtract_checked);
                    plusIV_3.setImageResource(R.mipmap.icon_add_checked);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each minus and plus icon moves its bar by one step, 0.1 m, and stops at the ends. The
        // bar's listener then updates the label, the field and the icons.
        lessIV_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekbar_1.getProgress() > 0) {
                    seekbar_1.setProgress(seekbar_1.getProgress() - 1);
                }
            }
        });
        lessIV_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekbar_2.getProgress() > 0) {
                    seekbar_2.setProgress(seekbar_2.getProgress() - 1);
                }
            }
        });
        lessIV_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekbar_3.getProgress() > 0) {
                    seekbar_3.setProgress(seekbar_3.getProgress() - 1);
                }
            }
        });
        plusIV_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekbar_1.getProgress() < seekbar_1.getMax()) {
                    seekbar_1.setProgress(seekbar_1.getProgress() + 1);
                }
            }
        });
        plusIV_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekbar_2.getProgress() < seekbar_2.getMax()) {
                    seekbar_2.setProgress(seekbar_2.getProgress() + 1);
                }
            }
        });
        plusIV_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(seekbar_3.getProgress() < seekbar_3.getMax()) {
                    seekbar_3.setProgress(seekbar_3.getProgress() + 1);
                }
            }
        });
        stopActionTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, showing two rows of 50 dp each.
                SizeDialog singleChooseDialog = new SizeDialog(getContext());
                singleChooseDialog
                        .setVisibleNum(2)
                        .setItemHeight(DensityUtil.dp2px(getContext(),50));
                singleChooseDialog
                        .setContent(items)
                        .setItemClickListener(new SizeDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                // Any index other than 0 shows the second label, but stopAction
                                // stores the raw index i.
                                if(i == 0){
                                    stopActionTV.setText(items[0]);
                                }else {
                                    stopActionTV.setText(items[1]);
                                }
                                stopAction = i;
                                singleChooseDialog.dismiss();
                            }
                        })
                        .show();

            }
        });
        // Sends the fields as they stand; nothing here hides or closes the panel.
        confirmTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editHeightListener != null){
                    editHeightListener.onConfirm(startHeight, workHeight, returnHeight, stopAction);
                }
            }
        });
    }

    /**
     * Loads stored values into the view. start and stop go through the bars, where tenths are
     * truncated and SeekBar clamps out-of-range values: start 5.25 gives progress 22 and 5.2 m,
     * and start 2.0 gives -10, clamped to 0, so 3.0 m. stopAction must be 0 or 1 because it
     * indexes items. A negative work leaves the work bar and label unchanged, while workHeight
     * still takes that value.
     */
    public void setParams(double start, double work, double stop, int stopAction){
        startHeight = start;
        workHeight = work;
        returnHeight = stop;
        this.stopAction = stopAction;
        // The bar listener fires only when progress changes, so an unchanged bar would leave its
        // label and field alone without the reads below.
        seekbar_1.setProgress((int)(start*10 - 30));
        seekbar_3.setProgress((int)(stop*10 - 30));
        // Set after setProgress from the bars' positions, so the label and field match the bar,
        // written as Double.toString writes it, e.g. "5.0m".
        startHeight = (seekbar_1.getProgress() + 30)/10.0;
        returnHeight = (seekbar_3.getProgress() + 30)/10.0;
        startHeightTV.setText(startHeight+"m");
        returnHeightTV.setText(returnHeight+"m");
        stopActionTV.setText(items[stopAction]);
        // For work, workHeight follows the bar through the listener and is truncated to a step.
        // The label, though, is formatted from work itself with one decimal.
        if(work>=0){
            seekbar_2.setProgress((int)(work*10 - 5));
            DecimalFormat df = new DecimalFormat("0.0");
            workHeightTV.setText(df.format(work)+"m");
        }
    }

    /**
     * Callbacks to the owner: onCancel from the ll_view click, and onConfirm with the three
     * heights in metres and the stop action code.
     */
    public interface EditHeightListener{
        void onCancel();
        void onConfirm(double start, double work, double stop, int stopAction);
    }

    EditHeightListener editHeightListener;

    public void setEditHeightListener(EditHeightListener listener){
        editHeightListener = listener;
    }

    /**
     * true shows the start-height and stop-action rows, and false hides them with GONE so they
     * take no space. The fields keep their values either way and are still sent on confirm.
     */
    public void setForRouteSetting(boolean isRoute){
        if(isRoute){
            startHeightLL.setVisibility(VISIBLE);
            stopActionLL.setVisibility(VISIBLE);
        }else {
            startHeightLL.setVisibility(GONE);
            stopActionLL.setVisibility(GONE);
        }
    }

}
