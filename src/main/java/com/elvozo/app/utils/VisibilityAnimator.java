/*
 * Hides a view with an animation resource and sets it GONE when the animation ends; show cancels
 * any running hide and makes the view visible at once.
 */
package com.elvozo.app.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class VisibilityAnimator
{
	private View view;
	private Animation animation;
	private int animationResId;

	public VisibilityAnimator(View view, int hideAnimationResId)
	{
		this.view = view;
		this.animationResId = hideAnimationResId;
	}

	public boolean startHideAnimation()
	{
		// Does nothing and returns false when a hide is already running or the view is not
		// visible.
		if (animation == null && view.getVisibility() == View.VISIBLE)
		{
			animation = AnimationUtils.loadAnimation(view.getContext(), animationResId);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(final Animation animation)
				{
					// Posted so the reset and the GONE change run after the animation's end
					// callback has returned; a show() since then keeps the view shown.
					view.post(new Runnable()
					{
						@Override
						public void run()
						{
							// loadAnimation makes a new Animation each time, so a runnable left
							// over from an earlier hide never hides the view after a newer hide
							// has started.
							if (VisibilityAnimator.this.animation == animation) {
								VisibilityAnimator.this.animation = null;
								view.setVisibility(View.GONE);
							}
						}
					});
				}
			});
			view.startAnimation(animation);
			return true;
		}
		return false;
	}

	public boolean show()
	{
		// Dropping the reference makes a pending end runnable skip its GONE change, and
		// clearAnimation stops a running hide.
		animation = null;
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		return true;
	}
}
