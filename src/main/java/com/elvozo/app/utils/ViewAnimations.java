/*
 * Shows and hides views with short alpha animations, and builds property animators for fading,
 * sliding and rotating. The fade helpers use view animations, which change only how the view is
 * drawn. Visibility is therefore set explicitly: before a fade-in starts, and in the end callback
 * of a fade-out. The animator factories return ObjectAnimators without starting them.
 */
package com.elvozo.app.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewAnimations {

	public static void fadeOutDefault(final View view) {
		fadeOutAndHide(view, View.GONE, 250);
	}

	public static void fadeOutAndHide(final View v, final int visibiltyAfter, int duration) {
		// A view that is already invisible or gone is left as it is, with no animation.
		if (v.getVisibility() == View.VISIBLE) {
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
			animation.setDuration(duration);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					v.setVisibility(visibiltyAfter);
				}
			});
			v.startAnimation(animation);
		}
	}

	public static void fadeInDefault(final View view) {
		fadeIn(view, 250);
	}

	public static void fadeIn(final View v, int duration) {
		Animation running = v.getAnimation();
		if (running != null) {
			// Keeps an unfinished fade-out from hiding the view when it ends.
			running.setAnimationListener(null);
			v.clearAnimation();
		}
		// A view that is already visible skips the fade, so a repeated call does not restart it.
		if (v.getVisibility() != View.VISIBLE) {
			v.setVisibility(View.VISIBLE);
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1f);
			animation.setDuration(duration);
			v.startAnimation(animation);
		}
	}

	public static void setGone(View view) {
		view.setVisibility(View.GONE);
	}

	public static void setInvisible(View view) {
		view.setVisibility(View.INVISIBLE);
	}

	public static void setVisible(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void setVisibleOrGone(View view, boolean value) {
		if (value) {
			setVisible(view);
		} else {
			setGone(view);
		}
	}

	public static ObjectAnimator createFadeInAnimator(View view) {
		return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1f);
	}

	public static ObjectAnimator createFadeOutAnimator(View view) {
		return ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
	}

	public static ObjectAnimator createSlideOutAnimator(View view, int offset) {
		// Given one value, the animator starts from the current translationY and moves the view up
		// by offset.
		return ObjectAnimator.ofFloat(view, "translationY", -offset);
	}

	public static ObjectAnimator createSlideInAnimator(View view) {
		// Ends at the view's current height, which shifts the view down by that amount from its
		// layout position.
		return ObjectAnimator.ofFloat(view, "translationY", view.getHeight());
	}

	public static ObjectAnimator createRotateAnimator(View view, float angle) {
		// Rotates relative to the current angle: an angle of 30 from 45 ends at 75.
		return ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), view.getRotation() + angle);
	}

}
