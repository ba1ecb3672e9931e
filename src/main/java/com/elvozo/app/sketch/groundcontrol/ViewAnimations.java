/*
 * Static view-animation helpers. Expand and collapse drive a view's layout height between 0 and a
 * target while fading and scaling its children; both cast the view to ViewGroup, so they need a
 * ViewGroup. The cross-fade swaps an ImageView's image halfway through while shrinking and
 * regrowing it. The fade helpers check their input before animating alpha, and replaceView swaps a
 * child at the same position in its parent. getDefaultDuration supplies 300 ms.
 */
package com.elvozo.app.sketch.groundcontrol;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class ViewAnimations {

    private static final String TAG = "b";

    private static int defaultDuration = 300;
    private static int currentDuration = defaultDuration;

    private static final class ExpandAnimation extends Animation {

        int targetHeight = 0;
        private final View view;

        public ExpandAnimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
        }


        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: with a target of 400 and interpolated time 0.25, the height is 100, alpha
            // is 0.25, and each child is scaled to a quarter.
            view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);
            view.setAlpha(interpolatedTime);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v1 = ((ViewGroup) view).getChildAt(i);
                v1.setAlpha(interpolatedTime);
                v1.setScaleX(interpolatedTime);
                v1.setScaleY(interpolatedTime);
            }
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    private static final class CollapseAnimation extends Animation {

        private final View view;
        private final int initialHeight;

        public CollapseAnimation(View view) {
            this.view = view;
            // The height is captured when the animation is created, so the view must already be
            // measured when collapseView is called.
            initialHeight = view.getMeasuredHeight();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // On the final frame the view is hidden instead of being given height 0, so its layout
            // params keep the last partial height. expandView resets the height to 0 before
            // growing.
            if (interpolatedTime == 1) {
                view.setVisibility(View.GONE);
            } else {
                // Example: an initial height of 200 at time 0.5 gives 100, with alpha and child
                // scale at 0.5.
                view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                view.setAlpha(1.0f - interpolatedTime);
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View v1 = ((ViewGroup) view).getChildAt(i);
                    v1.setAlpha(1.0f - interpolatedTime);
                    v1.setScaleX(1.0f - interpolatedTime);
                    v1.setScaleY(1.0f - interpolatedTime);
                }
                view.requestLayout();
            }
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }


    public static ViewGroup getParentGroup(View view) {
        return (ViewGroup) view.getParent();
    }

    public static void removeFromParent(View view) {
        ViewGroup group = getParentGroup(view);
        if (group != null) {
            group.removeView(view);
        }
    }

    public static void replaceView(View oldView, View newView, ViewGroup.LayoutParams layoutParams) {
        ViewGroup group = getParentGroup(oldView);
        if (group == null)
            return;
        int index = group.indexOfChild(oldView);
        // If newView is an earlier sibling, removing it moves oldView's slot down by one. For
        // [a,new,b,old,c], the index goes from 3 to 2, and new ends up between b and c.
        if (newView != oldView && newView.getParent() == group && group.indexOfChild(newView) < index)
            index--;
        removeFromParent(oldView);
        removeFromParent(newView);
        group.addView(newView, index, layoutParams);
    }

    public static void crossFadeImage(final ImageView imageView, final int resId, int duration, Runnable afterRun) {
        // Alpha goes 1, then 0, then 1 over the whole duration. Each scale phase lasts half of it,
        // so a duration of 400 gives a 200 ms shrink followed by a 200 ms regrow.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 0.0f, 1.0f);
        objectAnimator.setDuration(duration);

        final ObjectAnimator scaleXYDown50A = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.5f);
        scaleXYDown50A.setDuration(duration / 2);

        final ObjectAnimator scaleXYDown50B = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.5f);
        scaleXYDown50B.setDuration(duration / 2);

        final ObjectAnimator scaleXYUp100A = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.0f);
        scaleXYUp100A.setDuration(duration / 2);

        final ObjectAnimator scaleXYUp100B = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.0f);
        scaleXYUp100B.setDuration(duration / 2);

        final Runnable runAfter = afterRun;

        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Makes sure the image swap and the regrow start only once per run, on the first
            // update past the halfway point.
            private boolean swapped;

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (valueAnimator.getAnimatedFraction() > 0.5 && !swapped) {
                    imageView.setImageResource(resId);
                    scaleXYUp100A.start();
                    scaleXYUp100B.start();
                    swapped = true;
                }

            }
        });

        objectAnimator.addListener(new Animator.AnimatorListener() {


            public void onAnimationStart(Animator animator) {
                scaleXYDown50A.start();
                scaleXYDown50B.start();
            }

            // Also runs after a cancel, because the animator framework calls onAnimationEnd after
            // onAnimationCancel.
            public void onAnimationEnd(Animator animator) {
                if (runAfter != null)
                    runAfter.run();
            }

            public void onAnimationCancel(Animator animator) {

            }

            public void onAnimationRepeat(Animator animator) {
            }
        });

        objectAnimator.start();
    }

    public static void crossFadeImageDefault(ImageView imageView, int resId, int duration) {
        crossFadeImage(imageView, resId, duration, null);
    }


    public static void expandView(final View view, int height) {
        view.setVisibility(View.VISIBLE);

        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The height starts at 0 so the first frame grows from nothing. The target is the passed
        // height, not the measured one.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new ExpandAnimation(view, height);
        a.setDuration(getDefaultDuration());
        view.startAnimation(a);
    }

    public static void collapseView(final View view) {
        Animation a = new CollapseAnimation(view);
        a.setDuration(getDefaultDuration());
        a.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(a);
    }


    public static void fadeView(View view, float alpha) {

        // Rejects null views and alphas outside 0 to 1. NaN is also rejected because both
        // comparisons are false.
        if ((view == null) || !(alpha >= 0 && alpha <= 1))
            return;

        view.animate()
                .alpha(alpha)
                .setDuration(getDefaultDuration())
                .start();
    }

    public static void fadeViewWithDuration(View view, float alpha, long duration) {

        if ((view == null) || !(alpha >= 0 && alpha <= 1))
            return;

        view.animate()
                .alpha(alpha)
                .setDuration(duration)
                .start();
    }

    public static int getDefaultDuration() {
        return currentDuration;
    }

}
