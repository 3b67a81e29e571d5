/*
 * Assigns each view field of DataFragment from the inflated layout by resource id and clears them
 * again in unbind. The constructor throws if any required view is missing or has the wrong type,
 * so the layout must contain every bound id. unbind works once; a second call throws because the
 * target is already null.
 */
package com.nortetor.agservice.services.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.ui.view.DataListView;
import com.nortetor.agservice.services.app.ui.view.DataSearchHistoryView;
import com.nortetor.agservice.services.app.ui.view.EmptyDataView;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;

public class DataFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as cleared.
   */
  private DataFragment target;

  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    // The field description is used only in the error message when the view is missing or has the
    // wrong type.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mDataList'", DataListView.class);
    target.mDataSearchHistory = Utils.findRequiredViewAsType(source, R.id.data_search_history, "field 'mDataSearchHistory'", DataSearchHistoryView.class);
    target.mEmptyData = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'mEmptyData'", EmptyDataView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mTvTotalArea = Utils.findRequiredViewAsType(source, R.id.tv_total_area, "field 'mTvTotalArea'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvTotalSorties = Utils.findRequiredViewAsType(source, R.id.tv_total_sorties, "field 'mTvTotalSorties'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.llDatePicker = Utils.findRequiredViewAsType(source, R.id.ll_date_picker, "field 'llDatePicker'", LinearLayout.class);
    // mViewTop is a plain View, so it is looked up without a type cast.
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mTvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStart'", RoundTextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEnd'", RoundTextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    // A second unbind fails here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding keeps no reference to
    // the fragment.
    this.target = null;

    // After this, any DataFragment code that reads these fields gets null, which is why
    // DataFragment checks isClosed in its network callbacks.
    target.mTvCancel = null;
    target.mRlSearch = null;
    target.mDataList = null;
    target.mDataSearchHistory = null;
    target.mEmptyData = null;
    target.mFlContent = null;
    target.mTvTotalArea = null;
    target.mTvTotalTime = null;
    target.mTvTotalSorties = null;
    target.mEtSearch = null;
    target.llDatePicker = null;
    target.mViewTop = null;
    target.mTvScreen = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.llRecord = null;
  }
}
