/*
 * Shows one numeric route setting, chosen by an EDIT_TYPE_ constant, as a title, a seek bar, a
 * formatted value and a unit, and lets the user change it by dragging or by typing in a dialog.
 * setViewForEditType must run first: it stores the type and value, maps the value to seek bar
 * progress in tenths with a per-type offset, and attaches the click and seek bar listeners. The
 * seek bar callbacks apply the inverse mapping. mValue and mEditType are shared by the setup, the
 * dialog and the callbacks. A drag reports to the listener when the touch ends; a typed value is
 * range-checked and reported on confirm.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.weight.EditDialog;
import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.listener.OnBtnClickL;
import com.nortetor.commonsdk.utils.ToastContext;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class EditRouteView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener{
    public static final int EDIT_TYPE_ALT = 1;
    public static final int EDIT_TYPE_SPEED = 2;
    public static final int EDIT_TYPE_SPARY_WIDTH = 3;
    public static final int EDIT_TYPE_ZONE_MARGIN = 4;
    public static final int EDIT_TYPE_TURN_TYPE = 5;
    public static final int EDIT_TYPE_BARRIER_DISTANCE = 6;//碍航物距离
    public static final int EDIT_TYPE_MU_DOSAGE = 7;//施药量微调
    public static final int EDIT_TYPE_MU_SETTING = 8;//亩用量设置

    @BindView(R.id.tv_edit_title)
    TextView mTvEditTitle;
    @BindView(R.id.sb_value)
    SeekBar mSbValue;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;

    /**
     * Current value in display units, used as the dialog's starting text; overwritten by
     * setViewForEditType, by every progress change and by a confirmed dialog entry.
     */
    float mValue;
    /**
     * Selects which progress mapping and range the seek bar callbacks and the click handler use.
     */
    int mEditType;
    OnValueEditedListener mOnValueEditedListener;

    public EditRouteView(Context context) {
        super(context);
        init();
    }

    public EditRouteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditRouteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before binding, because the bound fields are children of the inflated
     * layout.
     */
    private void init(){
        inflate(getContext(), R.layout.view_edit_route, this);
        ButterKnife.bind(this);
    }

    /**
     * Each branch sets the seek bar max, the title, the unit and the text, then the progress. On
     * later calls the listener is already attached, so a progress change also fires
     * onProgressChanged, which rewrites the text and mValue.
     */
    public void setViewForEditType(int editType, float value){
        mValue = value;
        mEditType = editType;
        String title = null;
        if (editType == EDIT_TYPE_ALT){
            mSbValue.setMax(99);
            title = getContext().getResources().getString(R.string.flight_height);
            mTvUnit.setText(R.string.m);
            setFlightHeight(value);
            // Progress is value*10 - 1, so 0..99 covers 0.1 to 10.0; for example 2.5 gives 24, and
            // the int cast truncates, so 2.55 also gives 24.
            mSbValue.setProgress((int) (value*10 - 1));
        }

        else if (editType == EDIT_TYPE_SPARY_WIDTH){
            // Max 140 with an offset of 10 covers 1.0 to 15.0 in steps of 0.1, although the text
            // shows two decimals.
            mSbValue.setMax(140);
            title = getContext().getResources().getString(R.string.flight_div);
            mTvUnit.setText(R.string.m);
            setFlightSparyWidth(value);
            mSbValue.setProgress((int) (value*10 - 10));
        }
        else if (editType == EDIT_TYPE_SPEED){
            // Max 90 with an offset of 10 covers 1.0 to 10.0.
            mSbValue.setMax(90);
            title = getContext().getResources().getString(R.string.flight_speed);
            mTvUnit.setText(R.string.public_meter_per_sec);
            setFlightSpeed(value);
            mSbValue.setProgress((int) (value*10 - 10));
        }

        else if (editType == EDIT_TYPE_ZONE_MARGIN){
            // No offset, so 0..50 covers 0.0 to 5.0; the barrier distance branch below uses the
            // same mapping.
            mSbValue.setMax(50);
            title = getContext().getResources().getString(R.string.zone_div);
            mTvUnit.setText(R.string.m);
            setZoneMargin(value);
            mSbValue.setProgress((int) (value*10));
        }
        else if (editType == EDIT_TYPE_BARRIER_DISTANCE){
            mSbValue.setMax(50);
            title = getContext().getString(R.string.barrier_dis);
            mTvUnit.setText(R.string.m);
            setBarrierDistance(value);
            mSbValue.setProgress((int) (value*10));
        }

        // title stays null when editType matches none of the branches above, which leaves the
        // title empty.
        mTvEditTitle.setText(title);

        // The handler reads mValue and mEditType when clicked, not the arguments given here, so
        // the dialog opens with the latest dragged value.
        mTvValue.setOnClickListener(v -> showEditDialog(mValue, mEditType));

        // The listener is attached after the first setProgress, so the first setup triggers no
        // callback.
        mSbValue.setOnSeekBarChangeListener(this);
    }

    private void setFlightHeight(float alt){
        // DecimalFormat rounds HALF_EVEN by default and uses the default locale's decimal
        // separator.
        DecimalFormat fnum  =   new   DecimalFormat("0.0");
        mTvValue.setText(fnum.format(alt));
    }

    private void setFlightSpeed(float speed){
        DecimalFormat fnum  =   new   DecimalFormat("0.0");
        mTvValue.setText(fnum.format(speed));
    }

    private void setFlightSparyWidth(float sparyWidth){
        DecimalFormat fnum  =   new   DecimalFormat("0.00");
        mTvValue.setText(fnum.format(sparyWidth));
    }

    private void setZoneMargin(float zoneMargin){
        DecimalFormat fnum  =   new   DecimalFormat("0.0");
        mTvValue.setText(fnum.format(zoneMargin));
    }

    private void setBarrierDistance(float barrierDistance){
        DecimalFormat fnum  =   new   DecimalFormat("0.0");
        mTvValue.setText(fnum.format(barrierDistance));
    }


    /**
     * Builds an input dialog titled like the view and prefilled with defaultValue. It stays open
     * on empty, unparsable or out-of-range input. On a valid entry it moves the seek bar, closes
     * and notifies the listener.
     */
    private void showEditDialog(float defaultValue, int type){
        EditDialog dialog = new EditDialog(getContext());
        String itemName = null;
        if (type == EDIT_TYPE_ALT){
            itemName = getContext().getResources().getString(R.string.flight_height);
        }

        else if (type == EDIT_TYPE_SPARY_WIDTH){
            itemName = getContext().getResources().getString(R.string.flight_div);
        }
        else if (type == EDIT_TYPE_SPEED){
            itemName = getContext().getResources().getString(R.string.flight_speed);
        }

        else if (type == EDIT_TYPE_ZONE_MARGIN){
            itemName = getContext().getResources().getString(R.string.zone_div);
        }
        else if (type == EDIT_TYPE_BARRIER_DISTANCE){
            itemName = getContext().getString(R.string.barrier_dis);
        }

        final String finalTitle = itemName;
        dialog.title(itemName)
                .style(1)
                .titleTextColor(getResources().getColor(R.color.app_colorPrimary))
                .titleTextSize(18);
        // Unsigned input with a decimal point, so no minus sign can be typed, but input such as
        // "." can still reach the parse below.
        dialog.setKeyListener(new DigitsKeyListener(false, true));
        // Float string concatenation, so 2.5f is shown as "2.5".
        dialog.editContent(defaultValue + "");
        dialog.maxLength(8);
        dialog.btnText(getContext().getString(R.string.cancle), getContext().getString(R.string.confirm));

        // The first action is cancel and the second is confirm, matching the button order set
        // above.
        dialog.setOnBtnClickL(() -> dialog.dismiss(), () -> {
            String input = dialog.getEditContent();
            if (TextUtils.isEmpty(input)){
                ToastContext.getInstance().toastShort(getContext().getString(R.string.please_input) + finalTitle);
            }
            else{
                double val = 0;
                try{
                    // Input such as "." or "1.2.3" throws here, shows an error toast and keeps the
                    // dialog open.
                    val = Double.parseDouble(input);
                }
                catch (Exception e){
                    e.printStackTrace();
                    ToastContext.getInstance().toastShort(getContext().getString(R.string.input_error));
                    return;
                }

                BigDecimal bigDecimal = new BigDecimal(val);

                if (type == EDIT_TYPE_ALT){
                    mValue = bigDecimal.floatValue();

                    // Accepted range is (0, 10]: 0 is rejected, and 10 gives progress 99, the seek
                    // bar max.
                    if (mValue > 10 || mValue <= 0){
                        ToastContext.getInstance().toastShort(finalTitle + getContext().getString(R.string.flight_height_limit));
                        return;
                    }
                    else{
                        // If progress changes, onProgressChanged snaps mValue to the tenth step
                        // before the listener sees it; for example 2.57 gives progress 24, so
                        // mValue becomes 2.5.
                        mSbValue.setProgress((int) (mValue*10 - 1));
                    }

                }


                else if (type == EDIT_TYPE_SPARY_WIDTH){
                    mValue = bigDecimal.floatValue();
                    // Accepted range is [1, 15], matching the seek bar's 1.0 to 15.0 span.
                    if (mValue > 15 || mValue < 1){
                        ToastContext.getInstance().toastShort(finalTitle + getContext().getString(R.string.flight_div_limit));
                        return;
                    }
                    else{
                        mSbValue.setProgress((int) (mValue*10 - 10));
                    }
                }

                else if (type == EDIT_TYPE_ZONE_MARGIN){
                    mValue = bigDecimal.floatValue();
                    // Accepted range is [0, 5], matching progress 0..50.
                    if (mValue > 5 || mValue < 0){
                        ToastContext.getInstance().toastShort(finalTitle + getContext().getString(R.string.flight_margin_limit));
                        return;
                    }
                    else{
                        mSbValue.setProgress((int) (mValue*10));
                    }
                }

                else if (type == EDIT_TYPE_SPEED){
                    mValue = bigDecimal.floatValue();

                    // Accepted range is [1, 10], matching progress 0..90.
                    if (mValue > 10 || mValue < 1){
                        ToastContext.getInstance().toastShort(finalTitle + getContext().getString(R.string.flight_speed_limit));
                        return;
                    }
                    else{
                        mSbValue.setProgress((int) (mValue*10 - 10));
                    }
                }
                else if (type == EDIT_TYPE_BARRIER_DISTANCE){

                    mValue = bigDecimal.floatValue();

                    // Same [0, 5] range and mapping as the zone margin.
                    if (mValue > 5 || mValue < 0){
                        ToastContext.getInstance().toastShort(finalTitle + getContext().getString(R.string.flight_barrierdis_limit));
                        return;
                    }
                    else{
                        mSbValue.setProgress((int) (mValue*10));
                    }
                }

                // Reached only after a branch accepted the value, or when the type matches no
                // branch.
                dialog.dismiss();

                if (mOnValueEditedListener != null){
                    mOnValueEditedListener.onValueEdited(mEditType, mValue);
                }
            }
        });

        dialog.show();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnValueEditedListener(OnValueEditedListener onValueEditedListener) {
        mOnValueEditedListener = onValueEditedListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int progresss = seekBar.getProgress();
        float value = 0;
        if (mEditType == EDIT_TYPE_ALT){
            value = (progresss + 1)/10f;
            setFlightHeight(value);
        }
        else if (mEditType == EDIT_TYPE_SPEED){
            value = (progresss + 10)/10f;
            setFlightSpeed(value);

        }
        else if (mEditType == EDIT_TYPE_SPARY_WIDTH){
            value = (progresss + 10)/10f;
            setFlightSparyWidth(value);
        }
        else if (mEditType == EDIT_TYPE_ZONE_MARGIN){
            value = (progresss)/10f;
            setZoneMargin(value);
        }

        else if (mEditType == EDIT_TYPE_BARRIER_DISTANCE){
            value = (progresss)/10f;
            setBarrierDistance(value);
        }

        // For a type with no branch, mValue becomes 0.
        mValue = value;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {   }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progressss = seekBar.getProgress();
        float value = 0f;
        if (mEditType == EDIT_TYPE_ALT){
            value = (progressss + 1)/10f;
            setFlightHeight(value);
        }
        else if (mEditType == EDIT_TYPE_SPEED){
            value = (progressss + 10)/10f;
            setFlightSpeed(value);
        }
        else if (mEditType == EDIT_TYPE_SPARY_WIDTH){
            value = (progressss + 10)/10f;
            setFlightSparyWidth(value);

        }
        else if (mEditType == EDIT_TYPE_ZONE_MARGIN){
            value = (progressss)/10f;
            setZoneMargin(value);
        }

        else if (mEditType == EDIT_TYPE_BARRIER_DISTANCE){
            value = (progressss)/10f;
            setBarrierDistance(value);
        }

        if (mOnValueEditedListener != null){
            mOnValueEditedListener.onValueEdited(mEditType, value);
        }
    }

    /**
     * type is one of the EDIT_TYPE_ constants and value is in display units.
     */
    public interface OnValueEditedListener{
        void onValueEdited(int type, float value);
    }
}
