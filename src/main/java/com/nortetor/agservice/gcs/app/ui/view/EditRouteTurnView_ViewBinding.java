/*
 * Binds EditRouteTurnView's two radio buttons and its radio group from the layout by id; unbind
 * sets those three fields back to null.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class EditRouteTurnView_ViewBinding implements Unbinder {
  private EditRouteTurnView target;

  @UiThread
  public EditRouteTurnView_ViewBinding(EditRouteTurnView target) {
    this(target, target);
  }

  @UiThread
  public EditRouteTurnView_ViewBinding(EditRouteTurnView target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view class throws, so the layout must hold all
    // three views.
    target.mRbCoordinatedTurn = Utils.findRequiredViewAsType(source, R.id.rb_coordinated_turn, "field 'mRbCoordinatedTurn'", RadioButton.class);
    target.mRbSpotTurn = Utils.findRequiredViewAsType(source, R.id.rb_spot_turn, "field 'mRbSpotTurn'", RadioButton.class);
    target.mRgTurns = Utils.findRequiredViewAsType(source, R.id.rg_turns, "field 'mRgTurns'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRouteTurnView target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbCoordinatedTurn = null;
    target.mRbSpotTurn = null;
    target.mRgTurns = null;
  }
}
