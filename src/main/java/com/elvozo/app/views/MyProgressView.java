/*
 * Shows a looping spinner while attached to a window. On attach it takes the shared spinner
 * AnimationDrawable from the application's cache manager, sets it as the image and starts it; on
 * detach it stops it.
 */
package com.elvozo.app.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elvozo.app.ElvozoApplication;

public class MyProgressView extends AppCompatImageView {
	private AnimationDrawable progressAnimDrawable;

	public MyProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		progressAnimDrawable = ElvozoApplication.getElvozoApplication().getCacheManager().getSpinnerAnimation();
		setImageDrawable(progressAnimDrawable);
		progressAnimDrawable.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Null only if no attach has assigned the drawable yet.
		if (progressAnimDrawable != null) {
			progressAnimDrawable.stop();
		}
	}

}
