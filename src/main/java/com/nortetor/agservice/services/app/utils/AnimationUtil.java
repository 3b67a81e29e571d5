/*
 * Starts property animations on a view: one slides it vertically through translationY, the other
 * animates its layout height through a small wrapper whose getter and setter the animator calls by
 * reflection. Both return early for views that are GONE.
 */
package com.nortetor.agservice.services.app.utils;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Animation 工具类
 */
public class AnimationUtil {

    /**
     * 伴随动画
     *
     * @param targetView
     * @param scrollY    起始位置
     * @param endY       结束位置
     * @param duration   动画执行时间
     */
    public static void translationAnimation(@NonNull View targetView, float scrollY, float endY, int duration) {
        if (targetView.getVisibility() == View.GONE) {
            return;
        }
        // Both values are given, so translationY starts at scrollY and moves to endY over duration
        // milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationY", scrollY, endY);
        if (animator == null) {
            return;
        }

        animator.setDuration(duration).start();

    }


    /**
     * 缩放动画
     *
     * @param targetView
     * @param propertyName 动画属性名称
     * @param dstScaleType 目标值
     * @param duration     时间
     */
    public static void zoomAnimation(@NonNull View targetView, String propertyName, int dstScaleType, int duration) {
        if (targetView.getVisibility() == View.GONE) {
            return;
        }
        // Only the end value is given, so the animator reads the start value through the wrapper
        // getter that matches propertyName, and the wrapper offers only height.
        ObjectAnimator animator = ObjectAnimator.ofInt(new ViewWrapper(targetView), propertyName, dstScaleType);
        if (animator == null) {
            return;
        }

        animator.setDuration(duration).start();
    }

    private static class ViewWrapper{
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }

        /**
         * Changing the layout params alone does not re-measure the view, so requestLayout makes
         * each animation step take effect.
         */
        public void setHeight(int height) {
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }
    }

}
