// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow), not served by Maven Central: a popup whose
// content view comes from onCreateContentView() while the constructor runs. showPopupWindow() shows it over the
// whole window on a dimmed background, placed by the popup gravity (centre by default); showPopupWindow(View) shows
// it next to the anchor (below it, or above with Gravity.TOP). A tap outside the content dismisses it unless
// setOutSideDismiss(false). showPopupWindow(x, y) shows it at that window position (from the top left).
// The show animation plays on the content; dismissal is immediate. The content is made in the constructor, so
// delayInit(), the hook for work after it, has nothing left to do here.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mContentView;
    private final FrameLayout mMaskLayout;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;
    private boolean mOutSideDismiss = true;
    private boolean mOutSideTouchable = false;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
        mMaskLayout = new FrameLayout(context);
        mMaskLayout.setBackgroundColor(0x8f000000);
        mMaskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // only touches that reach the mask itself are outside the content
                if (event.getAction() == MotionEvent.ACTION_UP && mOutSideDismiss) {
                    dismiss();
                }
                // Returning false only stops the mask from consuming the touch. The popup window
                // still covers the whole window, so the views beneath get nothing. BasePopup
                // passes such touches through when setOutSideTouchable(true).
                return !mOutSideTouchable;
            }
        });
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    /** Grows from (show) or shrinks to (dismiss) the centre while fading. */
    protected Animation getDefaultScaleAnimation(boolean in) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(in ? 0f : 1f, in ? 1f : 0f, in ? 0f : 1f, in ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
        set.setDuration(300);
        return set;
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.<T>findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    private View windowRoot() {
        Context c = mContext;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            return ((Activity) c).getWindow().getDecorView();
        }
        throw new IllegalStateException("BasePopupWindow needs an Activity context to show");
    }

    private void detachContent() {
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    public void showPopupWindow() {
        if (isShowing() || mContentView == null) {
            return;
        }
        detachContent();
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, mPopupGravity);
        mContentView.setClickable(true);
        mMaskLayout.addView(mContentView, flp);
        mPopupWindow.setContentView(mMaskLayout);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(mOutSideDismiss);
        mPopupWindow.showAtLocation(windowRoot(), Gravity.CENTER, 0, 0);
        startShowAnimation();
    }

    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        if (isShowing() || mContentView == null) {
            return;
        }
        detachContent();
        // Anchored and positioned shows put only the bare content in the popup, with no dimming
        // mask and no mask tap listener. BasePopup dims the whole window behind the content in
        // these modes as well.
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(mOutSideDismiss);
        // Only the vertical TOP bit of the gravity is read, so horizontal gravities such as
        // Gravity.LEFT are ignored. BasePopup also places the popup beside the anchor.
        if ((mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopupWindow.showAsDropDown(anchorView, 0, -anchorView.getHeight() - mContentView.getMeasuredHeight());
        } else {
            mPopupWindow.showAsDropDown(anchorView);
        }
        startShowAnimation();
    }

    public void showPopupWindow(int x, int y) {
        if (isShowing() || mContentView == null) {
            return;
        }
        detachContent();
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(mOutSideDismiss);
        mPopupWindow.showAtLocation(windowRoot(), Gravity.TOP | Gravity.START, x, y);
        startShowAnimation();
    }

    public void delayInit() {
    }

    private void startShowAnimation() {
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
            mMaskLayout.removeAllViews();
        }
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mMaskLayout.setBackgroundColor(color);
        return this;
    }

    /** The drawable behind the content, 0 for none. */
    public BasePopupWindow setBackground(int drawableResId) {
        if (drawableResId == 0) {
            mMaskLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mMaskLayout.setBackgroundResource(drawableResId);
        }
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        mOutSideTouchable = touchable;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /**
     * This listener has no onBeforeDismiss() hook, so nothing can veto a dismissal. BasePopup's
     * listener has that hook.
     */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
