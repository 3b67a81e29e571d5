/*
 * Confirmation dialog built on UniDialog with a fixed layout. Each setter looks up a TextView by
 * id, sets its text or click listener, makes it visible and returns the dialog so calls can be
 * chained. A view that is not in the layout is skipped without error. isShowCenterBut shows or
 * hides the "no" button together with view_no.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.dialog.UniDialog;

public class SaveGroundConfirmDialog extends UniDialog {

    /**
     * Shared by both constructors so the same layout is always passed to UniDialog.
     */
    static int layoutId = R.layout.dialog_save_ground;

    public SaveGroundConfirmDialog(@NonNull Context context) {
        super(context,layoutId);
    }

    public SaveGroundConfirmDialog(@NonNull Context context,Boolean cancelable) {
        super(context,layoutId, cancelable);
    }

    /**
     * Setting content alone also makes the content view visible, so no separate visibility call is
     * needed.
     */
    public SaveGroundConfirmDialog setContent(String content){
        TextView textView = findViewById(R.id.dialog_tv_comfirm_content);
        if(textView!=null){
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SaveGroundConfirmDialog setTitle(String title){
        TextView textView = findViewById(R.id.dialog_tv_comfirm_title);
        if(textView!=null){
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SaveGroundConfirmDialog setNoBtnText(String text){
        TextView btn = findViewById(R.id.dialog_tv_comfirm_no);
        if(btn!=null){
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Attaching a listener shows the button even if no text was set; a later
     * isShowCenterBut(false) hides it again.
     */
    public SaveGroundConfirmDialog setNoBtnListener(View.OnClickListener listener){
        TextView btn = findViewById(R.id.dialog_tv_comfirm_no);
        if(btn!=null){
            btn.setOnClickListener(listener);
            btn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SaveGroundConfirmDialog setOkBtnText(String text){
        TextView btn = findViewById(R.id.dialog_tv_confirm_ok);
        if(btn!=null){
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SaveGroundConfirmDialog setOkBtnListener(View.OnClickListener listener){
        TextView btn = findViewById(R.id.dialog_tv_confirm_ok);
        if(btn!=null){
            btn.setOnClickListener(listener);
            btn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SaveGroundConfirmDialog setCancelBtnText(String text){
        TextView btn = findViewById(R.id.dialog_tv_comfirm_cancel);
        if(btn!=null){
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SaveGroundConfirmDialog setCancelBtnListener(View.OnClickListener listener){
        TextView btn = findViewById(R.id.dialog_tv_comfirm_cancel);
        if(btn!=null){
            btn.setOnClickListener(listener);
            btn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Unlike the setters, this does not check for null, so both ids must exist in the layout.
     * Calling setNoBtnText or setNoBtnListener afterwards shows the button again but not view_no.
     */
    public void isShowCenterBut(boolean is){
        if(is){
            findViewById(R.id.dialog_tv_comfirm_no).setVisibility(View.VISIBLE);
            findViewById(R.id.view_no).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.dialog_tv_comfirm_no).setVisibility(View.GONE);
            findViewById(R.id.view_no).setVisibility(View.GONE);
        }
    }
}
