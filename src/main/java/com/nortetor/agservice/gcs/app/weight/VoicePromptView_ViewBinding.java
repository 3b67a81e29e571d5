/*
 * Looks up the four views of VoicePromptView by id and stores them in its fields, and routes
 * clicks on the close view to onViewClicked. unbind clears those fields and detaches the click
 * listener. A second unbind throws.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.ui.view.CustomRecyclerView;

public class VoicePromptView_ViewBinding implements Unbinder {
  private VoicePromptView target;

  /**
   * Keeps the close view so unbind can remove its listener after the target's field has been
   * cleared.
   */
  private View view2131493477;

  @UiThread
  public VoicePromptView_ViewBinding(VoicePromptView target) {
    // The view itself serves as the lookup root, because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public VoicePromptView_ViewBinding(final VoicePromptView target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view2131493477 = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvTipsContent'", TextView.class);
    target.mRlHeadView = Utils.findRequiredViewAsType(source, R.id.rl_head_view, "field 'mRlHeadView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicePromptView target = this.target;
    // Only the first unbind passes, because it nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvClose = null;
    target.mTvTipsContent = null;
    target.mRlHeadView = null;

    // Detaching the listener drops its reference to the target.
    view2131493477.setOnClickListener(null);
    view2131493477 = null;
  }
}
