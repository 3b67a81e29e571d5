/*
 * Shows and hides a view with a fade plus a 20-pixel vertical slide. Each direction builds an
 * AnimatorSet that runs an alpha animator and a translationY animator together for the given
 * duration, using a DecelerateInterpolator when none is passed. Hiding sets the view GONE at the
 * end, and showing makes it VISIBLE before it starts. Either way the optional callback is posted
 * to the view once the set ends.
 */
package com.nortetor.commonsdk.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class VAlphaToggle {

    public static void closeView(@NonNull final View view, int duration, Interpolator interpolator, @Nullable final Runnable onComplete){
        // A view that is already gone returns at once with no animation, and onComplete is not run
        // in that case.
        if (view.getVisibility() == View.GONE){
            view.setVisibility(View.GONE);
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"alpha",1,0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view,"translationY",0,20);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(animator2);
        set.setDuration(duration);
        if (interpolator != null){
            set.setInterpolator(interpolator);
        }else {
            set.setInterpolator(new DecelerateInterpolator());
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility changes only when the set ends, so the view keeps its layout space
                // while it fades. Posting runs onComplete on a later pass of the view's message
                // queue rather than inside this callback.
                view.setVisibility(View.GONE);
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
        set.start();
    }


    public static void openView(@NonNull final View view, int duration, Interpolator interpolator, @Nullable final Runnable onComplete){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"alpha",0,1);
        // Starts 20 pixels above rest so the view slides down into place. This also replaces the
        // offset of 20 that a previous close left behind.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view,"translationY",-20,0);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(animator2);
        set.setDuration(duration);
        if (interpolator != null){
            set.setInterpolator(interpolator);
        }else {
            set.setInterpolator(new DecelerateInterpolator());
        }
        // Made visible before start so the fade-in is drawn. There is no visibility check here, so
        // a view that is already shown still replays the animation.
        view.setVisibility(View.VISIBLE);
        set.addListener(new Animator.AnimatorListener() {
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
        set.start();
    }

}
