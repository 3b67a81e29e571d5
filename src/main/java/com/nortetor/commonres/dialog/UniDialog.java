/*
 * Base dialog for the package: it inflates the given layout in the public_MyDialog_ style and
 * offers chainable helpers that find a view by id and set its text, size or children. Each helper
 * skips silently when the id is missing or the view has the wrong type. show() is overridden, so
 * subclasses and showDialog all go through NavigationBarUtil when displayed.
 */
package com.nortetor.commonres.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetor.commonres.R;
import com.nortetor.commonsdk.utils.NavigationBarUtil;

public class UniDialog extends Dialog {
    int layoutId;

    /**
     * This constructor leaves Dialog's default cancelable setting unchanged.
     */
    public UniDialog(@NonNull Context context, int layoutId) {
        super(context, R.style.public_MyDialog_);
        this.layoutId = layoutId;
        setContentView(layoutId);

    }

    public UniDialog(@NonNull Context context, int layoutId, Boolean cancelable) {
        super(context, R.style.public_MyDialog_);
        this.layoutId = layoutId;
        setContentView(layoutId);
        setCancelable(cancelable);
    }

    public UniDialog showDialog() {
        show();
        return this;
    }

    /**
     * The window is passed to focusNotAle before super.show(), then to hideNavigationBar and
     * clearFocusNotAle after it; keep this order when changing how the dialog appears.
     */
    @Override
    public void show() {
        NavigationBarUtil.focusNotAle(getWindow());
        super.show();
        NavigationBarUtil.hideNavigationBar(getWindow());
        NavigationBarUtil.clearFocusNotAle(getWindow());
    }

    public <T extends View> T getViewById(int resId) {
        return findViewById(resId);
    }

    /**
     * Null or empty text hides the view instead of setting it; non-empty text is set but does not
     * make an already hidden view visible again.
     */
    public UniDialog setText(int resId, String txt) {
        View view = getViewById(resId);
        if (view != null && view instanceof TextView) {
            if (TextUtils.isEmpty(txt)) {
                view.setVisibility(View.GONE);
            } else {
                ((TextView) view).setText(txt);
            }
        }
        return this;
    }

    /**
     * Takes height before width, in pixels or LayoutParams constants such as MATCH_PARENT; a view
     * with no layout params is left unchanged.
     */
    public UniDialog setDimension(int resId, int hight, int width) {
        View layout = getViewById(resId);
        if (layout != null) {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = hight;
                layoutParams.width = width;
                layout.setLayoutParams(layoutParams);
            }
        }
        return this;
    }

    /**
     * Views are appended in argument order with the container's default layout params.
     */
    public UniDialog addView(int resId, View... views) {
        View root = getViewById(resId);
        if (root != null && root instanceof ViewGroup) {
            for (View view : views) {
                ((ViewGroup) root).addView(view);
            }
        }
        return this;
    }


}
