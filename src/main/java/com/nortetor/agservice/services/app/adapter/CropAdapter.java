/*
 * Lists crop types. Every row except the last shows a fixed, non-editable name, and the last row
 * is an empty, focused input for a new crop type. Text typed into that last row is written back
 * into its CropModel after each change. isCanSelect checks a field before a choice is accepted and
 * shows a toast when the field is blank.
 */
package com.nortetor.agservice.services.app.adapter;

import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.CropModel;
import com.nortetor.commonsdk.utils.ToastContext;

import org.apache.commons.lang3.StringUtils;

public class CropAdapter extends BaseQuickAdapter<CropModel,BaseViewHolder> {
    /**
     * Holds only the most recent watcher, because each bind of the last row creates a new one.
     */
    private TextWatcher watcher;
    private ImageLoader mImageLoader;
    private AppComponent mAppComponent;

    public CropAdapter(@LayoutRes int layoutResId ) {
        super(layoutResId);
    }




    @Override
    protected void convert(BaseViewHolder helper, CropModel item) {
         EditText et_name = helper.getView(R.id.tv_plane_name);
        // Only the row at index mData.size()-1 is editable. For example, with three items that is
        // position 2.
        if (helper.getAdapterPosition() == mData.size()-1){
            // Cleared on every bind, so the model's current name is never shown in the input row.
            et_name.setText(null);
            et_name.setHint(mContext.getString(R.string.hint_filin_crop_type));
            et_name.setFocusableInTouchMode(true);
            et_name.setFocusable(true);
            et_name.requestFocus();
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Uses the row's position at the time of the change, so the text goes to
                    // whichever item the row shows at that moment.
                    mData.get(helper.getAdapterPosition()).setName(et_name.getText().toString());
                }
            };
            // Listeners are added, not replaced, so a view that is bound as the last row again
            // keeps every watcher added to it before.
            et_name.addTextChangedListener(watcher);
        }else {
            et_name.setText(item.getName());
            et_name.setFocusableInTouchMode(false);
            et_name.setFocusable(false);
            et_name.setHint(null);
        }

    }

/**
 * Spaces are removed before the emptiness check, so a field of only spaces counts as empty. Other
 * whitespace, such as tabs, is not removed.
 */
public boolean  isCanSelect(TextView view){
        if (StringUtils.isNotEmpty(view.getText().toString().replace(" ",""))) {
            return true;
        }else {
            ToastContext.getInstance().toastShort(mContext.getString(R.string.crop_type_not_null));
            return false;
        }
}

}
