/*
 * A sliding side panel for adjusting one map point: its latitude and longitude, and for a circular
 * obstacle also its radius. A loading method (setEditRoutePointInfo, setEditCircleObPointInfo or
 * AddCircleBarrierPoint) fills the coordinate and radius fields and records their starting values.
 * Each steering-wheel press then reads the current fields, computes a stepped value, reports it
 * through InputPointViewListener.onEdit and, when the matching isChange flag allows, writes it
 * back into the fields. The text views themselves are the working state: later steps, isModeify
 * and the confirm button all parse them again. show and hide animate the panel in and out from the
 * right screen edge.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.util.OSUtil;
import com.nortetor.agservice.gcs.app.weight.CircleSteeringWheelView;
import com.nortetor.commonres.utils.DensityUtil;
import com.nortetor.commonres.utils.InputTools;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.imap.model.ILatLng;
import com.nortetor.imap.utils.IMapUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The view starts GONE; a loading method must run before show so the fields hold a point, and the
 * listener must be set before any wheel press or AddCircleBarrierPoint, since those paths call it
 * without a null check.
 */
public class RoutePointAdjustmentView extends LinearLayout {

    @BindView(R2.id.tv_move_up_down)
    TextView mTvMoveUpDown;
    @BindView(R2.id.tv_move_up_down_distance)
    TextView mTvMoveUpDownDistance;
    @BindView(R2.id.tv_move_left_right)
    TextView mTvMoveLeftRight;
    @BindView(R2.id.tv_move_left_right_distance)
    TextView mTvMoveLeftRightDistance;
    @BindView(R2.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.steering_wheel)
    CircleSteeringWheelView mSteeringWheel;
    @BindView(R2.id.rb_position)
    RadioButton mRbPosition;
    @BindView(R2.id.rb_radius)
    RadioButton mRbRadius;
    @BindView(R2.id.rg_obstacle_point_type)
    RadioGroup mRgObstaclePointType;
    @BindView(R2.id.et_radius)
    EditText mEtRadius;
    @BindView(R2.id.tv_lat)
    TextView mTvLat;
    @BindView(R2.id.tv_lon)
    TextView mTvLon;
    @BindView(R2.id.rl_local)
    RelativeLayout mRlLocal;
    @BindView(R2.id.ll_radius)
    LinearLayout mLlRadius;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    /**
     * 步进起始移动距离
     */
    private final double SPARING_MOVING_SCALE = 0.5;
    /**
     * 步进 增加减少半径
     */
    private final double ADD_SUBTRACT_RADIUS = 0.5;

    /**
     * The distance labels always show an absolute value; isMoveUp and isMoveRight carry the sign
     * of the running offset, true meaning up or right.
     */
    boolean isMoveUp = true;
    boolean isMoveRight = true;
    /**
     * These two gates only stop the panel from updating its own fields; the listener's onEdit is
     * still called with the stepped value either way.
     */
    boolean isChangeRadius = true;
    boolean isChangePosition = true;

    /**
     * Values captured when a point is loaded. The steering wheel and radius field also overwrite
     * orginRadius, so isModeify compares the radius against loadedRadius.
     */
    private double orginLat;
    private double orginLon;
    private float orginRadius;
    private float loadedRadius;

    public RoutePointAdjustmentView(Context context) {
        super(context);
        init();
    }

    public RoutePointAdjustmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoutePointAdjustmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Views must be bound before initListener, because it attaches listeners to the bound widgets.
     */
    private void init() {
        inflate(getContext(), R.layout.view_route_point_adjustment, this);
        ButterKnife.bind(this);
        initListener();
        setVisibility(View.GONE);
    }

    private void initListener() {
        mSteeringWheel.setShowCenterIcon(false);
        mSteeringWheel.setOnTouchRegionalListener(new CircleSteeringWheelView.OnTouchRegionalListener() {
            @Override
            public void onRegional(int region) {
                // Regions 1 to 4 are treated as up, down, left and right; any other region value
                // does nothing.
                switch (region) {
                    case 1:
                        //向上移动
                        if (isCircleObPoint && mRbRadius.isChecked()) {
                            //选中增加减少半径

                        } else {
                            // Example: distance label "0" with isMoveUp true gives 0 + 0.5 = 0.5;
                            // label "0.5" with isMoveUp false gives -0.5 + 0.5 = 0.0, which then
                            // reads as "move up 0.0".
                            double lat = getLatMoveSparing(0);
                            // The step starts from the coordinates now in the text fields, not
                            // from the loaded origin, so presses add up. Only the latitude of the
                            // result is kept, with the longitude taken from the field, so the
                            // point moves along latitude alone.
                            ILatLng latLng = IMapUtils.convertDistanceToLogLat(getLatLngFromTextView(), SPARING_MOVING_SCALE, 0);
                            // getLatLng may pass null here when a field holds the -200 marker or
                            // the value is out of range.
                            inputPointViewListener.onEdit(getLatLng(latLng.latitude, getLonValue()), orginRadius);
                            if (!isChangePosition){
                                return;
                            }

                            // The signed running offset chooses the direction label, and its
                            // absolute value becomes the distance text that getLatMoveSparing
                            // reads back on the next press.
                            if (lat >= 0) {
                                isMoveUp = true;
                                mTvMoveUpDown.setText(AppContext.getResString(R.string.move_up));
                            } else {
                                isMoveUp = false;
                                mTvMoveUpDown.setText(AppContext.getResString(R.string.move_down));
                            }
                            // Locale.US keeps '.' as the decimal separator on any device locale,
                            // so Double.parseDouble can read the field back; seven decimals are
                            // shown.
                            DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
                            mTvMoveUpDownDistance.setText(Math.abs(lat) + "");
                            mTvLat.setText(df.format(latLng.latitude) + "");
                        }
                        break;
                    case 2:
                        //向下移动
                        if (isCircleObPoint && mRbRadius.isChecked()) {
                            //选中增加减少半径
                        } else {
                            // Same as the up step, with bearing 180; getLatMoveSparing(180)
                            // subtracts 0.5, for example 0.5 becomes 0.0 and 0.0 becomes -0.5,
                            // shown as "move down 0.5".
                            double lat = getLatMoveSparing(180);
                            ILatLng latLng = IMapUtils.convertDistanceToLogLat(getLatLngFromTextView(), SPARING_MOVING_SCALE, 180);
                            inputPointViewListener.onEdit(getLatLng(latLng.latitude, getLonValue()), orginRadius);
                            if (!isChangePosition){
                                return;
                            }

                            if (lat >= 0) {
                                isMoveUp = true;
                                mTvMoveUpDown.setText(AppContext.getResString(R.string.move_up));
                            } else {
                                isMoveUp = false;
                                mTvMoveUpDown.setText(AppContext.getResString(R.string.move_down));
                            }
                            DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
                            mTvMoveUpDownDistance.setText(Math.abs(lat) + "");
                            mTvLat.setText(df.format(latLng.latitude) + "");
                        }
                        break;
                    case 3:
                        //左：增大半径或向左移动
                        if (isCircleObPoint && mRbRadius.isChecked()) {
                            // Left adds 0.5 to the radius field, for example 3.0 becomes 3.5.
                            float radius = getAddSubtractRadius(270);
                            inputPointViewListener.onEdit(getLatLngFromTextView(), radius);
                            if (!isChangeRadius)
                                return;
                            // The listener has already been given the stepped radius; a value
                            // outside 1 to 50 only shows a toast and leaves orginRadius and the
                            // field as they were.
                            if (radius < 1 || radius > 50) {
                                ToastContext.getInstance().toastShort(AppContext.getResString(R.string.barrier_radius_limit));
                                return;
                            }
                            orginRadius = radius;
                            // Setting the text fires the radius TextWatcher, which parses the same
                            // value and stores it in orginRadius again.
                            mEtRadius.setText(orginRadius + "");
                            mEtRadius.setSelection(mEtRadius.length());
                        } else {
                            // Mirrors the vertical case on longitude: bearing 270 with
                            // getLonMoveSparing(270) subtracting 0.5 from the signed offset, and
                            // only the longitude of the result kept.
                            double lon = getLonMoveSparing(270);
                            ILatLng latLng = IMapUtils.convertDistanceToLogLat(getLatLngFromTextView(), SPARING_MOVING_SCALE, 270);
                            inputPointViewListener.onEdit(getLatLng(getLatValue(), latLng.longitude), orginRadius);
                            if (!isChangePosition){
                                return;
                            }

                            if (lon >= 0) {
                                isMoveRight = true;
                                mTvMoveLeftRight.setText(AppContext.getResString(R.string.move_right));
                            } else {
                                isMoveRight = false;
                                mTvMoveLeftRight.setText(AppContext.getResString(R.string.move_left));
                            }
                            DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
                            mTvMoveLeftRightDistance.setText(Math.abs(lon) + "");
                            mTvLon.setText(df.format(latLng.longitude) + "");
                        }
                        break;
                    case 4:
                        //右：减小半径或向右移动
                        if (isCircleObPoint && mRbRadius.isChecked()) {
                            // Right subtracts 0.5 from the radius, for example 1.5 becomes 1.0,
                            // while 1.0 becomes 0.5 and is refused by the range check.
                            float radius = getAddSubtractRadius(90);
                            inputPointViewListener.onEdit(getLatLngFromTextView(), radius);
                            if (!isChangeRadius)
                                return;
                            if (radius < 1 || radius > 50) {
                                ToastContext.getInstance().toastShort(AppContext.getResString(R.string.barrier_radius_limit));
                                return;
                            }
                            orginRadius = radius;
                            mEtRadius.setText(orginRadius + "");
                            mEtRadius.setSelection(mEtRadius.length());
                        } else {
                            // Bearing 90 and getLonMoveSparing(90) add 0.5 to the signed offset,
                            // so a "move left 0.5" label becomes "move right 0.0".
                            double lon = getLonMoveSparing(90);
                            ILatLng latLng = IMapUtils.convertDistanceToLogLat(getLatLngFromTextView(), SPARING_MOVING_SCALE, 90);
                            inputPointViewListener.onEdit(getLatLng(getLatValue(), latLng.longitude), orginRadius);
                            if (!isChangePosition){
                                return;
                            }

                            if (lon >= 0) {
                                isMoveRight = true;
                                mTvMoveLeftRight.setText(AppContext.getResString(R.string.move_right));
                            } else {
                                isMoveRight = false;
                                mTvMoveLeftRight.setText(AppContext.getResString(R.string.move_left));
                            }

                            DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
                            mTvMoveLeftRightDistance.setText(Math.abs(lon) + "");
                            mTvLon.setText(df.format(latLng.longitude) + "");
                        }
                        break;
                }
            }
        });
        // The radio button is checked before the group listener is attached, so this first check
        // does not run the visibility switch below.
        mRbRadius.setChecked(true);
        mRgObstaclePointType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radius mode shows the radius row and hides the coordinate row; position mode
                // does the reverse.
                if (checkedId == R.id.rb_radius) {
                    mRlLocal.setVisibility(GONE);
                    mLlRadius.setVisibility(VISIBLE);
                    mSteeringWheel.isUseDefIcon(false);
                } else if (checkedId == R.id.rb_position) {
                    mRlLocal.setVisibility(VISIBLE);
                    mLlRadius.setVisibility(GONE);
                    mSteeringWheel.isUseDefIcon(true);
                }
            }
        });

        mEtRadius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone "." cannot be parsed, so orginRadius keeps its previous
                // value until a number is typed.
                if (s.toString().equals("") || s.toString().equals(".")) {
                    return;
                }
                float radius = Float.parseFloat(s.toString());
                // Example: typing "0.5" stores 1 and rewrites the field as "1.0"; that rewrite
                // runs this watcher again, which finds 1.0 in range, stores it and moves the
                // cursor to the end.
                if (radius < 1) {
                    orginRadius = 1;
                    mEtRadius.setText(orginRadius + "");
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.barrier_radius_limit));
                    return;
                }
                // A value such as 60 is clamped the same way: the field becomes "50.0" and the
                // nested call stores 50.
                if (radius > 50) {
                    orginRadius = 50;
                    mEtRadius.setText(orginRadius + "");
                    ToastContext.getInstance().toastShort(AppContext.getResString(R.string.barrier_radius_limit));
                } else {
                    orginRadius = radius;
                }
                // Keeps the cursor at the end after any rewrite of the field.
                mEtRadius.setSelection(mEtRadius.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * True only after loading a circular obstacle; together with the radius radio button it turns
     * left and right presses into radius steps.
     */
    boolean isCircleObPoint;

    /**
     * Loads a plain point for position editing only, hiding the radius controls; isObstace only
     * chooses the title.
     */
    public void setEditRoutePointInfo(double lat, double lon, boolean isObstace) {
        mRlLocal.setVisibility(View.VISIBLE);
        mRgObstaclePointType.setVisibility(View.GONE);
        mLlRadius.setVisibility(View.GONE);
        // clear resets the running offsets so the direction labels start from zero for this point.
        clear();
        DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));

        // -200 marks a missing coordinate; the field then keeps whatever text it already held.
        if (lat != -200)
            mTvLat.setText(df.format(lat) + "");
        if (lon != -200)
            mTvLon.setText(df.format(lon) + "");
        // The origin is parsed from the formatted text rather than taken from the argument, so
        // isModeify compares values rounded the same way and an untouched point is not reported as
        // changed.
        orginLat = Double.parseDouble(TextUtils.isEmpty(mTvLat.getText()) ? "-200" : mTvLat.getText().toString().trim());
        orginLon = Double.parseDouble(TextUtils.isEmpty(mTvLon.getText()) ? "-200" : mTvLon.getText().toString().trim());
        // The radius field is hidden here; its current text, or 1 when empty, becomes the
        // reference radius for isModeify.
        loadedRadius = getRadius();
        isCircleObPoint = false;
        mSteeringWheel.isUseDefIcon(true);
        if (isObstace){
            mTvTitle.setText(AppContext.getResString(R.string.obstacle_point_adjustment));
        }else {
            mTvTitle.setText(AppContext.getResString(R.string.boundary_point_adjustment));
        }

    }

    /**
     * 编辑圆形障碍的点
     *
     * @param lat
     * @param lon
     * @param radius
     */
    public void setEditCircleObPointInfo(double lat, double lon, float radius) {
        // Loads a circular obstacle with radius mode selected, so left and right presses change
        // the radius first.
        mRlLocal.setVisibility(View.GONE);
        mRgObstaclePointType.setVisibility(View.VISIBLE);
        mLlRadius.setVisibility(View.VISIBLE);
        mRbRadius.setChecked(true);
        clear();

        DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
        if (lat != -200)
            mTvLat.setText(df.format(lat) + "");
        if (lon != -200)
            mTvLon.setText(df.format(lon) + "");
        mLlRadius.setVisibility(View.VISIBLE);
        // Setting the text runs the radius TextWatcher, which clamps it: a radius of 60 leaves
        // "50.0" in the field and 0.5 leaves "1.0".
        mEtRadius.setText(radius + "");
        orginLat = Double.parseDouble(TextUtils.isEmpty(mTvLat.getText()) ? "-200" : mTvLat.getText().toString().trim());
        orginLon = Double.parseDouble(TextUtils.isEmpty(mTvLon.getText()) ? "-200" : mTvLon.getText().toString().trim());
        // Reading the field after clamping makes orginRadius and loadedRadius equal the value
        // actually shown.
        orginRadius = getRadius();
        loadedRadius = orginRadius;
        isCircleObPoint = true;
        mSteeringWheel.isUseDefIcon(false);
        mTvTitle.setText(AppContext.getResString(R.string.obstacle_point_adjustment));
    }

    /**
     * 添加圆形信息
     *
     * @param lat
     * @param lon
     * @param radius
     */
    public void AddCircleBarrierPoint(double lat, double lon, float radius) {
        // Same loading steps as setEditCircleObPointInfo, followed by a call to onAdd that reports
        // the new obstacle.
        mRlLocal.setVisibility(View.GONE);
        mRgObstaclePointType.setVisibility(View.VISIBLE);
        mLlRadius.setVisibility(View.VISIBLE);
        mRbRadius.setChecked(true);
        clear();

        DecimalFormat df = new DecimalFormat("0.0000000", DecimalFormatSymbols.getInstance(Locale.US));
        if (lat != -200)
            mTvLat.setText(df.format(lat) + "");
        if (lon != -200)
            mTvLon.setText(df.format(lon) + "");
        mLlRadius.setVisibility(View.VISIBLE);
        mEtRadius.setText(radius + "");
        orginLat = Double.parseDouble(TextUtils.isEmpty(mTvLat.getText()) ? "-200" : mTvLat.getText().toString().trim());
        orginLon = Double.parseDouble(TextUtils.isEmpty(mTvLon.getText()) ? "-200" : mTvLon.getText().toString().trim());
        orginRadius = getRadius();
        loadedRadius = orginRadius;
        isCircleObPoint = true;
        // onAdd gets null coordinates when a field is missing or out of range; the listener must
        // already be set here.
        inputPointViewListener.onAdd(getLatLngFromTextView(), getRadius());
        mSteeringWheel.isUseDefIcon(false);
        mTvTitle.setText(AppContext.getResString(R.string.obstacle_point_adjustment));
    }

    /**
     * Exact equality works because both sides come from parsing the same formatted text; an empty
     * field reads as -200 on both sides.
     */
    public boolean isModeify() {
        double lat = Double.parseDouble(TextUtils.isEmpty(mTvLat.getText()) ? "-200" : mTvLat.getText().toString().trim());
        double lon = Double.parseDouble(TextUtils.isEmpty(mTvLon.getText()) ? "-200" : mTvLon.getText().toString().trim());

        return lat != orginLat || lon != orginLon || getRadius() != loadedRadius;
    }

    /**
     * An empty radius field reads as 1.
     */
    public float getRadius() {
        return Float.parseFloat(TextUtils.isEmpty(mEtRadius.getText()) ? "1" : mEtRadius.getText().toString().trim());
    }

    /**
     * Returns the new signed latitude offset: the label value, negated when isMoveUp is false,
     * plus 0.5 for direction 0 or minus 0.5 for 180; any other direction gives 0. Example: label
     * "1.0", moving down, direction 0 gives -1.0 + 0.5 = -0.5.
     */
    public double getLatMoveSparing(int direction) {
        double lat = Double.parseDouble(TextUtils.isEmpty(mTvMoveUpDownDistance.getText()) ? "0" : mTvMoveUpDownDistance.getText().toString().trim());
        if (!isMoveUp) {
            lat = -lat;
        }
        // Building the decimal from Double.toString keeps values such as 1.5 exact, so repeated
        // steps do not collect binary rounding noise in the label.
        BigDecimal b1 = new BigDecimal(Double.toString(lat));
        BigDecimal b2 = new BigDecimal(SPARING_MOVING_SCALE);
        if (direction == 0) {
            return b1.add(b2).doubleValue();
        } else if (direction == 180) {
            return b1.subtract(b2).doubleValue();
        }
        return 0;
    }

    /**
     * Returns the new signed longitude offset in the same way, with direction 90 adding 0.5 and
     * 270 subtracting it; other directions give 0.
     */
    public double getLonMoveSparing(int direction) {
        double lon = Double.parseDouble(TextUtils.isEmpty(mTvMoveLeftRightDistance.getText()) ? "0" : mTvMoveLeftRightDistance.getText().toString().trim());
        if (!isMoveRight) {
            lon = -lon;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(lon));
        BigDecimal b2 = new BigDecimal(SPARING_MOVING_SCALE);
        if (direction == 90) {
            return b1.add(b2).doubleValue();
        } else if (direction == 270) {
            return b1.subtract(b2).doubleValue();
        }
        return 0;
    }

    /**
     * Returns the radius field value plus 0.5 for direction 270 or minus 0.5 for 90, and 5 for any
     * other direction; range checks are left to the caller.
     */
    public float getAddSubtractRadius(int direction) {
        BigDecimal b1 = new BigDecimal(Float.toString(getRadius()));
        BigDecimal b2 = new BigDecimal(ADD_SUBTRACT_RADIUS);
        if (direction == 270) {
            return b1.add(b2).floatValue();
        } else if (direction == 90) {
            return b1.subtract(b2).floatValue();
        }

        return 5;
    }

    /**
     * Returns null without a message when either field is missing, and null with a toast when the
     * values fall outside ±90 latitude or ±180 longitude.
     */
    public ILatLng getLatLngFromTextView() {
        double lat = Double.parseDouble(TextUtils.isEmpty(mTvLat.getText()) ? "-200" : mTvLat.getText().toString().trim());
        double lon = Double.parseDouble(TextUtils.isEmpty(mTvLon.getText()) ? "-200" : mTvLon.getText().toString().trim());
        if (lat == -200 || lon == -200) {
            return null;
        }
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
            ToastContext.getInstance().toastShort(getResources().getString(R.string.latlon_limit));
            return null;
        }
        return new ILatLng(lat, lon);
    }

    /**
     * An empty field reads as the -200 missing marker.
     */
    public double getLatValue() {
        return Double.parseDouble(TextUtils.isEmpty(mTvLat.getText()) ? "-200" : mTvLat.getText().toString().trim());
    }

    public double getLonValue() {
        return Double.parseDouble(TextUtils.isEmpty(mTvLon.getText()) ? "-200" : mTvLon.getText().toString().trim());
    }

    /**
     * Applies the same missing-value and range checks to coordinates already computed, such as one
     * stepped coordinate paired with the other field.
     */
    public ILatLng getLatLng(double lat, double lon) {
        if (lat == -200 || lon == -200) {
            return null;
        }
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
            ToastContext.getInstance().toastShort(getResources().getString(R.string.latlon_limit));
            return null;
        }
        return new ILatLng(lat, lon);
    }

    /**
     * The direction flags are not reset here; with a zero distance their sign has no effect, and
     * the next step sets them again.
     */
    private void clear() {
        mTvMoveUpDown.setText(AppContext.getResString(R.string.move_up));
        mTvMoveLeftRight.setText(AppContext.getResString(R.string.move_right));
        mTvMoveUpDownDistance.setText("0");
        mTvMoveLeftRightDistance.setText("0");
    }

    public boolean isChangeRadius() {
        return isChangeRadius;
    }

    /**
     * When false, radius steps are still reported to the listener but not written to orginRadius
     * or the field.
     */
    public void setChangeRadius(boolean changeRadius) {
        isChangeRadius = changeRadius;
    }

    public boolean isChangePosition() {
        return isChangePosition;
    }

    /**
     * When false, position steps are still reported to the listener but the coordinate and
     * distance fields stay unchanged, so later steps start from the same displayed point.
     */
    public void setChangePosition(boolean changePosition) {
        isChangePosition = changePosition;
    }

    //删除
    @OnClick(R2.id.iv_delete)
    public void onDeleteViewClicked(View view) {
        if (inputPointViewListener != null) {
            inputPointViewListener.onDelete();
        }
    }

    //确定
    @OnClick(R2.id.tv_confirm)
    public void onConfirmViewClicked(View view) {
        // onEdit is sent first so the listener holds the final coordinates and the working radius,
        // not the loaded one, before onConfirm.
        if (inputPointViewListener != null) {
            inputPointViewListener.onEdit(getLatLngFromTextView(), orginRadius);
            inputPointViewListener.onConfirm();
        }
    }

    boolean isShow = false;

    public void show() {
        // isShow changes at once, before the slide-in animation finishes.
        isShow = true;
        setVisibility(View.VISIBLE);
        XLog.Log.d("RoutePoint", "width = " + OSUtil.getScreenWidth());
        // getContext() must be an Activity for this cast to succeed.
        int [] screenSize = OSUtil.getRealScreenSize((Activity) getContext());
        // translationX moves from the full screen width to that width minus 273 dp, sliding the
        // panel in from the right edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "TranslationX", screenSize[0], screenSize[0] - DensityUtil.dp2px(getContext(), 273));
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void hide() {
        isShow = false;
        // The hide listener is called when hiding starts, not after the animation.
        if (mHideViewListener != null) {
            mHideViewListener.onHide();
        }
        InputTools.HideKeyboard(this);
        int [] screenSize = OSUtil.getRealScreenSize((Activity) getContext());
        // Reverse of the show animation; the view becomes GONE only when it ends, so it stays
        // visible while sliding out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "TranslationX", screenSize[0] - DensityUtil.dp2px(getContext(), 273), screenSize[0]);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Reflects the last show or hide call, not whether the animation has finished.
     */
    public boolean isShow() {
        return isShow;
    }

    /**
     * onEdit is called on every wheel step and on confirm, onAdd from AddCircleBarrierPoint,
     * onDelete from the delete button; the latLng passed may be null.
     */
    public interface InputPointViewListener {
        /**
         * 确认
         */
        void onConfirm();

        /**
         * 编辑
         */
        void onEdit(ILatLng latLng, float radius);

        /**
         * 添加圆形障碍
         */
        void onAdd(ILatLng latLng, float radius);

        /**
         * 删除
         */
        void onDelete();
    }

    public void setInputPointViewListener(InputPointViewListener inputPointViewListener) {
        this.inputPointViewListener = inputPointViewListener;
    }

    /**
     * Only the delete and confirm handlers check this for null.
     */
    InputPointViewListener inputPointViewListener;

    public interface HideViewListener {

        void onHide();
    }

    /**
     * Optional; hide checks it for null before calling onHide.
     */
    public void setHideViewListener(HideViewListener hideViewListener) {
        this.mHideViewListener = hideViewListener;
    }

    HideViewListener mHideViewListener;

}
