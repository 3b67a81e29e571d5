/*
 * Shows live pitch, roll, yaw and gas readings on eight ProgressBars and their TextViews, and
 * records how far each axis goes in each direction while a session is started. Each setter first
 * updates, only while started, a per-direction maximum and a flag for passing ±90. It then uses
 * handType (1 to 4) to pick a bar pair, drawing the live value as primary progress and the maximum
 * as secondary progress. setHandType picks which axis drives which bar pair and relabels the
 * hints; isStart switches the texts between live values and recorded maxima, and stopping clears
 * the maxima. CheckControl reports whether all eight direction flags are set, setCalibration sets
 * or clears them together, and until setHandType is called the setters update state but draw
 * nothing.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.assistant.R;

/**
 * The setters change bound views directly, so under Android's view rules they must be called on
 * the main thread.
 */
public class ControlView extends LinearLayout {
    /**
     * Bound in init; the unsuffixed and 02 sets each form a group of top, bottom, left and right
     * bars with a matching TextView, and handType decides which axis drives each pair.
     */
    @BindView(R.id.bar_right)
    ProgressBar barRight;
    @BindView(R.id.bar_left)
    ProgressBar barLeft;
    @BindView(R.id.bar_top)
    ProgressBar barTop;
    @BindView(R.id.bar_bottom)
    ProgressBar barBottom;
    @BindView(R.id.bar_bottom02)
    ProgressBar barBottom02;
    @BindView(R.id.bar_top02)
    ProgressBar barTop02;
    @BindView(R.id.bar_left02)
    ProgressBar barLeft02;
    @BindView(R.id.bar_right02)
    ProgressBar barRight02;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_bootom)
    TextView tvBootom;
    @BindView(R.id.tv_bootom02)
    TextView tvBootom02;
    @BindView(R.id.tv_top02)
    TextView tvTop02;
    @BindView(R.id.tv_right02)
    TextView tvRight02;
    @BindView(R.id.tv_left02)
    TextView tvLeft02;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_bottom02)
    View viewBottom02;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.view_right02)
    View viewRight02;
    @BindView(R.id.view_left02)
    View viewLeft02;
    @BindView(R.id.view_rop02)
    View viewTop02;
    @BindView(R.id.view_rop)
    View viewTop;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.view_center02)
    View viewCenter02;
    @BindView(R.id.rl_control02)
    RelativeLayout rlControl02;
    /**
     * Axis labels that setHandType rewrites to match the current bar assignment.
     */
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_hint3)
    TextView tvHint3;
    @BindView(R.id.tv_hint4)
    TextView tvHint4;
    /**
     * Largest magnitude seen per axis and direction since the last cleanSecondaryProgress, updated
     * only while started: each 01 field holds the largest positive reading, each 02 field the
     * largest magnitude of a negative reading, so both stay non-negative.
     */
    private int maxRoll02 = 0;
    private int maxPitch01 = 0;
    private int maxPitch02 = 0;
    private int maxGas01 = 0;
    private int maxGas02 = 0;
    private int maxYaw01 = 0;
    private int maxYaw02 = 0;
    /**
     * Direction flags: each 01 becomes true once a started reading exceeds 90, each 02 once one
     * falls below -90, and exactly ±90 does not count. Only setCalibration clears them; stopping
     * or changing hand type leaves them set.
     */
    private boolean roll01;
    private boolean roll02;
    private boolean pitch01;
    private boolean pitch02;
    private boolean yaw01;
    private boolean yaw02;
    private boolean gas01;
    private boolean gas02;
    /**
     * Gates every maximum and flag update, and decides whether the texts show the recorded maximum
     * or the live reading.
     */
    private boolean isStart;
    /**
     * Picks the axis-to-bar mapping; only 1 to 4 draw anything, and the default 0 leaves every bar
     * and text untouched.
     */
    private int handType;
    /**
     * Positive-side partner of maxRoll02, zeroed together with the other maxima.
     */
    private int maxRoll01 = 0;
    /**
     * Every constructor ends in init, so the layout is inflated and bound whether the view is
     * built in code or from XML.
     */
    public ControlView(Context context) {
        super(context);
        init();
    }

    public ControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the value last passed to setHandType, or 0 if it was never called.
     */
    public int getHandType() {
        return handType;
    }

    private void init() {

        // Inflating with this as root attaches the layout's children to this LinearLayout, so
        // binding must follow it; bound earlier, none of the ids would be found.
        inflate(getContext(), R.layout.fragment_controlfragment2, this);
        ButterKnife.bind(this);
    }

    /**
     * Sets all eight direction flags to one value, so true makes CheckControl pass at once and
     * false restarts the check; maxima and bars are not touched. A null argument throws
     * NullPointerException when unboxed.
     */
    public void setCalibration(Boolean calibration) {
        this.roll01 = calibration;
        this.roll02 = calibration;
        this.pitch01 = calibration;
        this.pitch02 = calibration;
        this.yaw01 = calibration;
        this.yaw02 = calibration;
        this.gas01 = calibration;
        this.gas02 = calibration;
    }

    /**
     * True only when all eight flags are set; the single & operators bind tighter than && and
     * evaluate both sides, but on booleans the result is the same conjunction.
     */
    public boolean CheckControl() {
        return pitch02 && pitch01 && yaw01 && yaw02 && roll01 & roll02 & gas01 && gas02;
    }

    /**
     * Records and draws one pitch reading. Example with handType 1, started: readings 40, 95, 30
     * leave maxPitch01 at 95 and pitch01 true (95 > 90), and the last call shows progress 30,
     * secondary 95 and text "95" on the 02 bottom bar and its text.
     */
    public void setPitch(int pitch) {
        // The flags need a started reading strictly past 90 in that direction; readings taken
        // while stopped never set them.
        if (pitch > 90) {
            if (isStart) {
                pitch01 = true;
            }
        }

        if (pitch < -90) {
            if (isStart) {
                pitch02 = true;
            }
        }

        // The maxima are updated before drawing, so the secondary mark and text set below already
        // include this reading.
        if (pitch > 0) {
            if (isStart) {
                if (pitch > maxPitch01) {
                    maxPitch01 = pitch;
                }
            }
        }

        // Negative readings are stored as magnitudes: -70 raises maxPitch02 to 70 if it was lower.
        if (pitch < 0) {
            if (isStart) {
                if (pitch * -1 > maxPitch02) {
                    maxPitch02 = pitch * -1;
                }
            }
        }
        // handType 1 and 4 draw pitch on the 02 top/bottom pair, 2 and 3 on the unsuffixed pair;
        // positive readings fill the bottom bar and negative ones the top bar.
        if (handType == 1) {
            // Zero clears both bars, then also runs the else branch below, which sets the top bar
            // to 0 again and, while started, rewrites the top text with maxPitch02.
            if (pitch == 0) {
                if (!isStart) {
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barBottom02.setProgress(0);
                barTop02.setProgress(0);

            }
            if (pitch > 0) {

                barBottom02.setProgress(pitch);
                barBottom02.setSecondaryProgress(maxPitch01);

                // While started the text shows the recorded maximum, not the live reading; while
                // stopped it shows the live value and the opposite bar and text are zeroed, so
                // only one side reads non-zero.
                if (isStart) {
                    tvBootom02.setText(maxPitch01 + "");
                } else {
                    tvBootom02.setText(pitch + "");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }

            } else {
                // Bar progress takes the magnitude, since a ProgressBar clamps negative values to
                // its minimum.
                barTop02.setProgress(pitch * -1);
                if (isStart) {
                    barTop02.setSecondaryProgress(maxPitch02);
                    tvTop02.setText(maxPitch02 + "");
                } else {
                    tvTop02.setText(pitch * -1 + "");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }

            }
        } else if (handType == 2) {
            if (pitch == 0) {
                if (!isStart) {
                    tvBootom.setText("0");
                    tvTop.setText("0");
                }
                barBottom.setProgress(0);
                barTop.setProgress(0);
            }
            // tvBootom gets the live value first and, while started, is then overwritten with
            // maxPitch01.
            if (pitch > 0) {
                barBottom.setProgress(pitch);
                tvBootom.setText(pitch + "");
                barBottom.setSecondaryProgress(maxPitch01);
                if (isStart) {
                    tvBootom.setText(maxPitch01 + "");
                } else {
                    tvBootom.setText(pitch + "");
                    tvTop.setText("0");
                    barTop.setProgress(0);

                }
            } else {
                barTop.setProgress(pitch * -1);

                // The secondary mark is set whether or not started; while stopped maxPitch02 is 0,
                // because maxima change only while started and isStart(false) clears them, so
                // nothing extra is drawn.
                barTop.setSecondaryProgress(maxPitch02);
                if (isStart) {
                    tvTop.setText(maxPitch02 + "");
                } else {
                    tvTop.setText(pitch * -1 + "");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }
            }
        } else if (handType == 3) {
            if (pitch == 0) {
                if (!isStart) {
                    tvBootom.setText("0");
                    tvTop.setText("0");
                }
                barBottom.setProgress(0);
                barTop.setProgress(0);
            }
            if (pitch > 0) {
                barBottom.setProgress(pitch);
                barBottom.setSecondaryProgress(maxPitch01);
                if (isStart) {
                    tvBootom.setText(maxPitch01 + "");
                } else {
                    tvBootom.setText(pitch + "");
                    tvTop.setText("0");
                    barTop.setProgress(0);
                }

            } else {
                barTop.setProgress(pitch * -1);
                // The live magnitude is written first and, while started, replaced by maxPitch02
                // just below.
                tvTop.setText(pitch * -1 + "");

                barTop.setSecondaryProgress(maxPitch02);
                if (isStart) {
                    tvTop.setText(maxPitch02 + "");
                } else {
                    tvTop.setText(pitch * -1 + "");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }

            }
        } else if (handType == 4) {
            if (pitch == 0) {
                if (!isStart) {
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barTop02.setProgress(0);
                barBottom02.setProgress(0);
            }
            if (pitch > 0) {

                barBottom02.setProgress(pitch);
                barBottom02.setSecondaryProgress(maxPitch01);
                if (isStart) {
                    tvBootom02.setText(maxPitch01 + "");
                } else {
                    tvBootom02.setText(pitch + "");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }
            } else {
                barTop02.setProgress(pitch * -1);

                barTop02.setSecondaryProgress(maxPitch02);
                if (isStart) {
                    tvTop02.setText(maxPitch02 + "");
                } else {
                    tvTop02.setText(pitch * -1 + "");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }
            }
        }
    }

    /**
     * Same recording steps as setPitch with roll's fields. Example with handType 3, started: roll
     * -120 then -50 sets roll02, leaves maxRoll02 at 120 and shows progress 50, secondary 120 and
     * text "120" on the unsuffixed left bar and text.
     */
    public void setRoll(int roll) {
        if (roll > 90) {
            if (isStart) {
                roll01 = true;
            }
        }

        if (roll < -90) {
            if (isStart) {
                roll02 = true;
            }
        }

        if (roll > 0) {
            if (isStart) {
                if (roll > maxRoll01) {
                    maxRoll01 = roll;
                }
            }
        }

        if (roll < 0) {
            if (isStart) {
                if (roll * -1 > maxRoll02) {
                    maxRoll02 = roll * -1;
                }
            }
        }
        // handType 1 and 2 draw roll on the 02 left/right pair, 3 and 4 on the unsuffixed pair;
        // positive readings fill the right bar and negative ones the left bar.
        if (handType == 1) {
            // As with pitch, zero also falls into the else branch below, which zeroes the left bar
            // again and, while started, shows maxRoll02.
            if (roll == 0) {
                if (!isStart) {
                    tvRight02.setText("0");
                    tvLeft02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);

            }
            if (roll > 0) {
                barRight02.setProgress(roll);
                barRight02.setSecondaryProgress(maxRoll01);
                if (isStart) {
                    tvRight02.setText(maxRoll01 + "");
                } else {
                    tvRight02.setText(roll + "");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }
            } else {
                barLeft02.setProgress(roll * -1);

                barLeft02.setSecondaryProgress(maxRoll02);
                if (isStart) {
                    tvLeft02.setText(maxRoll02 + "");
                } else {
                    tvLeft02.setText(roll * -1 + "");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }
            }
        } else if (handType == 2) {
            if (roll == 0) {
                if (!isStart) {
                    tvRight02.setText("0");
                    tvLeft02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);
            }
            if (roll > 0) {
                barRight02.setProgress(roll);
                barRight02.setSecondaryProgress(maxRoll01);
                if (isStart) {
                    tvRight02.setText(maxRoll01 + "");
                } else {
                    tvRight02.setText(roll + "");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }
            } else {
                barLeft02.setProgress(roll * -1);

                barLeft02.setSecondaryProgress(maxRoll02);
                if (isStart) {
                    tvLeft02.setText(maxRoll02 + "");
                } else {
                    tvLeft02.setText(roll * -1 + "");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }
            }

        } else if (handType == 3) {
            if (roll == 0) {
                if (!isStart) {
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);
            }
            if (roll > 0) {
                barRight.setProgress(roll);
                barRight.setSecondaryProgress(maxRoll01);
                if (isStart) {
                    tvRight.setText(maxRoll01 + "");
                } else {
                    tvRight.setText(roll + "");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);

                }

            } else {
                barLeft.setProgress(roll * -1);

                barLeft.setSecondaryProgress(maxRoll02);
                if (isStart) {
                    tvLeft.setText(maxRoll02 + "");
                } else {
                    tvLeft.setText(roll * -1 + "");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }
        } else if (handType == 4) {
            if (roll == 0) {
                if (!isStart) {
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);
            }
            if (roll > 0) {

                barRight.setProgress(roll);
                barRight.setSecondaryProgress(maxRoll01);
                if (isStart) {
                    tvRight.setText(maxRoll01 + "");
                } else {
                    tvRight.setText(roll + "");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);
                }
            } else {
                barLeft.setProgress(roll * -1);

                barLeft.setSecondaryProgress(maxRoll02);
                if (isStart) {
                    tvLeft.setText(maxRoll02 + "");
                } else {
                    tvLeft.setText(roll * -1 + "");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }
        }
    }

    /**
     * Unlike pitch, a positive gas reading fills the top bar and a negative one the bottom bar,
     * with the same max tracking and ±90 flags as the other axes.
     */
    public void setGas(int gas) {
        if (gas > 90) {
            if (isStart) {
                gas01 = true;
            }
        }
        if (gas < -90) {
            if (isStart) {
                gas02 = true;
            }
        }

        if (gas > 0) {
            if (isStart) {
                if (gas > maxGas01) {
                    maxGas01 = gas;
                }
            }
        }

        if (gas < 0) {
            if (isStart) {
                if (gas * -1 > maxGas02) {
                    maxGas02 = gas * -1;
                }
            }
        }

        // handType 1 and 4 use the unsuffixed top/bottom pair, 2 and 3 the 02 pair, so gas always
        // sits on the vertical pair that pitch is not using. Example with handType 4, stopped: gas
        // -30 sets barBottom to 30, tvBootom to "30", tvTop to "0" and barTop to 0.
        if (handType == 1) {
            if (gas == 0) {
                barTop.setProgress(0);
                if (!isStart) {
                    tvBootom.setText("0");
                    tvTop.setText("0");
                }
                barBottom.setProgress(0);
                barTop.setProgress(0);

            }
            if (gas > 0) {
                barTop.setProgress(gas);
                barTop.setSecondaryProgress(maxGas01);
                if (isStart) {
                    tvTop.setText(maxGas01 + "");
                } else {
                    tvTop.setText(gas + "");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }
            } else {
                // Zero also arrives here and zeroes the bottom bar; while started the bottom text
                // then shows maxGas02.
                barBottom.setProgress(gas * -1);
                barBottom.setSecondaryProgress(maxGas02);
                if (isStart) {
                    tvBootom.setText(maxGas02 + "");
                } else {
                    tvBootom.setText(gas * -1 + "");
                    tvTop.setText("0");
                    barTop.setProgress(0);
                }

            }
        } else if (handType == 2) {
            if (gas == 0) {
                if (!isStart) {
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barTop02.setProgress(0);
                barBottom02.setProgress(0);
            }
            // For the 02 pair the positive side is again the top bar, matching handType 1 and 4.
            if (gas > 0) {
                barTop02.setProgress(gas);
                barTop02.setSecondaryProgress(maxGas01);
                if (isStart) {
                    tvTop02.setText(maxGas01 + "");
                } else {
                    tvTop02.setText(gas + "");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }
            } else {
                barBottom02.setProgress(gas * -1);

                barBottom02.setSecondaryProgress(maxGas02);
                if (isStart) {
                    tvBootom02.setText(maxGas02 + "");
                } else {
                    tvBootom02.setText(gas * -1 + "");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }
            }
        } else if (handType == 3) {
            if (gas == 0) {
                if (!isStart) {
                    tvTop02.setText("0");
                    tvBootom02.setText("0");
                }
                barTop02.setProgress(0);
                barBottom02.setProgress(0);
            }
            if (gas > 0) {
                barTop02.setProgress(gas);
                barTop02.setSecondaryProgress(maxGas01);
                if (isStart) {
                    tvTop02.setText(maxGas01 + "");
                } else {
                    tvTop02.setText(gas + "");
                    tvBootom02.setText("0");
                    barBottom02.setProgress(0);
                }
            } else {
                barBottom02.setProgress(gas * -1);

                barBottom02.setSecondaryProgress(maxGas02);
                if (isStart) {
                    tvBootom02.setText(maxGas02 + "");
                } else {
                    tvBootom02.setText(gas * -1 + "");
                    tvTop02.setText("0");
                    barTop02.setProgress(0);
                }
            }
        } else if (handType == 4) {
            if (gas == 0) {
                if (!isStart) {
                    tvTop.setText("0");
                    tvBootom.setText("0");
                }
                barTop.setProgress(0);
                barBottom.setProgress(0);
            }
            if (gas > 0) {
                barTop.setProgress(gas);
                barTop.setSecondaryProgress(maxGas01);
                if (isStart) {
                    tvTop.setText(maxGas01 + "");
                } else {
                    tvTop.setText(gas + "");
                    tvBootom.setText("0");
                    barBottom.setProgress(0);
                }
            } else {
                barBottom.setProgress(gas * -1);

                barBottom.setSecondaryProgress(maxGas02);
                if (isStart) {
                    tvBootom.setText(maxGas02 + "");
                } else {
                    tvBootom.setText(gas * -1 + "");
                    tvTop.setText("0");
                    barTop.setProgress(0);
                }

            }
        }

    }

    /**
     * Same recording steps as the other setters with yaw's fields; positive readings fill the
     * right bar and negative ones the left bar.
     */
    public void setYaw(int yaw) {
        if (yaw > 90) {
            if (isStart) {
                yaw01 = true;
            }
        }
        if (yaw < -90) {
            if (isStart) {
                yaw02 = true;
            }
        }

        if (yaw > 0) {
            if (isStart) {
                if (yaw > maxYaw01) {
                    maxYaw01 = yaw;
                }
            }
        }

        if (yaw < 0) {
            if (isStart) {
                if (yaw * -1 > maxYaw02) {
                    maxYaw02 = yaw * -1;
                }
            }
        }
        // handType 1 and 2 put yaw on the unsuffixed left/right bars, 3 and 4 on the 02 pair,
        // always the horizontal pair that roll is not using.
        if (handType == 1) {
            if (yaw == 0) {
                if (!isStart) {
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);

            }
            if (yaw > 0) {
                barRight.setProgress(yaw);
                barRight.setSecondaryProgress(maxYaw01);
                if (isStart) {
                    tvRight.setText(maxYaw01 + "");
                } else {
                    tvRight.setText(yaw + "");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);
                }
            } else {
                barLeft.setProgress(yaw * -1);
                barLeft.setSecondaryProgress(maxYaw02);
                if (isStart) {
                    tvLeft.setText(maxYaw02 + "");
                } else {
                    tvLeft.setText(yaw * -1 + "");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }
        } else if (handType == 2) {
            if (yaw == 0) {
                if (!isStart) {
                    tvRight.setText("0");
                    tvLeft.setText("0");
                }
                barRight.setProgress(0);
                barLeft.setProgress(0);

            }
            if (yaw > 0) {
                barRight.setProgress(yaw);
                barRight.setSecondaryProgress(maxYaw01);
                if (isStart) {
                    tvRight.setText(maxYaw01 + "");
                } else {
                    tvRight.setText(yaw + "");
                    tvLeft.setText("0");
                    barLeft.setProgress(0);
                }
            } else {
                barLeft.setProgress(yaw * -1);
                barLeft.setSecondaryProgress(maxYaw02);
                if (isStart) {
                    tvLeft.setText(maxYaw02 + "");
                } else {
                    tvLeft.setText(yaw * -1 + "");
                    tvRight.setText("0");
                    barRight.setProgress(0);
                }
            }

        } else if (handType == 3) {
            // From here yaw shares the 02 bars' side of the layout with gas, matching the labels
            // setHandType gives for handType 3.
            if (yaw == 0) {
                if (!isStart) {
                    tvRight02.setText("0");
                    tvLeft02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);

            }
            if (yaw > 0) {
                barRight02.setProgress(yaw);
                barRight02.setSecondaryProgress(maxYaw01);
                if (isStart) {
                    tvRight02.setText(maxYaw01 + "");
                } else {
                    tvRight02.setText(yaw + "");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }

            } else {
                barLeft02.setProgress(yaw * -1);
                barLeft02.setSecondaryProgress(maxYaw02);
                if (isStart) {
                    tvLeft02.setText(maxYaw02 + "");
                } else {
                    tvLeft02.setText(yaw * -1 + "");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }

            }
        } else if (handType == 4) {
            if (yaw == 0) {
                if (!isStart) {
                    tvLeft02.setText("0");
                    tvRight02.setText("0");
                }
                barRight02.setProgress(0);
                barLeft02.setProgress(0);

            }
            if (yaw > 0) {
                barRight02.setProgress(yaw);
                barRight02.setSecondaryProgress(maxYaw01);
                if (isStart) {
                    tvRight02.setText(maxYaw01 + "");
                } else {
                    tvRight02.setText(yaw + "");
                    tvLeft02.setText("0");
                    barLeft02.setProgress(0);
                }
            } else {
                barLeft02.setProgress(yaw * -1);

                barLeft02.setSecondaryProgress(maxYaw02);
                if (isStart) {
                    tvLeft02.setText(maxYaw02 + "");
                } else {
                    tvLeft02.setText(yaw * -1 + "");
                    tvRight02.setText("0");
                    barRight02.setProgress(0);
                }
            }
        }
    }

    /**
     * Mapping chosen: 1 puts yaw and gas on the unsuffixed bars and roll and pitch on the 02 bars;
     * 2 puts yaw and pitch on the unsuffixed bars and roll and gas on the 02 bars; 3 puts roll and
     * pitch on the unsuffixed bars and yaw and gas on the 02 bars; 4 puts roll and gas on the
     * unsuffixed bars and yaw and pitch on the 02 bars.
     */
    public void setHandType(int handType) {
        this.handType = handType;
        // Clearing first keeps a maximum recorded under the old mapping from showing as a
        // secondary mark on a bar that now belongs to another axis; primary progress and texts
        // keep their old values until the next reading.
        cleanSecondaryProgress();
        // hint1 and hint2 name the axes on the unsuffixed horizontal and vertical bars, hint3 and
        // hint4 those on the 02 bars, matching the setters' branches; any other value leaves the
        // hints as they were.
        if (handType == 1) {
            tvHint1.setText(R.string.tuning_yaw);
            tvHint2.setText(R.string.tuning_throttle);
            tvHint3.setText(R.string.tuning_roll);
            tvHint4.setText(R.string.tuning_pitch);
        } else if (handType == 2) {
            tvHint1.setText(R.string.tuning_yaw);
            tvHint2.setText(R.string.tuning_pitch);
            tvHint3.setText(R.string.tuning_roll);
            tvHint4.setText(R.string.tuning_throttle);
        } else if (handType == 3) {
            tvHint1.setText(R.string.tuning_roll);
            tvHint2.setText(R.string.tuning_pitch);
            tvHint3.setText(R.string.tuning_yaw);
            tvHint4.setText(R.string.tuning_throttle);
        } else if (handType == 4) {
            tvHint1.setText(R.string.tuning_roll);
            tvHint2.setText(R.string.tuning_throttle);
            tvHint3.setText(R.string.tuning_yaw);
            tvHint4.setText(R.string.tuning_pitch);
        }
    }
    /**
     * Starting keeps the current maxima, which are zero after a stop or setHandType; stopping
     * discards them and every secondary mark. The direction flags survive both.
     */
    public void isStart(boolean start) {
        isStart = start;
        if(!isStart)
            cleanSecondaryProgress();
    }

    /**
     * Zeroes the recorded maxima and all eight secondary marks, but not primary progress, texts or
     * direction flags; it can also be called while started to restart the maxima without stopping.
     */
    public void cleanSecondaryProgress(){
        maxRoll01 = maxRoll02 = maxPitch01 = maxPitch02 = maxGas01 = maxGas02 = maxYaw01 = maxYaw02 = 0;
        // All eight bars are cleared, since depending on handType any of them can carry a
        // secondary mark.
        barTop.setSecondaryProgress(0);
        barTop02.setSecondaryProgress(0);
        barBottom.setSecondaryProgress(0);
        barBottom02.setSecondaryProgress(0);
        barLeft.setSecondaryProgress(0);
        barLeft02.setSecondaryProgress(0);
        barRight02.setSecondaryProgress(0);
        barRight.setSecondaryProgress(0);
    }
}
