/*
 * Slides a View out of or into place along one edge by animating its translationX or translationY
 * between zero and the view's full width or height plus 20 pixels beyond that edge. Each overload
 * fills in defaults (no callback, 300 ms, a new DecelerateInterpolator) and passes them on until
 * the five-argument method builds and starts the ObjectAnimator. An optional Runnable is posted to
 * the view's queue once the animation ends. Opening sets the view VISIBLE before it starts, while
 * closing never changes visibility, so a closed view stays visible but shifted off its edge.
 */
package com.nortetor.agservice.gcs.app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class VTransToggle {

    /**
     * Each constant names the edge the view moves toward when closing and comes from when opening;
     * any other int makes both methods return without animating.
     */
    public interface Orientation {
        int Top = 1, Bottom = 2, Left = 3, Right = 4;
    }

    public static void closeView(@NonNull final View view, int orientation){
        closeView(view,orientation,null,300);
    }

    public static void closeView(@NonNull final View view, int orientation, int duration){
        closeView(view,orientation,null,duration);
    }

    public static void closeView(@NonNull final View view, int orientation, @Nullable final Runnable runnable){
        closeView(view,orientation,runnable,300);
    }

    public static void closeView(@NonNull final View view, int orientation, @Nullable final Runnable runnable, int duration){
        closeView(view,orientation,runnable,duration,null);
    }

    /**
     * A view that is already GONE is skipped entirely, so its runnable never runs.
     */
    public static void closeView(@NonNull final View view, int orientation, @Nullable final Runnable runnable, int duration, Interpolator interpolator){

        if(view.getVisibility()==View.GONE){
            return;
        }

        ObjectAnimator closeAnimator = null;

        if(orientation==Orientation.Right){
            // The end value is the width plus 20, so a 300-pixel-wide view moves from 0 to 320 and
            // clears its own bounds by 20 pixels.
            closeAnimator= ObjectAnimator.ofFloat(view,"translationX",0,view.getWidth()+20);
        }else if(orientation==Orientation.Left){
            closeAnimator= ObjectAnimator.ofFloat(view,"translationX",0,-view.getWidth()-20);
        }else if(orientation==Orientation.Bottom){
            closeAnimator= ObjectAnimator.ofFloat(view,"translationY",0,view.getHeight()+20);
        }else if(orientation==Orientation.Top){
            closeAnimator= ObjectAnimator.ofFloat(view,"translationY",0,-view.getHeight()-20);
        }

        // With an unmatched orientation nothing animates and the runnable is dropped.
        if(closeAnimator==null){
            return;
        }

        // A null interpolator gets a fresh DecelerateInterpolator on each call.
        if(interpolator!=null) {
            closeAnimator.setInterpolator(interpolator);
        }else{
            closeAnimator.setInterpolator(new DecelerateInterpolator());
        }

        closeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting runs the callback on the view's message queue after the end callback
                // returns, not inside it.
                if(runnable!=null){
                    view.post(runnable);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The duration is in milliseconds.
        closeAnimator.setDuration(duration).start();

    }

    public static void openView(@NonNull final View view, int orientation){
        openView(view,orientation,null,300);
    }

    public static void openView(@NonNull final View view, int orientation, int duration){
        openView(view,orientation,null,duration);
    }

    public static void openView(@NonNull final View view, int orientation, @Nullable final Runnable runnable){
        openView(view,orientation,runnable,300);
    }

    public static void openView(@NonNull final View view, int orientation, @Nullable final Runnable runnable, int duration){
        openView(view,orientation,runnable,duration,null);
    }

    /**
     * There is no visibility check here. The start offset uses the size from the view's last
     * layout, so a view that has never been laid out reports 0 and starts only 20 pixels away.
     */
    public static void openView(@NonNull final View view, int orientation, @Nullable final Runnable runnable, int duration, Interpolator interpolator){

        ObjectAnimator openAnimator = null;

        if(orientation==Orientation.Right){
            openAnimator= ObjectAnimator.ofFloat(view,"translationX",view.getWidth()+20,0);
        }else if(orientation==Orientation.Left){
            openAnimator= ObjectAnimator.ofFloat(view,"translationX",-view.getWidth()-20,0);
        }else if(orientation==Orientation.Bottom){
            openAnimator= ObjectAnimator.ofFloat(view,"translationY",view.getHeight()+20,0);
        }else if(orientation==Orientation.Top){
            openAnimator= ObjectAnimator.ofFloat(view,"translationY",-view.getHeight()-20,0);
        }

        if(openAnimator==null){
            return;
        }

        if(interpolator!=null) {
            openAnimator.setInterpolator(interpolator);
        }else{
            openAnimator.setInterpolator(new DecelerateInterpolator());
        }
        // The view is made visible only after the animator exists, so an unmatched orientation
        // leaves its visibility unchanged.
        view.setVisibility(View.VISIBLE);

        openAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(runnable!=null){
                    view.post(runnable);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });

        // The view moves back to translation 0, its laid-out position, by the end.
        openAnimator.setDuration(duration).start();

    }

}
