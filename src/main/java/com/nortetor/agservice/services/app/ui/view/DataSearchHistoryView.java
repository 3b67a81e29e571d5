/*
 * Shows saved search keywords as tags and lets the user rerun one or wipe them all. setData turns
 * the history records into tag labels in the same order, so a tag's position matches its record.
 * Tapping a tag calls loadSearchData with type 1 and that keyword. The delete icon asks for
 * confirmation, then removes the held records from the database, the list and the tag cloud;
 * setOnLoadListener must run before any tag is tapped.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.db.AgDataBaseManager;
import com.nortetor.agservice.services.app.db.SearchHistoryData;
import com.nortetor.commonres.dialog.ConfirmDialog;
import com.nortetor.commonsdk.AppContext;

import java.util.ArrayList;
import java.util.List;

public class DataSearchHistoryView extends FrameLayout {
    @BindView(R.id.tag_cloud)
    TagCloudView mTagCloud;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    /**
     * Records currently shown; empty until setData, and the delete icon does nothing while it is
     * empty.
     */
    List<SearchHistoryData> mList;

    public DataSearchHistoryView(@NonNull Context context) {
        super(context);
        init();
    }

    public DataSearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DataSearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_data_search_history, this);
        ButterKnife.bind(this);
        mList = new ArrayList<>();
        mTagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Reads the keyword from the tag cloud by the tapped position.
                mOnLoadListener.loadSearchData(1, mTagCloud.getTags().get(position));
            }
        });
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.size() != 0) {
                    showConfirmDialog();
                }
            }
        });
    }

    private void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setContent(AppContext.getResString(R.string.is_clear_history));
        confirmDialog.setCancelBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setOkBtnListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored rows first, then empties the list and the cloud so the view
                // matches the stored history.
                AgDataBaseManager.getInstance().getDataBase().searchHistoryDao().delete(mList);
                mList.clear();
                mTagCloud.clear();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    public void setData(List<SearchHistoryData> list) {
        // Keeps the caller's list object itself, so the clear after deletion empties that same
        // list.
        mList = list;
        List<String> conList = new ArrayList<>();

        // Throws NullPointerException for a null list.
        for (SearchHistoryData searchHistoryData :
                list) {
            conList.add(searchHistoryData.getHistoryKeyword());
        }
        mTagCloud.setTags(conList);
    }

    public interface OnLoadListener {
        void loadSearchData(int type, String search);
    }

    OnLoadListener mOnLoadListener;

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }
}
