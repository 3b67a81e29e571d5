/*
 * A two-choice turn selector: a radio group holds a coordinated-turn button and a spot-turn button
 * and maps them to codes 1 and 2. Picking a button, by touch or through setTurnType, reports its
 * code to the OnTurnCheckListener when one is set.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;

public class EditRouteTurnView extends RelativeLayout{
    @BindView(R.id.rb_coordinated_turn)
    RadioButton mRbCoordinatedTurn;
    @BindView(R.id.rb_spot_turn)
    RadioButton mRbSpotTurn;
    @BindView(R.id.rg_turns)
    RadioGroup mRgTurns;


    /**
     * Codes passed to the listener and accepted by setTurnType; setTurnType ignores any other
     * value.
     */
    public static final int TURN_TYPE_COORDINATE = 1;
    public static final int TURN_TYPE_SPOT = 2;

    public EditRouteTurnView(Context context) {
        super(context);
        init();
    }

    public EditRouteTurnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditRouteTurnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface OnTurnCheckListener{
        void onTurnChecked(int turnType);
    }

    /**
     * May be null; each callback checks it before calling.
     */
    OnTurnCheckListener mOnTurnCheckListener;

    public void setOnTurnCheckListener(OnTurnCheckListener listener){
        mOnTurnCheckListener = listener;
    }

    private void init() {
        inflate(getContext(), R.layout.view_edit_route_turn, this);
        ButterKnife.bind(this);
        mRgTurns.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other id, such as the -1 that a cleared group reports, sends nothing.
                if(checkedId == R.id.rb_coordinated_turn){
                    if(mOnTurnCheckListener != null){
                        mOnTurnCheckListener.onTurnChecked(TURN_TYPE_COORDINATE);
                    }
                }else if(checkedId == R.id.rb_spot_turn){
                    if(mOnTurnCheckListener != null){
                        mOnTurnCheckListener.onTurnChecked(TURN_TYPE_SPOT);
                    }
                }
            }
        });
    }

    /**
     * RadioGroup.check also fires the change listener, so a set listener hears the type. Checking
     * the button that is already checked does nothing, so no callback follows then.
     */
    public void setTurnType(int type){
        if(type == TURN_TYPE_COORDINATE){
            mRgTurns.check(R.id.rb_coordinated_turn);
        }else if(type == TURN_TYPE_SPOT){
            mRgTurns.check(R.id.rb_spot_turn);
        }
    }


}
