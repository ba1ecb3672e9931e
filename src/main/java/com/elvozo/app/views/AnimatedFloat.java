/*
 * Animates one float from a start value to a target over a duration, shaping progress with the
 * given Interpolator. The caller invokes start, then calls update on each frame until it returns
 * false, reading getValue after each call. When no duration is passed, the platform's short
 * animation time read in the constructor is used.
 */
package com.elvozo.app.views;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class AnimatedFloat {

	private long startTime;
	private float value;
	private float target;
	private Interpolator interpolator;
	private int duration;
	private boolean finished = true;
	private float startValue;

	/**
	 * Platform short animation time in milliseconds, used by the two-argument start.
	 */
	private final int defaultDuration;

	public AnimatedFloat(Context context, Interpolator interpolator) {
		this.interpolator = interpolator;
		duration = context.getResources().getInteger(
				android.R.integer.config_shortAnimTime);
		this.defaultDuration = duration;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void start(float from, float to) {
		start(from, to, defaultDuration);
	}

	public void start(float from, float to, int duration) {
		this.startTime = AnimationUtils.currentAnimationTimeMillis();
		this.duration = duration;
		this.value = from;
		this.startValue = from;
		this.target = to;
		finished = false;
	}

	/**
	 * Returns true while running. Once elapsed time reaches duration, value snaps to target and
	 * false is returned, so a zero duration finishes on the first call without dividing by zero.
	 * Example: start(0, 10, 200) with a linear interpolator, checked 100 ms later, gives percent
	 * 0.5 and value 5.
	 */
	public boolean update() {
		if (finished)
			return false;

		long since = AnimationUtils.currentAnimationTimeMillis() - startTime;
		if (since >= duration) {
			finished = true;
			value = target;
			return false;
		}

		float percent = since * 1.0f / duration;
		value = startValue
				+ (target - startValue)
				* interpolator.getInterpolation(percent);
		return true;
	}

	public float getValue() {
		return value;
	}
}
