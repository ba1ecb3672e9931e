/*
 * Horizontal strip of square, center-cropped images built from a list of URLs, with an optional
 * callback that reports the position of a tapped image. setUrls rebuilds every child.
 * setClickListener may be called before or after setUrls, because both end by rewiring the
 * children's click listeners.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.viewfactory.IndexedViewCallback;
import com.elvozo.app.views.MyImageView;
import com.elvozo.utils.ImageFitMode;

import java.util.ArrayList;

public class InfiniteHorizontalImagesContainer extends MyLinearLayout {

	private IndexedViewCallback	listener;

	public InfiniteHorizontalImagesContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setSquareAndCenterCrop(MyImageView imageView) {
		imageView.setSquareAspect();
		imageView.setImageScaleMethod(ImageFitMode.CenterCrop);
	}

	
	public void setClickListener(final IndexedViewCallback listener){
		this.listener = listener;
		updateClickListeners();
	}
	
	public void setUrls(ArrayList<String> urls){
		// Drops the previous images, so each call replaces the whole strip. An empty list leaves
		// it empty, and a null list throws NullPointerException in the loop.
		removeAllViews();
		for (String url : urls) {
			MyImageView imageView = new MyImageView(getActivity());
			// Each image is 100dp square with 8dp margins on both sides, so it takes 116dp of
			// width; three URLs need 348dp.
			int size = dpToPixels(100);
			setSquareAndCenterCrop(imageView);
			imageView.setImageUrl(url);
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(size,size);
			int spacing = dpToPixels(8);
			layoutParams.setMargins(spacing, 0, spacing, 0);
			imageView.setLayoutParams(layoutParams);
			addView(imageView);
			requestLayout();
		}
		updateClickListeners();
	}

	private void updateClickListeners() {
		for (int i = 0; i < getChildCount(); i++) {
			final View childAt = getChildAt(i);
			if(listener != null){
				// A final copy of the loop index lets each listener report its own position; for
				// example, the third image reports 2.
				final int index = i;
				childAt.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						listener.onIndexedView(index, v);					
					}
				});
			} else {
				// A null callback clears the listeners, so earlier handlers stop firing.
				childAt.setOnClickListener(null);
			}
		}
		
	}
}
