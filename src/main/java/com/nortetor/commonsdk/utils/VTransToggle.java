/*
 * Slides a view out of or into place along one edge with a single translationX or translationY
 * animator, and an Orientation constant picks the edge. The shorter overloads fill in a 300 ms
 * duration, no callback and no interpolator, then reach the five-argument form, which falls back
 * to a DecelerateInterpolator. The distance is the view's current width or height plus 20 pixels,
 * so the view must already be laid out for the slide to clear its bounds. An optional callback is
 * posted to the view when the animation ends.
 */
package com.nortetor.commonsdk.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class VTransToggle {


    public static void closeView(@NonNull View view, int orientation){
        closeView(view,orientation,null,300);
    }

    public static void closeView(@NonNull View view, int orientation,int duration){
        closeView(view,orientation,null,duration);
    }

    public static void closeView(@NonNull View view, int orientation,@Nullable Runnable runnable){
        closeView(view,orientation,runnable,300);
    }

    public static void closeView(@NonNull View view, int orientation,@Nullable Runnable runnable,int duration){
        closeView(view,orientation,runnable,duration,null);
    }

    public static void closeView(@NonNull View view, int orientation,@Nullable Runnable onComplete,int duration,Interpolator interpolator){
        // A gone view is skipped with no animation or callback. Closing never changes visibility,
        // so the view stays VISIBLE and is only shifted away from its position.
        if (view.getVisibility() == View.GONE){
            return;
        }
        ObjectAnimator animator = null;
        if (orientation == Orientation.Right){
            // Example: a width of 300 moves translationX from 0 to 320. With a zero width before
            // layout, only 20 pixels are covered.
            animator = ObjectAnimator.ofFloat(view,"translationX",0,view.getWidth()+20);
        }else if (orientation == Orientation.Left){
            animator = ObjectAnimator.ofFloat(view,"translationX",0,-view.getWidth()-20);
        }else if (orientation == Orientation.Bottom){
            animator = ObjectAnimator.ofFloat(view,"translationY",0,view.getHeight()+20);
        }else if (orientation == Orientation.Top){
            animator = ObjectAnimator.ofFloat(view,"translationY",0, -view.getHeight()-20);
        }
        // An orientation outside 1 to 4 leaves animator null, so the call returns without
        // animating and onComplete never runs.
        if (animator == null){
            return;
        }

        if (interpolator != null){
            animator.setInterpolator(interpolator);
        }else {
            animator.setInterpolator(new DecelerateInterpolator());
        }

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (onComplete != null){
                    view.post(onComplete);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.setDuration(duration).start();
    }

    public static void openView(@NonNull View view, int orientation){
        openView(view,orientation,null,300);
    }

    public static void openView(@NonNull View view, int orientation,int duration){
        openView(view,orientation,null,duration);
    }

    public static void openView(@NonNull View view, int orientation,@Nullable Runnable runnable){
        openView(view,orientation,runnable,300);
    }

    public static void openView(@NonNull View view, int orientation,@Nullable Runnable runnable,int duration){
        openView(view,orientation,runnable,duration,null);
    }


    public static void openView(@NonNull View view, int orientation, @Nullable Runnable onComplete, int duration, Interpolator interpolator){
        ObjectAnimator animator = null;
        if (orientation == Orientation.Right){
            // Starts at the same offset that closeView ends at, so a close followed by an open
            // with the same orientation brings the view back to 0.
            animator = ObjectAnimator.ofFloat(view,"translationX",view.getWidth()+20,0);
        }else if (orientation == Orientation.Left){
            animator = ObjectAnimator.ofFloat(view,"translationX",-view.getWidth()-20,0);
        }else if (orientation == Orientation.Bottom){
            animator = ObjectAnimator.ofFloat(view,"translationY",view.getHeight()+20,0);
        }else if (orientation == Orientation.Top){
            animator = ObjectAnimator.ofFloat(view,"translationY",-view.getHeight()-20,0);
        }
        if (animator == null){
            return;
        }

        if (interpolator != null){
            animator.setInterpolator(interpolator);
        }else {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        // Needed because the view may have been gone. There is no visibility check, so opening a
        // view that is already shown still runs the slide.
        view.setVisibility(View.VISIBLE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (onComplete != null){
                    view.post(onComplete);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.setDuration(duration).start();
    }

    /**
     * Edge codes for both methods: on close the view moves toward this edge, and on open it comes
     * in from it.
     */
    public interface Orientation{
        int Top = 1;
        int Bottom = 2;
        int Left = 3;
        int Right = 4;

    }

}
