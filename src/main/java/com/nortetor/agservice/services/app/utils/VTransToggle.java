/*
 * Slides a view out of or into place by animating translationX or translationY. The motion runs
 * between 0 and an offset of the view's width or height plus 20 pixels toward the chosen edge.
 * Each direction has four shorter overloads that fill in a 300 ms duration, no callback and a null
 * interpolator, which becomes a DecelerateInterpolator; all of them end in the five-argument
 * version. Closing moves from 0 outward and opening moves from the offset back to 0, so a closed
 * view stays off to that side until it is opened from the same orientation.
 */
package com.nortetor.agservice.services.app.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * View 显示隐藏 切换动画
 * 改变View的translationX/translationY；closeView 不会把 view 设为 gone，openView 会把 view 设为 visible
 */
public class VTransToggle {
    /**
     * Plain int constants: any other value makes both methods return without animating.
     */
    public interface Orientation {
        int Top = 1;
        int Bottom = 2;
        int Left = 3;
        int Right = 4;
    }

    public static void closeView(@NonNull View target, int orientation) {
        closeView(target, orientation, null, 300);
    }

    public static void closeView(@NonNull View target, int orientation, int duration) {
        closeView(target, orientation, null, duration);
    }

    public static void closeView(@NonNull View target, int orientation,
                                 @Nullable Runnable onComplete) {
        closeView(target, orientation, onComplete, 300);
    }

    public static void closeView(@NonNull View target, int orientation,
                                 @Nullable Runnable onComplete, int duration) {
        closeView(target, orientation, onComplete, duration, null);
    }

    public static void closeView(@NonNull final View target, int orientation,
                                 @Nullable final Runnable onComplete, int duration, Interpolator interpolator) {
        // Closing a GONE view returns at once, so onComplete never runs.
        if (target.getVisibility() == View.GONE) {
            return;
        }
        ObjectAnimator animator = null;
        if (orientation == Orientation.Right) {
            // The size is read at call time: a view 200 px wide ends at translationX 220, while
            // one not yet laid out has width 0 and moves only 20 px.
            animator = ObjectAnimator.ofFloat(target, "translationX",
                    0f, target.getWidth() + 20);
        } else if (orientation == Orientation.Left) {
            animator = ObjectAnimator.ofFloat(target, "translationX",
                    0f, -target.getWidth() - 20);
        } else if (orientation == Orientation.Bottom) {
            animator = ObjectAnimator.ofFloat(target, "translationY",
                    0f, target.getHeight() + 20);
        } else if (orientation == Orientation.Top) {
            animator = ObjectAnimator.ofFloat(target, "translationY",
                    0f, -target.getHeight() - 20);
        }

        if (animator == null) {
            return;
        }

        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    // Posting puts the callback on the view's message queue, so it runs after this
                    // notification returns. It also runs after a cancel, because Animator calls
                    // onAnimationEnd after onAnimationCancel.
                    target.post(onComplete);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration).start();
    }

    public static void openView(@NonNull View target, int orientation) {
        openView(target, orientation, null, 300);
    }

    public static void openView(@NonNull View target, int orientation, int duration) {
        openView(target, orientation, null, duration);
    }

    public static void openView(@NonNull View target, int orientation,
                                @Nullable Runnable onComplete) {
        openView(target, orientation, onComplete, 300);
    }

    public static void openView(@NonNull View target, int orientation,
                                @Nullable Runnable onComplete, int duration) {
        openView(target, orientation, onComplete, duration, null);
    }

    public static void openView(@NonNull final View target, int orientation,
                                @Nullable final Runnable onComplete, int duration, Interpolator interpolator) {
        // There is no GONE check here, since opening makes the view visible before it starts.
        ObjectAnimator animator = null;
        if (orientation == Orientation.Right) {
            animator = ObjectAnimator.ofFloat(target, "translationX",
                    target.getWidth() + 20, 0f);
        } else if (orientation == Orientation.Left) {
            animator = ObjectAnimator.ofFloat(target, "translationX",
                    -target.getWidth() - 20, 0f);
        } else if (orientation == Orientation.Bottom) {
            animator = ObjectAnimator.ofFloat(target, "translationY",
                    target.getHeight() + 20, 0f);
        } else if (orientation == Orientation.Top) {
            animator = ObjectAnimator.ofFloat(target, "translationY",
                    -target.getHeight() - 20, 0f);
        }

        // For an unknown orientation the method returns before setVisibility, so the view keeps
        // its old visibility.
        if (animator == null) {
            return;
        }

        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        } else {
            animator.setInterpolator(new DecelerateInterpolator());
        }
        // Made visible only once an animator exists, so a hidden view appears and then slides in
        // from the offset.
        target.setVisibility(View.VISIBLE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    target.post(onComplete);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration).start();
    }
}
