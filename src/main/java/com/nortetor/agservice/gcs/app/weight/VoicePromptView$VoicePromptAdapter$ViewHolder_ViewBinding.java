/*
 * Looks up the three views of one list row by id and stores them in the row holder's fields.
 * unbind later clears those fields and forgets the holder, so a binding can be undone only once.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;

public class VoicePromptView$VoicePromptAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoicePromptView.VoicePromptAdapter.ViewHolder target;

  @UiThread
  public VoicePromptView$VoicePromptAdapter$ViewHolder_ViewBinding(
      VoicePromptView.VoicePromptAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each id must exist in the row layout with the stated view type; the quoted text names the
    // field in the error raised when the lookup fails.
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mTvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvTipsContent'", TextView.class);
    target.mIvCommit = Utils.findRequiredViewAsType(source, R.id.iv_commit, "field 'mIvCommit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicePromptView.VoicePromptAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a second unbind fails here and touches no holder fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTips = null;
    target.mTvTipsContent = null;
    target.mIvCommit = null;
  }
}
